/*
 * Declares typed references to the twenty-six id'd views of the stamp-card layout, on top of the
 * data binding base class. These run from the progress bar and stamp table to the empty-state and
 * loading panels. The class is abstract: ContentStampCardBindingImpl calls the protected
 * constructor with every view already collected, and callers get instances only through the static
 * inflate and bind methods. The overloads without a component argument fetch DataBindingUtil's
 * default component and forward it to the deprecated overloads that take one. Every inflate path
 * therefore ends in one of two inflateInternal calls on content_stamp_card.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

public abstract class ContentStampCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView congratulationImage;

  @NonNull
  public final ImageView congratulationImage2;

  @NonNull
  public final TextView currentNumberOfStampCardValue;

  @NonNull
  public final LinearLayout loadingProgressLayout;

  @NonNull
  public final TextView maxNumberOfStampCardValue;

  @NonNull
  public final TextView noStampCardsDescription;

  @NonNull
  public final ImageView noStampCardsImage;

  /**
   * A custom frame from com.lv.imanara.core.model.view.component. The view under
   * no_stamp_cards_image_frame must have this type, since the subclass casts its slot to it.
   */
  @NonNull
  public final FixedAspectRateFrameLayout noStampCardsImageFrame;

  @NonNull
  public final LinearLayout noStampCardsLayout;

  @NonNull
  public final TextView noStampCardsTips;

  @NonNull
  public final LinearLayout prizesBaseLayout;

  @NonNull
  public final TextView prizesIndexText;

  @NonNull
  public final LinearLayout prizesLayout;

  @NonNull
  public final Button squareCheckInButton;

  @NonNull
  public final TextView stampCardCollectableTerm;

  @NonNull
  public final TextView stampCardCompletedCount;

  @NonNull
  public final LinearLayout stampCardExistsLayout;

  @NonNull
  public final TextView stampCardExpireDate;

  @NonNull
  public final TextView stampCardNotice;

  @NonNull
  public final TextView stampCardOverviewHeader;

  @NonNull
  public final ProgressBar stampCardProgressBar;

  @NonNull
  public final TextView stampCardProgresssBarMaxLabel;

  @NonNull
  public final TextView stampCardProgresssBarMinLabel;

  @NonNull
  public final Button stampExplainButton;

  /**
   * Declared as a TableLayout here, while the stamp rally binding uses a LinearLayout under the
   * same field name, so code shared between the two screens cannot treat this field as one type.
   */
  @NonNull
  public final TableLayout stampImagesTableLayout;

  @NonNull
  public final RelativeLayout stampProgressBarLayout;

  /**
   * Receives the views in field order; the subclass passes each one from the slot that mapBindings
   * filled for that view's id. _localFieldCount is the number of observable fields the base class
   * tracks, and the subclass passes 0.
   */
  protected ContentStampCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView congratulationImage, ImageView congratulationImage2,
      TextView currentNumberOfStampCardValue, LinearLayout loadingProgressLayout,
      TextView maxNumberOfStampCardValue, TextView noStampCardsDescription,
      ImageView noStampCardsImage, FixedAspectRateFrameLayout noStampCardsImageFrame,
      LinearLayout noStampCardsLayout, TextView noStampCardsTips, LinearLayout prizesBaseLayout,
      TextView prizesIndexText, LinearLayout prizesLayout, Button squareCheckInButton,
      TextView stampCardCollectableTerm, TextView stampCardCompletedCount,
      LinearLayout stampCardExistsLayout, TextView stampCardExpireDate, TextView stampCardNotice,
      TextView stampCardOverviewHeader, ProgressBar stampCardProgressBar,
      TextView stampCardProgresssBarMaxLabel, TextView stampCardProgresssBarMinLabel,
      Button stampExplainButton, TableLayout stampImagesTableLayout,
      RelativeLayout stampProgressBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.congratulationImage = congratulationImage;
    this.congratulationImage2 = congratulationImage2;
    this.currentNumberOfStampCardValue = currentNumberOfStampCardValue;
    this.loadingProgressLayout = loadingProgressLayout;
    this.maxNumberOfStampCardValue = maxNumberOfStampCardValue;
    this.noStampCardsDescription = noStampCardsDescription;
    this.noStampCardsImage = noStampCardsImage;
    this.noStampCardsImageFrame = noStampCardsImageFrame;
    this.noStampCardsLayout = noStampCardsLayout;
    this.noStampCardsTips = noStampCardsTips;
    this.prizesBaseLayout = prizesBaseLayout;
    this.prizesIndexText = prizesIndexText;
    this.prizesLayout = prizesLayout;
    this.squareCheckInButton = squareCheckInButton;
    this.stampCardCollectableTerm = stampCardCollectableTerm;
    this.stampCardCompletedCount = stampCardCompletedCount;
    this.stampCardExistsLayout = stampCardExistsLayout;
    this.stampCardExpireDate = stampCardExpireDate;
    this.stampCardNotice = stampCardNotice;
    this.stampCardOverviewHeader = stampCardOverviewHeader;
    this.stampCardProgressBar = stampCardProgressBar;
    this.stampCardProgresssBarMaxLabel = stampCardProgresssBarMaxLabel;
    this.stampCardProgresssBarMinLabel = stampCardProgresssBarMinLabel;
    this.stampExplainButton = stampExplainButton;
    this.stampImagesTableLayout = stampImagesTableLayout;
    this.stampProgressBarLayout = stampProgressBarLayout;
  }

  @NonNull
  public static ContentStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The no-component overloads resolve DataBindingUtil.getDefaultComponent() at call time and
    // forward it, so a default component set later is picked up by later calls.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates content_stamp_card into root, attaching only if attachToRoot is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<ContentStampCardBinding>inflateInternal(inflater, R.layout.content_stamp_card, root, attachToRoot, component);
  }

  @NonNull
  public static ContentStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and no attachment, so the view gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ContentStampCardBinding>inflateInternal(inflater, R.layout.content_stamp_card, null, false, component);
  }

  public static ContentStampCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentStampCardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for an existing view inflated from
    // content_stamp_card; the cast assumes it is this layout's binding type.
    return (ContentStampCardBinding)bind(component, view, R.layout.content_stamp_card);
  }
}
