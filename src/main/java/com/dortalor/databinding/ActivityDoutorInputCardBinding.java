/*
 * Declares typed references to the thirteen views of the card input layout, among them a
 * card-number edit field, a PIN edit field, two TextInputLayout fields, two buttons and a progress
 * bar, plus static factories that create the binding through the data-binding runtime. Overloads
 * lacking a component substitute DataBindingUtil.getDefaultComponent() and pass this layout id to
 * inflateInternal; bind wraps a view that is already inflated. A concrete subclass supplies the
 * views to the protected constructor, and all fields are final and declared non-null.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

import jp.co.alledex.dvc.ui.view.CardNumberEditText;

public abstract class ActivityDoutorInputCardBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout inputCardForm;

  /**
   * Typed as CardNumberEditText rather than a plain EditText, so callers reach that class's
   * members without a cast; the PIN field below stays a plain EditText.
   */
  @NonNull
  public final CardNumberEditText inputCardNumberEdit;

  @NonNull
  public final TextInputLayout inputCardNumberLayout;

  @NonNull
  public final EditText inputPinCodeEdit;

  @NonNull
  public final TextInputLayout inputPinCodeLayout;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final AppCompatButton memberInputButton;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton startDvcUseButton;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
   * local fields from it.
   */
  protected ActivityDoutorInputCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      LinearLayout inputCardForm, CardNumberEditText inputCardNumberEdit,
      TextInputLayout inputCardNumberLayout, EditText inputPinCodeEdit,
      TextInputLayout inputPinCodeLayout, CoordinatorLayout mainContent,
      AppCompatButton memberInputButton, NestedScrollView nestedScroll, ProgressBar progress,
      AppCompatButton startDvcUseButton, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.inputCardForm = inputCardForm;
    this.inputCardNumberEdit = inputCardNumberEdit;
    this.inputCardNumberLayout = inputCardNumberLayout;
    this.inputPinCodeEdit = inputPinCodeEdit;
    this.inputPinCodeLayout = inputPinCodeLayout;
    this.mainContent = mainContent;
    this.memberInputButton = memberInputButton;
    this.nestedScroll = nestedScroll;
    this.progress = progress;
    this.startDvcUseButton = startDvcUseButton;
    this.toolBar = toolBar;
  }

  /**
   * With attachToRoot true the new views are added to root, while the returned object is still
   * this binding.
   */
  @NonNull
  public static ActivityDoutorInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is made available to binding adapters; null is accepted, as the parameter is
   * nullable.
   */
  @NonNull
  @Deprecated
  public static ActivityDoutorInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDoutorInputCardBinding>inflateInternal(inflater, R.layout.activity_doutor_input_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityDoutorInputCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDoutorInputCardBinding>inflateInternal(inflater, R.layout.activity_doutor_input_card, null, false, component);
  }

  /**
   * For a view that already holds this layout; the runtime resolves the binding from the layout
   * id.
   */
  public static ActivityDoutorInputCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of the card input layout; the layout id passed here
   * selects the binding type.
   */
  @Deprecated
  public static ActivityDoutorInputCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDoutorInputCardBinding)bind(component, view, R.layout.activity_doutor_input_card);
  }
}
