/*
 * Provides typed references into the collection_card_detail_item layout: a card image with a load
 * progress bar, title and update time texts, selected frame and ribbon images, and a
 * RoundClipFrameLayout. inflate creates the tree, attaching it only on request. bind then walks
 * the seven required ids in a fixed order and builds the binding only when all are present. A
 * missing id gives a NullPointerException carrying the resource name of the first one absent. A
 * view of the wrong class gives a ClassCastException during the same pass.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

import jp.co.alledex.dvc.collection.view.RoundClipFrameLayout;

public final class CollectionCardDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView collectionCardTitle;

  @NonNull
  public final ProgressBar imageLoadProgress;

  /**
   * Typed as RoundClipFrameLayout, so bind requires the view at round_clip_layout to be that
   * class.
   */
  @NonNull
  public final RoundClipFrameLayout roundClipLayout;

  @NonNull
  public final ImageView selectedFrame;

  @NonNull
  public final ImageView selectedRibbon;

  @NonNull
  public final TextView updateDateTime;

  /**
   * Reached only from bind once every view is found, so each field is non-null for the binding's
   * lifetime.
   */
  private CollectionCardDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cardImage, @NonNull TextView collectionCardTitle,
      @NonNull ProgressBar imageLoadProgress, @NonNull RoundClipFrameLayout roundClipLayout,
      @NonNull ImageView selectedFrame, @NonNull ImageView selectedRibbon,
      @NonNull TextView updateDateTime) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.collectionCardTitle = collectionCardTitle;
    this.imageLoadProgress = imageLoadProgress;
    this.roundClipLayout = roundClipLayout;
    this.selectedFrame = selectedFrame;
    this.selectedRibbon = selectedRibbon;
    this.updateDateTime = updateDateTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionCardDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionCardDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params. Attaching is done by hand, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.collection_card_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionCardDetailItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // Order matters only for the error. For example, with card_image present and both
    // image_load_progress and update_date_time absent, the message names image_load_progress.
    missingId: {
      id = R.id.card_image;
      // Each lookup searches only below rootView, so none of these ids may sit on the root itself.
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.collection_card_title;
      TextView collectionCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionCardTitle == null) {
        break missingId;
      }

      id = R.id.image_load_progress;
      ProgressBar imageLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadProgress == null) {
        break missingId;
      }

      id = R.id.round_clip_layout;
      RoundClipFrameLayout roundClipLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundClipLayout == null) {
        break missingId;
      }

      id = R.id.selected_frame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      id = R.id.selected_ribbon;
      ImageView selectedRibbon = ViewBindings.findChildViewById(rootView, id);
      if (selectedRibbon == null) {
        break missingId;
      }

      id = R.id.update_date_time;
      TextView updateDateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateDateTime == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, so a different root class throws
      // ClassCastException even though every child was found.
      return new CollectionCardDetailItemBinding((FrameLayout) rootView, cardImage,
          collectionCardTitle, imageLoadProgress, roundClipLayout, selectedFrame, selectedRibbon,
          updateDateTime);
    }
    // Resolves the id left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
