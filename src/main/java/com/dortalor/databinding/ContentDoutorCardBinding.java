/*
 * Declares the typed view references of the card layout and the static ways to obtain them. Each
 * inflate or bind overload ends in the data-binding library's inflateInternal or bind with the
 * content_doutor_card layout ID, which creates the binding for that layout and hands every found
 * view to the protected constructor. The overloads without a component argument only add
 * DataBindingUtil's default component, while the deprecated ones take it explicitly. The fields
 * are final and set once in the constructor, so they stay fixed for the life of the binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class ContentDoutorCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView cardLogoImage;

  @NonNull
  public final LinearLayout cardLogoLayout;

  @NonNull
  public final RelativeLayout cardUnderView;

  @NonNull
  public final ImageView collectionButton;

  @NonNull
  public final ImageView logoRankImage;

  @NonNull
  public final View logoSpace;

  @NonNull
  public final ImageView reloadButton;

  @NonNull
  public final ImageView sparkle;

  @NonNull
  public final TextView valueBalance;

  @NonNull
  public final TextView valueBalanceLabel;

  @NonNull
  public final LinearLayout valueBalanceLayout;

  @NonNull
  public final ImageView valueCardLogoImage;

  @NonNull
  public final TextView valueExpirationDate;

  @NonNull
  public final TextView valueExpirationLabel;

  @NonNull
  public final TextView valueLoadingText;

  /**
   * A subclass must pass the views in exactly the order listed here; several share a type such as
   * ImageView, so a swap would still compile but point a field at the wrong view.
   */
  protected ContentDoutorCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcodeImage, LinearLayout cardLayout, ImageView cardLogoImage,
      LinearLayout cardLogoLayout, RelativeLayout cardUnderView, ImageView collectionButton,
      ImageView logoRankImage, View logoSpace, ImageView reloadButton, ImageView sparkle,
      TextView valueBalance, TextView valueBalanceLabel, LinearLayout valueBalanceLayout,
      ImageView valueCardLogoImage, TextView valueExpirationDate, TextView valueExpirationLabel,
      TextView valueLoadingText) {
    // _localFieldCount is the number of observable fields the base class tracks; the card subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.cardLayout = cardLayout;
    this.cardLogoImage = cardLogoImage;
    this.cardLogoLayout = cardLogoLayout;
    this.cardUnderView = cardUnderView;
    this.collectionButton = collectionButton;
    this.logoRankImage = logoRankImage;
    this.logoSpace = logoSpace;
    this.reloadButton = reloadButton;
    this.sparkle = sparkle;
    this.valueBalance = valueBalance;
    this.valueBalanceLabel = valueBalanceLabel;
    this.valueBalanceLayout = valueBalanceLayout;
    this.valueCardLogoImage = valueCardLogoImage;
    this.valueExpirationDate = valueExpirationDate;
    this.valueExpirationLabel = valueExpirationLabel;
    this.valueLoadingText = valueLoadingText;
  }

  @NonNull
  public static ContentDoutorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component when none is given; with attachToRoot false the view is inflated
    // against root's layout params but not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentDoutorCardBinding>inflateInternal(inflater, R.layout.content_doutor_card, root, attachToRoot, component);
  }

  @NonNull
  public static ContentDoutorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ContentDoutorCardBinding>inflateInternal(inflater, R.layout.content_doutor_card, null, false, component);
  }

  @NonNull
  public static ContentDoutorCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentDoutorCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type; the view must be the root of content_doutor_card,
    // since the layout ID decides which binding is created.
    return (ContentDoutorCardBinding)bind(component, view, R.layout.content_doutor_card);
  }
}
