/*
 * Binds the benefit row from R.layout.rowdata_benefit_item. It holds a card with image, image
 * frame, icon, title, text, company name and release day, plus views named for the no-benefit case
 * and a detail button. bind requires all thirteen child ids to be present, so every one of these
 * views must exist in the layout. inflate only creates the view tree and delegates to bind. A
 * missing id raises a NullPointerException naming it.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

public final class RowdataBenefitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView benefitImage;

  /**
   * Typed as FixedAspectRateFrameLayout. The view at benefit_image_frame must be that class or a
   * subclass, or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final FixedAspectRateFrameLayout benefitImageFrame;

  @NonNull
  public final ImageView benefitIndividualIcon;

  @NonNull
  public final CardView benefitItemCard;

  @NonNull
  public final TextView benefitText;

  @NonNull
  public final TextView benefitTitle;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView noBenefitImage;

  @NonNull
  public final LinearLayout noBenefitItem;

  @NonNull
  public final TextView noBenefitText;

  @NonNull
  public final TextView noBenefitTitle;

  @NonNull
  public final AppCompatButton noDetailBtn;

  @NonNull
  public final TextView releaseDay;

  /**
   * Private, so the only way to get an instance is bind, which passes every argument non-null.
   */
  private RowdataBenefitItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView benefitImage,
      @NonNull FixedAspectRateFrameLayout benefitImageFrame,
      @NonNull ImageView benefitIndividualIcon, @NonNull CardView benefitItemCard,
      @NonNull TextView benefitText, @NonNull TextView benefitTitle, @NonNull TextView companyName,
      @NonNull ImageView noBenefitImage, @NonNull LinearLayout noBenefitItem,
      @NonNull TextView noBenefitText, @NonNull TextView noBenefitTitle,
      @NonNull AppCompatButton noDetailBtn, @NonNull TextView releaseDay) {
    this.rootView = rootView;
    this.benefitImage = benefitImage;
    this.benefitImageFrame = benefitImageFrame;
    this.benefitIndividualIcon = benefitIndividualIcon;
    this.benefitItemCard = benefitItemCard;
    this.benefitText = benefitText;
    this.benefitTitle = benefitTitle;
    this.companyName = companyName;
    this.noBenefitImage = noBenefitImage;
    this.noBenefitItem = noBenefitItem;
    this.noBenefitText = noBenefitText;
    this.noBenefitTitle = noBenefitTitle;
    this.noDetailBtn = noDetailBtn;
    this.releaseDay = releaseDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a container. The row stays detached and its root layout params from the
   * layout file are not applied.
   */
  @NonNull
  public static RowdataBenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the row take layout params suited to the
    // parent type. addView below then attaches it, while bind still receives the row itself.
    View root = inflater.inflate(R.layout.rowdata_benefit_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataBenefitItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The thirteen lookups run in the order the fields are declared, and the first null ends the
      // block. With both benefit_text and release_day missing, the message names benefit_text.
      id = R.id.benefit_image;
      ImageView benefitImage = ViewBindings.findChildViewById(rootView, id);
      if (benefitImage == null) {
        break missingId;
      }

      id = R.id.benefit_image_frame;
      FixedAspectRateFrameLayout benefitImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (benefitImageFrame == null) {
        break missingId;
      }

      id = R.id.benefit_individual_icon;
      ImageView benefitIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIndividualIcon == null) {
        break missingId;
      }

      id = R.id.benefit_item_card;
      CardView benefitItemCard = ViewBindings.findChildViewById(rootView, id);
      if (benefitItemCard == null) {
        break missingId;
      }

      id = R.id.benefit_text;
      TextView benefitText = ViewBindings.findChildViewById(rootView, id);
      if (benefitText == null) {
        break missingId;
      }

      id = R.id.benefit_title;
      TextView benefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.no_benefit_image;
      ImageView noBenefitImage = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitImage == null) {
        break missingId;
      }

      id = R.id.no_benefit_item;
      LinearLayout noBenefitItem = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitItem == null) {
        break missingId;
      }

      id = R.id.no_benefit_text;
      TextView noBenefitText = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitText == null) {
        break missingId;
      }

      id = R.id.no_benefit_title;
      TextView noBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitTitle == null) {
        break missingId;
      }

      id = R.id.no_detail_btn;
      AppCompatButton noDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (noDetailBtn == null) {
        break missingId;
      }

      id = R.id.release_day;
      TextView releaseDay = ViewBindings.findChildViewById(rootView, id);
      if (releaseDay == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout. Otherwise this cast throws after all
      // lookups have succeeded.
      return new RowdataBenefitItemBinding((LinearLayout) rootView, benefitImage,
          benefitImageFrame, benefitIndividualIcon, benefitItemCard, benefitText, benefitTitle,
          companyName, noBenefitImage, noBenefitItem, noBenefitText, noBenefitTitle, noDetailBtn,
          releaseDay);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName gives
    // the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
