/*
 * Declares typed references to the card scan layout's views, plus static factories that create the
 * binding through the data-binding runtime. The inflate and bind overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and pass this layout id on, so each path ends in
 * inflateInternal or the runtime's bind. A concrete subclass supplies the views to the protected
 * constructor. previewLayout is the one nullable field: it holds the binding of a nested layout
 * rather than a view, and is null when that view is absent.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public abstract class ActivityDoutorCardScanBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final LinearLayout cardScanForm;

  @NonNull
  public final AppCompatButton cardScanInputButton;

  @NonNull
  public final View idViewTargetArea;

  @Nullable
  public final ContentBarcodeCaptureBinding previewLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track; the card scan
   * subclass passes 0.
   */
  protected ActivityDoutorCardScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, LinearLayout cardScanForm,
      AppCompatButton cardScanInputButton, View idViewTargetArea,
      ContentBarcodeCaptureBinding previewLayout, ProgressBar progress, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.cardScanForm = cardScanForm;
    this.cardScanInputButton = cardScanInputButton;
    this.idViewTargetArea = idViewTargetArea;
    this.previewLayout = previewLayout;
    this.progress = progress;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityDoutorCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is the binding component made available to binding adapters. Null is accepted, and
   * the non-deprecated overloads pass the default component here.
   */
  @NonNull
  @Deprecated
  public static ActivityDoutorCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDoutorCardScanBinding>inflateInternal(inflater, R.layout.activity_doutor_card_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoutorCardScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with no parent and attach false, so the caller attaches
   * getRoot() itself.
   */
  @NonNull
  @Deprecated
  public static ActivityDoutorCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDoutorCardScanBinding>inflateInternal(inflater, R.layout.activity_doutor_card_scan, null, false, component);
  }

  public static ActivityDoutorCardScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The runtime resolves the binding from the layout id given here, so the cast holds when view is
   * the root of the card scan layout.
   */
  @Deprecated
  public static ActivityDoutorCardScanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDoutorCardScanBinding)bind(component, view, R.layout.activity_doutor_card_scan);
  }
}
