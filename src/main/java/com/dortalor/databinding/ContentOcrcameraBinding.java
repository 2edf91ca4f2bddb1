/*
 * Inflates the OCR camera layout and exposes its RelativeLayout root, a ProgressBar, a second
 * RelativeLayout and a CameraView from com.lv.imanara.module.reciptocr. The inflate overloads only
 * produce the view tree and hand it to bind. bind resolves progress, progress_layout and
 * view_camera in that order and fails fast on the first one that is absent.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.module.reciptocr.CameraView;
import com.dortalor.R;

public final class ContentOcrcameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final CameraView viewCamera;

  private ContentOcrcameraBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull CameraView viewCamera) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.viewCamera = viewCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOcrcameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOcrcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout parameters come from parent. A true attachToParent
    // with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_ocrcamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOcrcameraBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first missing view.
    int id;
    // Each lookup writes its id before searching, so if any returns null the code after this block
    // reports exactly that view. For example, with progress found but progress_layout missing, the
    // message names progress_layout and view_camera is never searched.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.view_camera;
      CameraView viewCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewCamera == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new ContentOcrcameraBinding((RelativeLayout) rootView, progress, progressLayout,
          viewCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
