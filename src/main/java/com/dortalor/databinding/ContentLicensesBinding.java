/*
 * Binds the licenses layout, a LinearLayout root with a text view and a list view, to typed
 * fields. inflate produces the view tree and passes it to bind, which checks for both required
 * children in order and throws naming the first one missing.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentLicensesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenseText;

  /**
   * Refers to the same view as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout licensesBaseLayout;

  @NonNull
  public final ListView licensesListview;

  private ContentLicensesBinding(@NonNull LinearLayout rootView, @NonNull TextView licenseText,
      @NonNull LinearLayout licensesBaseLayout, @NonNull ListView licensesListview) {
    this.rootView = rootView;
    this.licenseText = licenseText;
    this.licensesBaseLayout = licensesBaseLayout;
    this.licensesListview = licensesListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent by hand when asked, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.content_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLicensesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.license_text;
      TextView licenseText = ViewBindings.findChildViewById(rootView, id);
      if (licenseText == null) {
        break missingId;
      }

      // The base layout is the root itself, so it needs no lookup and cannot be missing.
      LinearLayout licensesBaseLayout = (LinearLayout) rootView;

      id = R.id.licenses_listview;
      ListView licensesListview = ViewBindings.findChildViewById(rootView, id);
      if (licensesListview == null) {
        break missingId;
      }

      return new ContentLicensesBinding((LinearLayout) rootView, licenseText, licensesBaseLayout,
          licensesListview);
    }
    // Reached only after a break, with id holding the resource ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
