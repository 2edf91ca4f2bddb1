/*
 * Holds typed references to the views of the web_service_activity layout. inflate builds the view
 * tree and passes its root to bind, which looks up each required child by ID and calls the private
 * constructor only once all five are found. A binding therefore never exists with a missing child,
 * and getRoot returns the FrameLayout the layout was inflated from.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

@SuppressWarnings("unchecked")
public final class WebServiceActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout webviewParent;

  private WebServiceActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressLayout, @NonNull Toolbar toolBar,
      @NonNull RelativeLayout webviewParent) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.toolBar = toolBar;
    this.webviewParent = webviewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than the parent. Attaching is then done by hand, so bind always receives the FrameLayout it
    // casts to.
    View root = inflater.inflate(R.layout.web_service_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebServiceActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so breaking out of this labeled block leaves id
    // naming the first view that was not found, and the message after the block reports that
    // resource name.
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = (AHBottomNavigation) ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.webview_parent;
      RelativeLayout webviewParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (webviewParent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so calling bind on a view of another type
      // fails with ClassCastException.
      return new WebServiceActivityBinding((FrameLayout) rootView, ahBottomNavigation, progressBar,
          progressLayout, toolBar, webviewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
