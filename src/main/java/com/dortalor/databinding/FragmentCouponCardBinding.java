/*
 * Binds the views of the fragment_coupon_card layout to typed fields for one coupon card. The
 * inflate overloads build the layout and pass its root to bind, and bind can also be called on a
 * tree that was inflated elsewhere. bind resolves ten required views in a fixed order, and the
 * first one it cannot find aborts the whole binding with that view's resource name. The root must
 * be a FrameLayout.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentCouponCardBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; this is a different view from gridItemCoverFrame,
   * although both are FrameLayouts.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout cellBaseLinearlayout;

  @NonNull
  public final TextView closeDate;

  /**
   * Both the coupon image and the inactive image are required, so a layout must declare both ids
   * even if only one is shown at a time.
   */
  @NonNull
  public final ImageView commonCouponImages;

  @NonNull
  public final ImageView commonCouponInactiveImages;

  @NonNull
  public final ImageView commonCouponIndividualIcon;

  @NonNull
  public final TextView commonCouponTitle;

  @NonNull
  public final TextView downloadCount;

  /**
   * Looked up by id below the root, so it must be a separate FrameLayout from the root and cannot
   * be the root itself.
   */
  @NonNull
  public final FrameLayout gridItemCoverFrame;

  @NonNull
  public final ProgressBar imageLoadProgress;

  /**
   * Private: only bind calls it, after every lookup has returned a non-null view.
   */
  private FragmentCouponCardBinding(@NonNull FrameLayout rootView, @NonNull CardView cardview,
      @NonNull LinearLayout cellBaseLinearlayout, @NonNull TextView closeDate,
      @NonNull ImageView commonCouponImages, @NonNull ImageView commonCouponInactiveImages,
      @NonNull ImageView commonCouponIndividualIcon, @NonNull TextView commonCouponTitle,
      @NonNull TextView downloadCount, @NonNull FrameLayout gridItemCoverFrame,
      @NonNull ProgressBar imageLoadProgress) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.cellBaseLinearlayout = cellBaseLinearlayout;
    this.closeDate = closeDate;
    this.commonCouponImages = commonCouponImages;
    this.commonCouponInactiveImages = commonCouponInactiveImages;
    this.commonCouponIndividualIcon = commonCouponIndividualIcon;
    this.commonCouponTitle = commonCouponTitle;
    this.downloadCount = downloadCount;
    this.gridItemCoverFrame = gridItemCoverFrame;
    this.imageLoadProgress = imageLoadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attaching is wanted, so the inflater returns the card
    // root itself; the optional addView below then attaches it, and bind always receives the card
    // root.
    View root = inflater.inflate(R.layout.fragment_coupon_card, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found; success returns from inside the block.
    missingId: {
      // Views are checked in the order listed, so when several are missing only the first, here
      // starting with cardview, is reported.
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cell_base_linearlayout;
      LinearLayout cellBaseLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (cellBaseLinearlayout == null) {
        break missingId;
      }

      id = R.id.close_date;
      TextView closeDate = ViewBindings.findChildViewById(rootView, id);
      if (closeDate == null) {
        break missingId;
      }

      id = R.id.common_coupon_images;
      ImageView commonCouponImages = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponImages == null) {
        break missingId;
      }

      id = R.id.common_coupon_inactive_images;
      ImageView commonCouponInactiveImages = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponInactiveImages == null) {
        break missingId;
      }

      id = R.id.common_coupon_individual_icon;
      ImageView commonCouponIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponIndividualIcon == null) {
        break missingId;
      }

      id = R.id.common_coupon_title;
      TextView commonCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponTitle == null) {
        break missingId;
      }

      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.grid_item_cover_frame;
      FrameLayout gridItemCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (gridItemCoverFrame == null) {
        break missingId;
      }

      id = R.id.image_load_progress;
      ProgressBar imageLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadProgress == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the view passed in has a different
      // type, even after every child has been found.
      return new FragmentCouponCardBinding((FrameLayout) rootView, cardview, cellBaseLinearlayout,
          closeDate, commonCouponImages, commonCouponInactiveImages, commonCouponIndividualIcon,
          commonCouponTitle, downloadCount, gridItemCoverFrame, imageLoadProgress);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
