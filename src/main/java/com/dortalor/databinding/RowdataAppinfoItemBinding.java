/*
 * Binds a list row built from R.layout.rowdata_appinfo_item. inflate creates the row and passes it
 * to bind, which finds four child views by id and keeps them with the LinearLayout root. A missing
 * id ends in a NullPointerException naming the first one not found, so a returned binding always
 * has every field set.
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

public final class RowdataAppinfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appinfoLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView createdText;

  @NonNull
  public final TextView titleText;

  private RowdataAppinfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appinfoLayout, @NonNull View border, @NonNull TextView createdText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appinfoLayout = appinfoLayout;
    this.border = border;
    this.createdText = createdText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataAppinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataAppinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here. The parent only supplies layout params, and the explicit
    // addView below does the attaching, so bind gets the row root and not the parent.
    View root = inflater.inflate(R.layout.rowdata_appinfo_item, parent, false);
    // When attachToParent is true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataAppinfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is appinfo_layout, border, created_text, title_text, and the first null stops
      // the search. A row missing both border and title_text reports border.
      id = R.id.appinfo_layout;
      LinearLayout appinfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appinfoLayout == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.created_text;
      TextView createdText = ViewBindings.findChildViewById(rootView, id);
      if (createdText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new RowdataAppinfoItemBinding((LinearLayout) rootView, appinfoLayout, border,
          createdText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
