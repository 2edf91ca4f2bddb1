/*
 * Gives typed access to the nine views of the rowdata_prize layout through the data-binding
 * framework. Every static entry point ends in ViewDataBinding, either inflateInternal for a fresh
 * inflation or bind for an existing view. Each passes R.layout.rowdata_prize so the framework can
 * produce the concrete binding for that layout. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The class is abstract, and its constructor only stores
 * views that a subclass has already located and cast.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class RowdataPrizeBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentPoint;

  @NonNull
  public final ProgressBar imageLoadProgress;

  @NonNull
  public final TextView prizeCloseDate;

  @NonNull
  public final Button prizeExchangeButton;

  @NonNull
  public final ImageView prizeImage;

  @NonNull
  public final TextView prizeRequirePoint;

  @NonNull
  public final TextView prizeText;

  @NonNull
  public final TextView prizeTitle;

  @NonNull
  public final TextView useLimit;

  /**
   * Receives views that the subclass has already cast; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected RowdataPrizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentPoint, ProgressBar imageLoadProgress, TextView prizeCloseDate,
      Button prizeExchangeButton, ImageView prizeImage, TextView prizeRequirePoint,
      TextView prizeText, TextView prizeTitle, TextView useLimit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPoint = currentPoint;
    this.imageLoadProgress = imageLoadProgress;
    this.prizeCloseDate = prizeCloseDate;
    this.prizeExchangeButton = prizeExchangeButton;
    this.prizeImage = prizeImage;
    this.prizeRequirePoint = prizeRequirePoint;
    this.prizeText = prizeText;
    this.prizeTitle = prizeTitle;
    this.useLimit = useLimit;
  }

  @NonNull
  public static RowdataPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload, passing the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static RowdataPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowdataPrizeBinding>inflateInternal(inflater, R.layout.rowdata_prize, root, attachToRoot, component);
  }

  @NonNull
  public static RowdataPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static RowdataPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is left detached and
    // the caller must add it to a hierarchy itself.
    return ViewDataBinding.<RowdataPrizeBinding>inflateInternal(inflater, R.layout.rowdata_prize, null, false, component);
  }

  public static RowdataPrizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static RowdataPrizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The framework checks the view against R.layout.rowdata_prize and builds the concrete
    // binding; the cast narrows its general ViewDataBinding result.
    return (RowdataPrizeBinding)bind(component, view, R.layout.rowdata_prize);
  }
}
