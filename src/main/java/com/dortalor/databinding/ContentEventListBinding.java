/*
 * Wraps the event list layout, whose RelativeLayout root contains an ImageView and a FrameLayout,
 * giving typed fields for both. inflate creates the tree and passes it to bind, which finds each
 * child by ID and throws if either is missing.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentEventListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expandedImage;

  @NonNull
  public final FrameLayout expandedImageFrame;

  private ContentEventListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView expandedImage, @NonNull FrameLayout expandedImageFrame) {
    this.rootView = rootView;
    this.expandedImage = expandedImage;
    this.expandedImageFrame = expandedImageFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the root is added explicitly afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.content_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEventListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so if expanded_image is missing the message names
      // expanded_image and the frame is not searched at all.
      id = R.id.expanded_image;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.expanded_image_frame;
      FrameLayout expandedImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (expandedImageFrame == null) {
        break missingId;
      }

      return new ContentEventListBinding((RelativeLayout) rootView, expandedImage,
          expandedImageFrame);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
