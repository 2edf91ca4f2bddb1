/*
 * Inflates or binds the shop card layout and keeps typed references to fifteen required child
 * views, plus the root FrameLayout. The root is exposed a second time as cardview. Both inflate
 * overloads hand the tree to bind. bind looks up each id in order, builds the binding only if all
 * are present, and otherwise throws naming the first missing id. The constructor is private, so
 * every field of a returned instance is non-null.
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

public final class FragmentShopCardBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout. It is the same object as cardview.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView businessHours;

  @NonNull
  public final TextView businessName;

  /**
   * Not looked up by id. bind fills it with the root itself, so cardview and getRoot() always
   * refer to one view.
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
   * Typed as RoundImageView, so the view under R.id.img must be that class or a subclass, or the
   * assignment from the lookup fails.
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

  /**
   * Called only from bind after all fourteen id lookups succeeded. cardview and rootView receive
   * the same object.
   */
  private FragmentShopCardBinding(@NonNull FrameLayout rootView, @NonNull TextView businessHours,
      @NonNull TextView businessName, @NonNull FrameLayout cardview,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponLimit,
      @NonNull ImageView couponLimitIcon, @NonNull TextView discountWord,
      @NonNull TextView distance, @NonNull ImageView distanceIcon, @NonNull RoundImageView img,
      @NonNull FrameLayout imgBase, @NonNull TextView limitTime, @NonNull ImageView limitTimeIcon,
      @NonNull TextView shopAddress, @NonNull LinearLayout shopLayout, @NonNull TextView shopName) {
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

  @NonNull
  public static FragmentShopCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is invoked on it below.
   */
  @NonNull
  public static FragmentShopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means parent only supplies layout params. Attaching, if requested, is done by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_shop_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id. A non-FrameLayout root throws
   * ClassCastException instead.
   */
  @NonNull
  public static FragmentShopCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // A failed lookup breaks out of this block and skips the return. The throw below then reports
    // whatever id was last assigned.
    missingId: {
      id = R.id.businessHours;
      TextView businessHours = ViewBindings.findChildViewById(rootView, id);
      if (businessHours == null) {
        break missingId;
      }

      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // Unlike the other fields, this is the root cast directly with no lookup, so it cannot
      // trigger a break. If the root is not a FrameLayout, ClassCastException is thrown here,
      // before the remaining lookups run.
      FrameLayout cardview = (FrameLayout) rootView;

      // Example: if business_name is found but coupon_layout is not, the cast above has already
      // run, id holds R.id.coupon_layout at the break, and the message names it.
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

      // This cast repeats the one made for cardview on the same object, so it cannot fail once
      // that one succeeded.
      return new FragmentShopCardBinding((FrameLayout) rootView, businessHours, businessName,
          cardview, couponLayout, couponLimit, couponLimitIcon, discountWord, distance,
          distanceIcon, img, imgBase, limitTime, limitTimeIcon, shopAddress, shopLayout, shopName);
    }
    // Converts the id recorded at the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
