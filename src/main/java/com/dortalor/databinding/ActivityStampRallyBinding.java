/*
 * Declares the typed view fields of the stamp-rally screen for data binding, including the nested
 * ContentStampRallyBinding, along with the static factories. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the activity_stamp_rally layout, and each bind overload
 * ends in ViewDataBinding.bind with that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the constructor's arguments and the
 * binding behaviour.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortalor.R;

public abstract class ActivityStampRallyBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout baseLinearStamprally;

  /**
   * This is the binding of an included layout, not a plain view.
   */
  @NonNull
  public final ContentStampRallyBinding content;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CoordinatorLayout stampRallyCoordinator;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * _localFieldCount goes to the superclass; each view is stored exactly as passed.
   */
  protected ActivityStampRallyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appBar,
      LinearLayout baseLinearStamprally, ContentStampRallyBinding content, FloatingActionButton fab,
      ImageView headerImage, CoordinatorLayout stampRallyCoordinator, Toolbar toolBar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appBar = appBar;
    this.baseLinearStamprally = baseLinearStamprally;
    this.content = content;
    this.fab = fab;
    this.headerImage = headerImage;
    this.stampRallyCoordinator = stampRallyCoordinator;
    this.toolBar = toolBar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityStampRallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStampRallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, and the result is cast to this binding
    // type.
    return ViewDataBinding.<ActivityStampRallyBinding>inflateInternal(inflater, R.layout.activity_stamp_rally, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStampRallyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStampRallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached.
    return ViewDataBinding.<ActivityStampRallyBinding>inflateInternal(inflater, R.layout.activity_stamp_rally, null, false, component);
  }

  public static ActivityStampRallyBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStampRallyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_stamp_rally.
    return (ActivityStampRallyBinding)bind(component, view, R.layout.activity_stamp_rally);
  }
}
