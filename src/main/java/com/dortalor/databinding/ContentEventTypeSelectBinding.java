/*
 * Gives typed access to the event type selection layout: a LinearLayout root and the one ListView
 * it must contain. Both inflate overloads end in bind, which searches the children by ID and
 * throws NullPointerException naming the ID if the list is not found.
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

public final class ContentEventTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView eventTypeSelectListview;

  private ContentEventTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView eventTypeSelectListview) {
    this.rootView = rootView;
    this.eventTypeSelectListview = eventTypeSelectListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards; with attachToParent true, a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.content_event_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEventTypeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_type_select_listview;
      // findChildViewById searches only below rootView, so the root itself never counts as the
      // list.
      ListView eventTypeSelectListview = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSelectListview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ContentEventTypeSelectBinding((LinearLayout) rootView, eventTypeSelectListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
