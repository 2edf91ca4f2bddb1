/*
 * Exposes the seven child views of rowdata_menu_detail_item under a LinearLayout root: a link
 * button, an inner LinearLayout, message, price and title texts, a progress bar and an image.
 * inflate creates the row without attaching it, attaches it on request, and passes the row root to
 * bind. bind resolves the ids in a fixed order and builds the binding through the private
 * constructor only after every lookup succeeds. The first id not found stops the lookups and is
 * reported in the exception message, so the public final fields are never null on a returned
 * binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataMenuDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton linkButton;

  @NonNull
  public final LinearLayout menuDetailAdapterLl;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView sumImg;

  @NonNull
  public final TextView titleText;

  private RowdataMenuDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton linkButton, @NonNull LinearLayout menuDetailAdapterLl,
      @NonNull TextView msgText, @NonNull TextView priceText, @NonNull ProgressBar progress,
      @NonNull ImageView sumImg, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.linkButton = linkButton;
    this.menuDetailAdapterLl = menuDetailAdapterLl;
    this.msgText = msgText;
    this.priceText = priceText;
    this.progress = progress;
    this.sumImg = sumImg;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataMenuDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which makes LayoutInflater discard layout params set on the
    // row root in XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataMenuDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because inflate would otherwise return the parent, and bind
    // must receive the row root.
    View root = inflater.inflate(R.layout.rowdata_menu_detail_item, parent, false);
    // attachToParent true relies on a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataMenuDetailItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in this order: link_button, menu_detail_adapter_ll, msg_text, price_text,
    // progress, sum_img, title_text; id always holds the one currently being checked.
    missingId: {
      id = R.id.link_button;
      AppCompatButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.menu_detail_adapter_ll;
      LinearLayout menuDetailAdapterLl = ViewBindings.findChildViewById(rootView, id);
      if (menuDetailAdapterLl == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progress;
      // The result is cast to ProgressBar on assignment, so another view type under this id throws
      // ClassCastException instead of leading to a break.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sum_img;
      ImageView sumImg = ViewBindings.findChildViewById(rootView, id);
      if (sumImg == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a LinearLayout, as the layout's root is.
      return new RowdataMenuDetailItemBinding((LinearLayout) rootView, linkButton,
          menuDetailAdapterLl, msgText, priceText, progress, sumImg, titleText);
    }
    // Only the first missing id is named: if price_text and title_text are both absent, the
    // message reports price_text, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
