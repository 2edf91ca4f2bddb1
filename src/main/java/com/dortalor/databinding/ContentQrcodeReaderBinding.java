/*
 * Inflates the QR-code reader layout and exposes its RelativeLayout root, a SurfaceView and a
 * TextView. Both inflate overloads funnel into bind. bind resolves the surface view before the
 * text view and throws a NullPointerException naming the first id not found, so a returned binding
 * always has both children set.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentQrcodeReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SurfaceView qrcodeSurfaceView;

  @NonNull
  public final TextView qrcodeTextView;

  private ContentQrcodeReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView qrcodeSurfaceView, @NonNull TextView qrcodeTextView) {
    this.rootView = rootView;
    this.qrcodeSurfaceView = qrcodeSurfaceView;
    this.qrcodeTextView = qrcodeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentQrcodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentQrcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.content_qrcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentQrcodeReaderBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first missing view.
    int id;
    // When the surface view is missing, id still holds qrcode_surface_view at the break, so the
    // message names it and the text view is never searched.
    missingId: {
      id = R.id.qrcode_surface_view;
      SurfaceView qrcodeSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeSurfaceView == null) {
        break missingId;
      }

      id = R.id.qrcode_text_view;
      TextView qrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException.
      return new ContentQrcodeReaderBinding((RelativeLayout) rootView, qrcodeSurfaceView,
          qrcodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
