/*
 * Holds the six views of the collection-card screen as final fields set once by the subclass
 * constructor, and offers static ways to inflate or bind activity_collection_card. The plain
 * overloads hand DataBindingUtil's default component to the deprecated ones, which call into
 * ViewDataBinding so the registered mapper picks the concrete class for the layout id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortalor.R;

/**
 * Binding for activity_collection_card: toolbar, pull-to-refresh list of collection cards and
 * the loading icon.
 */
public abstract class ActivityCollectionCardBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final ImageView qrIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * View parameters come in alphabetical order of field name, not layout order; for example the
   * subclass passes bindings slots 0, 5, 2, 4, 3, 1 here.
   */
  protected ActivityCollectionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator,
      ImageView progressIcon,
      ImageView qrIcon,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.progressIcon = progressIcon;
    this.qrIcon = qrIcon;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the layout is added to root and the binding
    // is made from the views just added, so callers get the same binding type either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectionCardBinding>inflateInternal(inflater, R.layout.activity_collection_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout_ attributes on the root coordinator take effect only
    // once it is added to one.
    return ViewDataBinding.<ActivityCollectionCardBinding>inflateInternal(inflater, R.layout.activity_collection_card, null, false, component);
  }

  public static ActivityCollectionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast relies on the mapper returning this
    // class for the layout id.
    return (ActivityCollectionCardBinding)bind(component, view, R.layout.activity_collection_card);
  }
}
