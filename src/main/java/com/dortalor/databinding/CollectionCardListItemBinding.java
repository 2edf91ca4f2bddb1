/*
 * Exposes the views of collection_card_list_item under a LinearLayout root: an area name, a
 * horizontal RecyclerView with next and preview image views, and a PageControlView. Inflation goes
 * through bind, which must find all five children before a binding is built, and names the first
 * missing one in a NullPointerException. The binding only holds references; it sets no adapter,
 * listener or page state on these views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

import jp.co.alledex.dvc.collection.view.PageControlView;

public final class CollectionCardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final PageControlView pageControlView;

  @NonNull
  public final ImageView previewButton;

  /**
   * Called only from bind after every lookup succeeds, so all five child fields are non-null.
   */
  private CollectionCardListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView areaName,
      @NonNull RecyclerView horizontalRecyclerView, @NonNull ImageView nextButton,
      @NonNull PageControlView pageControlView, @NonNull ImageView previewButton) {
    this.rootView = rootView;
    this.areaName = areaName;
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
  public static CollectionCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.collection_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionCardListItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // The checks run in the order area_name, horizontal_recycler_view, next_button,
    // page_control_view, preview_button. If only page_control_view and preview_button are absent,
    // page_control_view is reported.
    missingId: {
      id = R.id.area_name;
      TextView areaName = ViewBindings.findChildViewById(rootView, id);
      if (areaName == null) {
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
      // The view at page_control_view must be a PageControlView, otherwise the typed assignment
      // throws ClassCastException.
      PageControlView pageControlView = ViewBindings.findChildViewById(rootView, id);
      if (pageControlView == null) {
        break missingId;
      }

      id = R.id.preview_button;
      ImageView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all children were
      // found.
      return new CollectionCardListItemBinding((LinearLayout) rootView, areaName,
          horizontalRecyclerView, nextButton, pageControlView, previewButton);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
