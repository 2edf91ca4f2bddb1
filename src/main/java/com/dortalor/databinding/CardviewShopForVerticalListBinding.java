/*
 * Gives typed, final references to the views of the cardview_shop_for_vertical_list layout, so a
 * shop card can be filled in without repeated id lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind can also be called on a tree inflated elsewhere. bind looks up
 * each required child by id and calls the private constructor only once every lookup has
 * succeeded, so no field of a returned binding is null. A missing child ends in a
 * NullPointerException naming its id, and getRoot returns the same FrameLayout that is stored in
 * cardview.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.RoundImageView;
import com.dortalor.R;

public final class CardviewShopForVerticalListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView businessHours;

  @NonNull
  public final TextView businessName;

  /**
   * Same object as the root FrameLayout: bind takes it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final FrameLayout cardview;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponLimit;

  @NonNull
  public final ImageView couponLimitIcon;

  @NonNull
  public final TextView discountWord;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView distanceIcon;

  /**
   * Typed as RoundImageView, so the view found at R.id.img must be that class, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundImageView img;

  @NonNull
  public final FrameLayout imgBase;

  @NonNull
  public final TextView limitTime;

  @NonNull
  public final ImageView limitTimeIcon;

  @NonNull
  public final TextView shopAddress;

  @NonNull
  public final LinearLayout shopLayout;

  @NonNull
  public final TextView shopName;

  private CardviewShopForVerticalListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView businessHours, @NonNull TextView businessName,
      @NonNull FrameLayout cardview, @NonNull LinearLayout couponLayout,
      @NonNull TextView couponLimit, @NonNull ImageView couponLimitIcon,
      @NonNull TextView discountWord, @NonNull TextView distance, @NonNull ImageView distanceIcon,
      @NonNull RoundImageView img, @NonNull FrameLayout imgBase, @NonNull TextView limitTime,
      @NonNull ImageView limitTimeIcon, @NonNull TextView shopAddress,
      @NonNull LinearLayout shopLayout, @NonNull TextView shopName) {
    // Only bind calls this, after every view has been found, so each argument is non-null and the
    // fields never change afterwards.
    this.rootView = rootView;
    this.businessHours = businessHours;
    this.businessName = businessName;
    this.cardview = cardview;
    this.couponLayout = couponLayout;
    this.couponLimit = couponLimit;
    this.couponLimitIcon = couponLimitIcon;
    this.discountWord = discountWord;
    this.distance = distance;
    this.distanceIcon = distanceIcon;
    this.img = img;
    this.imgBase = imgBase;
    this.limitTime = limitTime;
    this.limitTimeIcon = limitTimeIcon;
    this.shopAddress = shopAddress;
    this.shopLayout = shopLayout;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's XML
   * layout_ attributes are not applied and the root stays detached until the caller adds it.
   */
  @NonNull
  public static CardviewShopForVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewShopForVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so the inflater's own attach flag stays false.
    View root = inflater.inflate(R.layout.cardview_shop_for_vertical_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a FrameLayout holding every required id.
   * ViewBindings.findChildViewById searches only below the root, which is why the root-level
   * cardview comes from a cast instead.
   */
  @NonNull
  public static CardviewShopForVerticalListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so the earliest absent id is the
    // one reported. For example, if both coupon_limit and shop_name are missing, the message names
    // coupon_limit.
    missingId: {
      id = R.id.businessHours;
      // Each result is cast to the local's declared type, so a view with the right id but the
      // wrong class throws ClassCastException instead of being skipped.
      TextView businessHours = ViewBindings.findChildViewById(rootView, id);
      if (businessHours == null) {
        break missingId;
      }

      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout. There is no id check for the
      // root.
      FrameLayout cardview = (FrameLayout) rootView;

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_limit;
      TextView couponLimit = ViewBindings.findChildViewById(rootView, id);
      if (couponLimit == null) {
        break missingId;
      }

      id = R.id.coupon_limit_icon;
      ImageView couponLimitIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponLimitIcon == null) {
        break missingId;
      }

      id = R.id.discount_word;
      TextView discountWord = ViewBindings.findChildViewById(rootView, id);
      if (discountWord == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_icon;
      ImageView distanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (distanceIcon == null) {
        break missingId;
      }

      id = R.id.img;
      RoundImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_base;
      FrameLayout imgBase = ViewBindings.findChildViewById(rootView, id);
      if (imgBase == null) {
        break missingId;
      }

      id = R.id.limit_time;
      TextView limitTime = ViewBindings.findChildViewById(rootView, id);
      if (limitTime == null) {
        break missingId;
      }

      id = R.id.limit_time_icon;
      ImageView limitTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (limitTimeIcon == null) {
        break missingId;
      }

      id = R.id.shopAddress;
      TextView shopAddress = ViewBindings.findChildViewById(rootView, id);
      if (shopAddress == null) {
        break missingId;
      }

      id = R.id.shop_layout;
      LinearLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      // Reached only when all fifteen child lookups above returned non-null.
      return new CardviewShopForVerticalListBinding((FrameLayout) rootView, businessHours,
          businessName, cardview, couponLayout, couponLimit, couponLimitIcon, discountWord,
          distance, distanceIcon, img, imgBase, limitTime, limitTimeIcon, shopAddress, shopLayout,
          shopName);
    }
    // getResourceName turns the numeric id last stored in id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
