/*
 * Binds the shop_map_activity layout: a FrameLayout root with a route button and a toolbar.
 * inflate builds the view tree and hands its root to bind. bind looks up route and then tool_bar,
 * and throws an exception naming whichever is missing first.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ShopMapActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton route;

  @NonNull
  public final Toolbar toolBar;

  private ShopMapActivityBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton route,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.route = route;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself for bind; a true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.shop_map_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopMapActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // id always names the lookup in progress, so if route is found and tool_bar is not, the
    // exception names tool_bar.
    missingId: {
      id = R.id.route;
      AppCompatButton route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ShopMapActivityBinding((FrameLayout) rootView, route, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
