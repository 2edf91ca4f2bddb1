/*
 * Holds typed references to the ten views of the favorite_activity layout under a FrameLayout
 * root, among them a bottom navigation bar, a floating action button, a ListView, two text views
 * and a toolbar. inflate builds the tree and hands it to bind. bind looks up each ID in turn and
 * either constructs the holder with every reference set or throws NullPointerException for the
 * first missing ID. Every field is final and set to a found view, so callers can use them without
 * null checks for as long as they keep the binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortalor.R;

public final class FavoriteActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final FloatingActionButton favoriteAddButton2;

  @NonNull
  public final RelativeLayout favoriteLayout;

  @NonNull
  public final LinearLayout favoriteLayout2;

  @NonNull
  public final ListView favoriteList;

  @NonNull
  public final TextView favoriteNonItemDescription;

  @NonNull
  public final TextView favoriteNonItemTips;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FrameLayout progressbarSmall;

  @NonNull
  public final Toolbar toolBar;

  private FavoriteActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation,
      @NonNull FloatingActionButton favoriteAddButton2, @NonNull RelativeLayout favoriteLayout,
      @NonNull LinearLayout favoriteLayout2, @NonNull ListView favoriteList,
      @NonNull TextView favoriteNonItemDescription, @NonNull TextView favoriteNonItemTips,
      @NonNull CoordinatorLayout mainContent, @NonNull FrameLayout progressbarSmall,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.favoriteAddButton2 = favoriteAddButton2;
    this.favoriteLayout = favoriteLayout;
    this.favoriteLayout2 = favoriteLayout2;
    this.favoriteList = favoriteList;
    this.favoriteNonItemDescription = favoriteNonItemDescription;
    this.favoriteNonItemTips = favoriteNonItemTips;
    this.mainContent = mainContent;
    this.progressbarSmall = progressbarSmall;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params based on parent
    // and returns the root itself. Passing true would return parent instead, which bind could not
    // use as this layout's root.
    View root = inflater.inflate(R.layout.favorite_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported.
    int id;
    // Lookups run in the same order as the constructor's parameters. If favorite_layout2 is
    // absent, ahBottomNavigation, favoriteAddButton2 and favoriteLayout are found first, then the
    // break fires with id equal to R.id.favorite_layout2, and the remaining six IDs are never
    // searched.
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.favorite_add_button2;
      FloatingActionButton favoriteAddButton2 = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddButton2 == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      RelativeLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.favorite_layout2;
      LinearLayout favoriteLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout2 == null) {
        break missingId;
      }

      id = R.id.favorite_list;
      ListView favoriteList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteList == null) {
        break missingId;
      }

      id = R.id.favorite_non_item_description;
      TextView favoriteNonItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (favoriteNonItemDescription == null) {
        break missingId;
      }

      id = R.id.favorite_non_item_tips;
      TextView favoriteNonItemTips = ViewBindings.findChildViewById(rootView, id);
      if (favoriteNonItemTips == null) {
        break missingId;
      }

      // main_content is typed CoordinatorLayout here, while CustomScreenBinding types the same ID
      // as FrameLayout, so a view of another type under this ID in favorite_activity would fail
      // the assignment with ClassCastException.
      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progressbar_small;
      FrameLayout progressbarSmall = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSmall == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so missing views are reported before
      // a wrong root type would be.
      return new FavoriteActivityBinding((FrameLayout) rootView, ahBottomNavigation,
          favoriteAddButton2, favoriteLayout, favoriteLayout2, favoriteList,
          favoriteNonItemDescription, favoriteNonItemTips, mainContent, progressbarSmall, toolBar);
    }
    // getResourceName expands the numeric ID into its package-qualified name, which the message
    // appends after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
