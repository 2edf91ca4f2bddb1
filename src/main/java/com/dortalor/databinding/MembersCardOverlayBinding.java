/*
 * Wraps the members card overlay layout, whose root is itself the RelativeLayout exposed as
 * membersCardOverlay, so getRoot and that field give back the same view. The two inflate overloads
 * build the view tree and hand it to bind. bind only checks for null and casts the root, with no
 * child lookup.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortalor.R;

public final class MembersCardOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout membersCardOverlay;

  private MembersCardOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout membersCardOverlay) {
    this.rootView = rootView;
    this.membersCardOverlay = membersCardOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersCardOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersCardOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the view is added by hand below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.members_card_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersCardOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and rootView are one object, and a root of any other view class throws
    // ClassCastException at this cast.
    RelativeLayout membersCardOverlay = (RelativeLayout) rootView;

    return new MembersCardOverlayBinding((RelativeLayout) rootView, membersCardOverlay);
  }
}
