/*
 * Declares, for Retrofit 1, the calls the app makes to one platform endpoint, API_BASE, each
 * returning an RxJava Observable of the parsed result type. Every form method posts to that same
 * path, so the server tells operations apart by the act field. The caller passes act as the first
 * argument, and the matching ACT_ constant must be chosen by hand for each method. All methods
 * share the same leading arguments: the User-Agent header and eleven common keys. After those come
 * fields specific to each call. uploadReceipt is the one exception: it sends multipart parts and
 * carries its act in the URL instead.
 */
package com.lv.imanara.core.maapi;

import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiBrandListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommercialResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommonCouponViewIncResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCouponCountResult;
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGeoCodingListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCommonResourceResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetContactCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCouponDownloadIncrementResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetGreetingResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopAccountUserCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopSearchTagListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoFavoriteShopResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoMultiListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL1Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL2Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL3Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL4Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMunicipalityListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiNewShopListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiOpenPushMessageResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPointPrizeExchangeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.MaBaasApiRewriteInstallIdResult;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiTokenRegisterResult;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;
import com.lv.imanara.core.maapi.result.MaBaasApiViewClickCommercialResult;

import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.model.MaBaasApiGetCollectionCardListResult;
import jp.co.alledex.dvc.model.MaBaasApiGetDvcRankResult;
import jp.co.alledex.dvc.model.MaBaasApiGetMemberInfoResult;
import jp.co.alledex.dvc.model.MaBaasApiGetMemberSettingCollectionCardResult;
import jp.co.alledex.dvc.model.MaBaasApiPublishCollectionCardResult;
import jp.co.alledex.dvc.model.MaBaasApiSetMemberSettingCollectionCardResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * MaBaasApi
 * <p/>
 * BaasAPI インターフェース
 */
public interface MaBaasApi {

    static final String N_PLATFORM = "n_platform";
    /**
     * A value for the N_PLATFORM key. No method fixes it: each call site passes it as the platform
     * argument, so the request carries whatever string the caller supplies.
     */
    static final String VALUE_PLATFORM_ANDROID = "2";

