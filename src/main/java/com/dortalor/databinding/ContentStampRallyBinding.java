/*
 * Declares typed references to the nineteen id'd views of the stamp-rally layout, on top of the
 * data binding base class. These are the content panel, prizes, check-in and explanation buttons,
 * remaining-checkpoint text, and loading and empty-state panels. The class is abstract: a subclass
 * fills the fields through the protected constructor, and callers get instances only through the
 * static inflate and bind methods. The overloads without a component argument fetch
 * DataBindingUtil's default component and forward it to the deprecated overloads that accept one.
 * Those call inflateInternal or ViewDataBinding.bind with content_stamp_rally.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

public abstract class ContentStampRallyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingProgressLayout;

  @NonNull
  public final TextView noStampRallyDescription;

  @NonNull
  public final ImageView noStampRallyImage;

  /**
   * A custom frame from com.lv.imanara.core.model.view.component, unlike the plain layouts around
   * it.
   */
  @NonNull
  public final FixedAspectRateFrameLayout noStampRallyImageFrame;

  @NonNull
  public final LinearLayout noStampRallyLayout;

  @NonNull
  public final TextView noStampRallyTips;

  @NonNull
  public final LinearLayout prizesBaseLayout;

  @NonNull
  public final TextView prizesIndexText;

  @NonNull
  public final LinearLayout prizesLayout;

  @NonNull
  public final Button squareCheckInButton;

  @NonNull
  public final Button stampExplainButton;

  /**
   * Typed as a LinearLayout here, unlike the TableLayout field of the same name in the stamp card
   * binding, so each layout's own view type must be used when working with it.
   */
  @NonNull
  public final LinearLayout stampImagesTableLayout;

  @NonNull
  public final TextView stampRallyCollectableTerm;

  @NonNull
  public final TextView stampRallyCompletedCount;

  @NonNull
  public final LinearLayout stampRallyExistsLayout;

  @NonNull
  public final TextView stampRallyExpireDate;

  @NonNull
  public final TextView stampRallyNotice;

  @NonNull
  public final TextView stampRallyOverviewHeader;

  @NonNull
  public final TextView stampRallyRemainCheckpoints;

  /**
   * Receives the views in field order and forwards _bindingComponent, _root and _localFieldCount
   * to ViewDataBinding before storing them. The final fields are therefore set only after the base
   * class has been initialised.
   */
  protected ContentStampRallyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingProgressLayout, TextView noStampRallyDescription,
      ImageView noStampRallyImage, FixedAspectRateFrameLayout noStampRallyImageFrame,
      LinearLayout noStampRallyLayout, TextView noStampRallyTips, LinearLayout prizesBaseLayout,
      TextView prizesIndexText, LinearLayout prizesLayout, Button squareCheckInButton,
      Button stampExplainButton, LinearLayout stampImagesTableLayout,
      TextView stampRallyCollectableTerm, TextView stampRallyCompletedCount,
      LinearLayout stampRallyExistsLayout, TextView stampRallyExpireDate,
      TextView stampRallyNotice, TextView stampRallyOverviewHeader,
      TextView stampRallyRemainCheckpoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressLayout = loadingProgressLayout;
    this.noStampRallyDescription = noStampRallyDescription;
    this.noStampRallyImage = noStampRallyImage;
    this.noStampRallyImageFrame = noStampRallyImageFrame;
    this.noStampRallyLayout = noStampRallyLayout;
    this.noStampRallyTips = noStampRallyTips;
    this.prizesBaseLayout = prizesBaseLayout;
    this.prizesIndexText = prizesIndexText;
    this.prizesLayout = prizesLayout;
    this.squareCheckInButton = squareCheckInButton;
    this.stampExplainButton = stampExplainButton;
    this.stampImagesTableLayout = stampImagesTableLayout;
    this.stampRallyCollectableTerm = stampRallyCollectableTerm;
    this.stampRallyCompletedCount = stampRallyCompletedCount;
    this.stampRallyExistsLayout = stampRallyExistsLayout;
    this.stampRallyExpireDate = stampRallyExpireDate;
    this.stampRallyNotice = stampRallyNotice;
    this.stampRallyOverviewHeader = stampRallyOverviewHeader;
    this.stampRallyRemainCheckpoints = stampRallyRemainCheckpoints;
  }

  @NonNull
  public static ContentStampRallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component at each call, then takes the same path as the deprecated
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentStampRallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates content_stamp_rally into root, attaching only when attachToRoot is true, and
    // returns the binding made for that layout.
    return ViewDataBinding.<ContentStampRallyBinding>inflateInternal(inflater, R.layout.content_stamp_rally, root, attachToRoot, component);
  }

  @NonNull
  public static ContentStampRallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentStampRallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the view is returned unattached and without layout parameters
    // from a parent.
    return ViewDataBinding.<ContentStampRallyBinding>inflateInternal(inflater, R.layout.content_stamp_rally, null, false, component);
  }

  public static ContentStampRallyBinding bind(@NonNull View view) {
    // For a view already inflated from content_stamp_rally; the default component is looked up
    // here, as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentStampRallyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that ViewDataBinding.bind returns for this layout id is a
    // ContentStampRallyBinding.
    return (ContentStampRallyBinding)bind(component, view, R.layout.content_stamp_rally);
  }
}
