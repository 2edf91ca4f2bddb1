/*
 * Declares the data-binding holder for a nearest-shop list item: four views plus a bindable
 * shopData variable of type InductionAddFavoritesData. The class is abstract, and the setter and
 * update logic live in NearestShopItemBindingImpl. The static inflate and bind methods route
 * through ViewDataBinding helpers with the nearest_shop_item layout id, which create the concrete
 * binding. Overloads without a component argument use DataBindingUtil's default one.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lv.imanara.core.base.logic.InductionAddFavoritesData;
import com.dortalor.R;

public abstract class NearestShopItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final LinearLayout nearestShopLayout;

  @NonNull
  public final TextView nearestShopName;

  @Bindable
  protected InductionAddFavoritesData mShopData;

  /**
   * _localFieldCount is the number of observed objects the subclass tracks; the implementation
   * passes 1, for shopData.
   */
  protected NearestShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView distance, ImageView distanceIcon, LinearLayout nearestShopLayout,
      TextView nearestShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distance = distance;
    this.distanceIcon = distanceIcon;
    this.nearestShopLayout = nearestShopLayout;
    this.nearestShopName = nearestShopName;
  }

  public abstract void setShopData(@Nullable InductionAddFavoritesData shopData);

  @Nullable
  public InductionAddFavoritesData getShopData() {
    return mShopData;
  }

  @NonNull
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds globally, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NearestShopItemBinding>inflateInternal(inflater, R.layout.nearest_shop_item, root, attachToRoot, component);
  }

  @NonNull
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NearestShopItemBinding>inflateInternal(inflater, R.layout.nearest_shop_item, null, false, component);
  }

  public static NearestShopItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NearestShopItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NearestShopItemBinding)bind(component, view, R.layout.nearest_shop_item);
  }
}
