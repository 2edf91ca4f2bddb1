/*
 * Binds rowdata_menu_list_item, a LinearLayout root with a border view, an inner LinearLayout, a
 * message text and an image. inflate builds the row unattached, adds it to a parent if requested,
 * and calls bind. bind resolves the four children in a fixed order and either returns a binding
 * holding all of them or throws naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataMenuListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view class under the border id satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View border;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView sumImg;

  private RowdataMenuListItemBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull LinearLayout listLayout, @NonNull TextView messageText,
      @NonNull ImageView sumImg) {
    this.rootView = rootView;
    this.border = border;
    this.listLayout = listLayout;
    this.messageText = messageText;
    this.sumImg = sumImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the row root's XML layout params are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that inflate returns the row root for bind; a given parent is still used
    // for layout params.
    View root = inflater.inflate(R.layout.rowdata_menu_list_item, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataMenuListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // sum_img is the same R.id value that RowdataMenuDetailItemBinding resolves, since ids are
      // shared across the app's layouts.
      id = R.id.sum_img;
      ImageView sumImg = ViewBindings.findChildViewById(rootView, id);
      if (sumImg == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout for the cast
      // to hold.
      return new RowdataMenuListItemBinding((LinearLayout) rootView, border, listLayout,
          messageText, sumImg);
    }
    // id holds the failed lookup; with border missing, the message ends with id/border even if
    // other children are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
