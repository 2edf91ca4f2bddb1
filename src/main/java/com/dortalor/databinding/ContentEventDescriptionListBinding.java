/*
 * Wraps the event description list layout, a LinearLayout root holding one ListView, and gives
 * typed access to both. inflate builds the view tree and hands it to bind, which looks up the list
 * by ID and fails at once when it is absent.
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

public final class ContentEventDescriptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView eventDescriptionListview;

  private ContentEventDescriptionListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView eventDescriptionListview) {
    this.rootView = rootView;
    this.eventDescriptionListview = eventDescriptionListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEventDescriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEventDescriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand; when attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.content_event_description_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEventDescriptionListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the throw below with id still holding the
    // missing view's ID.
    missingId: {
      id = R.id.event_description_listview;
      ListView eventDescriptionListview = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionListview == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException.
      return new ContentEventDescriptionListBinding((LinearLayout) rootView,
          eventDescriptionListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
