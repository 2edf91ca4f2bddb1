/*
 * Unlike the view-binding classes, this abstract ViewDataBinding subclass is never built with new.
 * Every factory goes through ViewDataBinding's inflateInternal or bind with the
 * content_doutor_benefit layout id, and the result comes back as this type. Each non-deprecated
 * overload passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart, so both
 * paths meet at the same two ViewDataBinding calls.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

/**
 * The eight view fields are public and final, and the constructor sets them once.
 */
public abstract class ContentDoutorBenefitBinding extends ViewDataBinding {
  @NonNull
  public final CardView benefitCardView;

  @NonNull
  public final View contentDivider;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final TextView firstContent;

  @NonNull
  public final RelativeLayout multipleContent;

  @NonNull
  public final TextView oneContent;

  @NonNull
  public final TextView secondContent;

  @NonNull
  public final TextView shopBenefitTitle;

  /**
   * Hands the binding component, root and local field count to ViewDataBinding; the view arguments
   * are assigned without null checks, unlike the lookups in the bind methods of the other classes.
   */
  protected ContentDoutorBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView benefitCardView, View contentDivider, TextView emptyContent, TextView firstContent,
      RelativeLayout multipleContent, TextView oneContent, TextView secondContent,
      TextView shopBenefitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benefitCardView = benefitCardView;
    this.contentDivider = contentDivider;
    this.emptyContent = emptyContent;
    this.firstContent = firstContent;
    this.multipleContent = multipleContent;
    this.oneContent = oneContent;
    this.secondContent = secondContent;
    this.shopBenefitTitle = shopBenefitTitle;
  }

  @NonNull
  public static ContentDoutorBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers never handle the component argument of the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ContentDoutorBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight to inflateInternal; unlike the view-binding classes there is
    // no separate addView step here.
    return ViewDataBinding.<ContentDoutorBenefitBinding>inflateInternal(inflater, R.layout.content_doutor_benefit, root, attachToRoot, component);
  }

  @NonNull
  public static ContentDoutorBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ContentDoutorBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root to
    // a view tree.
    return ViewDataBinding.<ContentDoutorBenefitBinding>inflateInternal(inflater, R.layout.content_doutor_benefit, null, false, component);
  }

  @NonNull
  public static ContentDoutorBenefitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static ContentDoutorBenefitBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view for this layout id. The cast throws ClassCastException if the binding
    // returned for that view is not this type.
    return (ContentDoutorBenefitBinding) bind(component, view, R.layout.content_doutor_benefit);
  }
}
