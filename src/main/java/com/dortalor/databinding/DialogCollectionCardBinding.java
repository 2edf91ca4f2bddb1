/*
 * Gives typed access to the dialog_collection_card layout, whose LinearLayout root must hold an
 * ImageView with ID dialog_selected_image. inflate creates the tree and delegates to bind, which
 * checks that single child and builds the holder.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class DialogCollectionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogSelectedImage;

  private DialogCollectionCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogSelectedImage) {
    this.rootView = rootView;
    this.dialogSelectedImage = dialogSelectedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_collection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.dialog_selected_image;
      ImageView dialogSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectedImage == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing image is reported first; a
      // root that is not a LinearLayout then fails with ClassCastException.
      return new DialogCollectionCardBinding((LinearLayout) rootView, dialogSelectedImage);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
