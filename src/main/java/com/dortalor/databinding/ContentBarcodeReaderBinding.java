/*
 * Gives typed access to the content_barcode_reader layout, whose root is a RelativeLayout holding
 * a SurfaceView and a TextView. inflate builds the tree and passes its root to bind. bind finds
 * both children by id and throws a NullPointerException naming the first id it cannot find.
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

public final class ContentBarcodeReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored exactly as found; nothing here adds a surface callback, so drawing onto it is up to
   * whoever holds the binding.
   */
  @NonNull
  public final SurfaceView barcodeSurfaceView;

  @NonNull
  public final TextView barcodeTextView;

  private ContentBarcodeReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView barcodeSurfaceView, @NonNull TextView barcodeTextView) {
    this.rootView = rootView;
    this.barcodeSurfaceView = barcodeSurfaceView;
    this.barcodeTextView = barcodeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBarcodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBarcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated RelativeLayout rather than parent, which bind
    // needs as its search root.
    View root = inflater.inflate(R.layout.content_barcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBarcodeReaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.barcode_surface_view;
      SurfaceView barcodeSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeSurfaceView == null) {
        break missingId;
      }

      // Checked after the surface view, so that view's id is reported first if both are absent.
      id = R.id.barcode_text_view;
      TextView barcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the other bindings here cast to LinearLayout, and
      // a mismatched root throws ClassCastException.
      return new ContentBarcodeReaderBinding((RelativeLayout) rootView, barcodeSurfaceView,
          barcodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
