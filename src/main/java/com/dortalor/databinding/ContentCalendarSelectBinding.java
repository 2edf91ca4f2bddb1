/*
 * Gives typed access to the content_calendar_select layout, a LinearLayout root holding one
 * ListView. inflate builds the tree and passes its root to bind. bind finds the list by id or
 * throws a NullPointerException naming it.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentCalendarSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the ListView is stored; no adapter is set here, so the list stays empty until a caller
   * gives it one.
   */
  @NonNull
  public final ListView calendarSelectListview;

  private ContentCalendarSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView calendarSelectListview) {
    this.rootView = rootView;
    this.calendarSelectListview = calendarSelectListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCalendarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_calendar_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCalendarSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // With a single lookup, a failure here always reports calendar_select_listview.
      id = R.id.calendar_select_listview;
      ListView calendarSelectListview = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectListview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException.
      return new ContentCalendarSelectBinding((LinearLayout) rootView, calendarSelectListview);
    }
    // getResourceName turns the id back into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
