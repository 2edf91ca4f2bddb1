/*
 * Binds the rowdata_push_box_item layout to typed fields: ten child views under a LinearLayout
 * root. Both inflate overloads inflate the layout and pass the root to bind. bind looks up each
 * view by id and either builds the binding or throws an exception naming the first missing id.
 * Once the binding is constructed, its fields and root never change.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataPushBoxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton detailButton;

  @NonNull
  public final LinearLayout detailLabelArea;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final View pushBoxBoundaryTop;

  /**
   * A LinearLayout found by id inside the root, distinct from rootView itself.
   */
  @NonNull
  public final LinearLayout pushBoxItem;

  @NonNull
  public final CardView pushBoxItemCard;

  @NonNull
  public final TextView pushBoxPushTitle;

  @NonNull
  public final TextView pushBoxTitle;

  @NonNull
  public final ImageView pushImage;

  @NonNull
  public final TextView releaseDay;

  private RowdataPushBoxItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton detailButton, @NonNull LinearLayout detailLabelArea,
      @NonNull FrameLayout imageFrame, @NonNull View pushBoxBoundaryTop,
      @NonNull LinearLayout pushBoxItem, @NonNull CardView pushBoxItemCard,
      @NonNull TextView pushBoxPushTitle, @NonNull TextView pushBoxTitle,
      @NonNull ImageView pushImage, @NonNull TextView releaseDay) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.detailLabelArea = detailLabelArea;
    this.imageFrame = imageFrame;
    this.pushBoxBoundaryTop = pushBoxBoundaryTop;
    this.pushBoxItem = pushBoxItem;
    this.pushBoxItemCard = pushBoxItemCard;
    this.pushBoxPushTitle = pushBoxPushTitle;
    this.pushBoxTitle = pushBoxTitle;
    this.pushImage = pushImage;
    this.releaseDay = releaseDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataPushBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and the attach flag has nothing to add it
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataPushBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated root rather than the
    // parent, and bind receives the row itself; attaching is done by hand below.
    View root = inflater.inflate(R.layout.rowdata_push_box_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataPushBoxItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // Each lookup stores its id first, so a break from any step leaves id naming exactly the view
    // that failed. Lookups run in a fixed order, and the first missing view ends the search.
    missingId: {
      id = R.id.detail_button;
      AppCompatButton detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.detail_label_area;
      LinearLayout detailLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (detailLabelArea == null) {
        break missingId;
      }

      id = R.id.image_frame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.push_box_boundary_top;
      View pushBoxBoundaryTop = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxBoundaryTop == null) {
        break missingId;
      }

      id = R.id.push_box_item;
      LinearLayout pushBoxItem = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxItem == null) {
        break missingId;
      }

      id = R.id.push_box_item_card;
      CardView pushBoxItemCard = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxItemCard == null) {
        break missingId;
      }

      id = R.id.push_box_push_title;
      TextView pushBoxPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxPushTitle == null) {
        break missingId;
      }

      id = R.id.push_box_title;
      TextView pushBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxTitle == null) {
        break missingId;
      }

      id = R.id.push_image;
      ImageView pushImage = ViewBindings.findChildViewById(rootView, id);
      if (pushImage == null) {
        break missingId;
      }

      id = R.id.release_day;
      TextView releaseDay = ViewBindings.findChildViewById(rootView, id);
      if (releaseDay == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new RowdataPushBoxItemBinding((LinearLayout) rootView, detailButton, detailLabelArea,
          imageFrame, pushBoxBoundaryTop, pushBoxItem, pushBoxItemCard, pushBoxPushTitle,
          pushBoxTitle, pushImage, releaseDay);
    }
    // For example, if every view before push_image was found but push_image was not, id is
    // R.id.push_image and the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
