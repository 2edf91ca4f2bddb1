/*
 * Declares the view holder for the activity_security_rock layout. The layout holds a keypad of ten
 * digit Buttons plus cancel and back keys, four ImageViews named passCodeInput1 to passCodeInput4,
 * and title, description and reminder views. The fields are final and filled once by the
 * constructor, which a concrete subclass calls with views it found in the inflated layout. The
 * static inflate and bind overloads delegate to ViewDataBinding with this layout id. Unless the
 * caller supplies a binding component, they pass the default one.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class ActivitySecurityRockBinding extends ViewDataBinding {
  @NonNull
  public final Button numKey0;

  @NonNull
  public final Button numKey1;

  @NonNull
  public final Button numKey2;

  @NonNull
  public final Button numKey3;

  @NonNull
  public final Button numKey4;

  @NonNull
  public final Button numKey5;

  @NonNull
  public final Button numKey6;

  @NonNull
  public final Button numKey7;

  @NonNull
  public final Button numKey8;

  @NonNull
  public final Button numKey9;

  /**
   * The back key is an ImageView, unlike the other keys, so Button-specific methods are
   * unavailable on it.
   */
  @NonNull
  public final ImageView numKeyBack;

  @NonNull
  public final Button numKeyCancel;

  @NonNull
  public final TextView passCodeDescription;

  /**
   * The passCodeInput views are numbered from 1, while the keys are numbered by digit from 0.
   */
  @NonNull
  public final ImageView passCodeInput1;

  @NonNull
  public final ImageView passCodeInput2;

  @NonNull
  public final ImageView passCodeInput3;

  @NonNull
  public final ImageView passCodeInput4;

  @NonNull
  public final AppCompatButton passCodeReminder;

  @NonNull
  public final TextView passCodeTitle;

  /**
   * The parameters follow the alphabetical order of the field names, numKey0 first and
   * passCodeTitle last, not the order of views in the layout. A subclass must pass views in this
   * order, or keys end up bound to the wrong fields.
   */
  protected ActivitySecurityRockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button numKey0, Button numKey1, Button numKey2, Button numKey3, Button numKey4, Button numKey5,
      Button numKey6, Button numKey7, Button numKey8, Button numKey9, ImageView numKeyBack,
      Button numKeyCancel, TextView passCodeDescription, ImageView passCodeInput1,
      ImageView passCodeInput2, ImageView passCodeInput3, ImageView passCodeInput4,
      AppCompatButton passCodeReminder, TextView passCodeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numKey0 = numKey0;
    this.numKey1 = numKey1;
    this.numKey2 = numKey2;
    this.numKey3 = numKey3;
    this.numKey4 = numKey4;
    this.numKey5 = numKey5;
    this.numKey6 = numKey6;
    this.numKey7 = numKey7;
    this.numKey8 = numKey8;
    this.numKey9 = numKey9;
    this.numKeyBack = numKeyBack;
    this.numKeyCancel = numKeyCancel;
    this.passCodeDescription = passCodeDescription;
    this.passCodeInput1 = passCodeInput1;
    this.passCodeInput2 = passCodeInput2;
    this.passCodeInput3 = passCodeInput3;
    this.passCodeInput4 = passCodeInput4;
    this.passCodeReminder = passCodeReminder;
    this.passCodeTitle = passCodeTitle;
  }

  @NonNull
  public static ActivitySecurityRockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the default binding component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityRockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_security_rock, adding it to root only when attachToRoot is true. It
    // returns whatever binding is registered for that layout id.
    return ViewDataBinding.<ActivitySecurityRockBinding>inflateInternal(inflater, R.layout.activity_security_rock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecurityRockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityRockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root comes back detached.
    return ViewDataBinding.<ActivitySecurityRockBinding>inflateInternal(inflater, R.layout.activity_security_rock, null, false, component);
  }

  @NonNull
  public static ActivitySecurityRockBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityRockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for activity_security_rock returning a subclass of this type;
    // a view from another layout would not yield one.
    return (ActivitySecurityRockBinding)bind(component, view, R.layout.activity_security_rock);
  }
}
