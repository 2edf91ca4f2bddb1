/*
 * Exposes the register button and label views of the content_doutor_default layout through one
 * object built by the data-binding library. The inflate overloads create the view tree and the
 * bind overloads wrap a tree that already exists. Either way the library calls the protected
 * constructor, which stores the five views in final fields.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class ContentDoutorDefaultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton registerValueCardButton;

  @NonNull
  public final LinearLayout registerValueCardLabel;

  @NonNull
  public final FrameLayout registerValueCardLabelLeftDivider;

  @NonNull
  public final FrameLayout registerValueCardLabelRightDivider;

  @NonNull
  public final TextView registerValueCardLabelText;

  /**
   * Views come in the same order as the fields are declared; two share the FrameLayout type, so
   * swapping them would still compile but bind left and right the wrong way round.
   */
  protected ContentDoutorDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton registerValueCardButton,
      LinearLayout registerValueCardLabel, FrameLayout registerValueCardLabelLeftDivider,
      FrameLayout registerValueCardLabelRightDivider, TextView registerValueCardLabelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerValueCardButton = registerValueCardButton;
    this.registerValueCardLabel = registerValueCardLabel;
    this.registerValueCardLabelLeftDivider = registerValueCardLabelLeftDivider;
    this.registerValueCardLabelRightDivider = registerValueCardLabelRightDivider;
    this.registerValueCardLabelText = registerValueCardLabelText;
  }

  @NonNull
  public static ContentDoutorDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params, if it is non-null.
    return ViewDataBinding.<ContentDoutorDefaultBinding>inflateInternal(inflater, R.layout.content_doutor_default, root, attachToRoot, component);
  }

  @NonNull
  public static ContentDoutorDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the view is never attached here.
    return ViewDataBinding.<ContentDoutorDefaultBinding>inflateInternal(inflater, R.layout.content_doutor_default, null, false, component);
  }

  @NonNull
  public static ContentDoutorDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of content_doutor_default; the cast relies on the library picking the
    // binding from that layout ID.
    return (ContentDoutorDefaultBinding)bind(component, view, R.layout.content_doutor_default);
  }
}
