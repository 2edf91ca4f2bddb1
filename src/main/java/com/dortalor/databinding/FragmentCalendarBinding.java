/*
 * Binds the views of the fragment_calendar layout to typed fields, so callers reach them without
 * repeated lookups. A caller either inflates, which builds the layout and then hands its root to
 * bind, or calls bind directly on a view tree it already holds. bind looks up fourteen views and
 * throws with the missing view's resource name if any is absent, so a returned binding has every
 * field set. All fields are final and set once in the private constructor, so a binding reflects
 * the tree only as it was at bind time.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it is given to LinearLayout
   * before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of seven day-name TextViews; each is required and looked up by its own id in bind.
   */
  @NonNull
  public final TextView friday;

  @NonNull
  public final TextView monday;

  /**
   * The month table is looked up from the root like every other view, so the week rows below are
   * found by id and not through this table.
   */
  @NonNull
  public final TableLayout monthTable;

  @NonNull
  public final TextView saturday;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * All six week rows are required; a layout that lacks, for example, week_6_table_row makes bind
   * throw instead of leaving this field null.
   */
  @NonNull
  public final TableRow week1TableRow;

  @NonNull
  public final TableRow week2TableRow;

  @NonNull
  public final TableRow week3TableRow;

  @NonNull
  public final TableRow week4TableRow;

  @NonNull
  public final TableRow week5TableRow;

  @NonNull
  public final TableRow week6TableRow;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView friday,
      @NonNull TextView monday, @NonNull TableLayout monthTable, @NonNull TextView saturday,
      @NonNull TextView sunday, @NonNull TextView thursday, @NonNull TextView tuesday,
      @NonNull TextView wednesday, @NonNull TableRow week1TableRow, @NonNull TableRow week2TableRow,
      @NonNull TableRow week3TableRow, @NonNull TableRow week4TableRow,
      @NonNull TableRow week5TableRow, @NonNull TableRow week6TableRow) {
    this.rootView = rootView;
    this.friday = friday;
    this.monday = monday;
    this.monthTable = monthTable;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.week1TableRow = week1TableRow;
    this.week2TableRow = week2TableRow;
    this.week3TableRow = week3TableRow;
    this.week4TableRow = week4TableRow;
    this.week5TableRow = week5TableRow;
    this.week6TableRow = week6TableRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated for it, but attach is always
    // false: with true, the inflater would return the parent rather than the new root, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Labeled block: if all fourteen lookups succeed, the method returns from inside it, so the
    // code after the block runs only after a break.
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found; for
      // example, if monday is absent, id is still R.id.monday and the later ids are never tried.
      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.month_table;
      TableLayout monthTable = ViewBindings.findChildViewById(rootView, id);
      if (monthTable == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      id = R.id.week_1_table_row;
      TableRow week1TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week1TableRow == null) {
        break missingId;
      }

      id = R.id.week_2_table_row;
      TableRow week2TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week2TableRow == null) {
        break missingId;
      }

      id = R.id.week_3_table_row;
      TableRow week3TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week3TableRow == null) {
        break missingId;
      }

      id = R.id.week_4_table_row;
      TableRow week4TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week4TableRow == null) {
        break missingId;
      }

      id = R.id.week_5_table_row;
      TableRow week5TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week5TableRow == null) {
        break missingId;
      }

      id = R.id.week_6_table_row;
      TableRow week6TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week6TableRow == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentCalendarBinding((LinearLayout) rootView, friday, monday, monthTable,
          saturday, sunday, thursday, tuesday, wednesday, week1TableRow, week2TableRow,
          week3TableRow, week4TableRow, week5TableRow, week6TableRow);
    }
    // Turns the numeric id into its full resource name (package:type/entry), so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception, never as a null return, so callers never hold a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