    /**
     * Form key that names the server operation; every form method posts to the same path, so this
     * field is what tells requests apart. Because act is a method parameter rather than an
     * annotation value, each call site must pair the method with its constant, for example
     * appInfo(ACT_APP_INFO, ...). A mismatched constant still compiles. It then posts another
     * operation's act with this method's fields, and the reply is parsed as this method's result
     * type.
     */
    static final String ACT = "act";
    static final String ACT_APP_INFO = "app_info";
    /**
     * Paired with brandList, which sends nothing beyond the common fields. Its request therefore
     * differs from other common-only calls, such as couponCount, only in this act value.
     */
    static final String ACT_BRAND_LIST = "brand_list";
    /**
     * Paired with checkIn, which adds fourteen String fields: a_check_point_id, a_session_id and
     * a_content_id, then a_code1 through a_code5, a_address, a_floor, a_lat, a_lon, a_altitude and
     * a_error. Coordinates and altitude are Strings, so the caller decides their text format. Any
     * field passed as null is dropped from the body rather than sent empty.
     */
    static final String ACT_CHECK_IN = "check_in";
    /**
     * Paired with commercial, which adds n_override_id. viewClickCommercial sends a field under
     * the same n_override_id key, so both calls share that key name.
     */
    static final String ACT_COMMERCIAL = "commercial";
    /**
     * Paired with commonCouponViewInc, which adds n_common_coupon_id, n_coupon_type and
     * a_manage_code, the last through the parameter named manageId. Here n_coupon_type is an int,
     * so it is always present; a value of 1 goes out as "1". downloadCommonCoupon,
     * exchangeCommonCoupon and getUserIndividualCoupon take the same key as a String, which is
     * omitted when null.
     */
    static final String ACT_COMMON_COUPON_VIEW_INC = "common_coupon_view_inc";
    /**
     * Paired with couponCount, which sends only the common fields.
     */
    static final String ACT_COUPON_COUNT = "coupon_count";
    /**
     * Paired with couponViewDownloadIncrement, whose value is the abbreviated
     * "coupon_view_dl_inc". It adds the field p and then n_coupon_id. getLocation and
     * viewClickCommercial also send a field keyed p.
     */
    static final String ACT_COUPON_VIEW_DOWNLOAD_INCREMENT = "coupon_view_dl_inc";
    /**
     * Paired with downloadCommonCoupon, which adds six String fields: a_manage_code,
     * n_common_coupon_id, n_coupon_type, n_stamp_coupon_exchange_id, a_lat and a_lon. Null ones
     * are omitted, so a download without a stamp exchange id can pass null for that argument.
     */
    static final String ACT_DOWNLOAD_COMMON_COUPON = "download_common_coupon";
    /**
     * Paired with exchangeCommonCoupon. It names the coupon by n_common_coupon_download_id, not
     * the n_common_coupon_id that downloadCommonCoupon sends, and adds a_exchange_code next to
     * a_manage_code, n_coupon_type, a_lat and a_lon.
     */
    static final String ACT_EXCHANGE_COMMON_COUPON = "exchange_common_coupon";
    /**
     * Paired with exchangeStampPrize, even though the constant's word order differs from the
     * method's. It adds n_stamp_id and n_prize_id as Strings and n_prize_type as an int that is
     * always sent. pointPrizeExchange sends the same n_prize_id and n_prize_type pair but has no
     * n_stamp_id.
     */
    static final String ACT_STAMP_PRIZE_EXCHANGE = "stamp_prize_exchange";
    /**
     * Paired with getMemberInfo, which sends only the common fields and is parsed into a result
     * class from the separate model package. Its value differs from ACT_MEMBER_INFO, which goes
     * with memberInfo and its long list of profile fields.
     */
    static final String ACT_GET_MEMBER_INFO = "get_member_info";
    /**
     * Paired with getShopAccountUserCode, which sends only the common fields. The value
     * abbreviates the last word, so matching server-side logs needs the string as written here,
     * not the constant's name.
     */
    static final String ACT_GET_SHOP_ACCOUNT_USER_CODE = "get_shop_account_user_cd";
    /**
     * Paired with getShopSearchTagList, which sends only the common fields. newShopList can later
     * filter by a shop search tag through its a_shop_search_tag_id field.
     */
    static final String ACT_GET_SHOP_SEARCH_TAG_LIST = "get_shop_search_tag_list";
    /**
     * Paired with getStampCard, which sends only the common fields. The request therefore carries
     * no card or shop id of its own.
     */
    static final String ACT_GET_STAMP_CARD = "get_stamp_card";
    /**
     * Paired with getStampRallyCard, which sends only the common fields, just like getStampCard;
     * the two differ on the wire only in this act value and in the result type parsed.
     */
    static final String ACT_GET_STAMP_RALLY_CARD = "get_stamp_rally_card";
    /**
     * Paired with getUserIndividualBenefit. It adds n_last_check_date, then n_limit and n_offset
     * as ints, then n_benefit_id, n_individual_id, n_benefit_type and n_category_id as Strings.
     * Its int order is limit before offset, the reverse of getPointHistoryList. Because both are
     * ints, swapped arguments compile silently; for example, (20, 0) sends n_limit=20 and
     * n_offset=0 here.
     */
    static final String ACT_GET_USER_INDIVIDUAL_BENEFIT = "get_user_individual_benefit";
    /**
     * Paired with getUserIndividualCoupon. It adds a_manage_code and five id fields:
     * n_common_coupon_id, n_individual_coupon_id, n_checkin_coupon_id, n_checkin_private_coupon_id
     * and n_stamp_coupon_id. It then adds n_coupon_type and n_api_version, all as Strings. Each id
     * left null is omitted, so a caller can send only the one id that applies.
     */
    static final String ACT_GET_USER_INDIVIDUAL_COUPON = "get_user_individual_coupon";
    /**
     * Paired with pointPrizeExchange, which adds n_prize_id as a String and n_prize_type as an int
     * that is always sent. The prize list it draws from comes through ACT_GET_POINT_PRIZE_LIST.
     */
    static final String ACT_POINT_PRIZE_EXCHANGE = "point_prize_exchange";
    /**
     * Paired with executeGetGreeting, the only method here named with an execute prefix. It adds
     * a_manage_code and a field keyed output.
     */
    static final String ACT_GET_GREETING = "get_greeting";
    /**
     * Paired with getCommonResource. It adds a_zip_file_version, a_setting_version and
     * a_literal_version, exactly the three extra keys that version sends, so both calls can be
     * given the same stored version strings.
     */
    static final String ACT_GET_COMMON_RESOURCE = "get_common_resource";
    /**
     * Paired with geoCodingList, which adds only zh_address, a free-text String. A null address is
     * dropped from the body, leaving just the common fields.
     */
    static final String ACT_GEOCODING_LIST = "geocoding_list";
    /**
     * Paired with getContactCd, which sends only the common fields. The value uses the same
     * abbreviated form as the constant's name.
     */
    static final String ACT_GET_CONTACT_CD = "get_contact_cd";
    /**
     * Paired with getPointHistoryTotal, which sends only the common fields, so it takes no paging
     * arguments, unlike getPointHistoryList.
     */
    static final String ACT_GET_POINT_HISTORY_TOTAL = "get_point_history_total";
    /**
     * Paired with getPointHistoryList, which adds n_offset then n_limit, both ints and so always
     * sent. A call with offset 20 and limit 10 sends n_offset=20 and n_limit=10. getShopBenefit,
     * getUserIndividualBenefit and pushHistory take limit before offset, so an argument order
     * copied from them would swap the two.
     */
    static final String ACT_GET_POINT_HISTORY_LIST = "get_point_history_list";
    /**
     * Paired with getPointPrizeList, which sends only the common fields, so the request carries no
     * filter or paging of its own.
     */
    static final String ACT_GET_POINT_PRIZE_LIST = "get_point_prize_list";
    /**
     * Paired with getLocation. It adds p, a_shop_id, n_coupon_id, a_lat and a_lon. This differs
     * from ACT_SAVE_LOCATION, whose method sends only the coordinates.
     */
    static final String ACT_LOCATION = "location";
    /**
     * Paired with memberInfo, the method with the most extra fields: twenty-three Strings, from
     * zh_name through a_uuid and then zh_opt1 to zh_opt10. The wire keys come from the
     * annotations, not the parameter names, so the parameters zh_opot1 to zh_opot10 go out as
     * zh_opt1 to zh_opt10. Fields passed as null are omitted rather than cleared.
     */
    static final String ACT_MEMBER_INFO = "member_info";
    /**
     * Paired with memberInfoFavoriteShop, which adds a list under a_favorite_shop_id[] and a
     * String a_mode. Retrofit repeats the key once per list element, so ids "3" and "7" produce
     * two a_favorite_shop_id[] pairs. An empty list produces none.
     */
    static final String ACT_MEMBER_INFO_FAVORITE_SHOP = "member_info_favorite_shop";
    /**
     * Paired with memberInfoMultiList, which sends only the common fields.
     */
    static final String ACT_MEMBER_INFO_MULTI_LIST = "member_info_multi_list";
    /**
     * Paired with municipalityList, which adds n_pref_id. shopList filters with n_pref_id and
     * n_municipality_id, while newShopList uses a_pref_id and a_municipality_id. The same values
     * therefore travel under different keys depending on the call.
     */
    static final String ACT_MUNICIPALITY_LIST = "municipality_list";
    /**
     * Paired with newShopList. It adds a_lat and a_lon, then n_range as an int, then the filters
     * a_pref_id, a_business_id, a_brand_id and zh_company_name. After those come n_offset and
     * n_limit as ints, then a_municipality_id, a_shop_search_tag_id, a_shop_id and a_tsc_cd. The
     * three ints are always sent, even when the caller means no range or paging, while null String
     * filters are dropped.
     */
    static final String ACT_NEW_SHOP_LIST = "new_shop_list";
    /**
     * Paired with openPushMessage. It adds n_push_id, n_push_id_type, a_manage_code, a_lat, a_lon
     * and n_open_type, all as Strings. pushHistory lists the messages this call acts on.
     */
    static final String ACT_OPEN_PUSH_MESSAGE = "open_push_message";
    /**
     * Paired with getShopBenefit. It adds a_shop_id, n_last_check_date, then n_limit and n_offset
     * as ints in that order, then n_benefit_id.
     */
    static final String ACT_GET_SHOP_BENEFIT = "get_shop_benefit";
    /**
     * Paired with pushHistory, which adds n_limit and n_offset as ints, limit first, then
     * n_last_check_date as a String. getShopBenefit and getUserIndividualBenefit also send
     * n_last_check_date.
     */
    static final String ACT_PUSH_HISTORY = "push_history";
    /**
     * Paired with rewriteInstallId, which sends only the common fields. The only install id this
     * request can carry is therefore the common a_install_id value passed by the caller.
     */
    static final String ACT_REWRITE_INSTALL_ID = "rewrite_install_id";
    /**
     * Paired with saveLocation, which adds just a_lat and a_lon as Strings. It has none of the
     * shop or coupon fields that getLocation sends.
     */
    static final String ACT_SAVE_LOCATION = "save_location";
    /**
     * Paired with shopDetail, which adds a list under a_shop_id_array[]. Each element becomes its
     * own form pair with that key, so several shops are requested in one call. An empty list adds
     * no shop ids.
     */
    static final String ACT_SHOP_DETAIL = "shop_detail";
    /**
     * Paired with shopList. It adds a_lat, a_lon, n_range, n_shop_account_id, n_pref_id,
     * n_business_id, n_brand_id and zh_company_name. After those come n_offset and n_limit, then
     * n_municipality_id, n_disable_coupon_sort, n_find_shop_account_id,
     * n_find_shop_account_app_id, n_benefit_id and n_benefit_type. Most filter keys carry an n_
     * prefix where newShopList uses a_, so arguments cannot be forwarded between them by key.
     */
    static final String ACT_SHOP_LIST = "shop_list";
    /**
     * Paired with tokenRegister, which adds a_regist_code. The value is "token_regist", not the
     * spelling in the constant's name, so server-side matching must use the string.
     */
    static final String ACT_TOKEN_REGISTER = "token_regist";
    /**
     * Goes with uploadReceipt, but that method has no act parameter. Its path literal
     * "/platformapi?act=upload_receipt" writes both the base path and this value into the URL
     * query, because the multipart body carries parts rather than an act field. Changing API_BASE
     * or this constant therefore does not change that request.
     */
    static final String ACT_UPLOAD_RECEIPT = "upload_receipt";
    /**
     * Paired with version, which adds a_zip_file_version, a_setting_version and a_literal_version,
     * the same three keys that getCommonResource sends.
     */
    static final String ACT_VERSION = "version";
    /**
     * Paired with viewClickCommercial, whose value is the abbreviated "view_click_cm". It adds p,
     * n_cm_id and n_override_id, the last being the key that commercial also sends.
     */
    static final String ACT_VIEW_CLICK_COMMERCIAL = "view_click_cm";
    /**
     * Paired with menuL1, which sends only the common fields. It is therefore the entry point of
     * the four menu calls, since it needs no parent id.
     */
    static final String ACT_MENU_L1 = "menu_l1";
    /**
     * Paired with menuL2, which adds n_app_l1_id. Each deeper menu call carries one id field named
     * for the level above it.
     */
    static final String ACT_MENU_L2 = "menu_l2";
    /**
     * Paired with menuL3, which adds n_app_l2_id.
     */
    static final String ACT_MENU_L3 = "menu_l3";
    /**
     * Paired with menuL4, which adds n_app_l3_id, the last link in the menu chain.
     */
    static final String ACT_MENU_L4 = "menu_l4";
    /**
     * Paired with getCollectionCardList, which adds a_manage_code. Its result type comes from the
     * separate model package, like the other collection-card and rank calls.
     */
    static final String ACT_GET_COLLECTION_CARD_LIST = "get_collection_card_list";
    /**
     * Paired with getMemberSettingCollectionCard, which adds a_manage_code.
     */
    static final String ACT_GET_MEMBER_SETTING_COLLECTION_CARD = "get_member_setting_collection_card";
    /**
     * Paired with setMemberSettingCollectionCard, which adds a_manage_code and
     * n_selected_image_id. It writes the setting that getMemberSettingCollectionCard reads back
     * under the same a_manage_code.
     */
    static final String ACT_SET_MEMBER_SETTING_COLLECTION_CARD = "set_member_setting_collection_card";
    /**
     * Paired with getDvcRank, which adds a_manage_code. The result is parsed into a type from the
     * separate model package.
     */
    static final String ACT_GET_DVC_RANK = "get_dvc_rank";
    /**
     * Paired with publishCollectionCard. It adds a_manage_code, a_lat, a_lon, a_check_point_id and
     * n_checkin_target_type. The a_check_point_id key is the same one checkIn sends.
     */
    static final String ACT_PUBLISH_COLLECTION_CARD = "publish_collection_card";

