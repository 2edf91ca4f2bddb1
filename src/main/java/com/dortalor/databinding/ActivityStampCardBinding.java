/*
 * Declares the typed view fields of the stamp-card screen for data binding, along with the static
 * factories that create the binding. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with the activity_stamp_card layout, and each bind overload ends in ViewDataBinding.bind with
 * that layout. The overloads that take no component pass DataBindingUtil.getDefaultComponent(). A
 * concrete subclass supplies the constructor's arguments and the binding behaviour.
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

public abstract class ActivityStampCardBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout baseLinearStampcard;

  /**
   * This is the binding of an included layout, not a plain view. ActivityStampCardBindingImpl runs
   * its pending bindings together with its own.
   */
  @NonNull
  public final ContentStampCardBinding content;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CoordinatorLayout stampCardCoordinator;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * _localFieldCount goes to the superclass as the number of observable fields the subclass
   * watches. The views are stored exactly as given.
   */
  protected ActivityStampCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appBar,
      LinearLayout baseLinearStampcard, ContentStampCardBinding content, FloatingActionButton fab,
      ImageView headerImage, CoordinatorLayout stampCardCoordinator, Toolbar toolBar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appBar = appBar;
    this.baseLinearStampcard = baseLinearStampcard;
    this.content = content;
    this.fab = fab;
    this.headerImage = headerImage;
    this.stampCardCoordinator = stampCardCoordinator;
    this.toolBar = toolBar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through; the result is cast to this binding type.
    return ViewDataBinding.<ActivityStampCardBinding>inflateInternal(inflater, R.layout.activity_stamp_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached.
    return ViewDataBinding.<ActivityStampCardBinding>inflateInternal(inflater, R.layout.activity_stamp_card, null, false, component);
  }

  public static ActivityStampCardBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStampCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view was inflated from activity_stamp_card.
    return (ActivityStampCardBinding)bind(component, view, R.layout.activity_stamp_card);
  }
}
