/*
 * Binds a category row from R.layout.rowdata_category, holding its text view and an inner list
 * layout next to the LinearLayout root. inflate creates the row and delegates to bind, which
 * throws a NullPointerException naming either of the two ids it cannot find.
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

public final class RowdataCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryText;

  /**
   * Found by id under the root. getRoot returns the outer LinearLayout, and this field returns the
   * one with id list_layout.
   */
  @NonNull
  public final LinearLayout listLayout;

  private RowdataCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryText,
      @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so layout params come from parent while bind still receives the row
    // itself. addView below attaches the row when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.rowdata_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With both ids missing, the message names category_text, the first one checked.
      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new RowdataCategoryBinding((LinearLayout) rootView, categoryText, listLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