    static final String A_USER_TOKEN = "a_user_token";
    /**
     * Form key under which every method sends the careerUid argument.
     */
    static final String A_CAREER_UID = "a_career_uid";
    /**
     * Form key under which every method sends the accountAppId argument.
     */
    static final String A_SHOP_ACCOUNT_APP_ID = "a_shop_account_app_id";
    /**
     * Form key for the app version string, sent by every method.
     */
    static final String A_APP_VERSION = "a_app_version";
    /**
     * Form key for the app locale string, sent by every method.
     */
    static final String A_APP_LOCALE = "a_app_locale";
    /**
     * Form key for the check code, sent by every method. The interface only places the caller's
     * value under this key; it computes nothing itself.
     */
    static final String A_CHECK_CODE = "a_check_code";
    /**
     * Form key for the window id, sent by every method.
     */
    static final String A_WINDOW_ID = "a_window_id";
    /**
     * Form key for the install id, sent by every method. rewriteInstallId adds nothing else, so
     * this is the only install id that call carries.
     */
    static final String A_INSTALL_ID = "a_install_id";

    /**
     * A fixed string for the a_career_uid field. Methods do not insert it; it reaches the server
     * only when a caller passes it as careerUid.
     */
    static final String VALUE_CAREER_UID_FIXED = "imei_disable_device";

    static final String USER_AGENT = "User-Agent";
    /**
     * Form key for the OS version, sent by every method, each of which takes it right after
     * platform.
     */
    static final String A_OS_VERSION = "a_os_version";

    /**
     * A plain string constant. No method declaration in this interface reads it; code elsewhere
     * can refer to it, for example as MaBaasApi.VALUE_CHECK_CODE_SEED_PREFIX.
     */
    static final String VALUE_CHECK_CODE_SEED_PREFIX = "imanara";
    // PF API BaseUrl
    static final String API_BASE = "/platformapi";

