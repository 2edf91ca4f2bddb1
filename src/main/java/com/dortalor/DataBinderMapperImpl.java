/*
 * Turns an inflated view plus its layout resource id into the matching binding object for the 28
 * layouts listed here, and answers the reverse lookups that binding code needs. A layout id is
 * first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small internal number, the view's tag is
 * then checked against the expected tag string, and only on an exact match is the binding class
 * for that layout built. getLayoutId goes the other way, from tag string to layout id, using
 * InnerLayoutIdLookup, and convertBrIdToString names a bindable property id through InnerBrLookup.
 * All tables are static and filled once in static initializers, so every instance shares them.
 */
package com.dortalor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortalor.databinding.ActivityBaseHtmlBindingImpl;
import com.dortalor.databinding.ActivityCollectionCardBindingImpl;
import com.dortalor.databinding.ActivityDoutorCardScanBindingImpl;
import com.dortalor.databinding.ActivityDoutorForceVersionUpBindingImpl;
import com.dortalor.databinding.ActivityDoutorInputCardBindingImpl;
import com.dortalor.databinding.ActivityDoutorLoginBindingImpl;
import com.dortalor.databinding.ActivityDoutorPointHistoryBindingImpl;
import com.dortalor.databinding.ActivityDoutorValueCardBindingImpl;
import com.dortalor.databinding.ActivityGreetingBindingImpl;
import com.dortalor.databinding.ActivitySecurityResetBindingImpl;
import com.dortalor.databinding.ActivitySecurityRockBindingImpl;
import com.dortalor.databinding.ActivitySecuritySettingBindingImpl;
import com.dortalor.databinding.ActivityStampCardBindingImpl;
import com.dortalor.databinding.ActivityStampRallyBindingImpl;
import com.dortalor.databinding.CellStampRallyImageBindingImpl;
import com.dortalor.databinding.CheckedinDialogBindingImpl;
import com.dortalor.databinding.ContentDoutorBenefitBindingImpl;
import com.dortalor.databinding.ContentDoutorCardBindingImpl;
import com.dortalor.databinding.ContentDoutorCardForceVersionUpBindingImpl;
import com.dortalor.databinding.ContentDoutorDefaultBindingImpl;
import com.dortalor.databinding.ContentStampCardBindingImpl;
import com.dortalor.databinding.ContentStampRallyBindingImpl;
import com.dortalor.databinding.CustomActivitySelectShopSearchMultiCondictionBindingImpl;
import com.dortalor.databinding.CustomActivityShopSearchKeywordInputBindingImpl;
import com.dortalor.databinding.NearestShopItemBindingImpl;
import com.dortalor.databinding.RecyclerInductionAddFavoriteBindingImpl;
import com.dortalor.databinding.RowdataPointHistoryBindingImpl;
import com.dortalor.databinding.RowdataPrizeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method is a lookup over static tables or builds a new object; instances hold no state of
 * their own, so one instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 28 with no gaps and no repeats, one per layout; 0 is left
   * unused because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a
   * layout not handled here. A new layout needs a new number here, an entry in
   * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch and a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYBASEHTML = 1;

  private static final int LAYOUT_ACTIVITYCOLLECTIONCARD = 2;

  private static final int LAYOUT_ACTIVITYDOUTORCARDSCAN = 3;

  private static final int LAYOUT_ACTIVITYDOUTORFORCEVERSIONUP = 4;

  private static final int LAYOUT_ACTIVITYDOUTORINPUTCARD = 5;

  private static final int LAYOUT_ACTIVITYDOUTORLOGIN = 6;

  private static final int LAYOUT_ACTIVITYDOUTORPOINTHISTORY = 7;

  private static final int LAYOUT_ACTIVITYDOUTORVALUECARD = 8;

  private static final int LAYOUT_ACTIVITYGREETING = 9;

  private static final int LAYOUT_ACTIVITYSECURITYRESET = 10;

  private static final int LAYOUT_ACTIVITYSECURITYROCK = 11;

  private static final int LAYOUT_ACTIVITYSECURITYSETTING = 12;

  private static final int LAYOUT_ACTIVITYSTAMPCARD = 13;

  private static final int LAYOUT_ACTIVITYSTAMPRALLY = 14;

  private static final int LAYOUT_CELLSTAMPRALLYIMAGE = 15;

  private static final int LAYOUT_CHECKEDINDIALOG = 16;

  private static final int LAYOUT_CONTENTDOUTORBENEFIT = 17;

  private static final int LAYOUT_CONTENTDOUTORCARD = 18;

  private static final int LAYOUT_CONTENTDOUTORCARDFORCEVERSIONUP = 19;

  private static final int LAYOUT_CONTENTDOUTORDEFAULT = 20;

  private static final int LAYOUT_CONTENTSTAMPCARD = 21;

  private static final int LAYOUT_CONTENTSTAMPRALLY = 22;

  private static final int LAYOUT_CUSTOMACTIVITYSELECTSHOPSEARCHMULTICONDICTION = 23;

  private static final int LAYOUT_CUSTOMACTIVITYSHOPSEARCHKEYWORDINPUT = 24;

  private static final int LAYOUT_NEARESTSHOPITEM = 25;

  private static final int LAYOUT_RECYCLERINDUCTIONADDFAVORITE = 26;

  private static final int LAYOUT_ROWDATAPOINTHISTORY = 27;

  /**
   * Highest internal number, equal to the initial capacity 28 given to INTERNAL_LAYOUT_ID_LOOKUP
   * and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_ROWDATAPRIZE = 28;

  /**
   * Maps R.layout resource ids to the compact numbers above, which then serve as the constant
   * cases of the switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Runs once when the class is first loaded, before any getDataBinder call can read the table;
    // each resource id appears once, so no put overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_html, LAYOUT_ACTIVITYBASEHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_card, LAYOUT_ACTIVITYCOLLECTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doutor_card_scan, LAYOUT_ACTIVITYDOUTORCARDSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doutor_force_version_up, LAYOUT_ACTIVITYDOUTORFORCEVERSIONUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doutor_input_card, LAYOUT_ACTIVITYDOUTORINPUTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doutor_login, LAYOUT_ACTIVITYDOUTORLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doutor_point_history, LAYOUT_ACTIVITYDOUTORPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doutor_value_card, LAYOUT_ACTIVITYDOUTORVALUECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_greeting, LAYOUT_ACTIVITYGREETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_reset, LAYOUT_ACTIVITYSECURITYRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_rock, LAYOUT_ACTIVITYSECURITYROCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_setting, LAYOUT_ACTIVITYSECURITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stamp_card, LAYOUT_ACTIVITYSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stamp_rally, LAYOUT_ACTIVITYSTAMPRALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_stamp_rally_image, LAYOUT_CELLSTAMPRALLYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkedin_dialog, LAYOUT_CHECKEDINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_doutor_benefit, LAYOUT_CONTENTDOUTORBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_doutor_card, LAYOUT_CONTENTDOUTORCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_doutor_card_force_version_up, LAYOUT_CONTENTDOUTORCARDFORCEVERSIONUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_doutor_default, LAYOUT_CONTENTDOUTORDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stamp_card, LAYOUT_CONTENTSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stamp_rally, LAYOUT_CONTENTSTAMPRALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_select_shop_search_multi_condiction, LAYOUT_CUSTOMACTIVITYSELECTSHOPSEARCHMULTICONDICTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_shop_search_keyword_input, LAYOUT_CUSTOMACTIVITYSHOPSEARCHKEYWORDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearest_shop_item, LAYOUT_NEARESTSHOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_induction_add_favorite, LAYOUT_RECYCLERINDUCTIONADDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rowdata_point_history, LAYOUT_ROWDATAPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rowdata_prize, LAYOUT_ROWDATAPRIZE);
  }

  /**
   * Builds the binding for a single root view. Returns null without reading the view when layoutId
   * is not in the table, throws RuntimeException when the view has no tag, and throws
   * IllegalArgumentException when the tag differs from the one expected for that layout; otherwise
   * it returns a new binding instance on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not registered here comes back as 0, the SparseIntArray default for a missing
    // key, which skips the whole block below and leads to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts, numbered 1 to 28, pass; for any other layout the view's tag is
    // never read.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected with an exception rather than a null result, so a caller cannot
      // mistake an untagged view of a known layout for a layout this mapper does not handle.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and builds one binding class; equals is
      // called on the string literal, so a tag that is not a String also fails the match and falls
      // through to that case's throw.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.activity_base_html maps to 1, so this case runs, and a view
        // tagged "layout/activity_base_html_0" yields an ActivityBaseHtmlBindingImpl.
        case  LAYOUT_ACTIVITYBASEHTML: {
          if ("layout/activity_base_html_0".equals(tag)) {
            return new ActivityBaseHtmlBindingImpl(component, view);
          }
          // Reached when the layout is known but the tag names something else, such as
          // "layout/activity_greeting_0" on this layout; the message carries the received tag so
          // the mismatch is visible.
          throw new IllegalArgumentException("The tag for activity_base_html is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONCARD: {
          if ("layout/activity_collection_card_0".equals(tag)) {
            return new ActivityCollectionCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUTORCARDSCAN: {
          if ("layout/activity_doutor_card_scan_0".equals(tag)) {
            return new ActivityDoutorCardScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doutor_card_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUTORFORCEVERSIONUP: {
          if ("layout/activity_doutor_force_version_up_0".equals(tag)) {
            return new ActivityDoutorForceVersionUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doutor_force_version_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUTORINPUTCARD: {
          if ("layout/activity_doutor_input_card_0".equals(tag)) {
            return new ActivityDoutorInputCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doutor_input_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUTORLOGIN: {
          if ("layout/activity_doutor_login_0".equals(tag)) {
            return new ActivityDoutorLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doutor_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUTORPOINTHISTORY: {
          if ("layout/activity_doutor_point_history_0".equals(tag)) {
            return new ActivityDoutorPointHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doutor_point_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUTORVALUECARD: {
          if ("layout/activity_doutor_value_card_0".equals(tag)) {
            return new ActivityDoutorValueCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doutor_value_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGREETING: {
          if ("layout/activity_greeting_0".equals(tag)) {
            return new ActivityGreetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_greeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITYRESET: {
          if ("layout/activity_security_reset_0".equals(tag)) {
            return new ActivitySecurityResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITYROCK: {
          if ("layout/activity_security_rock_0".equals(tag)) {
            return new ActivitySecurityRockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_rock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITYSETTING: {
          if ("layout/activity_security_setting_0".equals(tag)) {
            return new ActivitySecuritySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAMPCARD: {
          if ("layout/activity_stamp_card_0".equals(tag)) {
            return new ActivityStampCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAMPRALLY: {
          if ("layout/activity_stamp_rally_0".equals(tag)) {
            return new ActivityStampRallyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stamp_rally is invalid. Received: " + tag);
        }
        // Cell, row and item layouts go through the same single-view path as the activity layouts;
        // nothing is cached, so each call for a newly inflated cell gives a new binding.
        case  LAYOUT_CELLSTAMPRALLYIMAGE: {
          if ("layout/cell_stamp_rally_image_0".equals(tag)) {
            return new CellStampRallyImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_stamp_rally_image is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKEDINDIALOG: {
          if ("layout/checkedin_dialog_0".equals(tag)) {
            return new CheckedinDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkedin_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTDOUTORBENEFIT: {
          if ("layout/content_doutor_benefit_0".equals(tag)) {
            return new ContentDoutorBenefitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_doutor_benefit is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTDOUTORCARD: {
          if ("layout/content_doutor_card_0".equals(tag)) {
            return new ContentDoutorCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_doutor_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTDOUTORCARDFORCEVERSIONUP: {
          if ("layout/content_doutor_card_force_version_up_0".equals(tag)) {
            return new ContentDoutorCardForceVersionUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_doutor_card_force_version_up is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTDOUTORDEFAULT: {
          if ("layout/content_doutor_default_0".equals(tag)) {
            return new ContentDoutorDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_doutor_default is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTAMPCARD: {
          if ("layout/content_stamp_card_0".equals(tag)) {
            return new ContentStampCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTAMPRALLY: {
          if ("layout/content_stamp_rally_0".equals(tag)) {
            return new ContentStampRallyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_stamp_rally is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYSELECTSHOPSEARCHMULTICONDICTION: {
          if ("layout/custom_activity_select_shop_search_multi_condiction_0".equals(tag)) {
            return new CustomActivitySelectShopSearchMultiCondictionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_select_shop_search_multi_condiction is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYSHOPSEARCHKEYWORDINPUT: {
          if ("layout/custom_activity_shop_search_keyword_input_0".equals(tag)) {
            return new CustomActivityShopSearchKeywordInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_shop_search_keyword_input is invalid. Received: " + tag);
        }
        case  LAYOUT_NEARESTSHOPITEM: {
          if ("layout/nearest_shop_item_0".equals(tag)) {
            return new NearestShopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nearest_shop_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERINDUCTIONADDFAVORITE: {
          if ("layout/recycler_induction_add_favorite_0".equals(tag)) {
            return new RecyclerInductionAddFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_induction_add_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDATAPOINTHISTORY: {
          if ("layout/rowdata_point_history_0".equals(tag)) {
            return new RowdataPointHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rowdata_point_history is invalid. Received: " + tag);
        }
        // Last case; every internal number from 1 to 28 has a case, and each case returns or
        // throws, so a registered layout never leaves the switch.
        case  LAYOUT_ROWDATAPRIZE: {
          if ("layout/rowdata_prize_0".equals(tag)) {
            return new RowdataPrizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rowdata_prize is invalid. Received: " + tag);
        }
      }
    }
    // Only reached for layouts absent from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller this
    // mapper does not handle the layout.
    return null;
  }

  /**
   * Variant taking several root views of one layout. It answers a null or empty array with null,
   * checks the first view's tag for registered layouts, and then returns null in every case, as no
   * layout here has a binding built from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below against a null array and against an index error on an empty
    // one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; views after index 0 are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both after a passed tag check and for unknown layouts, so a registered layout with a
    // tagged first view still yields null here.
    return null;
  }

  /**
   * Reverse of the tag check: maps a tag string to its R.layout id, with 0 meaning unknown; for
   * example "layout/rowdata_prize_0" gives R.layout.rowdata_prize.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null maps to 0 just as an unknown tag does; returning early skips the map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable property id; returns null for any id other than 0 and 1, since
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of libraries whose bindings this module relies on, so the data-binding
   * framework can consult them as well; a new list holding one new mapper is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that mapper shares its simple name with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table read by convertBrIdToString; as a nested class it is initialized on
   * first use, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These two ids are the only keys; ids are looked up as keys rather than positions, so any
      // other number reads as null.
      sKeys.put(0, "_all");
      sKeys.put(1, "shopData");
    }
  }

  /**
   * Tag-to-layout table behind getLayoutId; its keys are the same tag strings the switch in
   * getDataBinder compares against, so a layout added in one place needs the identical string in
   * the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * All 28 keys are distinct, and each maps to exactly one R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Example: "layout/activity_base_html_0" maps back to R.layout.activity_base_html, which
      // INTERNAL_LAYOUT_ID_LOOKUP then maps to 1.
      sKeys.put("layout/activity_base_html_0", R.layout.activity_base_html);
      sKeys.put("layout/activity_collection_card_0", R.layout.activity_collection_card);
      sKeys.put("layout/activity_doutor_card_scan_0", R.layout.activity_doutor_card_scan);
      sKeys.put("layout/activity_doutor_force_version_up_0", R.layout.activity_doutor_force_version_up);
      sKeys.put("layout/activity_doutor_input_card_0", R.layout.activity_doutor_input_card);
      sKeys.put("layout/activity_doutor_login_0", R.layout.activity_doutor_login);
      sKeys.put("layout/activity_doutor_point_history_0", R.layout.activity_doutor_point_history);
      sKeys.put("layout/activity_doutor_value_card_0", R.layout.activity_doutor_value_card);
      sKeys.put("layout/activity_greeting_0", R.layout.activity_greeting);
      sKeys.put("layout/activity_security_reset_0", R.layout.activity_security_reset);
      sKeys.put("layout/activity_security_rock_0", R.layout.activity_security_rock);
      sKeys.put("layout/activity_security_setting_0", R.layout.activity_security_setting);
      sKeys.put("layout/activity_stamp_card_0", R.layout.activity_stamp_card);
      sKeys.put("layout/activity_stamp_rally_0", R.layout.activity_stamp_rally);
      sKeys.put("layout/cell_stamp_rally_image_0", R.layout.cell_stamp_rally_image);
      sKeys.put("layout/checkedin_dialog_0", R.layout.checkedin_dialog);
      sKeys.put("layout/content_doutor_benefit_0", R.layout.content_doutor_benefit);
      sKeys.put("layout/content_doutor_card_0", R.layout.content_doutor_card);
      sKeys.put("layout/content_doutor_card_force_version_up_0", R.layout.content_doutor_card_force_version_up);
      sKeys.put("layout/content_doutor_default_0", R.layout.content_doutor_default);
      sKeys.put("layout/content_stamp_card_0", R.layout.content_stamp_card);
      sKeys.put("layout/content_stamp_rally_0", R.layout.content_stamp_rally);
      sKeys.put("layout/custom_activity_select_shop_search_multi_condiction_0", R.layout.custom_activity_select_shop_search_multi_condiction);
      sKeys.put("layout/custom_activity_shop_search_keyword_input_0", R.layout.custom_activity_shop_search_keyword_input);
      sKeys.put("layout/nearest_shop_item_0", R.layout.nearest_shop_item);
      sKeys.put("layout/recycler_induction_add_favorite_0", R.layout.recycler_induction_add_favorite);
      sKeys.put("layout/rowdata_point_history_0", R.layout.rowdata_point_history);
      sKeys.put("layout/rowdata_prize_0", R.layout.rowdata_prize);
    }
  }
}
