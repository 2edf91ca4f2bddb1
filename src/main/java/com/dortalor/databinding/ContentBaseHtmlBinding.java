/*
 * Gives typed access to the content_base_html layout: an EditText, a WebView and an included view
 * that gets its own RowdataBenefitItemBinding. inflate builds the tree and passes its root to
 * bind. bind looks up each child in order, wraps the included view as soon as it is found, and
 * throws a NullPointerException naming the first missing id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentBaseHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText debugTextView;

  /**
   * A nested binding, not a plain view: the children of the need_register_view view are reached
   * through this object.
   */
  @NonNull
  public final RowdataBenefitItemBinding needRegisterView;

  @NonNull
  public final WebView topWebView;

  private ContentBaseHtmlBinding(@NonNull LinearLayout rootView, @NonNull EditText debugTextView,
      @NonNull RowdataBenefitItemBinding needRegisterView, @NonNull WebView topWebView) {
    this.rootView = rootView;
    this.debugTextView = debugTextView;
    this.needRegisterView = needRegisterView;
    this.topWebView = topWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBaseHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBaseHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_base_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBaseHtmlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The EditText is required like the rest; bind does not hide it or change its text.
      id = R.id.debugTextView;
      EditText debugTextView = ViewBindings.findChildViewById(rootView, id);
      if (debugTextView == null) {
        break missingId;
      }

      id = R.id.need_register_view;
      View needRegisterView = ViewBindings.findChildViewById(rootView, id);
      if (needRegisterView == null) {
        break missingId;
      }
      // The nested binding is built before topWebView is looked up, so anything
      // RowdataBenefitItemBinding.bind throws leaves this method before the WebView is checked.
      RowdataBenefitItemBinding binding_needRegisterView = RowdataBenefitItemBinding.bind(needRegisterView);

      id = R.id.topWebView;
      // The WebView is stored without settings, client or URL; all of that is left to the caller.
      WebView topWebView = ViewBindings.findChildViewById(rootView, id);
      if (topWebView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException.
      return new ContentBaseHtmlBinding((LinearLayout) rootView, debugTextView,
          binding_needRegisterView, topWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
