/*
 * Binds the rowdata_stampcard_list layout: a LinearLayout root holding a RoundImageView, an inner
 * LinearLayout and a TextView. inflate creates the view tree and passes its root to bind. bind
 * resolves the three ids in order and throws an exception naming the first one it cannot find.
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

import com.lv.imanara.core.model.view.component.RoundImageView;
import com.dortalor.R;

public final class RowdataStampcardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView stampcardImage;

  @NonNull
  public final LinearLayout stampcardListItemLayout;

  @NonNull
  public final TextView stampcardTitle;

  private RowdataStampcardListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView stampcardImage, @NonNull LinearLayout stampcardListItemLayout,
      @NonNull TextView stampcardTitle) {
    this.rootView = rootView;
    this.stampcardImage = stampcardImage;
    this.stampcardListItemLayout = stampcardListItemLayout;
    this.stampcardTitle = stampcardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataStampcardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataStampcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row root, so bind gets the row itself; attaching, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.rowdata_stampcard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataStampcardListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id to report.
    int id;
    // id is updated before every lookup, so leaving the block by break names the missing view,
    // such as R.id.stampcard_title when only the first two lookups succeeded.
    missingId: {
      id = R.id.stampcard_image;
      RoundImageView stampcardImage = ViewBindings.findChildViewById(rootView, id);
      if (stampcardImage == null) {
        break missingId;
      }

      id = R.id.stampcard_list_item_layout;
      LinearLayout stampcardListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampcardListItemLayout == null) {
        break missingId;
      }

      id = R.id.stampcard_title;
      TextView stampcardTitle = ViewBindings.findChildViewById(rootView, id);
      if (stampcardTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is handed a view that is not a
      // LinearLayout.
      return new RowdataStampcardListBinding((LinearLayout) rootView, stampcardImage,
          stampcardListItemLayout, stampcardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
