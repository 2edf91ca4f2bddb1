/*
 * Holds typed references to the seven views of the content_doutor_card_force_version_up layout, a
 * smaller card with balance, expiry and barcode views but no buttons or logos. Every static
 * inflate and bind overload resolves to the data-binding library with that layout ID, which
 * creates the binding and calls the protected constructor with the found views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class ContentDoutorCardForceVersionUpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImage;

  /**
   * Here the card root is a ConstraintLayout and the under view a LinearLayout, so code shared
   * with the other card binding cannot assume the same view types.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout cardUnderView;

  @NonNull
  public final TextView valueBalance;

  @NonNull
  public final TextView valueBalanceLabel;

  @NonNull
  public final TextView valueExpirationDate;

  @NonNull
  public final TextView valueExpirationLabel;

  protected ContentDoutorCardForceVersionUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView barcodeImage, ConstraintLayout cardLayout,
      LinearLayout cardUnderView, TextView valueBalance, TextView valueBalanceLabel,
      TextView valueExpirationDate, TextView valueExpirationLabel) {
    // Passes the local field count to the base class; the views are then stored once and never
    // change.
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.cardLayout = cardLayout;
    this.cardUnderView = cardUnderView;
    this.valueBalance = valueBalance;
    this.valueBalanceLabel = valueBalanceLabel;
    this.valueExpirationDate = valueExpirationDate;
    this.valueExpirationLabel = valueExpirationLabel;
  }

  @NonNull
  public static ContentDoutorCardForceVersionUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component add DataBindingUtil's default one; the deprecated ones accept
    // it directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorCardForceVersionUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentDoutorCardForceVersionUpBinding>inflateInternal(inflater, R.layout.content_doutor_card_force_version_up, root, attachToRoot, component);
  }

  @NonNull
  public static ContentDoutorCardForceVersionUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorCardForceVersionUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the returned root has default layout params until the caller
    // adds it somewhere.
    return ViewDataBinding.<ContentDoutorCardForceVersionUpBinding>inflateInternal(inflater, R.layout.content_doutor_card_force_version_up, null, false, component);
  }

  @NonNull
  public static ContentDoutorCardForceVersionUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorCardForceVersionUpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of this layout, since the layout ID picks which
    // binding is built.
    return (ContentDoutorCardForceVersionUpBinding)bind(component, view, R.layout.content_doutor_card_force_version_up);
  }
}
