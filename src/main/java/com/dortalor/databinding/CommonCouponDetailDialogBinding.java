/*
 * Binds the common_coupon_detail_dialog layout by collecting twenty-seven views found by ID, plus
 * the root itself, into final fields, so dialog code reaches buttons, texts, images and containers
 * without repeated searches. Both inflate overloads end in bind, which searches the root for each
 * ID in a fixed order. It stops at the first ID that is absent and throws a NullPointerException
 * naming it. The private constructor runs only when every ID is found, so a built instance never
 * holds a null view. The root is exposed both through getRoot and as dialogBaseLinearlayout, and
 * these are the same object.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class CommonCouponDetailDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same LinearLayout instance as dialogBaseLinearlayout,
   * because bind casts the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatButton buttonCheckIn;

  @NonNull
  public final AppCompatButton buttonDownload;

  @NonNull
  public final AppCompatButton buttonDownloadAndExchange;

  @NonNull
  public final AppCompatButton buttonExchange;

  @NonNull
  public final ImageView commonCouponBarcodeImage;

  @NonNull
  public final TextView commonCouponDetailDialogTitle;

  /**
   * Declared as plain View, so any view class under this ID binds, and callers get only View
   * methods unless they cast; dialogFooterBorder is typed the same way.
   */
  @NonNull
  public final View commonCouponDetaildDialogInnerBorder;

  @NonNull
  public final ImageView commonCouponIndividualIcon;

  @NonNull
  public final TextView commonCouponUrl;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so changes made through this
   * field and through getRoot act on the same layout.
   */
  @NonNull
  public final LinearLayout dialogBaseLinearlayout;

  @NonNull
  public final TextView dialogCommonCouponCategoryName;

  @NonNull
  public final ImageButton dialogCommonCouponCloseButton;

  @NonNull
  public final TextView dialogCommonCouponCloseDate;

  @NonNull
  public final TextView dialogCommonCouponDownloadCount;

  @NonNull
  public final ImageView dialogCommonCouponImage;

  @NonNull
  public final TextView dialogCommonCouponNotics;

  @NonNull
  public final TextView dialogCommonCouponNoticsTitle;

  @NonNull
  public final TextView dialogCommonCouponOutline;

  @NonNull
  public final TextView dialogCommonCouponText;

  @NonNull
  public final TextView dialogCommonCouponTitle;

  @NonNull
  public final View dialogFooterBorder;

  @NonNull
  public final LinearLayout dialogFooterCommonCoupon;

  @NonNull
  public final LinearLayout dialogHeaderCommonCoupon;

  @NonNull
  public final ProgressBar dialogImageLoadProgress;

  @NonNull
  public final ImageView dialogInactiveImage;

  @NonNull
  public final FrameLayout dialogItemCoverFrame;

  @NonNull
  public final ImageView exchangeAfterImageView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * stores the references without checks of its own.
   */
  private CommonCouponDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonBack, @NonNull AppCompatButton buttonCheckIn,
      @NonNull AppCompatButton buttonDownload, @NonNull AppCompatButton buttonDownloadAndExchange,
      @NonNull AppCompatButton buttonExchange, @NonNull ImageView commonCouponBarcodeImage,
      @NonNull TextView commonCouponDetailDialogTitle,
      @NonNull View commonCouponDetaildDialogInnerBorder,
      @NonNull ImageView commonCouponIndividualIcon, @NonNull TextView commonCouponUrl,
      @NonNull LinearLayout dialogBaseLinearlayout,
      @NonNull TextView dialogCommonCouponCategoryName,
      @NonNull ImageButton dialogCommonCouponCloseButton,
      @NonNull TextView dialogCommonCouponCloseDate,
      @NonNull TextView dialogCommonCouponDownloadCount,
      @NonNull ImageView dialogCommonCouponImage, @NonNull TextView dialogCommonCouponNotics,
      @NonNull TextView dialogCommonCouponNoticsTitle,
      @NonNull TextView dialogCommonCouponOutline, @NonNull TextView dialogCommonCouponText,
      @NonNull TextView dialogCommonCouponTitle, @NonNull View dialogFooterBorder,
      @NonNull LinearLayout dialogFooterCommonCoupon,
      @NonNull LinearLayout dialogHeaderCommonCoupon,
      @NonNull ProgressBar dialogImageLoadProgress, @NonNull ImageView dialogInactiveImage,
      @NonNull FrameLayout dialogItemCoverFrame, @NonNull ImageView exchangeAfterImageView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCheckIn = buttonCheckIn;
    this.buttonDownload = buttonDownload;
    this.buttonDownloadAndExchange = buttonDownloadAndExchange;
    this.buttonExchange = buttonExchange;
    this.commonCouponBarcodeImage = commonCouponBarcodeImage;
    this.commonCouponDetailDialogTitle = commonCouponDetailDialogTitle;
    this.commonCouponDetaildDialogInnerBorder = commonCouponDetaildDialogInnerBorder;
    this.commonCouponIndividualIcon = commonCouponIndividualIcon;
    this.commonCouponUrl = commonCouponUrl;
    this.dialogBaseLinearlayout = dialogBaseLinearlayout;
    this.dialogCommonCouponCategoryName = dialogCommonCouponCategoryName;
    this.dialogCommonCouponCloseButton = dialogCommonCouponCloseButton;
    this.dialogCommonCouponCloseDate = dialogCommonCouponCloseDate;
    this.dialogCommonCouponDownloadCount = dialogCommonCouponDownloadCount;
    this.dialogCommonCouponImage = dialogCommonCouponImage;
    this.dialogCommonCouponNotics = dialogCommonCouponNotics;
    this.dialogCommonCouponNoticsTitle = dialogCommonCouponNoticsTitle;
    this.dialogCommonCouponOutline = dialogCommonCouponOutline;
    this.dialogCommonCouponText = dialogCommonCouponText;
    this.dialogCommonCouponTitle = dialogCommonCouponTitle;
    this.dialogFooterBorder = dialogFooterBorder;
    this.dialogFooterCommonCoupon = dialogFooterCommonCoupon;
    this.dialogHeaderCommonCoupon = dialogHeaderCommonCoupon;
    this.dialogImageLoadProgress = dialogImageLoadProgress;
    this.dialogInactiveImage = dialogInactiveImage;
    this.dialogItemCoverFrame = dialogItemCoverFrame;
    this.exchangeAfterImageView = exchangeAfterImageView;
  }

  /**
   * Returns the root under its covariant LinearLayout type, so callers can use LinearLayout
   * methods on it without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCouponDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no layout parameters from a parent, and the
    // caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCouponDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout parameters during inflation while attach stays
    // false, so addView below is the single place the root joins the parent; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.common_coupon_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCouponDetailDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup: each step sets id before
    // searching, so after a break id names the first required view not found, in the order below.
    missingId: {
      id = R.id.button_back;
      // The assignment casts whatever view findChildViewById returns to the declared type, so a
      // view of another class under this ID throws ClassCastException here rather than the
      // missing-view exception; the same holds for each lookup below.
      AppCompatButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_check_in;
      AppCompatButton buttonCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckIn == null) {
        break missingId;
      }

      id = R.id.button_download;
      AppCompatButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_download_and_exchange;
      AppCompatButton buttonDownloadAndExchange = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadAndExchange == null) {
        break missingId;
      }

      id = R.id.button_exchange;
      AppCompatButton buttonExchange = ViewBindings.findChildViewById(rootView, id);
      if (buttonExchange == null) {
        break missingId;
      }

      id = R.id.common_coupon_barcode_image;
      ImageView commonCouponBarcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponBarcodeImage == null) {
        break missingId;
      }

      id = R.id.common_coupon_detail_dialog_title;
      TextView commonCouponDetailDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponDetailDialogTitle == null) {
        break missingId;
      }

      id = R.id.common_coupon_detaild_dialog_inner_border;
      View commonCouponDetaildDialogInnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponDetaildDialogInnerBorder == null) {
        break missingId;
      }

      id = R.id.common_coupon_individual_icon;
      ImageView commonCouponIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponIndividualIcon == null) {
        break missingId;
      }

      id = R.id.common_coupon_url;
      TextView commonCouponUrl = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponUrl == null) {
        break missingId;
      }

      // The root is cast here, after the first ten lookups. A root that is not a LinearLayout
      // therefore fails with ClassCastException only once those ten IDs were found, and before the
      // remaining seventeen are searched.
      LinearLayout dialogBaseLinearlayout = (LinearLayout) rootView;

      id = R.id.dialog_common_coupon_category_name;
      TextView dialogCommonCouponCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponCategoryName == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_close_button;
      ImageButton dialogCommonCouponCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_close_date;
      TextView dialogCommonCouponCloseDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponCloseDate == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_download_count;
      TextView dialogCommonCouponDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponDownloadCount == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_image;
      ImageView dialogCommonCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponImage == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_notics;
      TextView dialogCommonCouponNotics = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponNotics == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_notics_title;
      TextView dialogCommonCouponNoticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponNoticsTitle == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_outline;
      TextView dialogCommonCouponOutline = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponOutline == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_text;
      TextView dialogCommonCouponText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponText == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_title;
      TextView dialogCommonCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponTitle == null) {
        break missingId;
      }

      id = R.id.dialog_footer_border;
      View dialogFooterBorder = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooterBorder == null) {
        break missingId;
      }

      id = R.id.dialog_footer_common_coupon;
      LinearLayout dialogFooterCommonCoupon = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooterCommonCoupon == null) {
        break missingId;
      }

      id = R.id.dialog_header_common_coupon;
      LinearLayout dialogHeaderCommonCoupon = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderCommonCoupon == null) {
        break missingId;
      }

      id = R.id.dialog_image_load_progress;
      ProgressBar dialogImageLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageLoadProgress == null) {
        break missingId;
      }

      id = R.id.dialog_inactive_image;
      ImageView dialogInactiveImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInactiveImage == null) {
        break missingId;
      }

      id = R.id.dialog_item_cover_frame;
      FrameLayout dialogItemCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemCoverFrame == null) {
        break missingId;
      }

      // The resource name is spelled exactly exchange_after_imageView; R.id fields mirror layout
      // IDs by spelling, so renaming the ID in the layout breaks this reference when the code is
      // built.
      id = R.id.exchange_after_imageView;
      ImageView exchangeAfterImageView = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAfterImageView == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. The root is passed twice, once as
      // rootView and once as dialogBaseLinearlayout. Many parameters share the TextView or
      // ImageView type, so the argument order must match the constructor field by field or views
      // get wired to the wrong fields without any error.
      return new CommonCouponDetailDialogBinding((LinearLayout) rootView, buttonBack, buttonCheckIn,
          buttonDownload, buttonDownloadAndExchange, buttonExchange, commonCouponBarcodeImage,
          commonCouponDetailDialogTitle, commonCouponDetaildDialogInnerBorder,
          commonCouponIndividualIcon, commonCouponUrl, dialogBaseLinearlayout,
          dialogCommonCouponCategoryName, dialogCommonCouponCloseButton, dialogCommonCouponCloseDate,
          dialogCommonCouponDownloadCount, dialogCommonCouponImage, dialogCommonCouponNotics,
          dialogCommonCouponNoticsTitle, dialogCommonCouponOutline, dialogCommonCouponText,
          dialogCommonCouponTitle, dialogFooterBorder, dialogFooterCommonCoupon,
          dialogHeaderCommonCoupon, dialogImageLoadProgress, dialogInactiveImage,
          dialogItemCoverFrame, exchangeAfterImageView);
    }
    // Example: if every view through dialog_common_coupon_close_button exists but
    // dialog_common_coupon_close_date does not, id holds R.id.dialog_common_coupon_close_date,
    // getResourceName returns a name of the form package:id/dialog_common_coupon_close_date, and
    // the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
