/*
 * Holds the fourteen child views of the rowdata_events card row under a LinearLayout root: buttons
 * for calendar, detail and location, the image and its frame, and the title, period, short date,
 * description and location texts with their layouts. inflate creates the row from
 * R.layout.rowdata_events without attaching it, optionally adds it to a parent, and then calls
 * bind. bind looks up the ids one by one and constructs the binding through the private
 * constructor once all are found. A missing id stops the lookup and raises an exception naming
 * that id, so callers either get every field filled or nothing.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

public final class RowdataEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addCalendarButton;

  @NonNull
  public final CardView cardviewEvents;

  @NonNull
  public final ImageView eventDescriptionIcon;

  @NonNull
  public final TextView eventDescriptionLabel;

  @NonNull
  public final LinearLayout eventDescriptionLayout;

  @NonNull
  public final AppCompatButton eventDetailButton;

  @NonNull
  public final ImageView eventImage;

  /**
   * Typed as FixedAspectRateFrameLayout, so the view under event_image_frame must be of that class
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final FixedAspectRateFrameLayout eventImageFrame;

  @NonNull
  public final AppCompatButton eventLocationButton;

  @NonNull
  public final TextView eventLocationLabel;

  @NonNull
  public final LinearLayout eventLocationLayout;

  @NonNull
  public final TextView eventPeriodLabel;

  @NonNull
  public final TextView eventShortDate;

  @NonNull
  public final TextView eventTitleLabel;

  private RowdataEventsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addCalendarButton, @NonNull CardView cardviewEvents,
      @NonNull ImageView eventDescriptionIcon, @NonNull TextView eventDescriptionLabel,
      @NonNull LinearLayout eventDescriptionLayout, @NonNull AppCompatButton eventDetailButton,
      @NonNull ImageView eventImage, @NonNull FixedAspectRateFrameLayout eventImageFrame,
      @NonNull AppCompatButton eventLocationButton, @NonNull TextView eventLocationLabel,
      @NonNull LinearLayout eventLocationLayout, @NonNull TextView eventPeriodLabel,
      @NonNull TextView eventShortDate, @NonNull TextView eventTitleLabel) {
    this.rootView = rootView;
    this.addCalendarButton = addCalendarButton;
    this.cardviewEvents = cardviewEvents;
    this.eventDescriptionIcon = eventDescriptionIcon;
    this.eventDescriptionLabel = eventDescriptionLabel;
    this.eventDescriptionLayout = eventDescriptionLayout;
    this.eventDetailButton = eventDetailButton;
    this.eventImage = eventImage;
    this.eventImageFrame = eventImageFrame;
    this.eventLocationButton = eventLocationButton;
    this.eventLocationLabel = eventLocationLabel;
    this.eventLocationLayout = eventLocationLayout;
    this.eventPeriodLabel = eventPeriodLabel;
    this.eventShortDate = eventShortDate;
    this.eventTitleLabel = eventTitleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so any layout params from the row's XML root
    // are discarded by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached, so inflate hands back the row root that bind expects;
    // the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.rowdata_events, parent, false);
    // Requesting attachment with a null parent fails at addView, so attachToParent true needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataEventsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Ids are checked in alphabetical order of their names, from add_calendar_button to
    // event_title_label; the first absent one ends the block with id still set to it.
    missingId: {
      id = R.id.add_calendar_button;
      AppCompatButton addCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCalendarButton == null) {
        break missingId;
      }

      id = R.id.cardview_events;
      CardView cardviewEvents = ViewBindings.findChildViewById(rootView, id);
      if (cardviewEvents == null) {
        break missingId;
      }

      // These three description ids are the same R.id values that RowdataEventDescriptionBinding
      // looks up, so both bindings can resolve the same ids.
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

      id = R.id.event_detail_button;
      AppCompatButton eventDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailButton == null) {
        break missingId;
      }

      id = R.id.event_image;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_image_frame;
      // Each lookup's result is cast on assignment to the field's declared type; a view of another
      // class under this id throws ClassCastException rather than returning null.
      FixedAspectRateFrameLayout eventImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (eventImageFrame == null) {
        break missingId;
      }

      id = R.id.event_location_button;
      AppCompatButton eventLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationButton == null) {
        break missingId;
      }

      id = R.id.event_location_label;
      TextView eventLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationLabel == null) {
        break missingId;
      }

      id = R.id.event_location_layout;
      LinearLayout eventLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationLayout == null) {
        break missingId;
      }

      id = R.id.event_period_label;
      TextView eventPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventPeriodLabel == null) {
        break missingId;
      }

      id = R.id.event_short_date;
      TextView eventShortDate = ViewBindings.findChildViewById(rootView, id);
      if (eventShortDate == null) {
        break missingId;
      }

      id = R.id.event_title_label;
      TextView eventTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast requires the bound view to
      // be a LinearLayout.
      return new RowdataEventsBinding((LinearLayout) rootView, addCalendarButton, cardviewEvents,
          eventDescriptionIcon, eventDescriptionLabel, eventDescriptionLayout, eventDetailButton,
          eventImage, eventImageFrame, eventLocationButton, eventLocationLabel, eventLocationLayout,
          eventPeriodLabel, eventShortDate, eventTitleLabel);
    }
    // Because the checks run in order, the earliest missing id wins: if event_image and
    // event_title_label are both absent, the message names event_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
