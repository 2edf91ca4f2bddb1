/*
 * Declares the data-binding holder for the cell_stamp_rally_image layout, exposing its image and
 * the RelativeLayout frame around it. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id. The non-deprecated forms supply DataBindingUtil's
 * default binding component, while the deprecated forms let the caller pass one.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class CellStampRallyImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView stampRallyImage;

  @NonNull
  public final RelativeLayout stampRallyImageFrame;

  /**
   * Subclasses pass the views already located. _localFieldCount goes to ViewDataBinding, which
   * uses it to size its array of observed-field listeners.
   */
  protected CellStampRallyImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView stampRallyImage, RelativeLayout stampRallyImageFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stampRallyImage = stampRallyImage;
    this.stampRallyImageFrame = stampRallyImageFrame;
  }

  @NonNull
  public static CellStampRallyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so callers need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellStampRallyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so here the inflater itself attaches the root to
    // root when asked. No manual addView is done.
    return ViewDataBinding.<CellStampRallyImageBinding>inflateInternal(inflater, R.layout.cell_stamp_rally_image, root, attachToRoot, component);
  }

  @NonNull
  public static CellStampRallyImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellStampRallyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellStampRallyImageBinding>inflateInternal(inflater, R.layout.cell_stamp_rally_image, null, false, component);
  }

  @NonNull
  public static CellStampRallyImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellStampRallyImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the inherited static bind for this layout id is cast down to this type.
    return (CellStampRallyImageBinding)bind(component, view, R.layout.cell_stamp_rally_image);
  }
}
