/*
 * Holds lowercase identifier strings as interface constants, grouped by screen or widget: search,
 * membership card, dialogs, buttons, labels, headers, settings, benefits lists, terms of use and
 * banners. Interface fields are implicitly public, static and final, and as compile-time constants
 * they are inlined into the classes that use them, so changing a value means recompiling those
 * classes. All values are distinct. In several the string differs from the constant's name, and
 * only the string value counts when it is matched.
 */
package com.lv.imanara.core.base.manager;

public interface IfLiteral {

    // クーポン
    String SEARCH_BUTTON_TITLE = "search_button_title";
    String SEARCH_TITLE_COUPON_ONLY = "search_title_coupon_only";
    String CLEAR_BUTTON_TITLE = "clear_button_title";
    String SEARCH_ALL_MUNICIPALITY = "search_all_municipality";

    /**
     * The default keys cover keyword, address, category, tag and service, one each.
     */
    String SEARCH_DEFAULT_KEYWORD = "search_default_keyword";
    String SEARCH_DEFAULT_ADDRESS = "search_default_address";
    String SEARCH_DEFAULT_CATEGORY = "search_default_category";
    String SEARCH_DEFAULT_TAG = "search_default_tag";
    String SEARCH_DEFAULT_SERVICE = "search_default_service";

    String SEARCH_LOG_PREFIX = "search_log_prefix";
    String SEARCH_LOG_DEFAULT = "search_log_default";

    // 会員証
    String MEMBERSHIP_CARD_TITLE = "membership_card_title";
    String MEMBERSHIP_CARD_REGISTER_USER_INFO_BUTTON_TEXT = "membership_card_register_user_info_button_text";
    String MEMBERSHIP_CARD_REGISTER_USER_INFO_GUIDE_TEXT = "membership_card_register_user_info_guide_text";
    String MEMBERSHIP_CARD_REGISTER_USER_INFO_GUIDE_ADDITIONAL_TEXT = "membership_card_register_user_info_guide_additional_text";

    /**
     * The value spells bkurl as one word, while the names split it as BK_URL.
     */
    String DOUTOR_WEB_CHARGE_BK_URL = "doutor_web_charge_bkurl";
    String DOUTOR_WEB_CHARGE_BK_URL_BTN_ANCHOR = "doutor_web_charge_bkurl_btn_anchor";
    String DOUTOR_LOCAL_CARD_DEFAULT_CARD_TITLE = "doutor_local_card_default_card_title";

    // ダイアログ
    String DLG_FAVORITE_DEL = "dlg_favorite_del";
    String DLG_FAVORITE_DEL_OK = "dlg_favorite_del_ok";
    String DLG_FAVORITE_REG = "dlg_favorite_reg";
    String DLG_FAVORITE_REG_OK = "dlg_favorite_reg_ok";
    String DLG_FAVORITE_REG_EXIST = "dlg_favorite_reg_exist";
    String DLG_NEW_VERSION = "dlg_new_version";
    String DLG_NEW_VERSION_EXIT = "dlg_new_version_exit";
    String DLG_NO_SEARCH_AREA = "dlg_no_search_area";
    String DLG_TOIAWASE_TITLE = "dlg_toiawase_title";
    String DLG_DL_COUPON_TYPE1 = "dlg_dl_coupon_type1";
    String DLG_DL_COUPON_TYPE2 = "dlg_dl_coupon_type2";
    String DLG_DL_COUPON_ERROR = "dlg_dl_coupon_error";
    String DLG_DL_COUPON_ERROR_COMMON = "dlg_dl_coupon_error_common";
    String DLG_GET_COUPON = "dlg_get_coupon";
    String DLG_NETWORK_ERROR = "dlg_network_error";
    String DLG_NOT_LOCATION = "dlg_not_location";
    String DLG_NON_LOCATION_FUNCTION = "dlg_non_location_function";
    String DLG_NETWORK_ERROR_TITLE = "dlg_network_error_title";
    String DLG_UPDATE_DATA_FALSE = "dlg_update_data_false";


    // button
    String BUTTON_CANCEL = "button_cancel";
    String BUTTON_NAVI = "button_navi";
    String BUTTON_NEW_VERSION = "button_new_version";
    String BUTTON_OK = "button_ok";
    String BUTTON_CLOSE = "button_close";
    String BUTTON_EXIT = "button_exit";
    String BUTTON_TOIAWASE_MAIL = "button_toiawase_mail";
    String BUTTON_TOIAWASE_Q_A = "button_toiawase_q_a";


    // label
    String LABEL_PROGRESS_LOADING = "lbl_update_progress";
    String LABEL_BATCH_EXIST = "label_batch_exist";
    String LABEL_NO_RESULT_ITEM = "label_no_result_item";
    /**
     * The value adds coupon_, which the name leaves out.
     */
    String LABEL_BARCODE_IMAGE_NOTICE = "label_coupon_barcode_image_notice";

