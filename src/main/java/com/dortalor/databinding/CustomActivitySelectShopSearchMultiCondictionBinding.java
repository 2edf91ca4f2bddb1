/*
 * Declares the binding type for the multi-condition selection screen and its static factories. The
 * inflate overloads pass this layout's id to inflateInternal, and bind attaches a binding to an
 * existing view. The overloads without a component argument supply DataBindingUtil's default. The
 * three views are final fields filled once by the constructor, which the concrete subclass calls
 * with views it has already found.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

/**
 * Binding for custom_activity_select_shop_search_multi_condiction: the condition list and the
 * button that confirms a multiple selection.
 */
public abstract class CustomActivitySelectShopSearchMultiCondictionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton decisionButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Views arrive already typed from the subclass, which must pass them in this parameter order.
   * The local field count is handed to the superclass unchanged.
   */
  protected CustomActivitySelectShopSearchMultiCondictionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton decisionButton,
      ListView list,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decisionButton = decisionButton;
    this.list = list;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root, but the returned binding still
    // refers to this layout's own root view.
    return ViewDataBinding.<CustomActivitySelectShopSearchMultiCondictionBinding>inflateInternal(inflater, R.layout.custom_activity_select_shop_search_multi_condiction, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view, so no parent's layout params
    // are applied.
    return ViewDataBinding.<CustomActivitySelectShopSearchMultiCondictionBinding>inflateInternal(inflater, R.layout.custom_activity_select_shop_search_multi_condiction, null, false, component);
  }

  public static CustomActivitySelectShopSearchMultiCondictionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivitySelectShopSearchMultiCondictionBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library can create the binding that matches a view inflated
    // from it.
    return (CustomActivitySelectShopSearchMultiCondictionBinding)bind(component, view, R.layout.custom_activity_select_shop_search_multi_condiction);
  }
}
