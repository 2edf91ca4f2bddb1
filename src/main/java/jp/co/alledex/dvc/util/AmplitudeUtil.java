/*
 * Sends app analytics to two places. The shared Amplitude client gets user properties, identify
 * updates and plain events. NautilusAnalytics gets engagement events as property maps. Most
 * engagement senders start from initEngageProperties, which adds common keys (channel, event time,
 * current location and the name of the engagement event sent before) and then stores the current
 * name in the static previousEvent field. The Amplitude path needs the static amplitudeClient to
 * be set first by initialize or sendUserProperties, and clearUserProperties empties it again so
 * the next initialize repeats the setup. User properties come from member attributes, local
 * preferences and the registered card number, where an empty card number means no card is
 * registered.
 */
package jp.co.alledex.dvc.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.Identify;
import com.google.android.gms.common.util.CollectionUtils;
import com.seldedex.bannerimageview.domain.entity.BannerLink;
import com.seldedex.ma2.analytics.NautilusAnalytics;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.PushHistory;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.AdvData;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.MemberAttributeMasterDataItem;
import com.lv.imanara.core.module.data.MemberAttributeMultiData;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.core.module.data.PushPayload;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.dortalor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.alledex.dvc.api.entity.DoutorApiBalanceInquiryResult;
import jp.co.alledex.dvc.model.MaBaasApiPublishCollectionCardResult;
import jp.co.alledex.dvc.ui.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitudeのユーティリティクラス
 * Usage: AmplitudeUtil.sendEvent("Test");
 *
 */
public class AmplitudeUtil {

    /**
     * カスタムイベント
     */
    public static final String SEND_START_APP = "START_APP";

    /**
     * The string values, not the field names, are what reach the analytics services as event
     * types. For example, the charge constant named TOP is sent as the tap value shown here.
     */
    public static final String SEND_EVENT_TOP_VALUE_CHARGE = "TAP_VALUE_CHARGE";
    public static final String SEND_EVENT_TOP_VALUE_CHARGE_APP = "CHARGE_DVC_BY_APP";
    public static final String SEND_EVENT_TOP_VALUE_CHARGE_COMPLETED = "Charge DVC";

    /**
     * Holds the same value as DONE_REGISTERED_DVC in the identifier block below, so both constants
     * produce one identical event type.
     */
    public static final String SEND_EVENT_CARD_REGISTRATION = "DONE_REGISTERED_DVC";
    public static final String SEND_EVENT_SCREEN_SHOP_DETAIL = "SHOW_STORE_DETAIL";
    public static final String SEND_EVENT_TAP_POINT_BALANCE = "TAP_POINT_BALANCE";
    public static final String SEND_EVENT_TOP_COLLECTION = "TAP_DVC_CARD_LIST";
    public static final String SEND_EVENT_TOP_COUPON = "View Coupon";
    public static final String SEND_EVENT_TOP_LOTTERY = "TAP_LOTTERY";
    public static final String SEND_EVENT_TOP_BANNER_DETAIL = "TAP_BANNER";
    public static final String SEND_EVENT_COLLECTION_CARD_CHANGE = "REGISTERED_DISPLAY_DVC";
    public static final String SEND_EVENT_COLLECTION_CHECK_IN_SHOP = "GET_LOCAL_DVC";
    public static final String SEND_EVENT_COLLECTION_CHECK_IN_QR = "GET_SPECIAL_DVC";
    public static final String SEND_EVENT_EXEC_SHOP_SEARCH = "TAP_STORE_SEARCH";
    public static final String SEND_EVENT_TAP_STORE_MAP = "TAP_STORE_MAP";
    public static final String SEND_EVENT_RESULT_SHOP = "DONE_STORE_SEARCH";
    public static final String SEND_EVENT_SCREEN_BENEFIT = "TAP_CONTENTS_DETAIL";
    public static final String SEND_EVENT_SCREEN_FAVORITE_SHOP = "TAP_FAVORITE_STORE_LIST";
    public static final String SEND_EVENT_MEMBER_ATTRIBUTE = "TAP_SURVEY_ANSWER";
    public static final String SEND_EVENT_ADD_FAVORITE_SHOP = "DONE_FAVORITE_STORE_ADD";
    public static final String SEND_EVENT_AUTH_SUCCESS = "START_UP_WITH_AUTH";
    /**
     * These two values are not event types. sendEventAuthSuccess sends them under the
     * EXECUTION_RESULT key to record which unlock method succeeded.
     */
    public static final String SEND_EVENT_AUTH_TYPE_PASSCODE = "Passcode";
    public static final String SEND_EVENT_AUTH_TYPE_FINGERPRINT = "FingerPrint";
    public static final String SEND_EVENT_TOP_REGISTER_CARD = "TAP_REGISTER_MEMBERSHIP";
    public static final String SEND_EVENT_DONE_LOGIN_MY_DOUTOR = "DONE_LOGIN_MY_DOUTOR";

    /** BEGIN 識別子 */
    public static final String TAP_SURVEY_SKIP = "TAP_SURVEY_SKIP";
    /**
     * These identifiers serve as event names, either through dedicated senders such as
     * sendEventPushListDetail for TAP_PUSHLIST_DETAIL or through the generic sendNautilusEvent and
     * sendNautilusEventWithProperty.
     */
    public static final String TAP_INTRODUCTION_END = "TAP_INTRODUCTION_END";
    public static final String TAP_INTRODUCTION_CLOSE = "TAP_INTRODUCTION_CLOSE";
    public static final String TAP_STORE_LIST = "TAP_STORE_LIST";
    public static final String TAP_SCRATCH = "TAP_SCRATCH";
    public static final String TAP_OTHERS = "TAP_OTHERS";
    public static final String TAP_MEMBERSHIP = "TAP_MEMBERSHIP";
    public static final String TAP_HOW_TO = "TAP_HOW_TO";
    public static final String TAP_LOGIN = "TAP_LOGIN";
    public static final String TAP_ENTRY = "TAP_ENTRY";
    public static final String TAP_FAQ = "TAP_FAQ";
    public static final String TAP_FAVORITE_STORE_ADD = "TAP_FAVORITE_STORE_ADD";
    public static final String TAP_FAVORITE_STORE_DELETE = "TAP_FAVORITE_STORE_DELETE";
    public static final String TAP_STORE_WEB = "TAP_STORE_WEB";
    public static final String TAP_LOGIN_FORM = "TAP_LOGIN_FORM";
    public static final String TAP_REGISTER_MEMBERSHIP_FORM = "TAP_REGISTER_MEMBERSHIP_FORM";
    public static final String TAP_CONTENTS_WEBPAGE = "TAP_CONTENTS_WEBPAGE";
    public static final String SHOW_INTRODUCTION = "SHOW_INTRODUCTION";
    public static final String SHOW_FLOATING = "SHOW_FLOATING";
    public static final String SHOW_TOP_PAGE = "SHOW_TOP_PAGE";
    public static final String TAP_FLOATING_LINK = "TAP_FLOATING_LINK";
    public static final String TAP_FLOATING_CLOSE = "TAP_FLOATING_CLOSE";
    public static final String MOVE_APP_FOREGROUND = "MOVE_APP_FOREGROUND";
    public static final String MOVE_APP_BACKGROUND = "MOVE_APP_BACKGROUND";
    public static final String TAP_PUSHLIST_DETAIL = "TAP_PUSHLIST_DETAIL";
    public static final String TAP_CONTENTS_LIST = "TAP_CONTENTS_LIST";
    public static final String SHOW_CONTENTS_LIST_TAB = "SHOW_CONTENTS_LIST_TAB";
    public static final String TAP_ENTRY_START = "TAP_ENTRY_START";
    public static final String TAP_ENTRY_DETAIL = "TAP_ENTRY_DETAIL";
    public static final String SHOW_ENTRY_TAB = "SHOW_ENTRY_TAB";
    public static final String DONE_ENTRY = "DONE_ENTRY";
    public static final String DONE_SCAN_QRCODE = "DONE_SCAN_QRCODE";
    /**
     * Holds the same string as the login constant in the custom event block above, so either name
     * yields the same event type in the analytics data.
     */
    public static final String DONE_LOGIN_MY_DOUTOR = "DONE_LOGIN_MY_DOUTOR";
    public static final String DONE_REGISTERED_DVC = "DONE_REGISTERED_DVC";
    /** END 識別子 */

