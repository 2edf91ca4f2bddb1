/*
 * Binds the rowdata_event_type_select row: a LinearLayout root with an icon, an inner LinearLayout
 * and a CheckedTextView. inflate builds the row unattached, attaches it to the parent if asked,
 * and delegates to bind. bind resolves the three children by id in a fixed order, returns a
 * binding holding them, and throws naming the first id it cannot find. Every field is final and
 * set once in the private constructor, so a binding always refers to one view tree.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataEventTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventTypeIcon;

  @NonNull
  public final LinearLayout eventTypeLayout;

  @NonNull
  public final CheckedTextView eventTypeSelectCheckedtextview;

  private RowdataEventTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eventTypeIcon, @NonNull LinearLayout eventTypeLayout,
      @NonNull CheckedTextView eventTypeSelectCheckedtextview) {
    this.rootView = rootView;
    this.eventTypeIcon = eventTypeIcon;
    this.eventTypeLayout = eventTypeLayout;
    this.eventTypeSelectCheckedtextview = eventTypeSelectCheckedtextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so layout params declared on the row's root element in the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated row as the return value; with true, inflate would return
    // the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.rowdata_event_type_select, parent, false);
    // When attachToParent is true the parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataEventTypeSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.event_type_icon;
      ImageView eventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeIcon == null) {
        break missingId;
      }

      id = R.id.event_type_layout;
      LinearLayout eventTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeLayout == null) {
        break missingId;
      }

      id = R.id.event_type_select_checkedtextview;
      // The generic lookup is cast to CheckedTextView on assignment, so a view of another type
      // under this id throws ClassCastException.
      CheckedTextView eventTypeSelectCheckedtextview = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSelectCheckedtextview == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, which holds only if the bound view is the layout's root.
      return new RowdataEventTypeSelectBinding((LinearLayout) rootView, eventTypeIcon,
          eventTypeLayout, eventTypeSelectCheckedtextview);
    }
    // After a break, id names the child that was not found; if the icon and the checkbox are both
    // missing, only event_type_icon is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
