/*
 * Holds typed references to the child views of the collection_card_list_item_premium layout, so
 * callers reach them as fields instead of searching by ID. Both inflate overloads end in bind,
 * which looks up each required ID under the root in a fixed order. The private constructor runs
 * only after every lookup has returned a view, so no field of a built instance is null. A missing
 * ID ends binding with a NullPointerException that names the resource.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

import jp.co.alledex.dvc.collection.view.PageControlView;

public final class CollectionCardListItemPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeDescription;

  @NonNull
  public final AppCompatButton changeDvcButton;

  @NonNull
  public final View defaultCardDivider;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final PageControlView pageControlView;

  @NonNull
  public final ImageView previewButton;

  /**
   * Private, so bind is the only path to an instance and the non-null guarantee on every field
   * holds.
   */
  private CollectionCardListItemPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeDescription, @NonNull AppCompatButton changeDvcButton,
      @NonNull View defaultCardDivider, @NonNull RecyclerView horizontalRecyclerView,
      @NonNull ImageView nextButton, @NonNull PageControlView pageControlView,
      @NonNull ImageView previewButton) {
    this.rootView = rootView;
    this.changeDescription = changeDescription;
    this.changeDvcButton = changeDvcButton;
    this.defaultCardDivider = defaultCardDivider;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.nextButton = nextButton;
    this.pageControlView = pageControlView;
    this.previewButton = previewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionCardListItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionCardListItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach false, so the parent can still supply layout parameters,
    // then adds the root only when asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.collection_card_list_item_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionCardListItemPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first ID
    // not found, and later IDs are never checked.
    missingId: {
      id = R.id.change_description;
      TextView changeDescription = ViewBindings.findChildViewById(rootView, id);
      if (changeDescription == null) {
        break missingId;
      }

      id = R.id.change_dvc_button;
      AppCompatButton changeDvcButton = ViewBindings.findChildViewById(rootView, id);
      if (changeDvcButton == null) {
        break missingId;
      }

      id = R.id.default_card_divider;
      View defaultCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (defaultCardDivider == null) {
        break missingId;
      }

      id = R.id.horizontal_recycler_view;
      RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerView == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_control_view;
      PageControlView pageControlView = ViewBindings.findChildViewById(rootView, id);
      if (pageControlView == null) {
        break missingId;
      }

      id = R.id.preview_button;
      ImageView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root is cast here, so a root that is not
      // a LinearLayout fails with ClassCastException rather than the missing-view message.
      return new CollectionCardListItemPremiumBinding((LinearLayout) rootView, changeDescription,
          changeDvcButton, defaultCardDivider, horizontalRecyclerView, nextButton, pageControlView,
          previewButton);
    }
    // Example: if next_button is absent, id still equals R.id.next_button at the break,
    // getResourceName yields a name of the form package:id/next_button, and the exception message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
