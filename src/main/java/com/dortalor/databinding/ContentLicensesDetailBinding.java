/*
 * Inflates the licence-detail layout and holds typed references to its root LinearLayout, a
 * TextView, a FrameLayout and a NestedScrollView. Both inflate overloads end in bind. bind looks
 * up the three child views by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. The constructor is private, so bind is the only way an instance
 * is made. getRoot returns the same view that bind received.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentLicensesDetailBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; bind stores the same object here and in background.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child: bind casts the root itself into this field, so it and rootView
   * always refer to one view.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView licenseTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  private ContentLicensesDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView licenseTextView,
      @NonNull FrameLayout progressBar, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.background = background;
    this.licenseTextView = licenseTextView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLicensesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLicensesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters, and attaching is done by hand
    // below. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_licenses_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLicensesDetailBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first missing view.
    int id;
    missingId: {
      // The cast throws ClassCastException if the layout root is not a LinearLayout; the root
      // itself needs no lookup.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.license_text_view;
      TextView licenseTextView = ViewBindings.findChildViewById(rootView, id);
      if (licenseTextView == null) {
        // Leaves the labelled block with id still set to the view that was just missed, so the
        // later lookups are skipped.
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ContentLicensesDetailBinding((LinearLayout) rootView, background, licenseTextView,
          progressBar, scrollView);
    }
    // Reached only through a break; getResourceName turns the id into a "package:type/name" string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
