/*
 * Holds typed references to an app bar, a list and a toolbar under a FrameLayout root for the
 * prefecture-and-municipality screen. The inflate overloads inflate the layout and hand its root
 * to bind. bind looks up each view by id and throws an exception naming the first one that is
 * absent.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public final class ActivityShopSearchPrefectureAndMunicipalityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ListView categoryList;

  @NonNull
  public final Toolbar toolBar;

  private ActivityShopSearchPrefectureAndMunicipalityBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ListView categoryList, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.categoryList = categoryList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSearchPrefectureAndMunicipalityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSearchPrefectureAndMunicipalityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of the parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shop_search_prefecture_and_municipality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSearchPrefectureAndMunicipalityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is appbar, category_list, tool_bar; a missing appbar stops the search before the
    // other two are looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.category_list;
      ListView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActivityShopSearchPrefectureAndMunicipalityBinding((FrameLayout) rootView, appbar,
          categoryList, toolBar);
    }
    // The message carries the resource name of the id left set when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
