/*
 * Binds the views of the fragment_coupon_card_list layout, a coupon list that has a progress
 * overlay and an empty-state group, to typed fields. A caller inflates the layout or passes an
 * existing root to bind; either way bind must find seven required views below the root before it
 * builds the binding. The first view that is missing ends the lookup with a NullPointerException
 * that names its resource, so a binding never has a null field.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentCouponCardListBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts to RelativeLayout, so the layout's top-level view must be
   * of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Empty-state group; its image, title and description are each bound separately by id, not
   * reached through this group.
   */
  @NonNull
  public final LinearLayout noCoupon;

  @NonNull
  public final TextView noCouponDescription;

  @NonNull
  public final ImageView noCouponImage;

  @NonNull
  public final TextView noCouponTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * A RelativeLayout below the root, separate from it, that the progress bar sits in by name; bind
   * only requires that it exists.
   */
  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private; instances come only from bind once every view has been found.
   */
  private FragmentCouponCardListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noCoupon, @NonNull TextView noCouponDescription,
      @NonNull ImageView noCouponImage, @NonNull TextView noCouponTitle,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressLayout,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.noCoupon = noCoupon;
    this.noCouponDescription = noCouponDescription;
    this.noCouponImage = noCouponImage;
    this.noCouponTitle = noCouponTitle;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the list root and not the parent;
    // attaching, if asked for, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_coupon_card_list, parent, false);
    // With attachToParent true, a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponCardListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; the block's only
    // normal exit is the return inside it.
    missingId: {
      // id records the view being looked up; if no_coupon is missing, the method throws naming
      // no_coupon and checks nothing further.
      id = R.id.no_coupon;
      LinearLayout noCoupon = ViewBindings.findChildViewById(rootView, id);
      if (noCoupon == null) {
        break missingId;
      }

      id = R.id.no_coupon_description;
      TextView noCouponDescription = ViewBindings.findChildViewById(rootView, id);
      if (noCouponDescription == null) {
        break missingId;
      }

      id = R.id.no_coupon_image;
      ImageView noCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (noCouponImage == null) {
        break missingId;
      }

      id = R.id.no_coupon_title;
      TextView noCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCouponTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout, even when
      // all seven children exist.
      return new FragmentCouponCardListBinding((RelativeLayout) rootView, noCoupon,
          noCouponDescription, noCouponImage, noCouponTitle, progress, progressLayout, recycler);
    }
    // Reports the id's resource name (package:type/entry) instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
