/*
 * Holds the scratch screen's views with no observable state: inflate always inflates detached and
 * adds the root itself, and bind checks each required child by id and builds the holder only when
 * every one is found. The root must be a LinearLayout, or the cast in bind throws
 * ClassCastException.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

/**
 * Holds the views of the scratch screen: the container of the lottery list and the coupon button.
 */
public final class ActivityDoutorScratchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatButton coupon;

  private ActivityDoutorScratchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatButton coupon) {
    this.rootView = rootView;
    this.container = container;
    this.coupon = coupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoutorScratchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoutorScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the new root rather than the parent,
    // so bind gets the right view.
    View root = inflater.inflate(R.layout.activity_doutor_scratch, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoutorScratchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path while id still names the view
    // that was not found.
    missingId: {
      id = R.id.container;
      // The search covers the views below rootView, not rootView itself.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coupon;
      AppCompatButton coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      return new ActivityDoutorScratchBinding((LinearLayout) rootView, container, coupon);
    }
    // Only the first absent id is reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