    // BEGIN プロパティ名
    public static final String PROPERTY_PREVIOUS_EVENT = "Previous Event";
    public static final String PROPERTY_SESSION_ID = "Session ID";
    public static final String PROPERTY_TARGET_ID = "Target ID";
    public static final String PROPERTY_CHANNEL_TYPE = "Channel Type";
    /**
     * initEngageProperties fills this key with the current JST time in ISO format, read once per
     * engagement event.
     */
    public static final String PROPERTY_EVENT_TIME = "Event Time";
    public static final String PROPERTY_PREFECTURE = "地域名";
    public static final String PROPERTY_CITY = "都市";
    public static final String PROPERTY_BRAND_NAME = "プランド名";
    /**
     * The latitude and longitude keys take the user's current location at the moment each
     * engagement map is built, not the location of the shop involved.
     */
    public static final String PROPERTY_LOCATION_LAT = "Location Lat";
    public static final String PROPERTY_LOCATION_LNG = "Location Lng";
    public static final String PROPERTY_DELIVERY = "Delivery";
    // END プロパティ名

    // BEGIN プロパティ名(エンゲージ用)
    public static final String PROPERTY_NEXT_PAGE_TYPE = "Next Page Type";
    /**
     * PROPERTY_CONTENT_CATEGORY and PROPERTY_CONTENT_NAME are used as keys by the content tab and
     * push history senders. Most other senders use the upper-case keys in the next block, so the
     * same idea can arrive under two different key spellings.
     */
    public static final String PROPERTY_NEXT_PAGE_URL = "Next Page URL";
    public static final String PROPERTY_CONTENT_CATEGORY = "Content_Category";
    public static final String PROPERTY_CHURN_PAGE = "Churn Page";
    public static final String PROPERTY_SEARCH_WORD_TEXT = "Search Word Text";
    public static final String PROPERTY_SEARCH_TAG_NAME = "Search Tag Name";
    public static final String PROPERTY_STORE_ID = "Store ID";
    public static final String PROPERTY_CONTENT_ID = "Content ID";
    public static final String PROPERTY_STORE_NAME = "Store Name";
    public static final String PROPERTY_CONTENT_NAME = "Content_Name";
    // END プロパティ名(エンゲージ用)

    /** BEGIN プロパティ値 */
    public static final String NEXT_PAGE_TYPE = "NEXT_PAGE_TYPE";
    /**
     * Despite the block label, these strings serve as property keys in the maps passed to
     * NautilusAnalytics.sendEvent. Values such as store IDs or URLs are put under them by the
     * individual senders.
     */
    public static final String NEXT_PAGE_URL = "NEXT_PAGE_URL";
    public static final String CONTENT_NAME = "CONTENT_NAME";
    public static final String CONTENT_ID = "CONTENT_ID";
    public static final String CONTENT_CATEGORY = "CONTENT_CATEGORY";
    public static final String STORE_ID = "STORE_ID";
    public static final String STORE_NAME = "STORE_NAME";
    public static final String SEARCH_WORD_TEXT = "SEARCH WORD_TEXT";
    public static final String SEARCH_TAG_NAME = "SEARCH_TAG_NAME";
    public static final String PREFECTURE = "PREFECTURE";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String BRAND = "BRAND";
    public static final String CUSTOM_URL_SCHEME = "CUSTOM_URL_SCHEME";
    public static final String BOOT_FROM_NOTIFICATION = "BOOT_FROM_NOTIFICATION";
    public static final String EXECUTION_RESULT = "EXECUTION_RESULT";
    public static final String CHECKIN_POINT_ID = "CHECKIN_POINT_ID";
    public static final String CHECKIN_POINT_NAME = "CHECKIN_POINT_NAME";
    public static final String CLICK_WEB = "CLICK_WEB";
    public static final String CLICK_CAMPAIGN_WEB = "CLICK_CAMPAIGN_WEB";
    public static final String PAY_WITH_DVC_APP4 = "PAY_WITH_DVC_APP4";
    public static final String CHARGE_DVC_CARD_AT_STORE4 = "CHARGE_DVC_CARD_AT_STORE4";
    public static final String CHARGE_DVC_CARD_AT_WEB4 = "CHARGE_DVC_CARD_AT_WEB4";
    public static final String CLOSE_WEB = "CLOSE_WEB";
    // END プロパティ値

    /** BEGIN 送信ユーザープロパティ */
    private static final String SEND_USER_PROP_GENDER = "Gender (App)";
    /**
     * These user property names are private. They reach Amplitude only through
     * createUserProperties, sendUserPropBalance and the Identify-based senders, although
     * sendEventMemberAttribute reuses four of them as engagement map keys.
     */
    private static final String SEND_USER_PROP_AGE_GROUP = "Age (App)";
    private static final String SEND_USER_PROP_PREFECTURE = "Area (App)";
    private static final String SEND_USER_PROP_FAVORITE_BRAND = "Favorite Brands (App)";
    private static final String SEND_USER_PROP_COHORT = "DVC Status (App)";
    private static final String SEND_USER_PROP_REGISTER_CARD = "Registered DVC (App)";
    private static final String SEND_USER_PROP_SECURITY_SETTING = "Authentication on Startup";
    private static final String SEND_USER_PROP_CARD_NAME = "DVC Card Name";
    private static final String SEND_USER_PROP_DVC_BRAND = "DVC Brand";
    private static final String SEND_USER_PROP_DVC_RANK = "DVC Rank";
    private static final String SEND_USER_PROP_BALANCE = "Balance";
    private static final String SEND_USER_PROP_POINT_BALANCE = "Point Balance";
    private static final String SEND_USER_PROP_FAVORITE_SHOP_COUNT = "Number of Favorite Stores";
    private static final String SEND_USER_PROP_COLLECTION_CARD_COUNT = "Number of Local DVC";
    /** END 送信ユーザープロパティ */

