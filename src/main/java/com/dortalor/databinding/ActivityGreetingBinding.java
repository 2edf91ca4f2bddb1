/*
 * Exposes the greeting image and the skip text view as final fields set once by the subclass
 * constructor, and offers static ways to inflate or bind activity_greeting. The plain overloads
 * pass DataBindingUtil's default component to the deprecated ones, which go through
 * ViewDataBinding so the mapper returns the concrete class for this layout.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

/**
 * Binding for activity_greeting: the greeting image and the view that skips it.
 */
public abstract class ActivityGreetingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView greetingImage;

  @NonNull
  public final TextView skipView;

  /**
   * The root frame is not a field here; the subclass keeps it privately.
   */
  protected ActivityGreetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView greetingImage,
      TextView skipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.greetingImage = greetingImage;
    this.skipView = skipView;
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the layout is added to root and bound from the
    // views just added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingBinding>inflateInternal(inflater, R.layout.activity_greeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingBinding>inflateInternal(inflater, R.layout.activity_greeting, null, false, component);
  }

  public static ActivityGreetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGreetingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_greeting; the cast holds only if the mapper
    // builds this class for that id.
    return (ActivityGreetingBinding)bind(component, view, R.layout.activity_greeting);
  }
}
