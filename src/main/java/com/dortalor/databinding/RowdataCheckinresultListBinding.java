/*
 * Binds a check-in result row from R.layout.rowdata_checkinresult_list. inflate builds the row,
 * and bind finds five child views: an image, its aspect-ratio frame, an item layout, and title and
 * value texts. It keeps them with the LinearLayout root. Lookup stops at the first missing id and
 * throws a NullPointerException naming it, so callers never receive a partly filled binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.lv.imanara.core.model.view.component.RoundImageView;
import com.dortalor.R;

public final class RowdataCheckinresultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundImageView. The view at check_in_result_image must be that class or a subclass,
   * or the assignment fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView checkInResultImage;

  @NonNull
  public final FixedAspectRateFrameLayout checkInResultImageFrame;

  @NonNull
  public final LinearLayout checkInResultListItemLayout;

  @NonNull
  public final TextView checkInResultTitle;

  @NonNull
  public final TextView checkInResultValue;

  /**
   * Private, so instances come only from bind, once every lookup has returned non-null.
   */
  private RowdataCheckinresultListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView checkInResultImage,
      @NonNull FixedAspectRateFrameLayout checkInResultImageFrame,
      @NonNull LinearLayout checkInResultListItemLayout, @NonNull TextView checkInResultTitle,
      @NonNull TextView checkInResultValue) {
    this.rootView = rootView;
    this.checkInResultImage = checkInResultImage;
    this.checkInResultImageFrame = checkInResultImageFrame;
    this.checkInResultListItemLayout = checkInResultListItemLayout;
    this.checkInResultTitle = checkInResultTitle;
    this.checkInResultValue = checkInResultValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the row is detached. Its root layout params from the layout file are
   * not applied until it is added to a container.
   */
  @NonNull
  public static RowdataCheckinresultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataCheckinresultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Attaching is done below, so bind sees the row root.
    View root = inflater.inflate(R.layout.rowdata_checkinresult_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataCheckinresultListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is image, image frame, item layout, title, value. If the frame and the value
      // were both missing, the message would name check_in_result_image_frame.
      id = R.id.check_in_result_image;
      RoundImageView checkInResultImage = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultImage == null) {
        break missingId;
      }

      id = R.id.check_in_result_image_frame;
      FixedAspectRateFrameLayout checkInResultImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultImageFrame == null) {
        break missingId;
      }

      id = R.id.check_in_result_list_item_layout;
      LinearLayout checkInResultListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultListItemLayout == null) {
        break missingId;
      }

      id = R.id.check_in_result_title;
      TextView checkInResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultTitle == null) {
        break missingId;
      }

      id = R.id.check_in_result_value;
      TextView checkInResultValue = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RowdataCheckinresultListBinding((LinearLayout) rootView, checkInResultImage,
          checkInResultImageFrame, checkInResultListItemLayout, checkInResultTitle,
          checkInResultValue);
    }
    // id still holds the failed lookup here. getResourceName expands it to package:type/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
