/*
 * Wraps the views of view_list_error in typed fields. inflate adds the layout's children straight
 * into the caller's parent and then calls bind on that same parent. bind searches it for four ids
 * and builds a binding only when all four are found. Otherwise it throws, naming the first id that
 * was not found. No view is created or kept apart from those found under the given root.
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
 * Binding for view_list_error: a merge layout, so the root is the parent it is inflated into. It holds
 * layout_root_error with the title, the message and the reload button.
 */
public final class ViewListErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutRootError;

  @NonNull
  public final Button viewButtonErrorReload;

  @NonNull
  public final TextView viewTextErrorMessage;

  @NonNull
  public final TextView viewTextErrorTitle;

  private ViewListErrorBinding(@NonNull View rootView, @NonNull LinearLayout layoutRootError,
      @NonNull Button viewButtonErrorReload, @NonNull TextView viewTextErrorMessage,
      @NonNull TextView viewTextErrorTitle) {
    this.rootView = rootView;
    this.layoutRootError = layoutRootError;
    this.viewButtonErrorReload = viewButtonErrorReload;
    this.viewTextErrorMessage = viewTextErrorMessage;
    this.viewTextErrorTitle = viewTextErrorTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the caller's parent, not a view the layout created, so callers must
    // not remove or reuse it as if the binding owned it.
    return rootView;
  }

  @NonNull
  public static ViewListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent, so the parent is required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the inflated children to parent,
    // which is why bind can then search parent for them.
    inflater.inflate(R.layout.view_list_error, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the exception can name the missing view.
    missingId: {
      // The lookups run in a fixed order: layout_root_error, the button, the message, then the
      // title. When several views are missing, the message names the earliest of them in that
      // order.
      id = R.id.layout_root_error;
      LinearLayout layoutRootError = ViewBindings.findChildViewById(rootView, id);
      if (layoutRootError == null) {
        break missingId;
      }

      id = R.id.view_button_error_reload;
      Button viewButtonErrorReload = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonErrorReload == null) {
        break missingId;
      }

      id = R.id.view_text_error_message;
      TextView viewTextErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewTextErrorMessage == null) {
        break missingId;
      }

      id = R.id.view_text_error_title;
      TextView viewTextErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTextErrorTitle == null) {
        break missingId;
      }

      // All four lookups returned non-null here, which keeps the @NonNull promise of every public
      // field.
      return new ViewListErrorBinding(rootView, layoutRootError, viewButtonErrorReload,
          viewTextErrorMessage, viewTextErrorTitle);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, and
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