    private static AmplitudeClient amplitudeClient;
    /**
     * Holds the last event name passed to initEngageProperties and starts empty, so the first
     * engagement event of a process reports an empty previous event. Like amplitudeClient above it
     * is static, which means its value is shared across all screens until the process ends.
     */
    private static String previousEvent = "";

    /**
     * Sets up the shared Amplitude client once. It fetches the default instance, initializes it
     * with the API key from string resources, enables foreground tracking on the application and
     * turns on session events.
     */
    public static void initialize(final Activity activity) {
        // Makes repeated calls from several activities harmless: only the first call after process
        // start or after clearUserProperties does the setup.
        if (amplitudeClient != null) {
            return;
        }

        amplitudeClient = Amplitude.getInstance();
        amplitudeClient.initialize(activity, activity.getString(R.string.amplitude_api_key));
        // Foreground tracking is registered on the Application taken from the activity, so it
        // keeps working after this particular activity finishes.
        amplitudeClient.enableForegroundTracking(activity.getApplication());
        amplitudeClient.trackSessionEvents(true);
    }

    /**
     * ユーザープロパティ送信.
     */
    public static void sendUserProperties(final Activity activity, final String cardPhysicsNo) {
        // Takes the shared instance without calling initialize on it. Because amplitudeClient is
        // then non-null, a later initialize call returns at its guard and does not run the setup.
        if (amplitudeClient == null) {
            amplitudeClient = Amplitude.getInstance();
        }

        // 端末IDセット
        amplitudeClient.setDeviceId(User.getInstance().getCID());

        // createUserProperties returns null only when building the JSON throws. In that case
        // nothing is sent, although the device ID has already been set above.
        final JSONObject props = createUserProperties(activity, cardPhysicsNo);
        if(props != null) {
            amplitudeClient.setUserProperties(props);
        }
    }

    /**
     * Needs amplitudeClient to be non-null, so call it only after initialize or
     * sendUserProperties. Resetting the field to null lets the next initialize run its full setup
     * again.
     */
    public static void clearUserProperties() {
        amplitudeClient.clearUserProperties();
        amplitudeClient = null;
    }
    /**
     * ユーザーID送信
     */
    public static void sendUserId(String cardPhysicsNo){
        // カード未登録なら何もしない
        if (!isRegisteredCard(cardPhysicsNo)) {
            // An empty or null card number counts as unregistered, so no user ID is assigned and
            // any earlier ID set on the client is left as it was.
            return;
        }

        // 会員管理コードをユーザーIDに設定
        final String memberID = MemberAttributeManager.getValue("attribute_manage_code");
        // The user ID comes from the stored member attribute, not from the card number that passed
        // the check above.
        amplitudeClient.setUserId(memberID);
    }