    /**
     * NON_ITEM keys come in DESCRIPTION and TIPS pairs for each list: pushbox, shop list, my
     * coupon and favorite.
     */
    String LABEL_PUSHBOX_LIST_NON_ITEM_DESCRIPTION = "label_pushbox_list_non_item_description";
    String LABEL_PUSHBOX_LIST_NON_ITEM_TIPS = "label_pushbox_list_non_item_tips";
    String LABEL_SHOP_LIST_NON_ITEM_DESCRIPTION = "label_shop_list_non_item_description";
    String LABEL_SHOP_LIST_NON_ITEM_TIPS = "label_shop_list_non_item_tips";
    String LABEL_MY_COUPON_NON_ITEM_DESCRIPTION = "label_my_coupon_non_item_description";
    String LABEL_MY_COUPON_NON_ITEM_TIPS = "label_my_coupon_non_item_tips";
    String LABEL_FAVORITE_NON_ITEM_DESCRIPTION = "label_favorite_non_item_description";
    String LABEL_FAVORITE_NON_ITEM_TIPS = "label_favorite_non_item_tips";

    String LABEL_REFRESH_IMANARA_ID_COMPLETE = "label_refresh_imanara_id_complete";
    /**
     * The value ends in _id_confirm, although the name has no ID.
     */
    String LABEL_REFRESH_IMANARA_CONFIRM = "label_refresh_imanara_id_confirm";

    String LABEL_MENU_TITLE = "label_menu_title";
    String LABEL_MENU_URL_DEFAULT = "label_menu_url_default";

    // header
    String HEADER_NEWS = "header_news";
    /**
     * Header keys all start with header_, matching the constant names.
     */
    String HEADER_NEWS_DETAIL = "header_news_detail";
    String HEADER_TOP = "header_top";
    String HEADER_SHOP_LIST_TITLE = "header_shop_list_title";
    String HEADER_SHOP_DETAIL_TITLE = "header_shop_detail_title";
    String HEADER_SHOP_COUPON_TITLE = "header_shop_coupon_title";
    String HEADER_SHOP_COUPON_SEARCH = "header_shop_coupon_search";
    String HEADER_FAVORITE = "header_favorite";
    String HEADER_MY_COUPON = "header_my_coupon";
    String HEADER_TERMS_OF_USE = "header_terms_of_use";
    String HEADER_PUSHBOX = "header_pushbox";
    String HEADER_SCRATCH = "header_scratch";
    String HEADER_INFO = "header_info";
    String HEADER_EVENTLIST = "header_eventlist";
    String HEADER_MEMBER_ATTRIBUTE_EDITOR = "header_member_attribute_editor";

    // pushbox view
    String PUSHBOX_DETAIL_LABEL_TEXT = "pushbox_detail_label_text";

    // config
    String SETTING_PUSH = "setting_push";
    String SETTING_PUSH_ON = "setting_push_on";

    // app benefits
    String APP_BENEFITS_LIST_NO_ITEM_TITLE = "app_benefits_list_no_item_title";
    String APP_BENEFITS_LIST_NO_ITEM_TEXT = "app_benefits_list_no_item_text";
    String APP_BENEFITS_DETAIL_TITLE = "app_benefits_detail_title";

    // shop benefits
    String SHOP_BENEFITS_LIST_NO_ITEM_TITLE = "shop_benefits_list_no_item_title";
    String SHOP_BENEFITS_LIST_NO_ITEM_TEXT = "shop_benefits_list_no_item_text";
    /**
     * Shop benefits add NO_FAVORITE keys, including a button text, which the app benefits group
     * does not have.
     */
    String SHOP_BENEFITS_LIST_NO_FAVORITE_TITLE = "shop_benefits_list_no_favorite_title";
    String SHOP_BENEFITS_LIST_NO_FAVORITE_TEXT = "shop_benefits_list_no_favorite_text";
    String SHOP_BENEFITS_LIST_NO_FAVORITE_BUTTON_TEXT = "shop_benefits_list_no_favorite_button_text";
    String SHOP_BENEFITS_DETAIL_TITLE = "shop_benefits_detail_title";

    // terms of use
    String TERMS_OF_USE_CONTENT = "terms_of_use_content";
    String TERMS_OF_USE_AGREE_BUTTON_TEXT = "terms_of_use_agree_button_text";

    // banner
    String BANNER_LIMIT_OUT = "banner_limit_out";
    String BANNER_BUDGET = "banner_budget";

    /**
     * This key and the member attribute key below carry no group prefix such as label_ in their
     * values.
     */
    String APP_INITIALIZE_NG = "app_initialize_ng";

    // メンバー属性
    String LABEL_MEMBER_ATTRIBUTE_EDITOR_TRANS_NG = "member_attribute_editor_trans_ng";
}
