/*
 * Declares the typed view holder for the activity_security_reset layout, used through the data
 * binding base class rather than by direct id lookup. Every field is a final reference to a view
 * in that layout. The constructor fills each field once, and a concrete subclass calls it after
 * locating the views. The static inflate and bind overloads all delegate to ViewDataBinding with
 * this layout id. When the caller gives no binding component, they pass the default one.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.dortalor.R;

public abstract class ActivitySecurityResetBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView cardNumberLabel;

  @NonNull
  public final TextView infoPin;

  @NonNull
  public final LinearLayout inputCardForm;

  @NonNull
  public final EditText inputPinCodeEdit;

  @NonNull
  public final TextInputLayout inputPinCodeLayout;

  @NonNull
  public final TextView lastFourDigits;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView noticePin;

  @NonNull
  public final AppCompatButton resetPassCode;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The parameters follow the alphabetical order of the field names, ahBottomNavigation first and
   * toolBar last, not the order of views in the layout. A subclass passing views positionally must
   * match this order. _localFieldCount is passed straight to the base class; the Impl gives 0.
   */
  protected ActivitySecurityResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appbar, TextView cardNumberLabel,
      TextView infoPin, LinearLayout inputCardForm, EditText inputPinCodeEdit,
      TextInputLayout inputPinCodeLayout, TextView lastFourDigits, CoordinatorLayout mainContent,
      TextView noticePin, AppCompatButton resetPassCode, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.cardNumberLabel = cardNumberLabel;
    this.infoPin = infoPin;
    this.inputCardForm = inputCardForm;
    this.inputPinCodeEdit = inputPinCodeEdit;
    this.inputPinCodeLayout = inputPinCodeLayout;
    this.lastFourDigits = lastFourDigits;
    this.mainContent = mainContent;
    this.noticePin = noticePin;
    this.resetPassCode = resetPassCode;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivitySecurityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_security_reset, adding it to root only when attachToRoot is true. It
    // returns the binding the library has registered for that layout id.
    return ViewDataBinding.<ActivitySecurityResetBinding>inflateInternal(inflater, R.layout.activity_security_reset, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecurityResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attachment.
    return ViewDataBinding.<ActivitySecurityResetBinding>inflateInternal(inflater, R.layout.activity_security_reset, null, false, component);
  }

  @NonNull
  public static ActivitySecurityResetBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityResetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for activity_security_reset returning a subclass of this type.
    return (ActivitySecurityResetBinding)bind(component, view, R.layout.activity_security_reset);
  }
}
