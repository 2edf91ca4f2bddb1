/*
 * Exposes the drawer root and its navigation view as final fields set once by the subclass
 * constructor, and offers static ways to inflate or bind the activity_base_html layout. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which go through ViewDataBinding, so the concrete class returned is whatever the registered
 * mapper builds for this layout id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortalor.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for activity_base_html: the drawer that holds the HTML screen and its navigation view.
 */
public abstract class ActivityBaseHtmlBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already looked up.
   */
  protected ActivityBaseHtmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout,
      NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params; the inflated layout is added to it only when attachToRoot is
    // true and root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseHtmlBinding>inflateInternal(inflater, R.layout.activity_base_html, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the root element are not applied until the view is
    // added to one.
    return ViewDataBinding.<ActivityBaseHtmlBinding>inflateInternal(inflater, R.layout.activity_base_html, null, false, component);
  }

  public static ActivityBaseHtmlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseHtmlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBaseHtmlBinding)bind(component, view, R.layout.activity_base_html);
  }
}
