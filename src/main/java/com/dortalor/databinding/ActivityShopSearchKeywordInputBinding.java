/*
 * Holds typed references to the eight views of the keyword-search input screen under a FrameLayout
 * root. These are an edit text with its clear button and input layout, a search-history header
 * with its title and delete button, a result list and a toolbar. The inflate overloads inflate the
 * layout and pass its root to bind, which is the only path to the private constructor. bind looks
 * up each view by id and throws an exception naming the first one it cannot find, so a binding is
 * either complete or never made.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ActivityShopSearchKeywordInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton historyDeleteButton;

  @NonNull
  public final EditText keywordEdittext;

  @NonNull
  public final ImageButton searchConditionKeywordClearButton;

  @NonNull
  public final LinearLayout searchConditionKeywordInputLayout;

  @NonNull
  public final LinearLayout searchHistoryHeaderLayout;

  @NonNull
  public final TextView searchHistoryHeaderTitle;

  @NonNull
  public final ListView searchResultList;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so every instance goes through bind's checks, and each field is then non-null.
   */
  private ActivityShopSearchKeywordInputBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton historyDeleteButton, @NonNull EditText keywordEdittext,
      @NonNull ImageButton searchConditionKeywordClearButton,
      @NonNull LinearLayout searchConditionKeywordInputLayout,
      @NonNull LinearLayout searchHistoryHeaderLayout, @NonNull TextView searchHistoryHeaderTitle,
      @NonNull ListView searchResultList, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.historyDeleteButton = historyDeleteButton;
    this.keywordEdittext = keywordEdittext;
    this.searchConditionKeywordClearButton = searchConditionKeywordClearButton;
    this.searchConditionKeywordInputLayout = searchConditionKeywordInputLayout;
    this.searchHistoryHeaderLayout = searchHistoryHeaderLayout;
    this.searchHistoryHeaderTitle = searchHistoryHeaderTitle;
    this.searchResultList = searchResultList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSearchKeywordInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSearchKeywordInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root itself, which bind requires. When
    // attachToParent is true, parent must be non-null because the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_shop_search_keyword_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSearchKeywordInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The eight lookups run in field order. For example, if historyDeleteButton is found but
    // keyword_edittext is not, the block is left with id set to R.id.keyword_edittext, and the
    // later views are never looked up.
    missingId: {
      id = R.id.historyDeleteButton;
      ImageButton historyDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteButton == null) {
        break missingId;
      }

      id = R.id.keyword_edittext;
      EditText keywordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (keywordEdittext == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_clear_button;
      ImageButton searchConditionKeywordClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordClearButton == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_input_layout;
      LinearLayout searchConditionKeywordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordInputLayout == null) {
        break missingId;
      }

      id = R.id.search_history_header_layout;
      LinearLayout searchHistoryHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryHeaderLayout == null) {
        break missingId;
      }

      id = R.id.search_history_header_title;
      TextView searchHistoryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      ListView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a FrameLayout.
      return new ActivityShopSearchKeywordInputBinding((FrameLayout) rootView, historyDeleteButton,
          keywordEdittext, searchConditionKeywordClearButton, searchConditionKeywordInputLayout,
          searchHistoryHeaderLayout, searchHistoryHeaderTitle, searchResultList, toolBar);
    }
    // Converts the stored id into its resource name, so the exception message names the missing
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
