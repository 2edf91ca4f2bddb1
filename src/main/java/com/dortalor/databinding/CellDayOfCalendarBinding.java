/*
 * Wraps the cell_day_of_calendar layout, exposing a day text, four corner image views, and the
 * TableLayout root under the name dayLayout. inflate builds the tree and hands it to bind. bind
 * checks each required child by id before building the immutable binding, and a missing child ends
 * in a NullPointerException that names its id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class CellDayOfCalendarBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageView dayImageLowerLeft;

  @NonNull
  public final ImageView dayImageLowerRight;

  @NonNull
  public final ImageView dayImageUpperLeft;

  @NonNull
  public final ImageView dayImageUpperRight;

  /**
   * Same object as the root returned by getRoot, taken in bind by a cast.
   */
  @NonNull
  public final TableLayout dayLayout;

  @NonNull
  public final TextView dayText;

  /**
   * Called only from bind once all five children are found, so no argument is null.
   */
  private CellDayOfCalendarBinding(@NonNull TableLayout rootView,
      @NonNull ImageView dayImageLowerLeft, @NonNull ImageView dayImageLowerRight,
      @NonNull ImageView dayImageUpperLeft, @NonNull ImageView dayImageUpperRight,
      @NonNull TableLayout dayLayout, @NonNull TextView dayText) {
    this.rootView = rootView;
    this.dayImageLowerLeft = dayImageLowerLeft;
    this.dayImageLowerRight = dayImageLowerRight;
    this.dayImageUpperLeft = dayImageUpperLeft;
    this.dayImageUpperRight = dayImageUpperRight;
    this.dayLayout = dayLayout;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root detached, and without layout params from a container.
   */
  @NonNull
  public static CellDayOfCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDayOfCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params. Attaching happens by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_day_of_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDayOfCalendarBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // The four corner images are checked before day_text, so when several are missing the first in
    // this order is named. For example, day_image_upper_left is reported ahead of day_text.
    missingId: {
      id = R.id.day_image_lower_left;
      // The result is cast to ImageView on assignment, so a different view class at this id throws
      // ClassCastException.
      ImageView dayImageLowerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dayImageLowerLeft == null) {
        break missingId;
      }

      id = R.id.day_image_lower_right;
      ImageView dayImageLowerRight = ViewBindings.findChildViewById(rootView, id);
      if (dayImageLowerRight == null) {
        break missingId;
      }

      id = R.id.day_image_upper_left;
      ImageView dayImageUpperLeft = ViewBindings.findChildViewById(rootView, id);
      if (dayImageUpperLeft == null) {
        break missingId;
      }

      id = R.id.day_image_upper_right;
      ImageView dayImageUpperRight = ViewBindings.findChildViewById(rootView, id);
      if (dayImageUpperRight == null) {
        break missingId;
      }

      // The root is excluded from child lookups, so it comes from a cast. A root that is not a
      // TableLayout throws ClassCastException.
      TableLayout dayLayout = (TableLayout) rootView;

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      return new CellDayOfCalendarBinding((TableLayout) rootView, dayImageLowerLeft,
          dayImageLowerRight, dayImageUpperLeft, dayImageUpperRight, dayLayout, dayText);
    }
    // Turns the last id tried into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
