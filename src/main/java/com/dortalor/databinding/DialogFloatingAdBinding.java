/*
 * Binds the dialog_floating_ad layout, exposing two buttons, an image and a text view from under a
 * LinearLayout root. Inflation goes through the three-argument inflate, which then calls bind.
 * bind checks the four IDs in a fixed order and builds the holder only when all are found;
 * otherwise it throws NullPointerException naming the first absent one.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class DialogFloatingAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView cmImage;

  @NonNull
  public final Button detailButton;

  @NonNull
  public final TextView text;

  private DialogFloatingAdBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull ImageView cmImage, @NonNull Button detailButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cmImage = cmImage;
    this.detailButton = detailButton;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_floating_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatingAdBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported.
    int id;
    // id is updated before every lookup so that, on a break, it holds exactly the ID that failed.
    // For example, if close_button and cmImage resolve but detail_button does not, id stays at
    // R.id.detail_button, text is never searched, and the message names detail_button.
    missingId: {
      id = R.id.close_button;
      // findChildViewById returns an unchecked generic type, so if close_button names a view that
      // is not a Button, the assignment throws ClassCastException rather than reaching the null
      // check.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cmImage;
      ImageView cmImage = ViewBindings.findChildViewById(rootView, id);
      if (cmImage == null) {
        break missingId;
      }

      id = R.id.detail_button;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogFloatingAdBinding((LinearLayout) rootView, closeButton, cmImage,
          detailButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
