/*
 * Binds a selectable calendar row from R.layout.rowdata_calendar_select. inflate builds the row,
 * and bind finds a CheckedTextView, a LinearLayout and a name TextView under the LinearLayout
 * root. The fields are final and set once in the private constructor, so one binding stays tied to
 * the views of one inflated row. A missing id throws a NullPointerException naming it.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataCalendarSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckedTextView keeps its own checked state, which is read and changed through the Checkable
   * methods on this field.
   */
  @NonNull
  public final CheckedTextView calendarSelectCheckedtextview;

  @NonNull
  public final LinearLayout calendarSelectLayout;

  @NonNull
  public final TextView calendarSelectNameTextview;

  private RowdataCalendarSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView calendarSelectCheckedtextview,
      @NonNull LinearLayout calendarSelectLayout, @NonNull TextView calendarSelectNameTextview) {
    this.rootView = rootView;
    this.calendarSelectCheckedtextview = calendarSelectCheckedtextview;
    this.calendarSelectLayout = calendarSelectLayout;
    this.calendarSelectNameTextview = calendarSelectNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataCalendarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens in the next step, so bind receives the
    // row root.
    View root = inflater.inflate(R.layout.rowdata_calendar_select, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataCalendarSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in declaration order. If only calendar_select_name_textview is absent,
      // both earlier lookups succeed and the message names that last id.
      id = R.id.calendar_select_checkedtextview;
      CheckedTextView calendarSelectCheckedtextview = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectCheckedtextview == null) {
        break missingId;
      }

      id = R.id.calendar_select_layout;
      LinearLayout calendarSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectLayout == null) {
        break missingId;
      }

      id = R.id.calendar_select_name_textview;
      TextView calendarSelectNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectNameTextview == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new RowdataCalendarSelectBinding((LinearLayout) rootView, calendarSelectCheckedtextview,
          calendarSelectLayout, calendarSelectNameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
