/*
 * Binds the rowdata_license row, a LinearLayout root with a license label and an inner
 * LinearLayout. inflate produces the row unattached, adds it to a parent when asked, then bind
 * looks up both children by id. bind returns a binding only if both children exist, and otherwise
 * throws naming the missing id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenseLabel;

  @NonNull
  public final LinearLayout licenseLayout;

  private RowdataLicenseBinding(@NonNull LinearLayout rootView, @NonNull TextView licenseLabel,
      @NonNull LinearLayout licenseLayout) {
    this.rootView = rootView;
    this.licenseLabel = licenseLabel;
    this.licenseLayout = licenseLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root's XML layout params are not kept, so the caller has to set
    // them when adding the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row itself reaches bind; the parent, if any, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.rowdata_license, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataLicenseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.license_label;
      TextView licenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (licenseLabel == null) {
        break missingId;
      }

      id = R.id.license_layout;
      LinearLayout licenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenseLayout == null) {
        break missingId;
      }

      // The cast holds only when the bound view is the layout's LinearLayout root.
      return new RowdataLicenseBinding((LinearLayout) rootView, licenseLabel, licenseLayout);
    }
    // id is left at the lookup that failed; if license_layout alone is missing, the message ends
    // with id/license_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
