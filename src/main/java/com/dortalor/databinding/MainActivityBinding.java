/*
 * Holds typed references to the views of the main_activity layout, looked up once by resource id.
 * Callers either inflate the layout with one of the two inflate overloads, which both end in bind,
 * or pass a root they already inflated straight to bind. bind finds each required child in a fixed
 * order and stops at the first one it cannot find. Only when every lookup succeeds does it pass
 * them all to the private constructor, which stores them in final fields. getRoot returns the
 * root, cast to FrameLayout.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Implements ViewBinding, whose only required method is getRoot. Every other member is final and
 * assigned once, so an instance stays tied to the single view tree it was bound to. A freshly
 * inflated tree needs a new inflate or bind call, because no field is ever reassigned.
 */
public final class MainActivityBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. Its static type is FrameLayout because bind
     * casts the passed root to FrameLayout before constructing, so a main_activity root of any
     * other type fails at that cast.
     */
    @NonNull
    private final FrameLayout rootView;


    /**
     * Each public field from here on is found by bind under a matching R.id. All of them are
     * non-null whenever an instance exists, because bind throws before construction if any one is
     * missing. The declared type matters too: assigning findChildViewById's generic result to a
     * typed local inserts a checked cast, so a view of another class under that id throws
     * ClassCastException in bind.
     */
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;


    @NonNull
    public final RelativeLayout bottomSlider;


    /**
     * Declared as android.widget.ListView, so the view under favorite_list must be that class or a
     * subclass for bind to succeed.
     */
    @NonNull
    public final ListView favoriteList;


    @NonNull
    public final ImageView galleryLeft;


    @NonNull
    public final ImageView galleryRight;


    @NonNull
    public final LinearLayout listAdditionalLoadingBackground;


    /**
     * Typed as plain View, so any widget under list_additional_loading_border satisfies bind. The
     * same holds for the other View-typed fields, such as the bottom borders and the background
     * mask.
     */
    @NonNull
    public final View listAdditionalLoadingBorder;


    @NonNull
    public final FrameLayout listAdditionalLoadingLayout;


    @NonNull
    public final TextView listAdditionalLoadingText;


    @NonNull
    public final ProgressBar listProgressbarSmall;


    @NonNull
    public final ProgressBar mapProgressbarSmall;


    @NonNull
    public final TextView noSearchText;


    @NonNull
    public final RelativeLayout resultListLayout;


    @NonNull
    public final TextView resultListNoItemDescription;


    @NonNull
    public final LinearLayout resultListNoItemLayout;


    @NonNull
    public final TextView resultListNoItemTips;


    @NonNull
    public final View searchConditionActionLayoutTopBorder;


    /**
     * AppCompatButton from androidx rather than android.widget.Button, so the view under this id
     * must be an AppCompatButton or a subclass. searchConditionSearchButton has the same
     * requirement.
     */
    @NonNull
    public final AppCompatButton searchConditionAllClearButton;


    @NonNull
    public final View searchConditionBackgroundMask;


    @NonNull
    public final ImageButton searchConditionBusinessCategoryClearButton;


    @NonNull
    public final View searchConditionBusinessCategoryInputBottomBorder;


    @NonNull
    public final EditText searchConditionBusinessCategoryInputEdittext;


    @NonNull
    public final LinearLayout searchConditionBusinessCategoryInputLayout;


    @NonNull
    public final LinearLayout searchConditionCouponOnlyInputLayout;


    /**
     * Declared as android.widget.Switch, so the view under search_condition_coupon_only_switch
     * must be that class or a subclass. Any other toggle widget fails the cast in bind instead of
     * taking the missing-id path.
     */
    @NonNull
    public final Switch searchConditionCouponOnlySwitch;


    @NonNull
    public final LinearLayout searchConditionInputLayout;


    @NonNull
    public final ImageButton searchConditionKeywordClearButton;


    @NonNull
    public final View searchConditionKeywordInputBottomBorder;


    @NonNull
    public final EditText searchConditionKeywordInputEdittext;


    @NonNull
    public final LinearLayout searchConditionKeywordInputLayout;


    @NonNull
    public final LinearLayout searchConditionLayout;


    @NonNull
    public final EditText searchConditionPrefectureMunicipalityInputEdittext;


    @NonNull
    public final ImageButton searchConditionPrefectureMunisipalityClearButton;


    @NonNull
    public final View searchConditionPrefectureMunisipalityInputBottomBorder;


    @NonNull
    public final LinearLayout searchConditionPrefectureMunisipalityInputLayout;


    @NonNull
    public final LinearLayout searchConditionSearchActionLayout;


    @NonNull
    public final AppCompatButton searchConditionSearchButton;


    /**
     * Of the search condition inputs, only the service input has an icon field and no
     * bottom-border field. The keyword, business category and prefecture inputs each have a bottom
     * border and no icon.
     */
    @NonNull
    public final ImageButton searchConditionServiceClearButton;


    @NonNull
    public final EditText searchConditionServiceInputEdittext;


    @NonNull
    public final ImageView searchConditionServiceInputIcon;


    @NonNull
    public final LinearLayout searchConditionServiceInputLayout;


    @NonNull
    public final TextView searchConditionStatusLabel;


    @NonNull
    public final LinearLayout searchConditionStatusLayout;


    @NonNull
    public final LinearLayout searchResultConditionSpacerLayout;


    @NonNull
    public final TextView searchResultConditionSpacerText;


    @NonNull
    public final LinearLayout searchResultListLayout;


    @NonNull
    public final LinearLayout searchResultMapLayout;


    /**
     * Type comes from the sliding-up-panel library imported above. bind succeeds only if the view
     * under sliding_layout is an instance of that class.
     */
    @NonNull
    public final SlidingUpPanelLayout slidingLayout;


    /**
     * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The view under tool_bar
     * must be the appcompat class or a subclass.
     */
    @NonNull
    public final Toolbar toolBar;

    /**
     * Private, so instances come only from bind, the one place that checks every view exists. It
     * takes 50 parameters: the root plus 49 children, in the same order as the fields and as
     * bind's lookups. Because many neighbours share a type, a swapped pair still compiles;
     * galleryLeft and galleryRight are both ImageView, for example. Keep the call in bind and this
     * parameter list in the same order.
     */
    private MainActivityBinding(
            @NonNull FrameLayout  rootView,
            @NonNull AHBottomNavigation ahBottomNavigation,
            @NonNull RelativeLayout bottomSlider,
            @NonNull ListView favoriteList,
            @NonNull ImageView   galleryLeft,
            @NonNull ImageView   galleryRight,
            @NonNull LinearLayout listAdditionalLoadingBackground,
            @NonNull View listAdditionalLoadingBorder,
            @NonNull FrameLayout listAdditionalLoadingLayout,
            @NonNull TextView    listAdditionalLoadingText,
            @NonNull ProgressBar listProgressbarSmall,
            @NonNull ProgressBar mapProgressbarSmall,
            @NonNull TextView    noSearchText,
            @NonNull RelativeLayout resultListLayout,
            @NonNull TextView resultListNoItemDescription,
            @NonNull LinearLayout resultListNoItemLayout,
            @NonNull TextView resultListNoItemTips,
            @NonNull View searchConditionActionLayoutTopBorder,
            @NonNull AppCompatButton searchConditionAllClearButton,
            @NonNull View searchConditionBackgroundMask,
            @NonNull ImageButton searchConditionBusinessCategoryClearButton,
            @NonNull View searchConditionBusinessCategoryInputBottomBorder,
            @NonNull EditText searchConditionBusinessCategoryInputEdittext,
            @NonNull LinearLayout searchConditionBusinessCategoryInputLayout,
            @NonNull LinearLayout searchConditionCouponOnlyInputLayout,
            @NonNull Switch searchConditionCouponOnlySwitch,
            @NonNull LinearLayout searchConditionInputLayout,
            @NonNull ImageButton searchConditionKeywordClearButton,
            @NonNull View searchConditionKeywordInputBottomBorder,
            @NonNull EditText searchConditionKeywordInputEdittext,
            @NonNull LinearLayout searchConditionKeywordInputLayout,
            @NonNull LinearLayout searchConditionLayout,
            @NonNull EditText searchConditionPrefectureMunicipalityInputEdittext,
            @NonNull ImageButton searchConditionPrefectureMunisipalityClearButton,
            @NonNull View searchConditionPrefectureMunisipalityInputBottomBorder,
            @NonNull LinearLayout searchConditionPrefectureMunisipalityInputLayout,
            @NonNull LinearLayout searchConditionSearchActionLayout,
            @NonNull AppCompatButton searchConditionSearchButton,
            @NonNull ImageButton searchConditionServiceClearButton,
            @NonNull EditText searchConditionServiceInputEdittext,
            @NonNull ImageView searchConditionServiceInputIcon,
            @NonNull LinearLayout searchConditionServiceInputLayout,
            @NonNull TextView    searchConditionStatusLabel,
            @NonNull LinearLayout searchConditionStatusLayout,
            @NonNull LinearLayout searchResultConditionSpacerLayout,
            @NonNull TextView    searchResultConditionSpacerText,
            @NonNull LinearLayout searchResultListLayout,
            @NonNull LinearLayout searchResultMapLayout,
            @NonNull SlidingUpPanelLayout slidingLayout,
            @NonNull Toolbar toolBar) {
        // Only plain assignments happen here and no check runs. Non-null-ness depends entirely on
        // bind having tested each argument first.
        this.rootView = rootView;
        this.ahBottomNavigation = ahBottomNavigation;
        this.bottomSlider = bottomSlider;
        this.favoriteList = favoriteList;
        this.galleryLeft = galleryLeft;
        this.galleryRight = galleryRight;
        this.listAdditionalLoadingBackground = listAdditionalLoadingBackground;
        this.listAdditionalLoadingBorder = listAdditionalLoadingBorder;
        this.listAdditionalLoadingLayout = listAdditionalLoadingLayout;
        this.listAdditionalLoadingText = listAdditionalLoadingText;
        this.listProgressbarSmall = listProgressbarSmall;
        this.mapProgressbarSmall = mapProgressbarSmall;
        this.noSearchText = noSearchText;
        this.resultListLayout = resultListLayout;
        this.resultListNoItemDescription = resultListNoItemDescription;
        this.resultListNoItemLayout = resultListNoItemLayout;
        this.resultListNoItemTips = resultListNoItemTips;
        this.searchConditionActionLayoutTopBorder = searchConditionActionLayoutTopBorder;
        this.searchConditionAllClearButton = searchConditionAllClearButton;
        this.searchConditionBackgroundMask = searchConditionBackgroundMask;
        this.searchConditionBusinessCategoryClearButton = searchConditionBusinessCategoryClearButton;
        this.searchConditionBusinessCategoryInputBottomBorder = searchConditionBusinessCategoryInputBottomBorder;
        this.searchConditionBusinessCategoryInputEdittext = searchConditionBusinessCategoryInputEdittext;
        this.searchConditionBusinessCategoryInputLayout = searchConditionBusinessCategoryInputLayout;
        this.searchConditionCouponOnlyInputLayout = searchConditionCouponOnlyInputLayout;
        this.searchConditionCouponOnlySwitch = searchConditionCouponOnlySwitch;
        this.searchConditionInputLayout = searchConditionInputLayout;
        this.searchConditionKeywordClearButton = searchConditionKeywordClearButton;
        this.searchConditionKeywordInputBottomBorder = searchConditionKeywordInputBottomBorder;
        this.searchConditionKeywordInputEdittext = searchConditionKeywordInputEdittext;
        this.searchConditionKeywordInputLayout = searchConditionKeywordInputLayout;
        this.searchConditionLayout = searchConditionLayout;
        this.searchConditionPrefectureMunicipalityInputEdittext = searchConditionPrefectureMunicipalityInputEdittext;
        this.searchConditionPrefectureMunisipalityClearButton = searchConditionPrefectureMunisipalityClearButton;
        this.searchConditionPrefectureMunisipalityInputBottomBorder = searchConditionPrefectureMunisipalityInputBottomBorder;
        this.searchConditionPrefectureMunisipalityInputLayout = searchConditionPrefectureMunisipalityInputLayout;
        this.searchConditionSearchActionLayout = searchConditionSearchActionLayout;
        this.searchConditionSearchButton = searchConditionSearchButton;
        this.searchConditionServiceClearButton = searchConditionServiceClearButton;
        this.searchConditionServiceInputEdittext = searchConditionServiceInputEdittext;
        this.searchConditionServiceInputIcon = searchConditionServiceInputIcon;
        this.searchConditionServiceInputLayout = searchConditionServiceInputLayout;
        this.searchConditionStatusLabel = searchConditionStatusLabel;
        this.searchConditionStatusLayout = searchConditionStatusLayout;
        this.searchResultConditionSpacerLayout = searchResultConditionSpacerLayout;
        this.searchResultConditionSpacerText = searchResultConditionSpacerText;
        this.searchResultListLayout = searchResultListLayout;
        this.searchResultMapLayout = searchResultMapLayout;
        this.slidingLayout = slidingLayout;
        this.toolBar = toolBar;
    }

    /**
     * Narrows the return type from the View that ViewBinding declares to FrameLayout, so callers
     * can use FrameLayout methods without a cast. The value is the same object bind cast when it
     * constructed this instance.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater creates no
     * LayoutParams for the root from the XML's layout_ attributes. The returned tree stays
     * detached until the caller adds getRoot() somewhere.
     */
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and attaches by hand afterwards. That way the
     * inflater returns the layout's own root rather than the parent. bind must receive that root,
     * because it casts it to FrameLayout and searches below it.
     */
    @NonNull
    public static MainActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent still matters even though attach is false, because LayoutInflater uses a
        // non-null parent to build the root's LayoutParams from the layout XML.
        View view = inflater.inflate(R.layout.main_activity, parent, false);
        // attachToParent set to true requires a non-null parent. With a null parent this branch
        // throws NullPointerException at addView, before bind runs.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the optional attach. If a view is then missing, the exception is thrown
        // after the tree has already been added to parent.
        return bind(view);
    }

    /**
     * Does no inflating itself, so it works on any tree built from main_activity, wherever it was
     * inflated. Each lookup uses ViewBindings.findChildViewById, which returns null when no view
     * with that id is found. A null sends control out of the labeled block to the error path. It
     * throws NullPointerException naming the first missing id, or ClassCastException if a found
     * view or the root has a different class than its field.
     */
    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress and is set just before each one, so that after a
        // break it names exactly the view that was absent. It is declared outside the block
        // because the error code after the block reads it.
        int id;
        // A labeled block serves as a forward jump: break missingId skips the constructor call and
        // lands on the exception code. Control can never fall off the end of the block, because
        // its last statement returns.
        missingId:
        {
            // If no view with ah_bottom_navigation were present, this first check would break with
            // id still equal to R.id.ah_bottom_navigation. None of the 48 later lookups would run.
            id = R.id.ah_bottom_navigation;
            AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (ahBottomNavigation == null) {
                break missingId;
            }

            id = R.id.bottom_slider;
            RelativeLayout bottomSlider = ViewBindings.findChildViewById(rootView, id);
            if (bottomSlider == null) {
                break missingId;
            }

            // Worked case: if ah_bottom_navigation and bottom_slider are found but favorite_list
            // is not, the break leaves id at R.id.favorite_list. The message then ends in
            // id/favorite_list, even if gallery_left is also absent, because later lookups never
            // run.
            id = R.id.favorite_list;
            ListView favoriteList = ViewBindings.findChildViewById(rootView, id);
            if (favoriteList == null) {
                break missingId;
            }

            id = R.id.gallery_left;
            ImageView galleryLeft = ViewBindings.findChildViewById(rootView, id);
            if (galleryLeft == null) {
                break missingId;
            }

            id = R.id.gallery_right;
            ImageView galleryRight = ViewBindings.findChildViewById(rootView, id);
            if (galleryRight == null) {
                break missingId;
            }

            id = R.id.list_additional_loading_background;
            LinearLayout listAdditionalLoadingBackground = ViewBindings.findChildViewById(rootView, id);
            if (listAdditionalLoadingBackground == null) {
                break missingId;
            }

            id = R.id.list_additional_loading_border;
            View listAdditionalLoadingBorder = ViewBindings.findChildViewById(rootView, id);
            if (listAdditionalLoadingBorder == null) {
                break missingId;
            }

            id = R.id.list_additional_loading_layout;
            FrameLayout listAdditionalLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (listAdditionalLoadingLayout == null) {
                break missingId;
            }

            id = R.id.list_additional_loading_text;
            TextView listAdditionalLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (listAdditionalLoadingText == null) {
                break missingId;
            }

            // The two ProgressBar lookups use separate ids. Finding list_progressbar_small says
            // nothing about map_progressbar_small, and each is checked on its own.
            id = R.id.list_progressbar_small;
            ProgressBar listProgressbarSmall = ViewBindings.findChildViewById(rootView, id);
            if (listProgressbarSmall == null) {
                break missingId;
            }

            id = R.id.map_progressbar_small;
            ProgressBar mapProgressbarSmall = ViewBindings.findChildViewById(rootView, id);
            if (mapProgressbarSmall == null) {
                break missingId;
            }

            id = R.id.no_search_text;
            TextView noSearchText = ViewBindings.findChildViewById(rootView, id);
            if (noSearchText == null) {
                break missingId;
            }

            id = R.id.result_list_layout;
            RelativeLayout resultListLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultListLayout == null) {
                break missingId;
            }

            id = R.id.result_list_no_item_description;
            TextView resultListNoItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (resultListNoItemDescription == null) {
                break missingId;
            }

            id = R.id.result_list_no_item_layout;
            LinearLayout resultListNoItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultListNoItemLayout == null) {
                break missingId;
            }

            id = R.id.result_list_no_item_tips;
            TextView resultListNoItemTips = ViewBindings.findChildViewById(rootView, id);
            if (resultListNoItemTips == null) {
                break missingId;
            }

            id = R.id.search_condition_action_layout_top_border;
            View searchConditionActionLayoutTopBorder = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionActionLayoutTopBorder == null) {
                break missingId;
            }

            id = R.id.search_condition_all_clear_button;
            AppCompatButton searchConditionAllClearButton = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionAllClearButton == null) {
                break missingId;
            }

            id = R.id.search_condition_background_mask;
            View searchConditionBackgroundMask = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionBackgroundMask == null) {
                break missingId;
            }

            id = R.id.search_condition_business_category_clear_button;
            ImageButton searchConditionBusinessCategoryClearButton = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionBusinessCategoryClearButton == null) {
                break missingId;
            }

            id = R.id.search_condition_business_category_input_bottom_border;
            View searchConditionBusinessCategoryInputBottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionBusinessCategoryInputBottomBorder == null) {
                break missingId;
            }

            id = R.id.search_condition_business_category_input_edittext;
            EditText searchConditionBusinessCategoryInputEdittext = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionBusinessCategoryInputEdittext == null) {
                break missingId;
            }

            id = R.id.search_condition_business_category_input_layout;
            LinearLayout searchConditionBusinessCategoryInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionBusinessCategoryInputLayout == null) {
                break missingId;
            }

            id = R.id.search_condition_coupon_only_input_layout;
            LinearLayout searchConditionCouponOnlyInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionCouponOnlyInputLayout == null) {
                break missingId;
            }

            // The Switch cast is checked on this assignment. A view under this id that is not an
            // android.widget.Switch throws ClassCastException here rather than reaching the
            // missing-id message.
            id = R.id.search_condition_coupon_only_switch;
            Switch searchConditionCouponOnlySwitch = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionCouponOnlySwitch == null) {
                break missingId;
            }

            id = R.id.search_condition_input_layout;
            LinearLayout searchConditionInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionInputLayout == null) {
                break missingId;
            }

            id = R.id.search_condition_keyword_clear_button;
            ImageButton searchConditionKeywordClearButton = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionKeywordClearButton == null) {
                break missingId;
            }

            id = R.id.search_condition_keyword_input_bottom_border;
            View searchConditionKeywordInputBottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionKeywordInputBottomBorder == null) {
                break missingId;
            }

            id = R.id.search_condition_keyword_input_edittext;
            EditText searchConditionKeywordInputEdittext = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionKeywordInputEdittext == null) {
                break missingId;
            }

            id = R.id.search_condition_keyword_input_layout;
            LinearLayout searchConditionKeywordInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionKeywordInputLayout == null) {
                break missingId;
            }

            id = R.id.search_condition_layout;
            LinearLayout searchConditionLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionLayout == null) {
                break missingId;
            }

            // The lookups do not depend on one another. Their order only decides which id is
            // reported when several views are absent, so reordering them changes the error message
            // but not a successful result.
            id = R.id.search_condition_prefecture_municipality_input_edittext;
            EditText searchConditionPrefectureMunicipalityInputEdittext = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionPrefectureMunicipalityInputEdittext == null) {
                break missingId;
            }

            id = R.id.search_condition_prefecture_munisipality_clear_button;
            ImageButton searchConditionPrefectureMunisipalityClearButton = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionPrefectureMunisipalityClearButton == null) {
                break missingId;
            }

            id = R.id.search_condition_prefecture_munisipality_input_bottom_border;
            View searchConditionPrefectureMunisipalityInputBottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionPrefectureMunisipalityInputBottomBorder == null) {
                break missingId;
            }

            id = R.id.search_condition_prefecture_munisipality_input_layout;
            LinearLayout searchConditionPrefectureMunisipalityInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionPrefectureMunisipalityInputLayout == null) {
                break missingId;
            }

            id = R.id.search_condition_search_action_layout;
            LinearLayout searchConditionSearchActionLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionSearchActionLayout == null) {
                break missingId;
            }

            id = R.id.search_condition_search_button;
            AppCompatButton searchConditionSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionSearchButton == null) {
                break missingId;
            }

            id = R.id.search_condition_service_clear_button;
            ImageButton searchConditionServiceClearButton = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionServiceClearButton == null) {
                break missingId;
            }

            id = R.id.search_condition_service_input_edittext;
            EditText searchConditionServiceInputEdittext = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionServiceInputEdittext == null) {
                break missingId;
            }

            id = R.id.search_condition_service_input_icon;
            ImageView searchConditionServiceInputIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionServiceInputIcon == null) {
                break missingId;
            }

            id = R.id.search_condition_service_input_layout;
            LinearLayout searchConditionServiceInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionServiceInputLayout == null) {
                break missingId;
            }

            id = R.id.search_condition_status_label;
            TextView searchConditionStatusLabel = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionStatusLabel == null) {
                break missingId;
            }

            id = R.id.search_condition_status_layout;
            LinearLayout searchConditionStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionStatusLayout == null) {
                break missingId;
            }

            id = R.id.search_result_condition_spacer_layout;
            LinearLayout searchResultConditionSpacerLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchResultConditionSpacerLayout == null) {
                break missingId;
            }

            id = R.id.search_result_condition_spacer_text;
            TextView searchResultConditionSpacerText = ViewBindings.findChildViewById(rootView, id);
            if (searchResultConditionSpacerText == null) {
                break missingId;
            }

            id = R.id.search_result_list_layout;
            LinearLayout searchResultListLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchResultListLayout == null) {
                break missingId;
            }

            id = R.id.search_result_map_layout;
            LinearLayout searchResultMapLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchResultMapLayout == null) {
                break missingId;
            }

            // Searched from the root like every other view. Whether the earlier views sit inside
            // this panel does not affect the lookup.
            id = R.id.sliding_layout;
            SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
            if (slidingLayout == null) {
                break missingId;
            }

            // Once this last check passes, all 49 child references have been confirmed non-null,
            // which is the condition the constructor's annotations rely on.
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all child lookups. A root of
            // another class therefore fails with ClassCastException rather than the missing-id
            // message. The arguments follow the constructor's parameter order exactly.
            return new MainActivityBinding((FrameLayout) rootView, ahBottomNavigation, bottomSlider, favoriteList, galleryLeft, galleryRight, listAdditionalLoadingBackground, listAdditionalLoadingBorder, listAdditionalLoadingLayout, listAdditionalLoadingText, listProgressbarSmall, mapProgressbarSmall, noSearchText, resultListLayout, resultListNoItemDescription, resultListNoItemLayout, resultListNoItemTips, searchConditionActionLayoutTopBorder, searchConditionAllClearButton, searchConditionBackgroundMask, searchConditionBusinessCategoryClearButton, searchConditionBusinessCategoryInputBottomBorder, searchConditionBusinessCategoryInputEdittext, searchConditionBusinessCategoryInputLayout, searchConditionCouponOnlyInputLayout, searchConditionCouponOnlySwitch, searchConditionInputLayout, searchConditionKeywordClearButton, searchConditionKeywordInputBottomBorder, searchConditionKeywordInputEdittext, searchConditionKeywordInputLayout, searchConditionLayout, searchConditionPrefectureMunicipalityInputEdittext, searchConditionPrefectureMunisipalityClearButton, searchConditionPrefectureMunisipalityInputBottomBorder, searchConditionPrefectureMunisipalityInputLayout, searchConditionSearchActionLayout, searchConditionSearchButton, searchConditionServiceClearButton, searchConditionServiceInputEdittext, searchConditionServiceInputIcon, searchConditionServiceInputLayout, searchConditionStatusLabel, searchConditionStatusLayout, searchResultConditionSpacerLayout, searchResultConditionSpacerText, searchResultListLayout, searchResultMapLayout, slidingLayout, toolBar);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name. For a missing favorite_list, that name ends in
        // id/favorite_list, which is readable in a crash log where the raw integer would not be.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull return contract. Callers that
        // catch failures must catch NullPointerException for a missing view and ClassCastException
        // for a wrong type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
