/*
 * Declares the data-binding holder for the checkedin_dialog layout: a message text and three
 * AppCompatButton fields named for coupon, rally and stamp. Each inflate and bind overload
 * forwards to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.checkedin_dialog. DataBindingUtil's default component is used unless a deprecated
 * overload is given one explicitly.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class CheckedinDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton checkedInCouponButton;

  @NonNull
  public final TextView checkedInMessage;

  @NonNull
  public final AppCompatButton checkedInRallyButton;

  @NonNull
  public final AppCompatButton checkedInStampButton;

  /**
   * Subclasses supply the located views. The first three arguments go unchanged to
   * ViewDataBinding, whose _localFieldCount sizes its observed-field listener array.
   */
  protected CheckedinDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton checkedInCouponButton, TextView checkedInMessage,
      AppCompatButton checkedInRallyButton, AppCompatButton checkedInStampButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedInCouponButton = checkedInCouponButton;
    this.checkedInMessage = checkedInMessage;
    this.checkedInRallyButton = checkedInRallyButton;
    this.checkedInStampButton = checkedInStampButton;
  }

  @NonNull
  public static CheckedinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping the caller's attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckedinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the inflater, which attaches the root to root itself when
    // true.
    return ViewDataBinding.<CheckedinDialogBinding>inflateInternal(inflater, R.layout.checkedin_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CheckedinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckedinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached, and its XML layout_ attributes get no
    // params from a container.
    return ViewDataBinding.<CheckedinDialogBinding>inflateInternal(inflater, R.layout.checkedin_dialog, null, false, component);
  }

  @NonNull
  public static CheckedinDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckedinDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result for this layout id down to this type.
    return (CheckedinDialogBinding)bind(component, view, R.layout.checkedin_dialog);
  }
}
