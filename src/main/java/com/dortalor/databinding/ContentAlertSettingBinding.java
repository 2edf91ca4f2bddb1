/*
 * Holds typed references to the views of the content_alert_setting layout, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds 26 child views by id in a fixed order and hands them to the private constructor. The
 * first id that is not found stops the search and becomes a NullPointerException naming it, so a
 * binding is never built with a missing view.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

/**
 * Only bind calls the private constructor, and every view field is final, so a binding points at
 * the same view objects for its whole life.
 */
public final class ContentAlertSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertEventTypeLabel;

  @NonNull
  public final LinearLayout alertEventTypeLayout;

  @NonNull
  public final TextView alertEventTypeValue;

  /**
   * The settings LinearLayout and the ScrollView are children found by id, separate from rootView;
   * bind looks them up right after the event-type row.
   */
  @NonNull
  public final LinearLayout alertSettingLayout;

  @NonNull
  public final ScrollView alertSettingScrollview;

  /**
   * The five separators are typed only as View, so any widget class under these ids satisfies
   * their lookup.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  @NonNull
  public final View border3;

  @NonNull
  public final View border4;

  @NonNull
  public final View border5;

  /**
   * The today group is an enable row (label, sub-label and Switch), then a section label and a
   * time row with its own label and value.
   */
  @NonNull
  public final TextView todayAlertEnableLabel;

  @NonNull
  public final TextView todayAlertEnableLabelSub;

  @NonNull
  public final LinearLayout todayAlertEnableLayout;

  @NonNull
  public final Switch todayAlertEnableSwitch;

  @NonNull
  public final TextView todayAlertLabel;

  @NonNull
  public final TextView todayAlertTimeLavel;

  @NonNull
  public final LinearLayout todayAlertTimeLayout;

  @NonNull
  public final TextView todayAlertTimeValue;

  /**
   * The tomorrow group mirrors the today group field for field, each bound from its own tomorrow_
   * id.
   */
  @NonNull
  public final TextView tomorrowAlertEnableLabel;

  @NonNull
  public final TextView tomorrowAlertEnableLabelSub;

  @NonNull
  public final LinearLayout tomorrowAlertEnableLayout;

  @NonNull
  public final Switch tomorrowAlertEnableSwitch;

  @NonNull
  public final TextView tomorrowAlertLabel;

  @NonNull
  public final TextView tomorrowAlertTimeLabel;

  @NonNull
  public final LinearLayout tomorrowAlertTimeLayout;

  @NonNull
  public final TextView tomorrowAlertTimeValue;

  /**
   * Does no lookups or checks of its own and relies on bind never passing null.
   */
  private ContentAlertSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertEventTypeLabel, @NonNull LinearLayout alertEventTypeLayout,
      @NonNull TextView alertEventTypeValue, @NonNull LinearLayout alertSettingLayout,
      @NonNull ScrollView alertSettingScrollview, @NonNull View border1, @NonNull View border2,
      @NonNull View border3, @NonNull View border4, @NonNull View border5,
      @NonNull TextView todayAlertEnableLabel, @NonNull TextView todayAlertEnableLabelSub,
      @NonNull LinearLayout todayAlertEnableLayout, @NonNull Switch todayAlertEnableSwitch,
      @NonNull TextView todayAlertLabel, @NonNull TextView todayAlertTimeLavel,
      @NonNull LinearLayout todayAlertTimeLayout, @NonNull TextView todayAlertTimeValue,
      @NonNull TextView tomorrowAlertEnableLabel, @NonNull TextView tomorrowAlertEnableLabelSub,
      @NonNull LinearLayout tomorrowAlertEnableLayout, @NonNull Switch tomorrowAlertEnableSwitch,
      @NonNull TextView tomorrowAlertLabel, @NonNull TextView tomorrowAlertTimeLabel,
      @NonNull LinearLayout tomorrowAlertTimeLayout, @NonNull TextView tomorrowAlertTimeValue) {
    this.rootView = rootView;
    this.alertEventTypeLabel = alertEventTypeLabel;
    this.alertEventTypeLayout = alertEventTypeLayout;
    this.alertEventTypeValue = alertEventTypeValue;
    this.alertSettingLayout = alertSettingLayout;
    this.alertSettingScrollview = alertSettingScrollview;
    this.border1 = border1;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.border5 = border5;
    this.todayAlertEnableLabel = todayAlertEnableLabel;
    this.todayAlertEnableLabelSub = todayAlertEnableLabelSub;
    this.todayAlertEnableLayout = todayAlertEnableLayout;
    this.todayAlertEnableSwitch = todayAlertEnableSwitch;
    this.todayAlertLabel = todayAlertLabel;
    this.todayAlertTimeLavel = todayAlertTimeLavel;
    this.todayAlertTimeLayout = todayAlertTimeLayout;
    this.todayAlertTimeValue = todayAlertTimeValue;
    this.tomorrowAlertEnableLabel = tomorrowAlertEnableLabel;
    this.tomorrowAlertEnableLabelSub = tomorrowAlertEnableLabelSub;
    this.tomorrowAlertEnableLayout = tomorrowAlertEnableLayout;
    this.tomorrowAlertEnableSwitch = tomorrowAlertEnableSwitch;
    this.tomorrowAlertLabel = tomorrowAlertLabel;
    this.tomorrowAlertTimeLabel = tomorrowAlertTimeLabel;
    this.tomorrowAlertTimeLayout = tomorrowAlertTimeLayout;
    this.tomorrowAlertTimeValue = tomorrowAlertTimeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout attributes get no parent to apply to, and nothing is
   * attached; the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static ContentAlertSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAlertSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of the
    // inflated root, and bind would then search the wrong view. The parent is still passed so the
    // root's layout attributes become LayoutParams that fit it.
    View root = inflater.inflate(R.layout.content_alert_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a LinearLayout holding every
   * required id.
   */
  @NonNull
  public static ContentAlertSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so after a break it holds the id of the view that was not
    // found.
    missingId: {
      // Lookups run in a fixed order, from the event-type row to tomorrow's time value, and only
      // the first missing view is reported. If border2 and today_alert_label are both absent, the
      // exception names border2.
      id = R.id.alert_event_type_label;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches. A view of another class under this id fails with ClassCastException
      // on assignment, not with the missing-view error.
      TextView alertEventTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertEventTypeLabel == null) {
        break missingId;
      }

      id = R.id.alert_event_type_layout;
      LinearLayout alertEventTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertEventTypeLayout == null) {
        break missingId;
      }

      id = R.id.alert_event_type_value;
      TextView alertEventTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (alertEventTypeValue == null) {
        break missingId;
      }

      id = R.id.alert_setting_layout;
      LinearLayout alertSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertSettingLayout == null) {
        break missingId;
      }

      id = R.id.alert_setting_scrollview;
      ScrollView alertSettingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (alertSettingScrollview == null) {
        break missingId;
      }

      // Even the plain separators are required: without border1, bind throws rather than leaving
      // the field null.
      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border2;
      View border2 = ViewBindings.findChildViewById(rootView, id);
      if (border2 == null) {
        break missingId;
      }

      id = R.id.border3;
      View border3 = ViewBindings.findChildViewById(rootView, id);
      if (border3 == null) {
        break missingId;
      }

      id = R.id.border4;
      View border4 = ViewBindings.findChildViewById(rootView, id);
      if (border4 == null) {
        break missingId;
      }

      id = R.id.border5;
      View border5 = ViewBindings.findChildViewById(rootView, id);
      if (border5 == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_label;
      TextView todayAlertEnableLabel = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableLabel == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_label_sub;
      TextView todayAlertEnableLabelSub = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableLabelSub == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_layout;
      LinearLayout todayAlertEnableLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableLayout == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_switch;
      Switch todayAlertEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableSwitch == null) {
        break missingId;
      }

      id = R.id.today_alert_label;
      TextView todayAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertLabel == null) {
        break missingId;
      }

      id = R.id.today_alert_time_lavel;
      TextView todayAlertTimeLavel = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertTimeLavel == null) {
        break missingId;
      }

      id = R.id.today_alert_time_layout;
      LinearLayout todayAlertTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertTimeLayout == null) {
        break missingId;
      }

      id = R.id.today_alert_time_value;
      TextView todayAlertTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertTimeValue == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_label;
      TextView tomorrowAlertEnableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableLabel == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_label_sub;
      TextView tomorrowAlertEnableLabelSub = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableLabelSub == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_layout;
      LinearLayout tomorrowAlertEnableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableLayout == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_switch;
      Switch tomorrowAlertEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableSwitch == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_label;
      TextView tomorrowAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertLabel == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_time_label;
      TextView tomorrowAlertTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertTimeLabel == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_time_layout;
      LinearLayout tomorrowAlertTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertTimeLayout == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_time_value;
      TextView tomorrowAlertTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertTimeValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here, after every child lookup has passed.
      return new ContentAlertSettingBinding((LinearLayout) rootView, alertEventTypeLabel,
          alertEventTypeLayout, alertEventTypeValue, alertSettingLayout, alertSettingScrollview,
          border1, border2, border3, border4, border5, todayAlertEnableLabel,
          todayAlertEnableLabelSub, todayAlertEnableLayout, todayAlertEnableSwitch, todayAlertLabel,
          todayAlertTimeLavel, todayAlertTimeLayout, todayAlertTimeValue, tomorrowAlertEnableLabel,
          tomorrowAlertEnableLabelSub, tomorrowAlertEnableLayout, tomorrowAlertEnableSwitch,
          tomorrowAlertLabel, tomorrowAlertTimeLabel, tomorrowAlertTimeLayout, tomorrowAlertTimeValue);
    }
    // Reached only through a break. getResourceName turns the integer id back into a
    // package:type/name string, so a missing border3 gives a message ending in id/border3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
