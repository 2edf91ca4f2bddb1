/*
 * Binds a LinearLayout-rooted layout holding one ImageView under the campaign_menu_icon id,
 * exposed as campaignMenuIcon. The inflate overloads build the tree and defer to bind. bind fails
 * fast with a NullPointerException naming the id when that child is absent.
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

public final class MenuScratchIconLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView campaignMenuIcon;

  private MenuScratchIconLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView campaignMenuIcon) {
    this.rootView = rootView;
    this.campaignMenuIcon = campaignMenuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuScratchIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuScratchIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. When attachToParent is true it is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.menu_scratch_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuScratchIconLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.campaign_menu_icon;
      ImageView campaignMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (campaignMenuIcon == null) {
        break missingId;
      }

      return new MenuScratchIconLayoutBinding((LinearLayout) rootView, campaignMenuIcon);
    }
    // Only reached when the icon lookup fails; the numeric id becomes its resource name so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
