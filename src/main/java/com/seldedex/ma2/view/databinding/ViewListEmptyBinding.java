/*
 * Holds the views of view_list_empty. Because it is a merge layout, it has no root of its own, and
 * rootView is the parent it was inflated into. inflate() adds the layout's children to the parent,
 * and bind() then finds the four views by ID under that parent. bind() throws before constructing
 * if any view is missing, so every public field is non-null.
 */
package com.seldedex.ma2.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.view.R;

/**
 * Binding for view_list_empty: a merge layout, so the root is the parent it is inflated into. It holds
 * layout_root_empty with the title, the message and the reload button.
 */
public final class ViewListEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutRootEmpty;

  @NonNull
  public final Button viewButtonEmptyReload;

  @NonNull
  public final TextView viewTextEmptyMessage;

  @NonNull
  public final TextView viewTextEmptyTitle;

  /**
   * Private, so instances come only from bind() after all four lookups succeed.
   */
  private ViewListEmptyBinding(@NonNull View rootView, @NonNull LinearLayout layoutRootEmpty,
      @NonNull Button viewButtonEmptyReload, @NonNull TextView viewTextEmptyMessage,
      @NonNull TextView viewTextEmptyTitle) {
    this.rootView = rootView;
    this.layoutRootEmpty = layoutRootEmpty;
    this.viewButtonEmptyReload = viewButtonEmptyReload;
    this.viewTextEmptyMessage = viewTextEmptyMessage;
    this.viewTextEmptyTitle = viewTextEmptyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The parent passed to inflate or bind, not a view from this layout.
    return rootView;
  }

  @NonNull
  public static ViewListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent, so the parent is required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into the parent attaches the layout's children to it directly, which is why bind
    // searches the parent itself.
    inflater.inflate(R.layout.view_list_empty, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the exception can name the missing view.
    missingId: {
      id = R.id.layout_root_empty;
      LinearLayout layoutRootEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRootEmpty == null) {
        // break leaves the whole labeled block, skipping the constructor, and continues at the
        // lookup of the missing view's resource name.
        break missingId;
      }

      id = R.id.view_button_empty_reload;
      Button viewButtonEmptyReload = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonEmptyReload == null) {
        break missingId;
      }

      id = R.id.view_text_empty_message;
      TextView viewTextEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewTextEmptyMessage == null) {
        break missingId;
      }

      id = R.id.view_text_empty_title;
      TextView viewTextEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTextEmptyTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new ViewListEmptyBinding(rootView, layoutRootEmpty, viewButtonEmptyReload,
          viewTextEmptyMessage, viewTextEmptyTitle);
    }
    // Example: if the reload button is missing, id still holds R.id.view_button_empty_reload, so
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
