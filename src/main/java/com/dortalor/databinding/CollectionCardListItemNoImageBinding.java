/*
 * Binds collection_card_list_item_no_image, a LinearLayout holding an area name text and a
 * no_image_collection text. It shares the area_name id and field name with the list item that has
 * images. The two are still separate classes whose only shared type is ViewBinding, so code that
 * handles both must branch on which one it holds.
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

import com.dortalor.R;

public final class CollectionCardListItemNoImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final TextView noImageCollection;

  private CollectionCardListItemNoImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaName, @NonNull TextView noImageCollection) {
    // Set only from bind after both texts were found, so neither field is null.
    this.rootView = rootView;
    this.areaName = areaName;
    this.noImageCollection = noImageCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionCardListItemNoImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionCardListItemNoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params. A true attachToParent requires it to
    // be non-null for addView.
    View root = inflater.inflate(R.layout.collection_card_list_item_no_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionCardListItemNoImageBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // area_name is checked before no_image_collection, so when both are missing area_name is the
    // one named.
    missingId: {
      id = R.id.area_name;
      TextView areaName = ViewBindings.findChildViewById(rootView, id);
      if (areaName == null) {
        break missingId;
      }

      id = R.id.no_image_collection;
      TextView noImageCollection = ViewBindings.findChildViewById(rootView, id);
      if (noImageCollection == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new CollectionCardListItemNoImageBinding((LinearLayout) rootView, areaName,
          noImageCollection);
    }
    // Resolves the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
