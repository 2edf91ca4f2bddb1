/*
 * Declares the point history screen binding: nine public final view references, each set once by
 * the protected constructor. Static inflate and bind entry points are tied to the
 * activity_doutor_point_history layout. The overloads without a component fill in
 * DataBindingUtil's default and delegate, so inflation ends in ViewDataBinding.inflateInternal and
 * binding ends in ViewDataBinding.bind.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public abstract class ActivityDoutorPointHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * In the subclass, this FrameLayout fills slot 0, the root. The coordinatorLayout below is a
   * separate view with an id inside it.
   */
  @NonNull
  public final FrameLayout baseLinearPointHistory;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView pointHistoryDescription;

  @NonNull
  public final RecyclerView pointRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Each argument is stored unchanged, in field order. The subclass must cast its slots in exactly
   * this order, because a mismatch would only fail at the cast or bind the wrong view.
   */
  protected ActivityDoutorPointHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      FrameLayout baseLinearPointHistory, CoordinatorLayout coordinatorLayout,
      TextView pointHistoryDescription, RecyclerView pointRecyclerView, ProgressBar progress,
      RelativeLayout progressLayout, Toolbar toolBar) {
    // Base setup runs before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.baseLinearPointHistory = baseLinearPointHistory;
    this.coordinatorLayout = coordinatorLayout;
    this.pointHistoryDescription = pointHistoryDescription;
    this.pointRecyclerView = pointRecyclerView;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityDoutorPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, as in LayoutInflater.
    return ViewDataBinding.<ActivityDoutorPointHistoryBinding>inflateInternal(inflater, R.layout.activity_doutor_point_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoutorPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place getRoot() itself.
    return ViewDataBinding.<ActivityDoutorPointHistoryBinding>inflateInternal(inflater, R.layout.activity_doutor_point_history, null, false, component);
  }

  public static ActivityDoutorPointHistoryBinding bind(@NonNull View view) {
    // Binds an existing view tree of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoutorPointHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the binding for this layout id, which is then cast to this type.
    return (ActivityDoutorPointHistoryBinding)bind(component, view, R.layout.activity_doutor_point_history);
  }
}
