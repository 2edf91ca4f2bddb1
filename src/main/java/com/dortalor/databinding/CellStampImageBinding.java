/*
 * Holds typed references to the cell_stamp_image layout: a RelativeLayout root with a stamp image
 * and a stamp number text. Inflation routes through bind, which requires both children and throws
 * a NullPointerException naming the first absent one, so a returned binding never has null fields.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class CellStampImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stampImage;

  @NonNull
  public final TextView stampNum;

  private CellStampImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stampImage,
      @NonNull TextView stampNum) {
    this.rootView = rootView;
    this.stampImage = stampImage;
    this.stampNum = stampNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStampImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. If attachToParent is true, parent must be non-null for the
   * addView below.
   */
  @NonNull
  public static CellStampImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_stamp_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStampImageBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // stamp_image is checked first, so if both children are missing, only stamp_image is named.
    missingId: {
      id = R.id.stamp_image;
      ImageView stampImage = ViewBindings.findChildViewById(rootView, id);
      if (stampImage == null) {
        break missingId;
      }

      id = R.id.stamp_num;
      TextView stampNum = ViewBindings.findChildViewById(rootView, id);
      if (stampNum == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, so a root of another type throws
      // ClassCastException after both children were found.
      return new CellStampImageBinding((RelativeLayout) rootView, stampImage, stampNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
