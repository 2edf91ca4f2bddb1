/*
 * Binds the menu detail screen layout: a FrameLayout root holding a LinearLayout, a ViewPager and
 * a Toolbar, exposed as final fields. inflate builds the view tree from the layout resource and
 * passes it to bind. bind looks up each child by id in a fixed order and stops at the first one it
 * cannot find. A binding is only built once all three children have been found.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.R;

public final class MenuDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout baseLinerMenuDetail;

  @NonNull
  public final ViewPager menuDetailViewPager;

  @NonNull
  public final Toolbar toolBar;

  private MenuDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout baseLinerMenuDetail, @NonNull ViewPager menuDetailViewPager,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.baseLinerMenuDetail = baseLinerMenuDetail;
    this.menuDetailViewPager = menuDetailViewPager;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still holding the resource that
    // was not found, so one error path serves all three lookups.
    missingId: {
      id = R.id.base_liner_menu_detail;
      LinearLayout baseLinerMenuDetail = ViewBindings.findChildViewById(rootView, id);
      if (baseLinerMenuDetail == null) {
        break missingId;
      }

      id = R.id.menu_detail_view_pager;
      ViewPager menuDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (menuDetailViewPager == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other type throws
      // ClassCastException.
      return new MenuDetailActivityBinding((FrameLayout) rootView, baseLinerMenuDetail,
          menuDetailViewPager, toolBar);
    }
    // getResourceName turns the numeric id into its qualified resource name for the message. For
    // example, a layout without the toolbar reports the tool_bar entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
