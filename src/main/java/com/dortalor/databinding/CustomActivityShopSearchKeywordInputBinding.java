/*
 * Defines the binding for the keyword input screen: a SearchView with a cancel label, a history
 * header with its title and delete button, and a result list. Callers get it through the inflate
 * overloads, which all reach inflateInternal with this layout's id, or through bind for a view
 * that is already inflated. All seven views are public final fields set once by the constructor,
 * so a binding never points at a different view after creation.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

/**
 * Binding for custom_activity_shop_search_keyword_input: the keyword search view, its cancel
 * label and the list of past keywords.
 */
public abstract class CustomActivityShopSearchKeywordInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton historyDeleteButton;

  @NonNull
  public final LinearLayout searchConditionKeywordInputLayout;

  @NonNull
  public final LinearLayout searchHistoryHeaderLayout;

  @NonNull
  public final TextView searchHistoryHeaderTitle;

  @NonNull
  public final ListView searchResultList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewCancel;

  /**
   * Parameters come in alphabetical field order, and the subclass has to follow that order when it
   * casts its slots.
   */
  protected CustomActivityShopSearchKeywordInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton historyDeleteButton,
      LinearLayout searchConditionKeywordInputLayout,
      LinearLayout searchHistoryHeaderLayout,
      TextView searchHistoryHeaderTitle,
      ListView searchResultList,
      SearchView searchView,
      TextView textViewCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyDeleteButton = historyDeleteButton;
    this.searchConditionKeywordInputLayout = searchConditionKeywordInputLayout;
    this.searchHistoryHeaderLayout = searchHistoryHeaderLayout;
    this.searchHistoryHeaderTitle = searchHistoryHeaderTitle;
    this.searchResultList = searchResultList;
    this.searchView = searchView;
    this.textViewCancel = textViewCancel;
  }

  @NonNull
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is whatever DataBindingUtil has set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; the type argument only fixes
    // the return type.
    return ViewDataBinding.<CustomActivityShopSearchKeywordInputBinding>inflateInternal(inflater, R.layout.custom_activity_shop_search_keyword_input, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, so the view is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomActivityShopSearchKeywordInputBinding>inflateInternal(inflater, R.layout.custom_activity_shop_search_keyword_input, null, false, component);
  }

  public static CustomActivityShopSearchKeywordInputBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityShopSearchKeywordInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views from this layout; the id passed tells the library which
    // binding to create.
    return (CustomActivityShopSearchKeywordInputBinding)bind(component, view, R.layout.custom_activity_shop_search_keyword_input);
  }
}
