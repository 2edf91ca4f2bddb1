/*
 * Inflates or binds the point card layout and keeps a typed reference to each of its sixteen child
 * views, plus the root RelativeLayout. Both inflate overloads end in bind. bind looks up every
 * required id in a fixed order and either returns a fully populated instance or throws, naming the
 * first id it could not find. The constructor is private, so instances only come from bind, and
 * every public field is non-null once an instance exists. All fields are final and set once, so a
 * binding always points at the same view tree it was built from.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentPointCardBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout. getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button aboutReadReciptButton;

  @NonNull
  public final TextView pointBalance;

  @NonNull
  public final TextView pointBalanceHeaderTitle;

  @NonNull
  public final TextView pointExpirationCount;

  @NonNull
  public final TextView pointExpirationCountTitle;

  @NonNull
  public final TextView pointExpirationDate;

  @NonNull
  public final TextView pointExpirationDateTitle;

  @NonNull
  public final LinearLayout pointExpirationLayout;

  @NonNull
  public final LinearLayout pointHistoryBaseLayout;

  @NonNull
  public final LinearLayout pointHistoryHeader;

  /**
   * Held as a plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View pointHistoryHeaderBorder;

  @NonNull
  public final TextView pointHistoryHeaderTitle;

  @NonNull
  public final View pointHistoryTopBorder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final Button readReciptButton;

  /**
   * Only bind calls this, and only after every argument has been found non-null. Arguments are
   * stored as given, with no copying or extra lookups.
   */
  private FragmentPointCardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button aboutReadReciptButton, @NonNull TextView pointBalance,
      @NonNull TextView pointBalanceHeaderTitle, @NonNull TextView pointExpirationCount,
      @NonNull TextView pointExpirationCountTitle, @NonNull TextView pointExpirationDate,
      @NonNull TextView pointExpirationDateTitle, @NonNull LinearLayout pointExpirationLayout,
      @NonNull LinearLayout pointHistoryBaseLayout, @NonNull LinearLayout pointHistoryHeader,
      @NonNull View pointHistoryHeaderBorder, @NonNull TextView pointHistoryHeaderTitle,
      @NonNull View pointHistoryTopBorder, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull Button readReciptButton) {
    this.rootView = rootView;
    this.aboutReadReciptButton = aboutReadReciptButton;
    this.pointBalance = pointBalance;
    this.pointBalanceHeaderTitle = pointBalanceHeaderTitle;
    this.pointExpirationCount = pointExpirationCount;
    this.pointExpirationCountTitle = pointExpirationCountTitle;
    this.pointExpirationDate = pointExpirationDate;
    this.pointExpirationDateTitle = pointExpirationDateTitle;
    this.pointExpirationLayout = pointExpirationLayout;
    this.pointHistoryBaseLayout = pointHistoryBaseLayout;
    this.pointHistoryHeader = pointHistoryHeader;
    this.pointHistoryHeaderBorder = pointHistoryHeaderBorder;
    this.pointHistoryHeaderTitle = pointHistoryHeaderTitle;
    this.pointHistoryTopBorder = pointHistoryTopBorder;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.readReciptButton = readReciptButton;
  }

  /**
   * Returns the object bind received, narrowed to RelativeLayout through the covariant return
   * type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflated root gets no layout
   * params from a container and is left detached.
   */
  @NonNull
  public static FragmentPointCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller decides whether the new tree joins parent. Either way the result has been checked
   * by bind.
   */
  @NonNull
  public static FragmentPointCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params and never
    // attaches. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_point_card, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a layout missing any required id fails here rather than later,
    // when a field is used.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. Throws NullPointerException if a required
   * id is absent, or ClassCastException if the root is not a RelativeLayout.
   */
  @NonNull
  public static FragmentPointCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return and falls through
    // to the throw, with id still holding the failing resource.
    missingId: {
      id = R.id.about_read_recipt_button;
      Button aboutReadReciptButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutReadReciptButton == null) {
        break missingId;
      }

      // Example: if point_balance is missing, id equals R.id.point_balance at the break, the
      // exception names that resource, and the fourteen later lookups never run.
      id = R.id.point_balance;
      TextView pointBalance = ViewBindings.findChildViewById(rootView, id);
      if (pointBalance == null) {
        break missingId;
      }

      id = R.id.point_balance_header_title;
      TextView pointBalanceHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointBalanceHeaderTitle == null) {
        break missingId;
      }

      id = R.id.point_expiration_count;
      TextView pointExpirationCount = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationCount == null) {
        break missingId;
      }

      id = R.id.point_expiration_count_title;
      TextView pointExpirationCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationCountTitle == null) {
        break missingId;
      }

      id = R.id.point_expiration_date;
      TextView pointExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationDate == null) {
        break missingId;
      }

      id = R.id.point_expiration_date_title;
      TextView pointExpirationDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationDateTitle == null) {
        break missingId;
      }

      id = R.id.point_expiration_layout;
      LinearLayout pointExpirationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationLayout == null) {
        break missingId;
      }

      id = R.id.point_history_base_layout;
      LinearLayout pointHistoryBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryBaseLayout == null) {
        break missingId;
      }

      id = R.id.point_history_header;
      LinearLayout pointHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryHeader == null) {
        break missingId;
      }

      id = R.id.point_history_header_border;
      View pointHistoryHeaderBorder = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryHeaderBorder == null) {
        break missingId;
      }

      id = R.id.point_history_header_title;
      TextView pointHistoryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.point_history_top_border;
      View pointHistoryTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryTopBorder == null) {
        break missingId;
      }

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

      id = R.id.read_recipt_button;
      Button readReciptButton = ViewBindings.findChildViewById(rootView, id);
      if (readReciptButton == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed. A wrong root type therefore shows up
      // as ClassCastException, never as a missing-id error.
      return new FragmentPointCardBinding((RelativeLayout) rootView, aboutReadReciptButton,
          pointBalance, pointBalanceHeaderTitle, pointExpirationCount, pointExpirationCountTitle,
          pointExpirationDate, pointExpirationDateTitle, pointExpirationLayout,
          pointHistoryBaseLayout, pointHistoryHeader, pointHistoryHeaderBorder,
          pointHistoryHeaderTitle, pointHistoryTopBorder, progress, progressLayout,
          readReciptButton);
    }
    // Turns the numeric id into its full resource name, so the message shows which view the layout
    // lacks instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
