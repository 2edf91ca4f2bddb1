/*
 * Wraps the rowdata_event_description layout, whose root is a LinearLayout holding an icon, a
 * label and an inner LinearLayout, each exposed as a final field. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent only on request, and then pass the row
 * root to bind. bind finds each child by id and calls the private constructor only when all three
 * are present; otherwise it throws, so no caller ever gets a partly filled binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataEventDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventDescriptionIcon;

  @NonNull
  public final TextView eventDescriptionLabel;

  @NonNull
  public final LinearLayout eventDescriptionLayout;

  private RowdataEventDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eventDescriptionIcon, @NonNull TextView eventDescriptionLabel,
      @NonNull LinearLayout eventDescriptionLayout) {
    this.rootView = rootView;
    this.eventDescriptionIcon = eventDescriptionIcon;
    this.eventDescriptionLabel = eventDescriptionLabel;
    this.eventDescriptionLayout = eventDescriptionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataEventDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's layout_* attributes from the XML, so the
    // caller must supply layout params when adding the row somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataEventDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the row rather than the parent, which is
    // what bind needs; a non-null parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.rowdata_event_description, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataEventDescriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.event_description_icon;
      ImageView eventDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.event_description_label;
      TextView eventDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.event_description_layout;
      LinearLayout eventDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionLayout == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new RowdataEventDescriptionBinding((LinearLayout) rootView, eventDescriptionIcon,
          eventDescriptionLabel, eventDescriptionLayout);
    }
    // id still holds the last id tried, which is the missing one; if only the label is absent, the
    // message ends with id/event_description_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
