/*
 * Declares the view holder for the activity_security_setting layout. The layout has a toolbar
 * inside an app bar, a bottom navigation bar, LinearLayout rows with TextViews and two
 * SwitchCompat toggles, and three plain View fields named line1 to line3. Each field is final and
 * set once by the constructor, which a concrete subclass calls after locating the views. The
 * inflate and bind overloads pass this layout id and a binding component to ViewDataBinding, using
 * the default component unless the caller supplies one. ViewDataBinding returns the binding
 * registered for that layout.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public abstract class ActivitySecuritySettingBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView fingerprintDescription;

  @NonNull
  public final TextView fingerprintTitle;

  /**
   * Held as plain View, so only generic View methods are available on line1 to line3 without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView passCodeTitle;

  /**
   * Nothing in this class binds the switch states, so callers must read and set the checked values
   * themselves.
   */
  @NonNull
  public final SwitchCompat switchFingerprintAuth;

  @NonNull
  public final SwitchCompat switchUsePassCodeRock;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView updatePassCode;

  @NonNull
  public final LinearLayout useFingerprint;

  @NonNull
  public final LinearLayout usePassCodeRock;

  /**
   * The parameters are in alphabetical order of field name, ahBottomNavigation first and
   * usePassCodeRock last. A subclass passing views positionally must match that order, not the
   * layout order.
   */
  protected ActivitySecuritySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      TextView fingerprintDescription, TextView fingerprintTitle, View line1, View line2, View line3,
      CoordinatorLayout mainContent, TextView passCodeTitle, SwitchCompat switchFingerprintAuth,
      SwitchCompat switchUsePassCodeRock, Toolbar toolBar, TextView updatePassCode,
      LinearLayout useFingerprint, LinearLayout usePassCodeRock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.fingerprintDescription = fingerprintDescription;
    this.fingerprintTitle = fingerprintTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.mainContent = mainContent;
    this.passCodeTitle = passCodeTitle;
    this.switchFingerprintAuth = switchFingerprintAuth;
    this.switchUsePassCodeRock = switchUsePassCodeRock;
    this.toolBar = toolBar;
    this.updatePassCode = updatePassCode;
    this.useFingerprint = useFingerprint;
    this.usePassCodeRock = usePassCodeRock;
  }

  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivitySecuritySettingBinding>inflateInternal(inflater, R.layout.activity_security_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<ActivitySecuritySettingBinding>inflateInternal(inflater, R.layout.activity_security_setting, null, false, component);
  }

  @NonNull
  public static ActivitySecuritySettingBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecuritySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup for activity_security_setting returning a subclass of this
    // type. A view inflated from another layout would not yield one.
    return (ActivitySecuritySettingBinding)bind(component, view, R.layout.activity_security_setting);
  }
}
