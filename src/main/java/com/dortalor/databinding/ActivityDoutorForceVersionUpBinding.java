/*
 * Declares typed references to the seventeen members of the forced version-up layout, sixteen
 * views and the binding of an included card content layout, plus static factories that create the
 * binding through the data-binding runtime. inflate overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and route to inflateInternal with this layout id; bind
 * wraps a view that is already inflated. A concrete subclass maps the inflated views and passes
 * them to the protected constructor. All fields are final, so each is set there once and never
 * reassigned.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public abstract class ActivityDoutorForceVersionUpBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView beanRotateGif;

  @NonNull
  public final TextView brightnessDescription;

  /**
   * Unlike the other fields this holds a binding, not a view. It is declared non-null, and the
   * subclass passes it without a null check, so its own views are reached through it, e.g.
   * cardContent.getRoot().
   */
  @NonNull
  public final ContentDoutorCardForceVersionUpBinding cardContent;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView pointBalance;

  @NonNull
  public final TextView pointBalanceLabel;

  @NonNull
  public final CardView pointCard;

  @NonNull
  public final TextView pointExpirationDate;

  @NonNull
  public final TextView pointExpirationDateLabel;

  @NonNull
  public final ConstraintLayout pointLayout;

  @NonNull
  public final TextView pointUnit;

  @NonNull
  public final LinearLayout registeredLayout;

  @NonNull
  public final ImageButton storeButton;

  @NonNull
  public final LinearLayout storeGuideLayout;

  @NonNull
  public final TextView storeGuideText;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed local fields; the subclass passes
   * 1, the slot used for cardContent.
   */
  protected ActivityDoutorForceVersionUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, ImageView beanRotateGif,
      TextView brightnessDescription, ContentDoutorCardForceVersionUpBinding cardContent,
      NestedScrollView nestedScroll, TextView pointBalance, TextView pointBalanceLabel,
      CardView pointCard, TextView pointExpirationDate, TextView pointExpirationDateLabel,
      ConstraintLayout pointLayout, TextView pointUnit, LinearLayout registeredLayout,
      ImageButton storeButton, LinearLayout storeGuideLayout, TextView storeGuideText,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.beanRotateGif = beanRotateGif;
    this.brightnessDescription = brightnessDescription;
    this.cardContent = cardContent;
    this.nestedScroll = nestedScroll;
    this.pointBalance = pointBalance;
    this.pointBalanceLabel = pointBalanceLabel;
    this.pointCard = pointCard;
    this.pointExpirationDate = pointExpirationDate;
    this.pointExpirationDateLabel = pointExpirationDateLabel;
    this.pointLayout = pointLayout;
    this.pointUnit = pointUnit;
    this.registeredLayout = registeredLayout;
    this.storeButton = storeButton;
    this.storeGuideLayout = storeGuideLayout;
    this.storeGuideText = storeGuideText;
    this.toolBar = toolBar;
  }

  /**
   * With attachToRoot true the new views are added to root, yet the result is still this binding,
   * not root. root may be null only when nothing is to be attached.
   */
  @NonNull
  public static ActivityDoutorForceVersionUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is made available to binding adapters; null is accepted, as the parameter is
   * nullable.
   */
  @NonNull
  @Deprecated
  public static ActivityDoutorForceVersionUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDoutorForceVersionUpBinding>inflateInternal(inflater, R.layout.activity_doutor_force_version_up, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityDoutorForceVersionUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorForceVersionUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDoutorForceVersionUpBinding>inflateInternal(inflater, R.layout.activity_doutor_force_version_up, null, false, component);
  }

  /**
   * For a view that already holds this layout, e.g. one set by setContentView. The runtime
   * resolves the binding from the layout id, and the cast narrows it.
   */
  public static ActivityDoutorForceVersionUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of the forced version-up layout; the runtime picks
   * the binding type from the layout id passed here.
   */
  @Deprecated
  public static ActivityDoutorForceVersionUpBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDoutorForceVersionUpBinding)bind(component, view, R.layout.activity_doutor_force_version_up);
  }
}
