/*
 * Declares the data-binding class for rowdata_point_history, with final fields for a border view
 * and the count, date and description texts. The protected constructor passes the root and local
 * field count to ViewDataBinding and stores the four views. All the inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads go through
 * ViewDataBinding.bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads take a component explicitly.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class RowdataPointHistoryBinding extends ViewDataBinding {
  @NonNull
  public final View pointHistoryBorder;

  @NonNull
  public final TextView pointHistoryCount;

  @NonNull
  public final TextView pointHistoryDate;

  @NonNull
  public final TextView pointHistoryDescription;

  protected RowdataPointHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View pointHistoryBorder, TextView pointHistoryCount, TextView pointHistoryDate,
      TextView pointHistoryDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointHistoryBorder = pointHistoryBorder;
    this.pointHistoryCount = pointHistoryCount;
    this.pointHistoryDate = pointHistoryDate;
    this.pointHistoryDescription = pointHistoryDescription;
  }

  @NonNull
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component, so attaching and
    // layout params follow the root and attachToRoot values given here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument only types the result; inflateInternal inflates
    // R.layout.rowdata_point_history and returns the binding created for it.
    return ViewDataBinding.<RowdataPointHistoryBinding>inflateInternal(inflater, R.layout.rowdata_point_history, root, attachToRoot, component);
  }

  @NonNull
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the row's XML layout params are not applied.
    return ViewDataBinding.<RowdataPointHistoryBinding>inflateInternal(inflater, R.layout.rowdata_point_history, null, false, component);
  }

  public static RowdataPointHistoryBinding bind(@NonNull View view) {
    // Uses the default component; the result of this overload is not declared @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowdataPointHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a ViewDataBinding for the given layout id; the cast narrows it,
    // so the view must come from rowdata_point_history.
    return (RowdataPointHistoryBinding)bind(component, view, R.layout.rowdata_point_history);
  }
}