    /********************************************************************************
     * Amplitude Private Methods
     ********************************************************************************/
    private static JSONObject createUserProperties(final Context context, final String cardPhysicsNo) {
        // Builds every profile property in one JSONObject. Optional values are added only when
        // present, the two booleans are always added, and any JSONException discards the whole
        // object.
        final JSONObject props = new JSONObject();

        // One variable is reused for the gender, prefecture and age lookups. Each lookup
        // overwrites it before it is tested, so a missing value never carries over to the next
        // key.
        String attributeValue = "";
        try {
            // getAttributeName returns null when the attribute is unset or matches no master item.
            // TextUtils.isEmpty treats null as empty, so the key is then left out rather than sent
            // as null.
            attributeValue = getAttributeName(context, "attribute_gender");
            if(!TextUtils.isEmpty(attributeValue)){
                props.put(SEND_USER_PROP_GENDER, attributeValue);
            }

            attributeValue = getAttributeName(context, "attribute_prefecture");
            if(!TextUtils.isEmpty(attributeValue)){
                props.put(SEND_USER_PROP_PREFECTURE, attributeValue);
            }

            // Age group is read from the multi-select map but resolved as a single value. Only the
            // first master item whose ID equals the whole stored value is used.
            attributeValue = getMultiAttributeName("ageGroup");
            if(!TextUtils.isEmpty(attributeValue)){
                props.put(SEND_USER_PROP_AGE_GROUP, attributeValue);
            }

            // 複数選択項目
            final JSONArray favoriteBrandList = getMultiAttributeNames("doutorBrand");
            // An empty array means no brand is selected or no stored ID matched a master item, and
            // in that case the key is omitted.
            if(favoriteBrandList.length() > 0){
                props.put(SEND_USER_PROP_FAVORITE_BRAND, favoriteBrandList );
            }

            // getSendStatus always returns one of three non-empty literals, so this test always
            // passes. The status is computed a second time for the put.
            if(!TextUtils.isEmpty(getSendStatus(cardPhysicsNo))){
                props.put(SEND_USER_PROP_COHORT, getSendStatus(cardPhysicsNo));
            }

            // Sent as a boolean on every call. For example, an empty card number gives false and
            // any non-empty number gives true.
            props.put(SEND_USER_PROP_REGISTER_CARD, isRegisteredCard(cardPhysicsNo));

            // お気に入り
            final List<String> favoriteList = User.getInstance().getFavoriteList(context);
            // CollectionUtils.isEmpty is true for both null and an empty list, so zero favorites
            // sends no count here. sendUserPropFavoriteShopCount, by contrast, sends 0 for an
            // empty list.
            if(!CollectionUtils.isEmpty(favoriteList)){
                props.put(SEND_USER_PROP_FAVORITE_SHOP_COUNT, favoriteList.size());
                LogUtil.d("[Amplitude] お気に入り店舗数: " + favoriteList.size());
            }

            // コレクションカード
            if (SharedPreferencesUtil.getBoolean("key_app_login_flg")) {
                // The collection card count is sent only while the app login flag is true.
                // Logged-out users keep whatever count was last stored on the Amplitude side.
                final int collectionCardCount = DoutorCardUtil.getCollectionCardCount();
                props.put(SEND_USER_PROP_COLLECTION_CARD_COUNT, collectionCardCount);
                LogUtil.d("[Amplitude] コレクションカード取得数: " + collectionCardCount);
            }

            // 認証設定
            props.put(SEND_USER_PROP_SECURITY_SETTING, SharedPreferencesUtil.getBoolean("use_dvc_security_rock"));

            // デザインカード
            if (isRegisteredCard(cardPhysicsNo)){
                // With a registered card, exactly one of card name and brand is set. A design card
                // contributes its name, but only when one is found, and any other card contributes
                // a brand code.
                if (DoutorCardUtil.registeredDesignCard(cardPhysicsNo)) {
                    final String designCardName = getDesignCardName(cardPhysicsNo);
                    if (!TextUtils.isEmpty(designCardName)) {
                        props.put(SEND_USER_PROP_CARD_NAME, designCardName);
                        LogUtil.d("[Amplitude] デザインカード名: " + designCardName);
                    }
                }else{
                    // getSendBrand is called again for the log line. Both calls read the same card
                    // number, so the logged code matches the sent one.
                    props.put(SEND_USER_PROP_DVC_BRAND, getSendBrand(cardPhysicsNo));
                    LogUtil.d("[Amplitude] ブランド: " + getSendBrand(cardPhysicsNo));
                }
            }

            // ランク
            if (!Rank.getRank().isDefault()) {
                // Rank is added only when the current rank is not the default one, so default-rank
                // users get no rank key from this method.
                props.put(SEND_USER_PROP_DVC_RANK, Rank.getId());
                LogUtil.d("[Amplitude] ランク: " + Rank.getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A null return tells sendUserProperties to skip setUserProperties. The properties
            // already put before the failure are therefore never sent.
            return null;
        }
        // Every key whose value was missing has simply been left out, so the object can hold as
        // few as the two always-present booleans plus the status.
        return props;
    }

    /**
     * 残高ユーザープロパティ送信.
     *
     * @param entity 残高照会結果
     */
    public static void sendUserPropBalance(final DoutorApiBalanceInquiryResult entity) {
        // A null inquiry result sends nothing. Otherwise the total balance and point balance are
        // sent together in one setUserProperties call, which requires amplitudeClient to be set
        // already.
        if (entity != null) {
            final JSONObject props = new JSONObject();
            try {
                props.put(SEND_USER_PROP_BALANCE, entity.balanceTotal);
                props.put(SEND_USER_PROP_POINT_BALANCE, entity.balancePoint);
                amplitudeClient.setUserProperties(props);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the status on its own through Identify without the presence checks of
     * createUserProperties. For example, an empty card number sets the property to BeforeDVC.
     */
    public static void sendUserPropCohort(final String cardPhysicsNo) {
        final Identify identify = new Identify();
        final String cohort = getSendStatus(cardPhysicsNo);
          identify.set(SEND_USER_PROP_COHORT,cohort);
        amplitudeClient.identify(identify);
    }

    /**
     * Recounts favorites from the user's stored list. A null list sends nothing, while an empty
     * list sets the count to 0.
     */
    public static void sendUserPropFavoriteShopCount(final Context context) {
        final List<String> favoriteList = User.getInstance().getFavoriteList(context);
        if (favoriteList == null) {
            return;
        }

        final Identify identify = new Identify();
        identify.set(SEND_USER_PROP_FAVORITE_SHOP_COUNT, favoriteList.size());
        amplitudeClient.identify(identify);
    }

    /**
     * Sends only the startup authentication setting, as the boolean passed in rather than the
     * stored preference that createUserProperties reads.
     */
    public static void sendUserPropSecuritySetting(final boolean settingValue) {
        final Identify identify = new Identify();
        identify.set(SEND_USER_PROP_SECURITY_SETTING,settingValue);
            amplitudeClient.identify(identify);
    }

    /**
     * Sets the card name property directly from the argument, independent of the design card
     * lookup used in createUserProperties.
     */
    public static void sendUserPropDesignCard(final String cardName) {
        final Identify identify = new Identify();
        identify.set(SEND_USER_PROP_CARD_NAME,cardName);
        amplitudeClient.identify(identify);
        LogUtil.d("[Amplitude] デザインカード登録: " + cardName);
    }

    /**
     * イベント送信
     *
     * @param eventType イベントタイプ. 各クラス内に定義したものを使用する.
     */
    public static void sendEvent(final String eventType) {
        // Sends a plain Amplitude event with no properties. It does not go through
        // initEngageProperties, so previousEvent is left unchanged.
        amplitudeClient.logEvent(eventType);
    }

    /**
     * アプリからのイベント送信用プロパティ付き.
     *
     * @param eventType イベントタイプ. 各クラス内に定義したものを使用する.
     */
    public static void sendEventPropertiesForApp(final String eventType) {
        // Adds a single Source property with the value App. A JSONException is printed and the
        // event is not logged.
        final JSONObject props = new JSONObject();
        try {
            // The put and logEvent share one try block, so a failed put skips the event entirely.
            props.put("Source", "App");
            amplitudeClient.logEvent(eventType,props);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * エンゲージ用イベント送信 START_APP
     *
     * @param payLoad プッシュ受信時のpayload情報
     */
    public static void sendEventStartApp(final PushPayload payLoad) {
        // payLoad is dereferenced without a check and must not be null. The push command is sent
        // under three keys (URL scheme, next page type and next page URL), the push ID type under
        // BOOT_FROM_NOTIFICATION and the push ID as CONTENT_ID.
        final Map<String, Object> props = initEngageProperties(SEND_START_APP);
        props.put(CUSTOM_URL_SCHEME, payLoad.command);
        props.put(BOOT_FROM_NOTIFICATION, payLoad.pushIdType);
        props.put(NEXT_PAGE_TYPE, payLoad.command);
        props.put(NEXT_PAGE_URL, payLoad.command);
        props.put(CONTENT_ID, payLoad.pushId);
        NautilusAnalytics.sendEvent(SEND_START_APP, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_CONTENTS_DETAIL(ベネフィットバナー遷移用)
     *
     * @param contentId ベネフィットID
     */
    public static void sendEventTopBenefit(final String contentId) {
        // Sends the same event name and key layout as sendTapContentsDetail, so the two calls
        // cannot be told apart in the data.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_SCREEN_BENEFIT);
        props.put(CONTENT_ID, contentId);
        NautilusAnalytics.sendEvent(SEND_EVENT_SCREEN_BENEFIT, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_STORE_SEARCH(店舗検索条件)
     *
     */
    public static void sendEventShopSearchCondition() {
        // Builds its map directly instead of through initEngageProperties. The event therefore
        // carries no common keys and does not advance previousEvent. Only the raw tag string and
        // search word are sent.
        final Map<String, Object> props = new HashMap<>();
        final JSONObject propsForEngage = new JSONObject();
        final ShopSearchCondition data = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        final LVLocation location = User.getInstance().getCurrentLocation();

        // All puts and the final send sit in one try block, so a JSONException from any put
        // prevents the event from being sent.
        try {
            // キーワード
            final String searchWord = data.getKeyword();
            // Each condition field is logged only when non-empty. The keyword variable is still
            // read again for the sent map further down, even when it is empty.
            if (!TextUtils.isEmpty(searchWord)) {
                propsForEngage.put("Word", searchWord);
                LogUtil.d("[Amplitude] Word: " + searchWord);
            }

            // 都道府県
            final String prefName = data.getPrefectureName();
            if (!TextUtils.isEmpty(prefName)) {
                propsForEngage.put("Prefecture", prefName);
                LogUtil.d("[Amplitude] Prefecture: " + prefName);
            }

            // 市区町村
            final String cityName = data.getMunicipalityName();
            if (!TextUtils.isEmpty(cityName)) {
                propsForEngage.put("City", cityName);
                LogUtil.d("[Amplitude] City: " + cityName);
            }

            // ブランド
            final String brandName = data.getBusinessCategoryName();
            if (!TextUtils.isEmpty(brandName)) {
                propsForEngage.put("Brand", brandName);
                LogUtil.d("[Amplitude] Brand: " + brandName);
            }

            // タグ
            if (!TextUtils.isEmpty(data.getTagName())) {
                // The tag string is split on commas. For example, cafe,wifi gives the two entries
                // cafe and wifi, and each one is logged on its own.
                final String[] tags = TextUtils.split(data.getTagName(), ",");
                final JSONArray jsonArray = new JSONArray();
                for (final String tag : tags){
                    jsonArray.put(tag);
                    LogUtil.d("[Amplitude] Tag: " + tag);
                }
                propsForEngage.put("Tag", jsonArray);
            }

            // 座標
            if (!location.isEmpty()) {
                // Coordinates are read only when the current location is not empty. They stay as
                // the strings returned by the location object.
                final String lat = location.getLat();
                propsForEngage.put("lat", lat);
                LogUtil.d("[Amplitude] lat: " + lat);

                final String lon = location.getLon();
                propsForEngage.put("lon", lon);
                LogUtil.d("[Amplitude] lon: " + lon);
            }

            // エンゲージ用
            final String tagEng = data.getTagName();
            // The tag string is sent unsplit and the keyword as read, so either value may be null
            // or empty in the sent map.
            props.put(SEARCH_TAG_NAME, tagEng);
            props.put(SEARCH_WORD_TEXT, searchWord);
            // 店舗検索(TAP_STORE_SEARCH)
            NautilusAnalytics.sendEvent(SEND_EVENT_EXEC_SHOP_SEARCH, props);
        } catch (final JSONException e) {
            // Only the stack trace is printed. The caller gets no signal that the event was
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * エンゲージ用イベント送信 DONE_STORE_SEARCH(店舗検索完了用)
     *
     * @param shopId 検索したショップID
     * @param shopName 検索したショップ名
     */
    public static void sendEventShopDetailItem(final String shopId, final String shopName) {
        // The shop ID and name passed in are sent as given. Nothing is looked up, so the caller
        // must supply both.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_RESULT_SHOP);
        props.put(STORE_ID, shopId);
        props.put(STORE_NAME, shopName);
        NautilusAnalytics.sendEvent(SEND_EVENT_RESULT_SHOP, props);
    }

    /**
     * エンゲージ用イベント送信 SHOW_STORE_DETAIL(店舗詳細表示用)
     *
     * @param shopId 店舗ID
     * @param shopName 店舗名
     */
    public static void sendShowStoreDetail(final String shopId, final String shopName) {
        // Same key layout as the search result event, differing only in event name, which
        // separates viewing a store from choosing it in results.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_SCREEN_SHOP_DETAIL);
        props.put(STORE_ID, shopId);
        props.put(STORE_NAME, shopName);
        NautilusAnalytics.sendEvent(SEND_EVENT_SCREEN_SHOP_DETAIL, props);
    }

    /**
     * エンゲージ用イベント送信 GET_LOCAL_DVC(コレクションカード新規取得：チェックイン登録(地域スポット))
     *
     * @param checkinBenefit チェックイン情報
     */
    public static void sendEventShopCheckIn(final MaBaasApiPublishCollectionCardResult.Contents.CheckinBenefit checkinBenefit) {
        // checkinBenefit must not be null. The area name goes under PREFECTURE, the check-in spot
        // ID under STORE_ID and the area ID under CONTENT_ID.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_COLLECTION_CHECK_IN_SHOP);
        props.put(PREFECTURE, checkinBenefit.areaName);
        props.put(STORE_ID, checkinBenefit.checkinSpotId);
        props.put(CONTENT_ID, checkinBenefit.areaId);
        NautilusAnalytics.sendEvent(SEND_EVENT_COLLECTION_CHECK_IN_SHOP, props);
    }

    /**
     * エンゲージ用イベント送信 GET_SPECIAL_DVC
     *
     * @param checkinBenefit チェックイン情報
     */
    public static void sendEventQrCheckIn(final MaBaasApiPublishCollectionCardResult.Contents.CheckinBenefit checkinBenefit) {

        // Unlike the shop check-in, this sends the check-in device ID and name under the check-in
        // point keys, and adds the area alias as CONTENT_NAME.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_COLLECTION_CHECK_IN_QR);
        props.put(PREFECTURE, checkinBenefit.areaName);
        props.put(CHECKIN_POINT_ID, checkinBenefit.checkinDeviceId);
        props.put(CHECKIN_POINT_NAME, checkinBenefit.checkinDeviceName);
        props.put(CONTENT_ID, checkinBenefit.areaId);
        props.put(CONTENT_NAME, checkinBenefit.areaAlias);
        NautilusAnalytics.sendEvent(SEND_EVENT_COLLECTION_CHECK_IN_QR, props);
    }

    /**
     * エンゲージ用イベント送信 REGISTERED_DISPLAY_DVC
     *
     * @param cardType カード区分
     * @param segment セグメント
     * @param contentId 画像ID
     */
    public static void sendEventCollectionCardChange(final String cardType, final String segment, final String contentId) {
        // The segment argument is stored under the PREFECTURE key, and card type goes under
        // CONTENT_CATEGORY.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_COLLECTION_CARD_CHANGE);
        props.put(CONTENT_CATEGORY, cardType);
        props.put(PREFECTURE, segment);
        props.put(CONTENT_ID, contentId);
        NautilusAnalytics.sendEvent(SEND_EVENT_COLLECTION_CARD_CHANGE, props);
    }

    /**
     * エンゲージ用イベント送信 DVCカード表示変更.(標準カード用)
     *
     * @param contentId 画像ID
     */
    public static void sendEventDvcCardChange(final String contentId) {
        // The card type is a fixed label, and the segment is always null for a standard card.
        final String cardType = "標準DVC";
        // A content ID of dvc_design is sent as null and any other ID passes through. For example,
        // img01 is sent as img01, while dvc_design gives a null CONTENT_ID.
        sendEventCollectionCardChange(cardType, null, TextUtils.equals("dvc_design", contentId) ? null : contentId);
    }

    /**
     * エンゲージ用イベント送信 START_UP_WITH_AUTH
     *
     * @param authType 認証方式
     */
    public static void sendEventAuthSuccess(final String authType) {
        // authType is expected to be one of the two auth type constants above, sent under
        // EXECUTION_RESULT.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_AUTH_SUCCESS);
        props.put(EXECUTION_RESULT, authType);
        NautilusAnalytics.sendEvent(SEND_EVENT_AUTH_SUCCESS, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_BANNER
     *
     * @param bannerLink バナー情報
     */
    public static void sendEventBannerImage(final BannerLink bannerLink){
        // A null banner sends nothing. For a non-null banner, its event and parameter objects are
        // dereferenced directly, so they must be present.
        if(bannerLink == null){
            return;
        }
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_TOP_BANNER_DETAIL);
        props.put(CONTENT_ID, bannerLink.getEvent().getTapEventString());
        props.put(NEXT_PAGE_TYPE, bannerLink.getType());
        props.put(NEXT_PAGE_URL, bannerLink.getParameter().getUrlString());
        NautilusAnalytics.sendEvent(SEND_EVENT_TOP_BANNER_DETAIL, props);
    }

    /**
     * プッシュリスト詳細イベントの送信
     *
     * @param historyItem プッシュ履歴パラメータ
     */
    public static void sendEventPushListDetail(final PushHistory historyItem){
        if(historyItem == null){
            return;
        }
        // The push history fields map as follows: push ID to CONTENT_ID, ID type to
        // NEXT_PAGE_TYPE, transition target to NEXT_PAGE_URL and title to the Content_Name key.
        final Map<String, Object> props = initEngageProperties(TAP_PUSHLIST_DETAIL);
        props.put(CONTENT_ID, historyItem.pushId); // ID
        props.put(NEXT_PAGE_TYPE, historyItem.pushIdType); // 種別
        props.put(NEXT_PAGE_URL, historyItem.trans); // URL
        props.put(PROPERTY_CONTENT_NAME, historyItem.pushTitle); // タイトル
        NautilusAnalytics.sendEvent(TAP_PUSHLIST_DETAIL, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_CONTENTS_WEBPAGE(特集ベネフィットWEB遷移用)
     *
     * @param benefit ベネフィットパラメータ
     * @param url ベネフィットURL
     */
    public static void sendContentsWebPage(final BenefitData benefit, final String url){
        // A null benefit sends nothing. The benefit's shop account ID, not a benefit ID, becomes
        // CONTENT_ID, and the URL is the separate argument.
        if(benefit == null){
            return;
        }
        final Map<String, Object> props = initEngageProperties(TAP_CONTENTS_WEBPAGE);
        props.put(CONTENT_ID, benefit.shopAccountId);
        props.put(NEXT_PAGE_TYPE, benefit.benefitType);
        props.put(NEXT_PAGE_URL, url);
        NautilusAnalytics.sendEvent(TAP_CONTENTS_WEBPAGE, props);
    }

    /**
     * エンゲージ用イベント送信 SHOW_FLOATING
     *
     * @param cmId 広告ID
     */
    public static void sendShowFloating(final String cmId) {
        // Records that the floating ad with this ID was shown. The ID alone identifies it.
        final Map<String, Object> props = initEngageProperties(SHOW_FLOATING);
        props.put(CONTENT_ID, cmId);
        NautilusAnalytics.sendEvent(SHOW_FLOATING, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_CONTENTS_DETAIL
     *
     * @param benefitId ベネフィットID
     */
    public static void sendTapContentsDetail(final String benefitId) {
        // The event name and key match sendEventTopBenefit, and this method only takes the benefit
        // ID.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_SCREEN_BENEFIT);
        props.put(CONTENT_ID, benefitId);
        NautilusAnalytics.sendEvent(SEND_EVENT_SCREEN_BENEFIT, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_FLOATING_LINK
     *
     * @param ad 広告パラメータ
     */
    public static void sendFloatingLink(final AdvData ad) {
        // A null ad sends nothing. The page type is sent as an empty string, and the image URL
        // stands in the NEXT_PAGE_URL slot.
        if (ad == null) {
            return;
        }

        final Map<String, Object> props = initEngageProperties(TAP_FLOATING_LINK);
        props.put(CONTENT_ID, ad.getCmId());
        props.put(NEXT_PAGE_TYPE, "");
        props.put(NEXT_PAGE_URL, ad.getCmImageURL());
        NautilusAnalytics.sendEvent(TAP_FLOATING_LINK, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_FLOATING_CLOSE
     *
     * @param cmId 広告ID
     */
    public static void sendTapFloatingClose(final String cmId) {
        // Sends only the ad ID on top of the common keys.
        final Map<String, Object> props = initEngageProperties(TAP_FLOATING_CLOSE);
        props.put(CONTENT_ID, cmId);
        NautilusAnalytics.sendEvent(TAP_FLOATING_CLOSE, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_SURVEY_ANSWER
     *
     * @param context コンテキスト
     */
    public static void sendEventMemberAttribute(final Context context){
        // Unlike createUserProperties, missing attributes are still put, as null values. The brand
        // list goes in as a JSONArray that may be empty.
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_MEMBER_ATTRIBUTE);
        props.put(SEND_USER_PROP_GENDER, getAttributeName(context, "attribute_gender"));
        props.put(SEND_USER_PROP_PREFECTURE, getAttributeName(context, "attribute_prefecture"));
        props.put(SEND_USER_PROP_AGE_GROUP, getMultiAttributeName("ageGroup"));
        props.put(SEND_USER_PROP_FAVORITE_BRAND, getMultiAttributeNames("doutorBrand"));
        NautilusAnalytics.sendEvent(SEND_EVENT_MEMBER_ATTRIBUTE, props);
    }

    /**
     * エンゲージ用イベント送信 DONE_FAVORITE_STORE_ADD
     *
     * @param context コンテキスト
     * @param shopId ショップID(お気に入りに登録した店舗のID)
     */
    public static void sendEventAddFavoriteShop(final Context context, final String shopId, final String brand){
        // The shop name comes from the currently selected shop entity, not from shopId, and is an
        // empty string when none is selected. The brand is added only when non-empty.
        final Shop shop = User.getInstance().getSelectedShopEntity(context);
        final String shopName = shop != null ? shop.businessName : "";
        final Map<String, Object> props = initEngageProperties(SEND_EVENT_ADD_FAVORITE_SHOP);
        if (!TextUtils.isEmpty(brand)) {
            props.put(BRAND, brand);
        }
        props.put(STORE_ID, shopId);
        props.put(STORE_NAME, shopName);
        NautilusAnalytics.sendEvent(SEND_EVENT_ADD_FAVORITE_SHOP, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_FAVORITE_STORE_DELETE
     *
     * @param context コンテキスト
     * @param shopId ショップID(お気に入り削除した店舗のID)
     */
    public static void sendEventTapFavoriteShopDelete(final Context context, final String shopId){
        // Uses the same selected shop lookup as the add sender, so the name reflects the selected
        // shop even if it differs from shopId.
        final Shop shop = User.getInstance().getSelectedShopEntity(context);
        final String shopName = shop != null ? shop.businessName : "";
        final Map<String, Object> props = initEngageProperties(TAP_FAVORITE_STORE_DELETE);
        props.put(STORE_ID, shopId);
        props.put(STORE_NAME, shopName);
        NautilusAnalytics.sendEvent(TAP_FAVORITE_STORE_DELETE, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_FAVORITE_STORE_ADD
     *
     * @param context コンテキスト
     * @param shopId ショップID(お気に入りに登録した店舗のID)
     */
    public static void sendEventTapFavoriteStoreAdd(final Context context, final String shopId, final String brand){
        // Unlike sendEventAddFavoriteShop, the brand is put even when null or empty.
        final Shop shop = User.getInstance().getSelectedShopEntity(context);
        final String shopName = shop != null ? shop.businessName : "";
        final Map<String, Object> props = initEngageProperties(TAP_FAVORITE_STORE_ADD);
        props.put(STORE_ID, shopId);
        props.put(STORE_NAME, shopName);
        props.put(BRAND, brand);
        NautilusAnalytics.sendEvent(TAP_FAVORITE_STORE_ADD, props);
    }

    /**
     * エンゲージ用イベント送信 SHOW_CONTENTS_LIST_TAB
     *
     * @param category カテゴリー名
     */
    public static void sendShowContentsListTab(final String category){
        // The category goes under the Content_Category property name, not the CONTENT_CATEGORY key
        // used by the entry senders.
        final Map<String, Object> props = initEngageProperties(SHOW_CONTENTS_LIST_TAB);
        props.put(PROPERTY_CONTENT_CATEGORY, category);
        NautilusAnalytics.sendEvent(SHOW_CONTENTS_LIST_TAB, props);
    }

    /**
     * エンゲージ用イベント送信 DONE_SCAN_QRCODE
     *
     * @param shareQrCode
     */
    public static void sendDoneScanQrCode(final String shareQrCode){
        // The scanned QR text is sent as NEXT_PAGE_URL unchanged.
        final Map<String, Object> props = initEngageProperties(DONE_SCAN_QRCODE);
        props.put(NEXT_PAGE_URL, shareQrCode);
        NautilusAnalytics.sendEvent(DONE_SCAN_QRCODE, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_ENTRY_DETAIL
     *
     * @param benefitId
     * @param category
     */
    public static void sendTapEntryDetail(final String benefitId, final String category){
        // The benefit ID and category use the same keys as sendTapEntryStart and sendDoneEntry, so
        // the three entry steps can be matched per benefit.
        final Map<String, Object> props = initEngageProperties(TAP_ENTRY_DETAIL);
        props.put(CONTENT_ID, benefitId);
        props.put(CONTENT_CATEGORY, category);
        NautilusAnalytics.sendEvent(TAP_ENTRY_DETAIL, props);
    }

    /**
     * エンゲージ用イベント送信 SHOW_ENTRY_TAB
     *
     * @param categoryName
     */
    public static void sendShowEntryTab(final String categoryName){
        // The category name goes under CATEGORY_NAME, which is a separate key from
        // CONTENT_CATEGORY.
        final Map<String, Object> props = initEngageProperties(SHOW_ENTRY_TAB);
        props.put(CATEGORY_NAME, categoryName);
        NautilusAnalytics.sendEvent(SHOW_ENTRY_TAB, props);
    }

    /**
     * エンゲージ用イベント送信 TAP_ENTRY_START
     *
     * @param benefitId
     * @param category
     */
    public static void sendTapEntryStart(final String benefitId, final String category){
        final Map<String, Object> props = initEngageProperties(TAP_ENTRY_START);
        props.put(CONTENT_ID, benefitId);
        props.put(CONTENT_CATEGORY, category);
        NautilusAnalytics.sendEvent(TAP_ENTRY_START, props);
    }

    /**
     * エンゲージ用イベント送信 DONE_ENTRY
     *
     * @param benefitId
     * @param category
     */
    public static void sendDoneEntry(final String benefitId, final String category){
        final Map<String, Object> props = initEngageProperties(DONE_ENTRY);
        props.put(CONTENT_ID, benefitId);
        props.put(CONTENT_CATEGORY, category);
        NautilusAnalytics.sendEvent(DONE_ENTRY, props);
    }

    /**
     * Both shop ID and name come from the selected shop. When none is selected each is sent as a
     * dash, unlike the favorite senders, which send an empty name.
     */
    public static void sendEventTapStoreWeb(final Context context, final String url) {
        final Shop shop = User.getInstance().getSelectedShopEntity(context);
        final String shopId;
        final String shopName;
        if (shop != null) {
            shopId = shop.shopId;
            shopName = shop.businessName;
        } else {
            shopId = "-";
            shopName = "-";
        }
        final Map<String, Object> props = initEngageProperties(TAP_STORE_WEB);
        props.put(STORE_ID, shopId);
        props.put(STORE_NAME, shopName);
        props.put(NEXT_PAGE_TYPE, "");
        props.put(NEXT_PAGE_URL, url);
        NautilusAnalytics.sendEvent(TAP_STORE_WEB, props);
    }

    /**
     * エンゲージ用イベント送信 eventAction
     *
     * @param eventAction アクション名
     */
    public static void sendNautilusEvent(String eventAction) {
        // Sends only the common keys. This still advances previousEvent to eventAction.
        final Map<String, Object> props = initEngageProperties(eventAction);
        NautilusAnalytics.sendEvent(eventAction, props);
    }

    /**
     * エンゲージ用イベント送信 eventAction
     *
     * @param eventAction アクション名
     * @param param プロパティ
     */
    public static void sendNautilusEventWithProperty(String eventAction, HashMap<String, String> param) {
        // param must not be null. Entries are copied after the common keys, so a key equal to one
        // of them, such as Channel Type, replaces the common value.
        final Map<String, Object> props = initEngageProperties(eventAction);
        for(Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            props.put(key, value);
        }
        NautilusAnalytics.sendEvent(eventAction, props);
    }

    /********************************************************************************
     * Private Method
     ********************************************************************************/
    /**
     * エンゲージ用 プロパティ初期値設定.
     *
     * @param currentEvent 送信イベント
     */
    private static Map<String,Object> initEngageProperties(final String currentEvent) {
        // Builds a fresh map on each call with seven common keys. Session ID and Target ID are
        // present with null values. The stored previousEvent is read first and then replaced by
        // currentEvent, so after events A then B, B's map reports A. The field advances even if
        // the caller's later send fails.
        final Map<String,Object> props = new HashMap<>();
        // 直前のイベント(previousEvent)
        props.put(PROPERTY_PREVIOUS_EVENT, previousEvent);
        // セッションID
        props.put(PROPERTY_SESSION_ID, null);
        // target_ID
        props.put(PROPERTY_TARGET_ID, null);
        // Channel Type
        props.put(PROPERTY_CHANNEL_TYPE, "App");
        // Eventtime
        props.put(PROPERTY_EVENT_TIME, MADateTimeUtil.convertToISODateTimeFormatString(MADateTimeUtil.nowJSTDateTime()));
        // Location lat
        props.put(PROPERTY_LOCATION_LAT, User.getInstance().getCurrentLocation().getLat());
        // Location lng
        props.put(PROPERTY_LOCATION_LNG, User.getInstance().getCurrentLocation().getLon());

        // previousEvent の更新
        previousEvent = currentEvent;
        // previousEvent now already holds currentEvent, but the returned map kept the older name
        // that was put into it first.
        return props;
    }


    /**
     * 会員属性の項目名を取得.
     *
     * @param context コンテキスト
     * @param attribute_key 会員属性キー値
     * @return 項目名
     */
    private static String getAttributeName(final Context context, final String attribute_key) {
        // Resolves a single-choice attribute to its display label. It reads the stored ID and
        // returns the value of the first master item with that ID. An unset attribute or an ID
        // with no match returns null.
        final String manageCode = MemberAttributeManager.getValue(attribute_key);
        if (TextUtils.isEmpty(manageCode)) {
            return null;
        }
        LogUtil.d("[Amplitude] 会員属性 " + attribute_key + ": " + manageCode);
        final List<MemberAttributeMasterDataItem> itemList = MemberAttributeManager.getMasterData(context, attribute_key);
        for (MemberAttributeMasterDataItem item : itemList) {
            if (TextUtils.equals(item.getId(), manageCode)) {
                LogUtil.d("[Amplitude] item.getValue: " + item.getValue());
                return item.getValue();
            }
        }
        return null;

    }

    /**
     * 会員属性(複数選択)の項目名を取得.
     *
     * @param attribute_key 拡張会員属性キー値
     * @return 項目名
     */
    private static String getMultiAttributeName(final String attribute_key) {

        // A key absent from the multi-select map returns null. Otherwise the stored value is
        // compared as a whole against each master item ID.
        MemberAttributeMultiData multiData = MemberAttributeManager.getMultiSelectMap().get(attribute_key);
        if(multiData == null){
            return null;
        }
        LogUtil.d("[Amplitude] 拡張会員属性 " + attribute_key + ": " + multiData.getValue());
        final List<MemberAttributeMasterDataItem> itemList = multiData.getMaster();
        for (MemberAttributeMasterDataItem item : itemList) {
            if (TextUtils.equals(item.getId(), multiData.getValue())) {
                LogUtil.d("[Amplitude] item.getValue: " + item.getValue());
                return item.getValue();
            }
        }
        return null;
    }

    /**
     * 会員属性(複数選択)の項目名を取得(複数対応).
     *
     * @param attribute_key 拡張会員属性キー値
     * @return 項目名
     */
    private static JSONArray getMultiAttributeNames(final String attribute_key) {
        // Always returns an array and never null. A key absent from the map gives an empty array.
        JSONArray jsonArray = new JSONArray();
        MemberAttributeMultiData multiData = MemberAttributeManager.getMultiSelectMap().get(attribute_key);
        if(multiData == null){
            return jsonArray;
        }
        LogUtil.d("[Amplitude] 拡張会員属性(複数選択) " + attribute_key + ": " + multiData.getValue());
        // The stored value is a comma-separated list of IDs. For example, 2,5 looks up IDs 2 and 5
        // and adds each matching label in that order. IDs with no master item add nothing.
        String[] values = TextUtils.split(multiData.getValue(), ",");
        final List<MemberAttributeMasterDataItem> itemList = multiData.getMaster();
        for(String value : values){
            for (MemberAttributeMasterDataItem item : itemList) {
                if (TextUtils.equals(item.getId(), value)) {
                    LogUtil.d("[Amplitude] item.getValue: " + item.getValue());
                    jsonArray.put(item.getValue());
                }
            }
        }
        return jsonArray;
    }

    /**
     * A null or empty card number means no card is registered.
     */
    private static boolean isRegisteredCard(final String cardPhysicsNo) {
        return !TextUtils.isEmpty(cardPhysicsNo);
    }

    private static String getSendStatus(final String cardPhysicsNo) {
        // The three states are: no card gives BeforeDVC, a card with the app login flag gives
        // AfterMyDoutor, and a card without the flag gives AfterDVC.
        if (TextUtils.isEmpty(cardPhysicsNo)) {
            return "BeforeDVC";

        } else if(SharedPreferencesUtil.getBoolean("key_app_login_flg")) {
            return "AfterMyDoutor";

        } else {
            return "AfterDVC";
        }
    }

    private static String getSendBrand(final String cardPhysicsNo){
        // Maps the brand of the card number to a short code: EXCELSIOR becomes EXC, BLACK becomes
        // BLK and every other brand becomes DCS.
        switch(Brand.getBrand(cardPhysicsNo)){
            case EXCELSIOR:
                return "EXC";
            case BLACK:
                return "BLK";
            default:
                return "DCS";
        }
    }

    /**
     * Returns false without loading anything when no selected image type is stored. Otherwise it
     * is true only for the Design and Event card types.
     */
    private static boolean selectedDesignCards(){
        if(!SharedPreferencesUtil.contains("selected_image_type")){
            return false;
        }
        Constants.CollectionCardType cardType =  SharedPreferencesUtil.loadCacheByEntity("selected_image_type", Constants.CollectionCardType.class);
        return cardType == Constants.CollectionCardType.Design || cardType == Constants.CollectionCardType.Event;
    }

    private static String getDesignCardName(final String cardPhysicsNo){
        // Takes the design card items found for this card number. The list must not be null.
        List<ModuleSettingListItem> list = DoutorCardUtil.findDesignCardItem(cardPhysicsNo);
        // Only the first item's value is used. An empty list gives null, and createUserProperties
        // then omits the card name.
        if(list.size()>0){
            return list.get(0).getValue();
        }

        return null;
    }
}
