/*
 * Inflates or binds the point prize list layout and keeps typed references to its six required
 * child views and the root RelativeLayout. The two inflate overloads pass the inflated tree to
 * bind. bind checks the ids in declaration order and stops at the first one it cannot find. A
 * built instance therefore always has every field non-null.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentPointPrizeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noPrizeDescription;

  @NonNull
  public final LinearLayout noPrizeLayout;

  @NonNull
  public final TextView noPrizeTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so bind is the only way to get an instance. Values are stored exactly as bind found
   * them.
   */
  private FragmentPointPrizeListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noPrizeDescription, @NonNull LinearLayout noPrizeLayout,
      @NonNull TextView noPrizeTitle, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.noPrizeDescription = noPrizeDescription;
    this.noPrizeLayout = noPrizeLayout;
    this.noPrizeTitle = noPrizeTitle;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointPrizeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointPrizeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_point_prize_list, parent, false);
    // A true flag with a null parent reaches addView on null, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if every id is
   * found but the root is not a RelativeLayout.
   */
  @NonNull
  public static FragmentPointPrizeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id left
    // on the view that was not found.
    missingId: {
      id = R.id.no_prize_description;
      TextView noPrizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (noPrizeDescription == null) {
        break missingId;
      }

      id = R.id.no_prize_layout;
      LinearLayout noPrizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPrizeLayout == null) {
        break missingId;
      }

      id = R.id.no_prize_title;
      TextView noPrizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noPrizeTitle == null) {
        break missingId;
      }

      // Example: if no_prize_* views exist but progress does not, id holds R.id.progress when the
      // break runs, and progress_layout and recycler are never looked up.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new FragmentPointPrizeListBinding((RelativeLayout) rootView, noPrizeDescription,
          noPrizeLayout, noPrizeTitle, progress, progressLayout, recycler);
    }
    // Resolves the id to its resource name for the message. This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