    /**
     * アプリ情報 API
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiAppInfoResult> appInfo(@Field(ACT) String act,
                                               @Header(USER_AGENT) String userAgent,
                                               @Field(N_PLATFORM) String platform,
                                               @Field(A_OS_VERSION) String osVersion,
                                               @Field(A_USER_TOKEN) String userToken,
                                               @Field(A_CAREER_UID) String careerUid,
                                               @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                               @Field(A_APP_VERSION) String appVersion,
                                               @Field(A_APP_LOCALE) String appLocale,
                                               @Field(A_CHECK_CODE) String checkCode,
                                               @Field(A_WINDOW_ID) String windowId,
                                               @Field(A_INSTALL_ID) String installId,
                                               @Field("n_last_updated") String n_last_updated
    );

    /**
     * ブランド一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiBrandListResult> brandList(@Field(ACT) String act,
                                                   @Header(USER_AGENT) String userAgent,
                                                   @Field(N_PLATFORM) String platform,
                                                   @Field(A_OS_VERSION) String osVersion,
                                                   @Field(A_USER_TOKEN) String userToken,
                                                   @Field(A_CAREER_UID) String careerUid,
                                                   @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                   @Field(A_APP_VERSION) String appVersion,
                                                   @Field(A_APP_LOCALE) String appLocale,
                                                   @Field(A_CHECK_CODE) String checkCode,
                                                   @Field(A_WINDOW_ID) String windowId,
                                                   @Field(A_INSTALL_ID) String installId
    );

    /**
     * 来店API
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCheckInResult> checkIn(@Field(ACT) String act,
                                               @Header(USER_AGENT) String userAgent,
                                               @Field(N_PLATFORM) String platform,
                                               @Field(A_OS_VERSION) String osVersion,
                                               @Field(A_USER_TOKEN) String userToken,
                                               @Field(A_CAREER_UID) String careerUid,
                                               @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                               @Field(A_APP_VERSION) String appVersion,
                                               @Field(A_APP_LOCALE) String appLocale,
                                               @Field(A_CHECK_CODE) String checkCode,
                                               @Field(A_WINDOW_ID) String windowId,
                                               @Field(A_INSTALL_ID) String installId,
                                               @Field("a_check_point_id") String checkPointId,
                                               @Field("a_session_id") String sessionId,
                                               @Field("a_content_id") String contentId,
                                               @Field("a_code1") String code1,
                                               @Field("a_code2") String code2,
                                               @Field("a_code3") String code3,
                                               @Field("a_code4") String code4,
                                               @Field("a_code5") String code5,
                                               @Field("a_address") String address,
                                               @Field("a_floor") String floor,
                                               @Field("a_lat") String lat,
                                               @Field("a_lon") String lon,
                                               @Field("a_altitude") String altitude,
                                               @Field("a_error") String error
    );

    /**
     * 広告情報を取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCommercialResult> commercial(@Field(ACT) String act,
                                                     @Header(USER_AGENT) String userAgent,
                                                     @Field(N_PLATFORM) String platform,
                                                     @Field(A_OS_VERSION) String osVersion,
                                                     @Field(A_USER_TOKEN) String userToken,
                                                     @Field(A_CAREER_UID) String careerUid,
                                                     @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                     @Field(A_APP_VERSION) String appVersion,
                                                     @Field(A_APP_LOCALE) String appLocale,
                                                     @Field(A_CHECK_CODE) String checkCode,
                                                     @Field(A_WINDOW_ID) String windowId,
                                                     @Field(A_INSTALL_ID) String installId,
                                                     @Field("n_override_id") String overrideId
    );

    /**
     * 共通クーポンの表示回数を増やす 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCommonCouponViewIncResult> commonCouponViewInc(@Field(ACT) String act,
                                                                       @Header(USER_AGENT) String userAgent,
                                                                       @Field(N_PLATFORM) String platform,
                                                                       @Field(A_OS_VERSION) String osVersion,
                                                                       @Field(A_USER_TOKEN) String userToken,
                                                                       @Field(A_CAREER_UID) String careerUid,
                                                                       @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                       @Field(A_APP_VERSION) String appVersion,
                                                                       @Field(A_APP_LOCALE) String appLocale,
                                                                       @Field(A_CHECK_CODE) String checkCode,
                                                                       @Field(A_WINDOW_ID) String windowId,
                                                                       @Field(A_INSTALL_ID) String installId,
                                                                       @Field("n_common_coupon_id") String common_coupon_id,
                                                                       @Field("n_coupon_type") int couponType,
                                                                       @Field("a_manage_code") String manageId
    );

    /**
     * クーポン枚数取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCouponCountResult> couponCount(@Field(ACT) String act,
                                                       @Header(USER_AGENT) String userAgent,
                                                       @Field(N_PLATFORM) String platform,
                                                       @Field(A_OS_VERSION) String osVersion,
                                                       @Field(A_USER_TOKEN) String userToken,
                                                       @Field(A_CAREER_UID) String careerUid,
                                                       @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                       @Field(A_APP_VERSION) String appVersion,
                                                       @Field(A_APP_LOCALE) String appLocale,
                                                       @Field(A_CHECK_CODE) String checkCode,
                                                       @Field(A_WINDOW_ID) String windowId,
                                                       @Field(A_INSTALL_ID) String installId
    );

    /**
     * クーポンの表示回数・ダウンロード回数を増やす 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetCouponDownloadIncrementResult> couponViewDownloadIncrement(@Field(ACT) String act,
                                                                                      @Header(USER_AGENT) String userAgent,
                                                                                      @Field(N_PLATFORM) String platform,
                                                                                      @Field(A_OS_VERSION) String osVersion,
                                                                                      @Field(A_USER_TOKEN) String userToken,
                                                                                      @Field(A_CAREER_UID) String careerUid,
                                                                                      @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                                      @Field(A_APP_VERSION) String appVersion,
                                                                                      @Field(A_APP_LOCALE) String appLocale,
                                                                                      @Field(A_CHECK_CODE) String checkCode,
                                                                                      @Field(A_WINDOW_ID) String windowId,
                                                                                      @Field(A_INSTALL_ID) String installId,
                                                                                      @Field("p") String p,
                                                                                      @Field("n_coupon_id") String coupon_id
    );

    /**
     * 共通クーポンのダウンロード 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiDownloadCommonCouponResult> downloadCommonCoupon(@Field(ACT) String act,
                                                                         @Header(USER_AGENT) String userAgent,
                                                                         @Field(N_PLATFORM) String platform,
                                                                         @Field(A_OS_VERSION) String osVersion,
                                                                         @Field(A_USER_TOKEN) String userToken,
                                                                         @Field(A_CAREER_UID) String careerUid,
                                                                         @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                         @Field(A_APP_VERSION) String appVersion,
                                                                         @Field(A_APP_LOCALE) String appLocale,
                                                                         @Field(A_CHECK_CODE) String checkCode,
                                                                         @Field(A_WINDOW_ID) String windowId,
                                                                         @Field(A_INSTALL_ID) String installId,
                                                                         @Field("a_manage_code") String a_manage_code,
                                                                         @Field("n_common_coupon_id") String n_common_coupon_id,
                                                                         @Field("n_coupon_type") String n_coupon_type,
                                                                         @Field("n_stamp_coupon_exchange_id") String n_stamp_coupon_exchange_id,
                                                                         @Field("a_lat") String a_lat,
                                                                         @Field("a_lon") String a_lon
    );

    /**
     * 共通クーポンを引き換え 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiExchangeCommonCouponResult> exchangeCommonCoupon(@Field(ACT) String act,
                                                                         @Header(USER_AGENT) String userAgent,
                                                                         @Field(N_PLATFORM) String platform,
                                                                         @Field(A_OS_VERSION) String osVersion,
                                                                         @Field(A_USER_TOKEN) String userToken,
                                                                         @Field(A_CAREER_UID) String careerUid,
                                                                         @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                         @Field(A_APP_VERSION) String appVersion,
                                                                         @Field(A_APP_LOCALE) String appLocale,
                                                                         @Field(A_CHECK_CODE) String checkCode,
                                                                         @Field(A_WINDOW_ID) String windowId,
                                                                         @Field(A_INSTALL_ID) String installId,
                                                                         @Field("a_manage_code") String a_manage_code,
                                                                         @Field("n_common_coupon_download_id") String n_common_coupon_download_id,
                                                                         @Field("n_coupon_type") String n_coupon_type,
                                                                         @Field("a_exchange_code") String a_exchange_code,
                                                                         @Field("a_lat") String a_lat,
                                                                         @Field("a_lon") String a_lon
    );

    /**
     * スタンプ特典を引き換え 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiExchangeStampPrizeResult> exchangeStampPrize(@Field(ACT) String act,
                                                                     @Header(USER_AGENT) String userAgent,
                                                                     @Field(N_PLATFORM) String platform,
                                                                     @Field(A_OS_VERSION) String osVersion,
                                                                     @Field(A_USER_TOKEN) String userToken,
                                                                     @Field(A_CAREER_UID) String careerUid,
                                                                     @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                     @Field(A_APP_VERSION) String appVersion,
                                                                     @Field(A_APP_LOCALE) String appLocale,
                                                                     @Field(A_CHECK_CODE) String checkCode,
                                                                     @Field(A_WINDOW_ID) String windowId,
                                                                     @Field(A_INSTALL_ID) String installId,
                                                                     @Field("n_stamp_id") String n_stamp_id,
                                                                     @Field("n_prize_id") String n_prize_id,
                                                                     @Field("n_prize_type") int n_prize_type
    );


    /**
     * 挨拶文を取得する 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetGreetingResult> executeGetGreeting(@Field(ACT) String act,
                                                              @Header(USER_AGENT) String userAgent,
                                                              @Field(N_PLATFORM) String platform,
                                                              @Field(A_OS_VERSION) String osVersion,
                                                              @Field(A_USER_TOKEN) String userToken,
                                                              @Field(A_CAREER_UID) String careerUid,
                                                              @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                              @Field(A_APP_VERSION) String appVersion,
                                                              @Field(A_APP_LOCALE) String appLocale,
                                                              @Field(A_CHECK_CODE) String checkCode,
                                                              @Field(A_WINDOW_ID) String windowId,
                                                              @Field(A_INSTALL_ID) String installId,
                                                              @Field("a_manage_code") String a_manage_code,
                                                              @Field("output") String output
    );

    /**
     * 住所のジオコーディング一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGeoCodingListResult> geoCodingList(@Field(ACT) String act,
                                                           @Header(USER_AGENT) String userAgent,
                                                           @Field(N_PLATFORM) String platform,
                                                           @Field(A_OS_VERSION) String osVersion,
                                                           @Field(A_USER_TOKEN) String userToken,
                                                           @Field(A_CAREER_UID) String careerUid,
                                                           @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                           @Field(A_APP_VERSION) String appVersion,
                                                           @Field(A_APP_LOCALE) String appLocale,
                                                           @Field(A_CHECK_CODE) String checkCode,
                                                           @Field(A_WINDOW_ID) String windowId,
                                                           @Field(A_INSTALL_ID) String installId,
                                                           @Field("zh_address") String zh_address
    );

    /**
     * コレクションカード一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetCollectionCardListResult> getCollectionCardList(@Field(ACT) String act,
                                                                           @Header(USER_AGENT) String userAgent,
                                                                           @Field(N_PLATFORM) String platform,
                                                                           @Field(A_OS_VERSION) String osVersion,
                                                                           @Field(A_USER_TOKEN) String userToken,
                                                                           @Field(A_CAREER_UID) String careerUid,
                                                                           @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                           @Field(A_APP_VERSION) String appVersion,
                                                                           @Field(A_APP_LOCALE) String appLocale,
                                                                           @Field(A_CHECK_CODE) String checkCode,
                                                                           @Field(A_WINDOW_ID) String windowId,
                                                                           @Field(A_INSTALL_ID) String installId,
                                                                           @Field("a_manage_code") String manage_code
    );

    /**
     * 共通リソース取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetCommonResourceResult> getCommonResource(@Field(ACT) String act,
                                                                   @Header(USER_AGENT) String userAgent,
                                                                   @Field(N_PLATFORM) String platform,
                                                                   @Field(A_OS_VERSION) String osVersion,
                                                                   @Field(A_USER_TOKEN) String userToken,
                                                                   @Field(A_CAREER_UID) String careerUid,
                                                                   @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                   @Field(A_APP_VERSION) String appVersion,
                                                                   @Field(A_APP_LOCALE) String appLocale,
                                                                   @Field(A_CHECK_CODE) String checkCode,
                                                                   @Field(A_WINDOW_ID) String windowId,
                                                                   @Field(A_INSTALL_ID) String installId,
                                                                   @Field("a_zip_file_version") String zip_file_version,
                                                                   @Field("a_setting_version") String setting_version,
                                                                   @Field("a_literal_version") String literal_version
    );

    /**
     * 問い合わせコードを取得する
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetContactCodeResult> getContactCd(@Field(ACT) String act,
                                                           @Header(USER_AGENT) String userAgent,
                                                           @Field(N_PLATFORM) String platform,
                                                           @Field(A_OS_VERSION) String osVersion,
                                                           @Field(A_USER_TOKEN) String userToken,
                                                           @Field(A_CAREER_UID) String careerUid,
                                                           @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                           @Field(A_APP_VERSION) String appVersion,
                                                           @Field(A_APP_LOCALE) String appLocale,
                                                           @Field(A_CHECK_CODE) String checkCode,
                                                           @Field(A_WINDOW_ID) String windowId,
                                                           @Field(A_INSTALL_ID) String installId
    );

    /**
     * DVCランク取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetDvcRankResult> getDvcRank(@Field(ACT) String act,
                                                     @Header(USER_AGENT) String userAgent,
                                                     @Field(N_PLATFORM) String platform,
                                                     @Field(A_OS_VERSION) String osVersion,
                                                     @Field(A_USER_TOKEN) String userToken,
                                                     @Field(A_CAREER_UID) String careerUid,
                                                     @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                     @Field(A_APP_VERSION) String appVersion,
                                                     @Field(A_APP_LOCALE) String appLocale,
                                                     @Field(A_CHECK_CODE) String checkCode,
                                                     @Field(A_WINDOW_ID) String windowId,
                                                     @Field(A_INSTALL_ID) String installId,
                                                     @Field("a_manage_code") String a_manage_code
    );

    /**
     * 位置情報 API
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiLocationResult> getLocation(@Field(ACT) String act,
                                                    @Header(USER_AGENT) String userAgent,
                                                    @Field(N_PLATFORM) String platform,
                                                    @Field(A_OS_VERSION) String osVersion,
                                                    @Field(A_USER_TOKEN) String userToken,
                                                    @Field(A_CAREER_UID) String careerUid,
                                                    @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                    @Field(A_APP_VERSION) String appVersion,
                                                    @Field(A_APP_LOCALE) String appLocale,
                                                    @Field(A_CHECK_CODE) String checkCode,
                                                    @Field(A_WINDOW_ID) String windowId,
                                                    @Field(A_INSTALL_ID) String installId,
                                                    @Field("p") String p,
                                                    @Field("a_shop_id") String shop_id,
                                                    @Field("n_coupon_id") String coupon_id,
                                                    @Field("a_lat") String a_lat,
                                                    @Field("a_lon") String a_lon
    );

    /**
     * 会員情報取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetMemberInfoResult> getMemberInfo(@Field(ACT) String act,
                                                           @Header(USER_AGENT) String userAgent,
                                                           @Field(N_PLATFORM) String platform,
                                                           @Field(A_OS_VERSION) String osVersion,
                                                           @Field(A_USER_TOKEN) String userToken,
                                                           @Field(A_CAREER_UID) String careerUid,
                                                           @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                           @Field(A_APP_VERSION) String appVersion,
                                                           @Field(A_APP_LOCALE) String appLocale,
                                                           @Field(A_CHECK_CODE) String checkCode,
                                                           @Field(A_WINDOW_ID) String windowId,
                                                           @Field(A_INSTALL_ID) String installId
    );

    /**
     * 会員のコレクションカード設定取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetMemberSettingCollectionCardResult> getMemberSettingCollectionCard(@Field(ACT) String act,
                                                                                             @Header(USER_AGENT) String userAgent,
                                                                                             @Field(N_PLATFORM) String platform,
                                                                                             @Field(A_OS_VERSION) String osVersion,
                                                                                             @Field(A_USER_TOKEN) String userToken,
                                                                                             @Field(A_CAREER_UID) String careerUid,
                                                                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                                             @Field(A_APP_VERSION) String appVersion,
                                                                                             @Field(A_APP_LOCALE) String appLocale,
                                                                                             @Field(A_CHECK_CODE) String checkCode,
                                                                                             @Field(A_WINDOW_ID) String windowId,
                                                                                             @Field(A_INSTALL_ID) String installId,
                                                                                             @Field("a_manage_code") String manage_code
    );

    /**
     * ポイント履歴一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetPointHistoryListResult> getPointHistoryList(@Field(ACT) String act,
                                                                       @Header(USER_AGENT) String userAgent,
                                                                       @Field(N_PLATFORM) String platform,
                                                                       @Field(A_OS_VERSION) String osVersion,
                                                                       @Field(A_USER_TOKEN) String userToken,
                                                                       @Field(A_CAREER_UID) String careerUid,
                                                                       @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                       @Field(A_APP_VERSION) String appVersion,
                                                                       @Field(A_APP_LOCALE) String appLocale,
                                                                       @Field(A_CHECK_CODE) String checkCode,
                                                                       @Field(A_WINDOW_ID) String windowId,
                                                                       @Field(A_INSTALL_ID) String installId,
                                                                       @Field("n_offset") int offset,
                                                                       @Field("n_limit") int limit
    );

    /**
     * P履歴 累計API
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetPointHistoryTotalResult> getPointHistoryTotal(@Field(ACT) String act,
                                                                         @Header(USER_AGENT) String userAgent,
                                                                         @Field(N_PLATFORM) String platform,
                                                                         @Field(A_OS_VERSION) String osVersion,
                                                                         @Field(A_USER_TOKEN) String userToken,
                                                                         @Field(A_CAREER_UID) String careerUid,
                                                                         @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                         @Field(A_APP_VERSION) String appVersion,
                                                                         @Field(A_APP_LOCALE) String appLocale,
                                                                         @Field(A_CHECK_CODE) String checkCode,
                                                                         @Field(A_WINDOW_ID) String windowId,
                                                                         @Field(A_INSTALL_ID) String installId
    );

    /**
     * ポイント特典一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetPointPrizeListResult> getPointPrizeList(@Field(ACT) String act,
                                                                   @Header(USER_AGENT) String userAgent,
                                                                   @Field(N_PLATFORM) String platform,
                                                                   @Field(A_OS_VERSION) String osVersion,
                                                                   @Field(A_USER_TOKEN) String userToken,
                                                                   @Field(A_CAREER_UID) String careerUid,
                                                                   @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                   @Field(A_APP_VERSION) String appVersion,
                                                                   @Field(A_APP_LOCALE) String appLocale,
                                                                   @Field(A_CHECK_CODE) String checkCode,
                                                                   @Field(A_WINDOW_ID) String windowId,
                                                                   @Field(A_INSTALL_ID) String installId
    );

    /**
     * 加盟店アカウントのユーザーコードを取得
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetShopAccountUserCodeResult> getShopAccountUserCode(@Field(ACT) String act,
                                                                             @Header(USER_AGENT) String userAgent,
                                                                             @Field(N_PLATFORM) String platform,
                                                                             @Field(A_OS_VERSION) String osVersion,
                                                                             @Field(A_USER_TOKEN) String userToken,
                                                                             @Field(A_CAREER_UID) String careerUid,
                                                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                             @Field(A_APP_VERSION) String appVersion,
                                                                             @Field(A_APP_LOCALE) String appLocale,
                                                                             @Field(A_CHECK_CODE) String checkCode,
                                                                             @Field(A_WINDOW_ID) String windowId,
                                                                             @Field(A_INSTALL_ID) String installId
    );

    /**
     * 各店舗のお得情報を取得する 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetShopBenefitResult> getShopBenefit(@Field(ACT) String act,
                                                             @Header(USER_AGENT) String userAgent,
                                                             @Field(N_PLATFORM) String platform,
                                                             @Field(A_OS_VERSION) String osVersion,
                                                             @Field(A_USER_TOKEN) String userToken,
                                                             @Field(A_CAREER_UID) String careerUid,
                                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                             @Field(A_APP_VERSION) String appVersion,
                                                             @Field(A_APP_LOCALE) String appLocale,
                                                             @Field(A_CHECK_CODE) String checkCode,
                                                             @Field(A_WINDOW_ID) String windowId,
                                                             @Field(A_INSTALL_ID) String installId,
                                                             @Field("a_shop_id") String shop_id,
                                                             @Field("n_last_check_date") String last_check_date,
                                                             @Field("n_limit") int limit,
                                                             @Field("n_offset") int offset,
                                                             @Field("n_benefit_id") String benefit_id

    );

    /**
     * 店舗検索タグ一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetShopSearchTagListResult> getShopSearchTagList(@Field(ACT) String act,
                                                                         @Header(USER_AGENT) String userAgent,
                                                                         @Field(N_PLATFORM) String platform,
                                                                         @Field(A_OS_VERSION) String osVersion,
                                                                         @Field(A_USER_TOKEN) String userToken,
                                                                         @Field(A_CAREER_UID) String careerUid,
                                                                         @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                         @Field(A_APP_VERSION) String appVersion,
                                                                         @Field(A_APP_LOCALE) String appLocale,
                                                                         @Field(A_CHECK_CODE) String checkCode,
                                                                         @Field(A_WINDOW_ID) String windowId,
                                                                         @Field(A_INSTALL_ID) String installId
    );

    /**
     * スタンプカード情報取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetStampCardResult> getStampCard(@Field(ACT) String act,
                                                         @Header(USER_AGENT) String userAgent,
                                                         @Field(N_PLATFORM) String platform,
                                                         @Field(A_OS_VERSION) String osVersion,
                                                         @Field(A_USER_TOKEN) String userToken,
                                                         @Field(A_CAREER_UID) String careerUid,
                                                         @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                         @Field(A_APP_VERSION) String appVersion,
                                                         @Field(A_APP_LOCALE) String appLocale,
                                                         @Field(A_CHECK_CODE) String checkCode,
                                                         @Field(A_WINDOW_ID) String windowId,
                                                         @Field(A_INSTALL_ID) String installId
    );

    /**
     * スタンプラリーカード情報取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetStampRallyCardResult> getStampRallyCard(@Field(ACT) String act,
                                                                   @Header(USER_AGENT) String userAgent,
                                                                   @Field(N_PLATFORM) String platform,
                                                                   @Field(A_OS_VERSION) String osVersion,
                                                                   @Field(A_USER_TOKEN) String userToken,
                                                                   @Field(A_CAREER_UID) String careerUid,
                                                                   @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                   @Field(A_APP_VERSION) String appVersion,
                                                                   @Field(A_APP_LOCALE) String appLocale,
                                                                   @Field(A_CHECK_CODE) String checkCode,
                                                                   @Field(A_WINDOW_ID) String windowId,
                                                                   @Field(A_INSTALL_ID) String installId
    );

    /**
     * ユーザー個別特典取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetUserIndividualBenefitResult> getUserIndividualBenefit(@Field(ACT) String act,
                                                                                 @Header(USER_AGENT) String userAgent,
                                                                                 @Field(N_PLATFORM) String platform,
                                                                                 @Field(A_OS_VERSION) String osVersion,
                                                                                 @Field(A_USER_TOKEN) String userToken,
                                                                                 @Field(A_CAREER_UID) String careerUid,
                                                                                 @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                                 @Field(A_APP_VERSION) String appVersion,
                                                                                 @Field(A_APP_LOCALE) String appLocale,
                                                                                 @Field(A_CHECK_CODE) String checkCode,
                                                                                 @Field(A_WINDOW_ID) String windowId,
                                                                                 @Field(A_INSTALL_ID) String installId,
                                                                                 @Field("n_last_check_date") String last_check_date,
                                                                                 @Field("n_limit") int limit,
                                                                                 @Field("n_offset") int offset,
                                                                                 @Field("n_benefit_id") String benefit_id,
                                                                                 @Field("n_individual_id") String individual_id,
                                                                                 @Field("n_benefit_type") String benefit_type,
                                                                                 @Field("n_category_id") String category_id
    );

    /**
     * 個別クーポン取得
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetUserIndividualCouponResult> getUserIndividualCoupon(@Field(ACT) String act,
                                                                               @Header(USER_AGENT) String userAgent,
                                                                               @Field(N_PLATFORM) String platform,
                                                                               @Field(A_OS_VERSION) String osVersion,
                                                                               @Field(A_USER_TOKEN) String userToken,
                                                                               @Field(A_CAREER_UID) String careerUid,
                                                                               @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                               @Field(A_APP_VERSION) String appVersion,
                                                                               @Field(A_APP_LOCALE) String appLocale,
                                                                               @Field(A_CHECK_CODE) String checkCode,
                                                                               @Field(A_WINDOW_ID) String windowId,
                                                                               @Field(A_INSTALL_ID) String installId,
                                                                               @Field("a_manage_code") String manage_code,
                                                                               @Field("n_common_coupon_id") String common_coupon_id,
                                                                               @Field("n_individual_coupon_id") String individual_coupon_id,
                                                                               @Field("n_checkin_coupon_id") String checkin_coupon_id,
                                                                               @Field("n_checkin_private_coupon_id") String checkin_private_coupon_id,
                                                                               @Field("n_stamp_coupon_id") String stamp_coupon_id,
                                                                               @Field("n_coupon_type") String coupon_type,
                                                                               @Field("n_api_version") String api_version
    );

    /**
     * 会員情報登録 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMemberInfoResult> memberInfo(@Field(ACT) String act,
                                                     @Header(USER_AGENT) String userAgent,
                                                     @Field(N_PLATFORM) String platform,
                                                     @Field(A_OS_VERSION) String osVersion,
                                                     @Field(A_USER_TOKEN) String userToken,
                                                     @Field(A_CAREER_UID) String careerUid,
                                                     @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                     @Field(A_APP_VERSION) String appVersion,
                                                     @Field(A_APP_LOCALE) String appLocale,
                                                     @Field(A_CHECK_CODE) String checkCode,
                                                     @Field(A_WINDOW_ID) String windowId,
                                                     @Field(A_INSTALL_ID) String installId,
                                                     @Field("zh_name") String zh_name,
                                                     @Field("n_gender") String n_gender,
                                                     @Field("n_birth_year") String n_birth_year,
                                                     @Field("n_birth_month") String n_birth_month,
                                                     @Field("n_birth_day") String n_birth_day,
                                                     @Field("n_blood_type") String n_blood_type,
                                                     @Field("n_job") String n_job,
                                                     @Field("a_zip_code") String a_zip_code,
                                                     @Field("n_prefecture") String n_prefecture,
                                                     @Field("a_manage_code") String a_manage_code,
                                                     @Field("a_municipality_id") String a_municipality_id,
                                                     @Field("n_brand_master_id") String n_brand_master_id,
                                                     @Field("a_uuid") String a_uuid,
                                                     @Field("zh_opt1") String zh_opot1,
                                                     @Field("zh_opt2") String zh_opot2,
                                                     @Field("zh_opt3") String zh_opot3,
                                                     @Field("zh_opt4") String zh_opot4,
                                                     @Field("zh_opt5") String zh_opot5,
                                                     @Field("zh_opt6") String zh_opot6,
                                                     @Field("zh_opt7") String zh_opot7,
                                                     @Field("zh_opt8") String zh_opot8,
                                                     @Field("zh_opt9") String zh_opot9,
                                                     @Field("zh_opt10") String zh_opot10
    );

    /**
     * お気に入り店舗の追加・解除 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMemberInfoFavoriteShopResult> memberInfoFavoriteShop(@Field(ACT) String act,
                                                                             @Header(USER_AGENT) String userAgent,
                                                                             @Field(N_PLATFORM) String platform,
                                                                             @Field(A_OS_VERSION) String osVersion,
                                                                             @Field(A_USER_TOKEN) String userToken,
                                                                             @Field(A_CAREER_UID) String careerUid,
                                                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                             @Field(A_APP_VERSION) String appVersion,
                                                                             @Field(A_APP_LOCALE) String appLocale,
                                                                             @Field(A_CHECK_CODE) String checkCode,
                                                                             @Field(A_WINDOW_ID) String windowId,
                                                                             @Field(A_INSTALL_ID) String installId,
                                                                             @Field("a_favorite_shop_id[]") List<String> favorite_shop_id,
                                                                             @Field("a_mode") String a_mode
    );

    /**
     * 紐付いている会員情報の一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMemberInfoMultiListResult> memberInfoMultiList(@Field(ACT) String act,
                                                                       @Header(USER_AGENT) String userAgent,
                                                                       @Field(N_PLATFORM) String platform,
                                                                       @Field(A_OS_VERSION) String osVersion,
                                                                       @Field(A_USER_TOKEN) String userToken,
                                                                       @Field(A_CAREER_UID) String careerUid,
                                                                       @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                       @Field(A_APP_VERSION) String appVersion,
                                                                       @Field(A_APP_LOCALE) String appLocale,
                                                                       @Field(A_CHECK_CODE) String checkCode,
                                                                       @Field(A_WINDOW_ID) String windowId,
                                                                       @Field(A_INSTALL_ID) String installId
    );

    /**
     * メニュー第1階層取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL1Result> menuL1(@Field(ACT) String act,
                                             @Header(USER_AGENT) String userAgent,
                                             @Field(N_PLATFORM) String platform,
                                             @Field(A_OS_VERSION) String osVersion,
                                             @Field(A_USER_TOKEN) String userToken,
                                             @Field(A_CAREER_UID) String careerUid,
                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                             @Field(A_APP_VERSION) String appVersion,
                                             @Field(A_APP_LOCALE) String appLocale,
                                             @Field(A_CHECK_CODE) String checkCode,
                                             @Field(A_WINDOW_ID) String windowId,
                                             @Field(A_INSTALL_ID) String installId
    );

    /**
     * メニュー第2階層取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL2Result> menuL2(@Field(ACT) String act,
                                             @Header(USER_AGENT) String userAgent,
                                             @Field(N_PLATFORM) String platform,
                                             @Field(A_OS_VERSION) String osVersion,
                                             @Field(A_USER_TOKEN) String userToken,
                                             @Field(A_CAREER_UID) String careerUid,
                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                             @Field(A_APP_VERSION) String appVersion,
                                             @Field(A_APP_LOCALE) String appLocale,
                                             @Field(A_CHECK_CODE) String checkCode,
                                             @Field(A_WINDOW_ID) String windowId,
                                             @Field(A_INSTALL_ID) String installId,
                                             @Field("n_app_l1_id") String app_l1_id
    );

    /**
     * メニュー第3階層取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL3Result> menuL3(@Field(ACT) String act,
                                             @Header(USER_AGENT) String userAgent,
                                             @Field(N_PLATFORM) String platform,
                                             @Field(A_OS_VERSION) String osVersion,
                                             @Field(A_USER_TOKEN) String userToken,
                                             @Field(A_CAREER_UID) String careerUid,
                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                             @Field(A_APP_VERSION) String appVersion,
                                             @Field(A_APP_LOCALE) String appLocale,
                                             @Field(A_CHECK_CODE) String checkCode,
                                             @Field(A_WINDOW_ID) String windowId,
                                             @Field(A_INSTALL_ID) String installId,
                                             @Field("n_app_l2_id") String app_l2_id
    );

    /**
     * メニュー第4階層取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL4Result> menuL4(@Field(ACT) String act,
                                             @Header(USER_AGENT) String userAgent,
                                             @Field(N_PLATFORM) String platform,
                                             @Field(A_OS_VERSION) String osVersion,
                                             @Field(A_USER_TOKEN) String userToken,
                                             @Field(A_CAREER_UID) String careerUid,
                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                             @Field(A_APP_VERSION) String appVersion,
                                             @Field(A_APP_LOCALE) String appLocale,
                                             @Field(A_CHECK_CODE) String checkCode,
                                             @Field(A_WINDOW_ID) String windowId,
                                             @Field(A_INSTALL_ID) String installId,
                                             @Field("n_app_l3_id") String app_l3_id
    );

    /**
     * 市区町村一覧取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMunicipalityListResult> municipalityList(@Field(ACT) String act,
                                                                 @Header(USER_AGENT) String userAgent,
                                                                 @Field(N_PLATFORM) String platform,
                                                                 @Field(A_OS_VERSION) String osVersion,
                                                                 @Field(A_USER_TOKEN) String userToken,
                                                                 @Field(A_CAREER_UID) String careerUid,
                                                                 @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                 @Field(A_APP_VERSION) String appVersion,
                                                                 @Field(A_APP_LOCALE) String appLocale,
                                                                 @Field(A_CHECK_CODE) String checkCode,
                                                                 @Field(A_WINDOW_ID) String windowId,
                                                                 @Field(A_INSTALL_ID) String installId,
                                                                 @Field("n_pref_id") String pref_id
    );

    /**
     * 加盟店の新着順一覧API 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiNewShopListResult> newShopList(@Field(ACT) String act,
                                                       @Header(USER_AGENT) String userAgent,
                                                       @Field(N_PLATFORM) String platform,
                                                       @Field(A_OS_VERSION) String osVersion,
                                                       @Field(A_USER_TOKEN) String userToken,
                                                       @Field(A_CAREER_UID) String careerUid,
                                                       @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                       @Field(A_APP_VERSION) String appVersion,
                                                       @Field(A_APP_LOCALE) String appLocale,
                                                       @Field(A_CHECK_CODE) String checkCode,
                                                       @Field(A_WINDOW_ID) String windowId,
                                                       @Field(A_INSTALL_ID) String installId,
                                                       @Field("a_lat") String a_lat,
                                                       @Field("a_lon") String a_lon,
                                                       @Field("n_range") int range,
                                                       @Field("a_pref_id") String pref_id,
                                                       @Field("a_business_id") String business_id,
                                                       @Field("a_brand_id") String brand_id,
                                                       @Field("zh_company_name") String zh_company_name,
                                                       @Field("n_offset") int offset,
                                                       @Field("n_limit") int limit,
                                                       @Field("a_municipality_id") String municipality_id,
                                                       @Field("a_shop_search_tag_id") String shop_search_tag_id,
                                                       @Field("a_shop_id") String shop_id,
                                                       @Field("a_tsc_cd") String tsc_cd
    );

    /**
     * プッシュメッセージの既読を行います。
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiOpenPushMessageResult> openPushMessage(@Field(ACT) String act,
                                                               @Header(USER_AGENT) String userAgent,
                                                               @Field(N_PLATFORM) String platform,
                                                               @Field(A_OS_VERSION) String osVersion,
                                                               @Field(A_USER_TOKEN) String userToken,
                                                               @Field(A_CAREER_UID) String careerUid,
                                                               @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                               @Field(A_APP_VERSION) String appVersion,
                                                               @Field(A_APP_LOCALE) String appLocale,
                                                               @Field(A_CHECK_CODE) String checkCode,
                                                               @Field(A_WINDOW_ID) String windowId,
                                                               @Field(A_INSTALL_ID) String installId,
                                                               @Field("n_push_id") String push_id,
                                                               @Field("n_push_id_type") String push_id_tyype,
                                                               @Field("a_manage_code") String manage_code,
                                                               @Field("a_lat") String a_lat,
                                                               @Field("a_lon") String a_lon,
                                                               @Field("n_open_type") String open_type
    );

    /**
     * ポイント特典引き換え 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiPointPrizeExchangeResult> pointPrizeExchange(@Field(ACT) String act,
                                                                     @Header(USER_AGENT) String userAgent,
                                                                     @Field(N_PLATFORM) String platform,
                                                                     @Field(A_OS_VERSION) String osVersion,
                                                                     @Field(A_USER_TOKEN) String userToken,
                                                                     @Field(A_CAREER_UID) String careerUid,
                                                                     @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                     @Field(A_APP_VERSION) String appVersion,
                                                                     @Field(A_APP_LOCALE) String appLocale,
                                                                     @Field(A_CHECK_CODE) String checkCode,
                                                                     @Field(A_WINDOW_ID) String windowId,
                                                                     @Field(A_INSTALL_ID) String installId,
                                                                     @Field("n_prize_id") String prize_id,
                                                                     @Field("n_prize_type") int prize_type
    );

    /**
     * コレクションカード発行 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiPublishCollectionCardResult> publishCollectionCard(@Field(ACT) String act,
                                                                           @Header(USER_AGENT) String userAgent,
                                                                           @Field(N_PLATFORM) String platform,
                                                                           @Field(A_OS_VERSION) String osVersion,
                                                                           @Field(A_USER_TOKEN) String userToken,
                                                                           @Field(A_CAREER_UID) String careerUid,
                                                                           @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                           @Field(A_APP_VERSION) String appVersion,
                                                                           @Field(A_APP_LOCALE) String appLocale,
                                                                           @Field(A_CHECK_CODE) String checkCode,
                                                                           @Field(A_WINDOW_ID) String windowId,
                                                                           @Field(A_INSTALL_ID) String installId,
                                                                           @Field("a_manage_code") String manage_code,
                                                                           @Field("a_lat") String a_lat,
                                                                           @Field("a_lon") String a_lon,
                                                                           @Field("a_check_point_id") String a_check_point_id,
                                                                           @Field("n_checkin_target_type") String checkin_target_type
    );

    /**
     * プッシュ履歴取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiPushHistoryResult> pushHistory(@Field(ACT) String act,
                                                       @Header(USER_AGENT) String userAgent,
                                                       @Field(N_PLATFORM) String platform,
                                                       @Field(A_OS_VERSION) String osVersion,
                                                       @Field(A_USER_TOKEN) String userToken,
                                                       @Field(A_CAREER_UID) String careerUid,
                                                       @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                       @Field(A_APP_VERSION) String appVersion,
                                                       @Field(A_APP_LOCALE) String appLocale,
                                                       @Field(A_CHECK_CODE) String checkCode,
                                                       @Field(A_WINDOW_ID) String windowId,
                                                       @Field(A_INSTALL_ID) String installId,
                                                       @Field("n_limit") int limit,
                                                       @Field("n_offset") int offset,
                                                       @Field("n_last_check_date") String last_check_date
    );

    /**
     * インストールIDの書き換え 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiRewriteInstallIdResult> rewriteInstallId(@Field(ACT) String act,
                                                                 @Header(USER_AGENT) String userAgent,
                                                                 @Field(N_PLATFORM) String platform,
                                                                 @Field(A_OS_VERSION) String osVersion,
                                                                 @Field(A_USER_TOKEN) String userToken,
                                                                 @Field(A_CAREER_UID) String careerUid,
                                                                 @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                 @Field(A_APP_VERSION) String appVersion,
                                                                 @Field(A_APP_LOCALE) String appLocale,
                                                                 @Field(A_CHECK_CODE) String checkCode,
                                                                 @Field(A_WINDOW_ID) String windowId,
                                                                 @Field(A_INSTALL_ID) String installId
    );

    /**
     * 位置情報を送信する 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiSaveLocationResult> saveLocation(@Field(ACT) String act,
                                                         @Header(USER_AGENT) String userAgent,
                                                         @Field(N_PLATFORM) String platform,
                                                         @Field(A_OS_VERSION) String osVersion,
                                                         @Field(A_USER_TOKEN) String userToken,
                                                         @Field(A_CAREER_UID) String careerUid,
                                                         @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                         @Field(A_APP_VERSION) String appVersion,
                                                         @Field(A_APP_LOCALE) String appLocale,
                                                         @Field(A_CHECK_CODE) String checkCode,
                                                         @Field(A_WINDOW_ID) String windowId,
                                                         @Field(A_INSTALL_ID) String installId,
                                                         @Field("a_lat") String a_lat,
                                                         @Field("a_lon") String a_lon
    );

    /**
     * 会員のコレクションカード設定を更新する 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiSetMemberSettingCollectionCardResult> setMemberSettingCollectionCard(@Field(ACT) String act,
                                                                                             @Header(USER_AGENT) String userAgent,
                                                                                             @Field(N_PLATFORM) String platform,
                                                                                             @Field(A_OS_VERSION) String osVersion,
                                                                                             @Field(A_USER_TOKEN) String userToken,
                                                                                             @Field(A_CAREER_UID) String careerUid,
                                                                                             @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                                             @Field(A_APP_VERSION) String appVersion,
                                                                                             @Field(A_APP_LOCALE) String appLocale,
                                                                                             @Field(A_CHECK_CODE) String checkCode,
                                                                                             @Field(A_WINDOW_ID) String windowId,
                                                                                             @Field(A_INSTALL_ID) String installId,
                                                                                             @Field("a_manage_code") String a_manage_code,
                                                                                             @Field("n_selected_image_id") String n_selected_image_id
    );

    /**
     * 店舗詳細取得 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiShopDetailResult> shopDetail(@Field(ACT) String act,
                                                     @Header(USER_AGENT) String userAgent,
                                                     @Field(N_PLATFORM) String platform,
                                                     @Field(A_OS_VERSION) String osVersion,
                                                     @Field(A_USER_TOKEN) String userToken,
                                                     @Field(A_CAREER_UID) String careerUid,
                                                     @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                     @Field(A_APP_VERSION) String appVersion,
                                                     @Field(A_APP_LOCALE) String appLocale,
                                                     @Field(A_CHECK_CODE) String checkCode,
                                                     @Field(A_WINDOW_ID) String windowId,
                                                     @Field(A_INSTALL_ID) String installId,
                                                     @Field("a_shop_id_array[]") List<String> shop_id_array
    );

    /**
     * 加盟店一覧取得
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiShopListResult> shopList(@Field(ACT) String act,
                                                 @Header(USER_AGENT) String userAgent,
                                                 @Field(N_PLATFORM) String platform,
                                                 @Field(A_OS_VERSION) String osVersion,
                                                 @Field(A_USER_TOKEN) String userToken,
                                                 @Field(A_CAREER_UID) String careerUid,
                                                 @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                 @Field(A_APP_VERSION) String appVersion,
                                                 @Field(A_APP_LOCALE) String appLocale,
                                                 @Field(A_CHECK_CODE) String checkCode,
                                                 @Field(A_WINDOW_ID) String windowId,
                                                 @Field(A_INSTALL_ID) String installId,
                                                 @Field("a_lat") String a_lat,
                                                 @Field("a_lon") String a_lon,
                                                 @Field("n_range") int range,
                                                 @Field("n_shop_account_id") String shop_account_id,
                                                 @Field("n_pref_id") String pref_id,
                                                 @Field("n_business_id") String business_id,
                                                 @Field("n_brand_id") String brand_id,
                                                 @Field("zh_company_name") String zh_company_name,
                                                 @Field("n_offset") int offset,
                                                 @Field("n_limit") int limit,
                                                 @Field("n_municipality_id") String municipality_id,
                                                 @Field("n_disable_coupon_sort") String disable_coupon_sort,
                                                 @Field("n_find_shop_account_id") String find_shop_account_id,
                                                 @Field("n_find_shop_account_app_id") String find_shop_account_app_id,
                                                 @Field("n_benefit_id") String benefit_id,
                                                 @Field("n_benefit_type") String benefit_type
    );

    /**
     * トークン登録 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiTokenRegisterResult> tokenRegister(@Field(ACT) String act,
                                                           @Header(USER_AGENT) String userAgent,
                                                           @Field(N_PLATFORM) String platform,
                                                           @Field(A_OS_VERSION) String osVersion,
                                                           @Field(A_USER_TOKEN) String userToken,
                                                           @Field(A_CAREER_UID) String careerUid,
                                                           @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                           @Field(A_APP_VERSION) String appVersion,
                                                           @Field(A_APP_LOCALE) String appLocale,
                                                           @Field(A_CHECK_CODE) String checkCode,
                                                           @Field(A_WINDOW_ID) String windowId,
                                                           @Field(A_INSTALL_ID) String installId,
                                                           @Field("a_regist_code") String regist_code
    );

    /**
     * レシート画像アップロード API
     */
    @Multipart
    @POST("/platformapi?act=upload_receipt")
    Observable<MaBaasApiUploadReceiptResult> uploadReceipt(@Header(USER_AGENT) String userAgent,
                                                           @Part(N_PLATFORM) String platform,
                                                           @Part(A_OS_VERSION) String osVersion,
                                                           @Part(A_USER_TOKEN) String userToken,
                                                           @Part(A_CAREER_UID) String careerUid,
                                                           @Part(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                           @Part(A_APP_VERSION) String appVersion,
                                                           @Part(A_APP_LOCALE) String appLocale,
                                                           @Part(A_CHECK_CODE) String checkCode,
                                                           @Part(A_WINDOW_ID) String windowId,
                                                           @Part(A_INSTALL_ID) String installId,
                                                           @PartMap HashMap<String, TypedFile> fileMap);

    /**
     * バージョン情報 API
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiVersionResult> version(@Field(ACT) String act,
                                               @Header(USER_AGENT) String userAgent,
                                               @Field(N_PLATFORM) String platform,
                                               @Field(A_OS_VERSION) String osVersion,
                                               @Field(A_USER_TOKEN) String userToken,
                                               @Field(A_CAREER_UID) String careerUid,
                                               @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                               @Field(A_APP_VERSION) String appVersion,
                                               @Field(A_APP_LOCALE) String appLocale,
                                               @Field(A_CHECK_CODE) String checkCode,
                                               @Field(A_WINDOW_ID) String windowId,
                                               @Field(A_INSTALL_ID) String installId,
                                               @Field("a_zip_file_version") String a_zip_file_version,
                                               @Field("a_setting_version") String a_setting_version,
                                               @Field("a_literal_version") String a_literal_version
    );

    /**
     * 広告の表示・クリックを送信 実行
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiViewClickCommercialResult> viewClickCommercial(@Field(ACT) String act,
                                                                       @Header(USER_AGENT) String userAgent,
                                                                       @Field(N_PLATFORM) String platform,
                                                                       @Field(A_OS_VERSION) String osVersion,
                                                                       @Field(A_USER_TOKEN) String userToken,
                                                                       @Field(A_CAREER_UID) String careerUid,
                                                                       @Field(A_SHOP_ACCOUNT_APP_ID) String accountAppId,
                                                                       @Field(A_APP_VERSION) String appVersion,
                                                                       @Field(A_APP_LOCALE) String appLocale,
                                                                       @Field(A_CHECK_CODE) String checkCode,
                                                                       @Field(A_WINDOW_ID) String windowId,
                                                                       @Field(A_INSTALL_ID) String installId,
                                                                       @Field("p") String p,
                                                                       @Field("n_cm_id") String n_cm_id,
                                                                       @Field("n_override_id") String overrideId
    );

}
