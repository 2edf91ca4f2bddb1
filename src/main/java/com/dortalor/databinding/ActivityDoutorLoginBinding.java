/*
 * Declares the login screen binding: public final references to its fifteen views, each filled
 * once through the protected constructor. Static entry points either inflate the
 * activity_doutor_login layout or bind a view that is already inflated. Every entry point ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, taking the
 * component from DataBindingUtil when none is given. A subclass supplies the concrete views.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.dortalor.R;

public abstract class ActivityDoutorLoginBinding extends ViewDataBinding {
  /**
   * The constructor stores each view exactly as given, so a subclass must pass a real view for
   * every argument to keep these NonNull.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * cardNumber is a plain TextView, while password below is an EditText.
   */
  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final LinearLayout cardNumberLayout;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final CoordinatorLayout loginCoordinatorLayout;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final AppCompatButton memberRegisterButton;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The views follow
   * the alphabetical field order. A subclass must cast its slots in this same order. Swapping two
   * views of the same type, such as the two LinearLayouts, the two AppCompatButtons or the two
   * TextViews, would still compile but would bind the wrong view.
   */
  protected ActivityDoutorLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appbar, TextView cardNumber,
      LinearLayout cardNumberLayout, TextView forgotPasswordButton, AppCompatButton loginButton,
      CoordinatorLayout loginCoordinatorLayout, LinearLayout loginForm,
      AppCompatButton memberRegisterButton, NestedScrollView nestedScroll, EditText password,
      TextInputLayout passwordInputLayout, ProgressBar progress, RelativeLayout progressLayout,
      Toolbar toolBar) {
    // Base setup runs first. The fields are final, so each one is assigned exactly once below.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.cardNumber = cardNumber;
    this.cardNumberLayout = cardNumberLayout;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.loginCoordinatorLayout = loginCoordinatorLayout;
    this.loginForm = loginForm;
    this.memberRegisterButton = memberRegisterButton;
    this.nestedScroll = nestedScroll;
    this.password = password;
    this.passwordInputLayout = passwordInputLayout;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityDoutorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component and then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has the usual LayoutInflater meaning: when it is true, the inflated tree is
    // added to root.
    return ViewDataBinding.<ActivityDoutorLoginBinding>inflateInternal(inflater, R.layout.activity_doutor_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoutorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach inflate the tree detached, so the caller adds
    // binding.getRoot() wherever it is needed.
    return ViewDataBinding.<ActivityDoutorLoginBinding>inflateInternal(inflater, R.layout.activity_doutor_login, null, false, component);
  }

  public static ActivityDoutorLoginBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, for example by setContentView, without
    // inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoutorLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind produces the binding for this layout id, which is then cast to this type.
    return (ActivityDoutorLoginBinding)bind(component, view, R.layout.activity_doutor_login);
  }
}
