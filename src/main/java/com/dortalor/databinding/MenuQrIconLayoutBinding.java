/*
 * Binds a small layout whose LinearLayout root holds a single ImageView found by the qr_menu_icon
 * id. inflate creates the view tree and passes it to bind. bind either returns a binding holding
 * the icon or throws, naming the missing id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class MenuQrIconLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrMenuIcon;

  private MenuQrIconLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrMenuIcon) {
    this.rootView = rootView;
    this.qrMenuIcon = qrMenuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuQrIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuQrIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_qr_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuQrIconLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block still gives one exit for failure. A null icon breaks
    // out to the error below, while a found one returns inside the block.
    missingId: {
      id = R.id.qr_menu_icon;
      ImageView qrMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrMenuIcon == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires that to be the layout's top element; otherwise
      // ClassCastException is thrown.
      return new MenuQrIconLayoutBinding((LinearLayout) rootView, qrMenuIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
