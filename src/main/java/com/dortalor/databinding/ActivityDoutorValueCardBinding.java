/*
 * Holds the data binding for the value-card screen layout. It keeps one public final reference for
 * each view that has an id, plus three nested bindings for included layouts, and the protected
 * constructor sets all of them at once. Each static inflate and bind method ends in a
 * ViewDataBinding helper with layout R.layout.activity_doutor_value_card, and the data binding
 * library builds the concrete subclass. The overloads that take no component argument pass
 * DataBindingUtil.getDefaultComponent() in its place.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.bannerimageview.ui.view.BannerCarouselView;
import com.seldedex.bannerimageview.ui.view.BannerListView;
import com.dortalor.R;

import jp.co.alledex.dvc.collection.view.RoundClipFrameLayout;

/**
 * Every field is final and assigned exactly once, in the constructor, so a maintainer can rely on
 * the references never changing for the lifetime of the binding.
 */
public abstract class ActivityDoutorValueCardBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Held as its concrete library type, so callers can use its navigation API directly without a
   * cast.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final ImageView appBannerProgress;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BannerCarouselView bannerCarouselView;

  @NonNull
  public final ImageView bannerProgress;

  @NonNull
  public final ImageView beanRotateGif;

  /**
   * This is a nested binding for an included layout, not a view. In the subclass it is observable
   * local field 2, so its changes reach onFieldChange case 2.
   */
  @NonNull
  public final ContentDoutorBenefitBinding benefitInfo;

  @NonNull
  public final BannerListView bottomBannerListView;

  @NonNull
  public final TextView brightnessDescription;

  /**
   * This is a nested binding for an included layout. In the subclass it is observable local field
   * 1 and sets dirty flag 0x2 when it changes.
   */
  @NonNull
  public final ContentDoutorCardBinding cardContent;

  @NonNull
  public final FrameLayout cardElevation;

  @NonNull
  public final AppCompatButton chargeButton;

  @NonNull
  public final ImageView collectionCardImage;

  /**
   * Typed as the custom RoundClipFrameLayout rather than FrameLayout, so the layout must declare
   * that class for this id or the cast in the subclass fails.
   */
  @NonNull
  public final RoundClipFrameLayout collectionCardLayout;

  @NonNull
  public final ImageView collectionMaskImage;

  /**
   * This is a nested binding for an included layout. In the subclass it is observable local field
   * 0 and sets dirty flag 0x1 when it changes.
   */
  @NonNull
  public final ContentDoutorDefaultBinding contentDefault;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView defaultCardImage;

  @NonNull
  public final AppCompatButton loginButton;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View loginDivider;

  @NonNull
  public final LinearLayout loginLabel;

  @NonNull
  public final FrameLayout loginLabelLeftDivider;

  @NonNull
  public final FrameLayout loginLabelRightDivider;

  @NonNull
  public final TextView loginLabelText;

  @NonNull
  public final FrameLayout mainContentLayout;

  @NonNull
  public final ImageView menuOther;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final CardView openingInstructionsContainer;

  @NonNull
  public final ImageView openingInstructionsImageStep1Clear;

  @NonNull
  public final ImageView openingInstructionsImageStep2Clear;

  @NonNull
  public final ImageView openingInstructionsImageStep3Clear;

  @NonNull
  public final TextView openingInstructionsStep1;

  @NonNull
  public final LinearLayout openingInstructionsStep1Layout;

  @NonNull
  public final TextView openingInstructionsStep1Title;

  @NonNull
  public final TextView openingInstructionsStep2;

  @NonNull
  public final LinearLayout openingInstructionsStep2Layout;

  @NonNull
  public final TextView openingInstructionsStep2Title;

  @NonNull
  public final TextView openingInstructionsStep3;

  @NonNull
  public final LinearLayout openingInstructionsStep3Layout;

  @NonNull
  public final TextView openingInstructionsStep3Title;

  @NonNull
  public final LinearLayout openingInstructionsStep4Layout;

  @NonNull
  public final TextView openingInstructionsStep4Title;

  @NonNull
  public final ImageView paypayFab;

  @NonNull
  public final TextView pointBalance;

  @NonNull
  public final TextView pointBalanceLabel;

  @NonNull
  public final LinearLayout pointBalanceLayout;

  @NonNull
  public final CardView pointCard;

  @NonNull
  public final TextView pointExpirationDate;

  @NonNull
  public final TextView pointExpirationDateLabel;

  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final TextView pointLoadingText;

  @NonNull
  public final TextView pointUnit;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Only subclasses call this constructor. They pass the root, the number of observable local
   * fields, then every view and nested binding by position. Parameters follow the alphabetical
   * order of the field names and must match the subclass's cast list exactly. Many parameters
   * share a type, such as the many TextView and ImageView arguments, so a swapped argument still
   * compiles but wires the wrong view to a field.
   */
  protected ActivityDoutorValueCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, ImageView appBannerProgress,
      AppBarLayout appbar, BannerCarouselView bannerCarouselView, ImageView bannerProgress,
      ImageView beanRotateGif, ContentDoutorBenefitBinding benefitInfo,
      BannerListView bottomBannerListView, TextView brightnessDescription,
      ContentDoutorCardBinding cardContent, FrameLayout cardElevation, AppCompatButton chargeButton,
      ImageView collectionCardImage, RoundClipFrameLayout collectionCardLayout,
      ImageView collectionMaskImage, ContentDoutorDefaultBinding contentDefault,
      CoordinatorLayout coordinatorLayout, ImageView defaultCardImage, AppCompatButton loginButton,
      View loginDivider, LinearLayout loginLabel, FrameLayout loginLabelLeftDivider,
      FrameLayout loginLabelRightDivider, TextView loginLabelText, FrameLayout mainContentLayout,
      ImageView menuOther, NestedScrollView nestedScroll, CardView openingInstructionsContainer,
      ImageView openingInstructionsImageStep1Clear, ImageView openingInstructionsImageStep2Clear,
      ImageView openingInstructionsImageStep3Clear, TextView openingInstructionsStep1,
      LinearLayout openingInstructionsStep1Layout, TextView openingInstructionsStep1Title,
      TextView openingInstructionsStep2, LinearLayout openingInstructionsStep2Layout,
      TextView openingInstructionsStep2Title, TextView openingInstructionsStep3,
      LinearLayout openingInstructionsStep3Layout, TextView openingInstructionsStep3Title,
      LinearLayout openingInstructionsStep4Layout, TextView openingInstructionsStep4Title,
      ImageView paypayFab, TextView pointBalance, TextView pointBalanceLabel,
      LinearLayout pointBalanceLayout, CardView pointCard, TextView pointExpirationDate,
      TextView pointExpirationDateLabel, LinearLayout pointLayout, TextView pointLoadingText,
      TextView pointUnit, Toolbar toolBar) {
    // The base class stores the component and root and sizes its table of field observers from
    // _localFieldCount. This call has to come before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appBannerProgress = appBannerProgress;
    this.appbar = appbar;
    this.bannerCarouselView = bannerCarouselView;
    this.bannerProgress = bannerProgress;
    this.beanRotateGif = beanRotateGif;
    this.benefitInfo = benefitInfo;
    this.bottomBannerListView = bottomBannerListView;
    this.brightnessDescription = brightnessDescription;
    this.cardContent = cardContent;
    this.cardElevation = cardElevation;
    this.chargeButton = chargeButton;
    this.collectionCardImage = collectionCardImage;
    this.collectionCardLayout = collectionCardLayout;
    this.collectionMaskImage = collectionMaskImage;
    this.contentDefault = contentDefault;
    this.coordinatorLayout = coordinatorLayout;
    this.defaultCardImage = defaultCardImage;
    this.loginButton = loginButton;
    this.loginDivider = loginDivider;
    this.loginLabel = loginLabel;
    this.loginLabelLeftDivider = loginLabelLeftDivider;
    this.loginLabelRightDivider = loginLabelRightDivider;
    this.loginLabelText = loginLabelText;
    this.mainContentLayout = mainContentLayout;
    this.menuOther = menuOther;
    this.nestedScroll = nestedScroll;
    this.openingInstructionsContainer = openingInstructionsContainer;
    this.openingInstructionsImageStep1Clear = openingInstructionsImageStep1Clear;
    this.openingInstructionsImageStep2Clear = openingInstructionsImageStep2Clear;
    this.openingInstructionsImageStep3Clear = openingInstructionsImageStep3Clear;
    this.openingInstructionsStep1 = openingInstructionsStep1;
    this.openingInstructionsStep1Layout = openingInstructionsStep1Layout;
    this.openingInstructionsStep1Title = openingInstructionsStep1Title;
    this.openingInstructionsStep2 = openingInstructionsStep2;
    this.openingInstructionsStep2Layout = openingInstructionsStep2Layout;
    this.openingInstructionsStep2Title = openingInstructionsStep2Title;
    this.openingInstructionsStep3 = openingInstructionsStep3;
    this.openingInstructionsStep3Layout = openingInstructionsStep3Layout;
    this.openingInstructionsStep3Title = openingInstructionsStep3Title;
    this.openingInstructionsStep4Layout = openingInstructionsStep4Layout;
    this.openingInstructionsStep4Title = openingInstructionsStep4Title;
    this.paypayFab = paypayFab;
    this.pointBalance = pointBalance;
    this.pointBalanceLabel = pointBalanceLabel;
    this.pointBalanceLayout = pointBalanceLayout;
    this.pointCard = pointCard;
    this.pointExpirationDate = pointExpirationDate;
    this.pointExpirationDateLabel = pointExpirationDateLabel;
    this.pointLayout = pointLayout;
    this.pointLoadingText = pointLoadingText;
    this.pointUnit = pointUnit;
    this.toolBar = toolBar;
  }

  /**
   * Inflates the layout with root as the parent and uses the default component. When attachToRoot
   * is false the view is not added to root, but root still supplies the layout params for the
   * inflated view.
   */
  @NonNull
  public static ActivityDoutorValueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorValueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it. The
    // explicit type argument returns that binding as this class without a cast.
    return ViewDataBinding.<ActivityDoutorValueCardBinding>inflateInternal(inflater, R.layout.activity_doutor_value_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoutorValueCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is given, the view stays detached and layout params on the layout's root
    // element are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoutorValueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result matches the one-argument overload except that
    // the caller chooses the component.
    return ViewDataBinding.<ActivityDoutorValueCardBinding>inflateInternal(inflater, R.layout.activity_doutor_value_card, null, false, component);
  }

  /**
   * Use this for a view tree that was already inflated from activity_doutor_value_card. The view
   * passed in must be the root of that tree.
   */
  public static ActivityDoutorValueCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoutorValueCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind helper returns a ViewDataBinding, so the cast narrows it to this type.
    return (ActivityDoutorValueCardBinding)bind(component, view, R.layout.activity_doutor_value_card);
  }
}
