/*
 * Keeps the app's persistent settings and flags as typed key-value entries, each public static
 * method pairing one fixed key constant with a get or set call on SharedPreferencesUtil. The class
 * holds no values of its own: every read goes to the store, and every write goes straight back to
 * it. Some readers pass an explicit fallback, while others use the one-argument overloads, whose
 * fallback is decided inside SharedPreferencesUtil. A few methods take the key from the caller, so
 * those entries share one key space with the constants here. init sets the static context and TAG
 * fields, and no other method in this class reads them.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MapUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;

/**
 * SharedPreferenceのラッパークラス
 */
public class PreferencesManager {

    /* SharedPreferencesのキーの一覧 */
    /** DBの作成済みの有無 */
	private static final String CREATE_DB_FLAG = "CreateDbFlag";
	/** 最初の一回目の起動(アップデート後の一回目の起動のみ用) */
	private static final String FIRST_INFO_FLAG = "FIRST_INFO_FLAG";
	/** お得情報の最終更新年月日 */
	private static final String LAST_UPDATE = "LAST_UPD";
	/** 最寄り店舗検索からクーポンを使用しての検索が終了しているかのフラグ */
	private static final String PREF_DL_COUPON_FLAG = "DL_COUPON_FLAG";
	/** 新しく追加されたお得情報があるかの判定フラグ */
	private static final String PREF_NEWIY_BENEFITS_FLAG = "NEWIY_BENEFITS_FLAG";
    /** アプリ共通お得情報の最終更新年月日 */
	private static final String PREF_LAST_APP_BENEFITS_UPDATE = "LAST_APP_BENEFITS_UPDATE";
	/** お気に入り件数 */
	private static final String PREF_FAVORITE_COUNT = "FAVORITE_COUNT";
	/** 広告枠のリンク先URL */
	private static final String CM_LINK = "CM_LINK";
	/** 広告枠の画像URL */
	private static final String CM_IMAGE = "CM_IMAGE";
	/** 広告枠のクリックID */
	private static final String CM_ID = "CM_ID";
	/** 広告枠のテキスト */
	private static final String CM_TEXT = "CM_TEXT";
	/** 広告枠のレシートID */
	private static final String COMMERCIAL = "COMMERCIAL";
	/** 広告枠のの有効期限付きの日付 */
	private static final String CM_TIME = "CM_TIME";
	/** 広告枠の有効期限切れ後の復帰フラグ */
	private static final String CM_RESUME = "CM_RESUME";
	/**
	 * Last map camera state. The zoom is stored as a float, while latitude and longitude are
	 * stored as strings, so readers of LAT and LON get text, not numbers.
	 */
	private static final String PREF_KEY_NAME_ZOOM_LEVEL = "ZOOM_LEVEL";
	private static final String PREF_KEY_NAME_LAT = "LAT";
	private static final String PREF_KEY_NAME_LON = "LON";
	/**
	 * Backs getRange and setRange, the radius used for nearest-shop search.
	 */
	private static final String PREF_KEY_NAME_RANGE = "PREF_KEY_NAME_RANGE";
	/** zip展開済みのファイルのバージョン */
	private static final String ZIP_FILE_VERSION = "ZIP_FILE_VERSION";
	/** 初回起動 */
	private static final String FIRST_BOOT = "FIRST_BOOT";
	/** インストールID */
	private static final String INSTALL_ID = "INSTALL_ID";
	/**アプリが業務的なバージョンアップをした時のみセットするバージョン情報 */
	private static final String SAVE_APP_VERSION = "save_app_version";
	/** ユーザーID */
	private static final String KEY_IMANARA_ID = "IMANARA_ID";
	/**
	 * クーポン一括取得フラグ
	 */
	private static final String KEY_COMMON_COUPON_BATCH = "key_common_coupon_batch";
	/** プッシュ通知が有効かどうかのフラグ */
	private static final String GCM_CHECK_KEY = "gcm_pref_enable";
	/** ユーザーの利用規約同意フラグ */
	private static final String KEY_AGREE_TO_TERMS = "isAgreeToTerms";
	/** お試し利用ボタンが押されたフラグ */
	private static final String KEY_INTRODUCTION_ALREADY_DISPLAYED = "isIntroductionAlreadyDisplayed";
	/** 会員情報登録ボタンが押されたフラグ */
	private static final String KEY_REGISTER_MEMBER_ALREADY_DISPLAYED = "isRegisterMemberAlreadyDisplayed";
	/** ユーザー属性情報入力フラグ */
	private static final String KEY_REGISTER_ATTRIBUTE = "register_attribute";
	/** インストールIDが新規発行されたか否か */
	private static final String KEY_VALID_INSTALL_ID = "valid_install_id";
	/** バージョンアップ初回フラグ */
	private static final String KEY_VERSION_UP_FIRST = "version_up_first";
	/** お気に入り取得ダイアログ表示フラグ */
	private static final String KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG = "isShowInductionAddFavoritesDialog";
	/**
	 * Paired with PREF_NEWLY_PUSH_HISTORY_FLAG. One holds the last push-history update value as a
	 * string, and the other holds whether newer history arrived since then.
	 */
	private static final String LAST_PUSH_HISTORY_UPDATE = "LAST_PUSH_HISTORY_UPDATE";
	private static final String PREF_NEWLY_PUSH_HISTORY_FLAG = "NEWLY_PUSH_HISTORY_FLAG";
	
	/**
	 * Read by shouldSendManageCode with a fallback of true, unlike most flags here.
	 */
	private static final String SHOULD_SEND_HASHED_MANAGE_CODE = "SHOULD_SEND_HASHED_MANAGE_CODE";
	private static final String PREF_CUSTOM_COUPON_LAST_UPDATE = "PREF_CUSTOM_COUPON_LAST_UPDATE";
	private static final String PREF_GREETING_ALREADY_DISPLAYED = "PREF_GREETING_ALREADY_DISPLAYED";

	/**
	 * Being public, the keys from here on can be named outside this class. This class defines no
	 * accessor of its own for any of them.
	 */
	public static final String PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID";
	public static final String PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME";
	public static final String PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID";
	public static final String PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME";
	public static final String PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE";
	/**
	 * The spelling LONGTITUDE is part of the stored key string, so renaming the literal would stop
	 * existing stored values from being found.
	 */
	public static final String PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE";
	public static final String PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE";
	public static final String PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID";
	public static final String PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME";
	public static final String PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_IDS = "PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_IDS";
	public static final String PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_NAMES = "PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_NAMES";
	/**
	 * Public garbage-calendar keys. The selected calendar ID, by contrast, is private and reached
	 * only through getSelectedCalendarId and setSelectedCalendarId.
	 */
	public static final String PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS = "PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS";
	public static final String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE = "PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE";
	public static final String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME = "PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME";
	public static final String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE = "PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE";

	public static final String PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH = "PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH";
	public static final String PREF_SHOP_SEARCH_CONDITION_KEYWORD = "PREF_SHOP_SEARCH_CONDITION_KEYWORD";
	public static final String PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE";
	public static final String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME = "PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME";
	/**
	 * Private view-state keys for the shop search screen. They are read with a fallback of false,
	 * which the getter comments map to the map view and to a closed condition panel.
	 */
	private static final String PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW";
	private static final String PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW";

	/**
	 * Public like the shop-search condition keys above, with no accessor in this class.
	 */
	public static final String PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG = "PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG";
	private static final String PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID = "PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID";

	/**
	 * Public key with no accessor here.
	 */
	public static final String KEY_OCR_TUTORIAL_HAS_SHOWN = "key_ocr_tutorial_has_shown";

	public static final String PREF_ALERT_ALTERNATIVE_FLAG = "PREF_ALERT_ALTERNATIVE_FLAG";

	/**
	 * Badge counts stored as ints, both read with a fallback of 0.
	 */
	private static final String PREF_LASTPOS_BADGE_NUM = "PREF_LASTPOS_BADGE_NUM";
	private static final String PREF_NEWS_BADGE_NUM = "PREF_NEWS_BADGE_NUM";

	/**
	 * The last sent ID and the time it was sent are kept under two separate keys and written by
	 * two separate calls.
	 */
	private static final String PREF_LATEST_CMVIEW_SENT_ID = "PREF_LATEST_CMVIEW_SENT_ID";
	private static final String PREF_LATEST_CMVIEW_SENT_MILLIS = "PREF_LATEST_CMVIEW_SENT_MILLIS";
	
	/* メンバ変数 */
	/** アプリケーションコンテキスト */
	public static Context context;
	/** タグ用のアプリケーション名 */
	public static String TAG;

    /**
     * 初期化処理
     * アプリケーションコンテキストと、ロギング用のタグ名をセット
     * @param applicatonContext application context
     */
    public static void init(final Context applicatonContext) {
		// The context is assigned first because the next line resolves the tag through it. A null
		// argument makes that next line throw NullPointerException.
		context = applicatonContext;
		// TAG comes from the app_identify_name string resource, so it follows the resource value,
		// not anything stored in preferences.
		TAG = context.getString(R.string.app_identify_name);
	}
	
	/**
	 * DBを作成したかのフラグを取得
	 * @return DBを作成したかのフラグ
	 */
	public static boolean getCreateDbFlag() {
        // Uses the one-argument getBoolean overload, so the value seen before setCreateDbFlag is
        // ever called depends on SharedPreferencesUtil's own fallback.
        return SharedPreferencesUtil.getBoolean(CREATE_DB_FLAG);
	}

    /**
     * DBを作成したらセットする
     * @param flag createdDb
     */
	public static void setCreateDbFlag(final boolean flag) {
        // Overwrites any earlier value, so passing false clears the flag again.
        SharedPreferencesUtil.setBoolean(CREATE_DB_FLAG, flag);
	}

    /**
     * アップデート後の一回目の起動(アップデート後の一回目の起動のみ用)
     * @return アップデート後の一回目の起動(アップデート後の一回目の起動のみ用)
     */
	public static boolean getFirstInfoFlag() {
        // The fallback is true, so this reads true until setFirstInfoFlag(false) has been stored
        // once.
        return SharedPreferencesUtil.getBoolean(FIRST_INFO_FLAG, true);
	}

    /**
     * アップデート後の一回目の起動(アップデート後の一回目の起動のみ用)
     * @param flag アップデート後の一回目
     */
	public static void setFirstInfoFlag(final boolean flag) {
        // Storing false is what makes later getFirstInfoFlag calls report false.
        SharedPreferencesUtil.setBoolean(FIRST_INFO_FLAG, flag);
	}

    /**
     * お得情報の最終更新日を取得
     * @param def お得情報の最終更新日
     * @return お得情報の最終更新日 (ない場合はdefを返す)
     */
	public static String getLastUpdateDate(final String def) {
        // The caller's def comes back when the store gives its fallback, so a caller can tell
        // "never set" apart by passing a sentinel.
        return SharedPreferencesUtil.getString(LAST_UPDATE, def);
	}

    /**
     * お得情報の最終更新日をセット
     * @param value お得情報の最終更新日
     */
	public static void setLastUpdateDate(final String value) {
        // Stored as an opaque string. No date parsing or format check happens here.
        SharedPreferencesUtil.setString(LAST_UPDATE, value);
	}

    /**
     * 最寄り店舗検索でクーポン検索をして、一覧が表示されたかのフラグを取得
     * @return 最寄り店舗検索でクーポン検索をして、一覧が表示されたか
     */
	public static boolean getDLCouponFlag() {
        // One-argument overload, the same as the other flags that pass no explicit fallback.
        return SharedPreferencesUtil.getBoolean(PREF_DL_COUPON_FLAG);
	}

    /**
     * 最寄り店舗検索でクーポン検索をして、一覧が表示されたかのフラグをセット
     * @param flag 最寄り店舗検索でクーポン検索をして、一覧が表示されたか
     */
	public static void setDLCouponFlag(final boolean flag) {
        SharedPreferencesUtil.setBoolean(PREF_DL_COUPON_FLAG, flag);
	}

    /**
     * 新しくお得情報があるかのフラグを取得
     * @return 新しくお得情報があるか
     */
	public static boolean getNewlyBenefitsFlag() {
        // Key text is NEWIY_BENEFITS_FLAG, spelled exactly as in the constant.
        return SharedPreferencesUtil.getBoolean(PREF_NEWIY_BENEFITS_FLAG);
	}

    /**
     * 新しくお得情報があるかのフラグをセット
     * @param flag 新しくお得情報があるか
     */
	public static void setNewlyBenefitsFlag(final boolean flag) {
        // Shares its key with getNewlyBenefitsFlag, and there is no separate clear method, so
        // callers reset it by passing false.
        SharedPreferencesUtil.setBoolean(PREF_NEWIY_BENEFITS_FLAG, flag);
	}

    /**
     * アプリ共通お得情報の最終更新日を取得
     * @param def アプリ共通お得情報の最終更新日
     * @return アプリ共通お得情報の最終更新日 (ない場合はdefを返す)
     */
	public static String getLastAppBenefitsUpdateDate(final String def) {
        // The same pattern as getLastUpdateDate, but under the app-wide benefits key, so the two
        // dates are tracked independently.
        return SharedPreferencesUtil.getString(PREF_LAST_APP_BENEFITS_UPDATE, def);
	}

    /**
     * アプリ共通お得情報の最終更新日をセット
     * @param value アプリ共通お得情報の最終更新日
     */
	public static void setLastAppBenefitsUpdateDate(final String value) {
        // Writes the string unchanged. Any format agreement lives with the callers.
        SharedPreferencesUtil.setString(PREF_LAST_APP_BENEFITS_UPDATE, value);
	}

    /**
     * お気に入り件数を取得
     * @return お気に入り件数
     */
	public static int getFavoriteCount() {
        // One-argument getInt, so the count seen before any setFavoriteCount call comes from
        // SharedPreferencesUtil's fallback.
        return SharedPreferencesUtil.getInt(PREF_FAVORITE_COUNT);
	}

    /**
     * お気に入り件数をセット
     * @param value お気に入り件数
     */
	public static void setFavoriteCount(final int value) {
        // Replaces the stored count rather than adding to it, so callers must pass the full total.
        SharedPreferencesUtil.setInt(PREF_FAVORITE_COUNT, value);
	}
	
	/**
	 * 広告枠のリンクURLを取得
	 * @return 広告枠のリンクURL
	 */
	public static String getCM_LINK() {
        // An explicit empty-string fallback, unlike getCM_ID and getCM_IMAGE, which use the
        // one-argument overload.
        return SharedPreferencesUtil.getString(CM_LINK, "");
	}

    /**
     * 広告枠のリンクURLをセット
     * @param value 広告枠のリンクURL
     */
	public static void setCM_LINK(final String value) {
        // One of several ad-slot fields (link, image, ID, text, receipt, time), each written
        // independently under its own key.
        SharedPreferencesUtil.setString(CM_LINK, value);
	}

    /**
     * 広告枠のレシートIDを取得
     * @return 広告枠のレシートID
     */
	public static String getCOMMERCIAL() {
        // Read into a local first, so the same value can be logged and then returned.
        String commercial =  SharedPreferencesUtil.getString(COMMERCIAL, "");
        // Logs every read through LogUtil.d, including the empty fallback.
        LogUtil.d("CM getCOMMERCIAL: " + commercial);
        // Returns "" when nothing was stored, as long as the store honours the fallback passed
        // above.
        return commercial;
	}

    /**
     * 広告枠のレシートIDをセット
     * @param value 広告枠のレシートID
     */
	public static void setCOMMERCIAL(final String value) {
        // Logs the incoming value before it is written.
        LogUtil.d("CM setCOMMERCIAL: " + value);
        // Shares the COMMERCIAL key with getCOMMERCIAL.
        SharedPreferencesUtil.setString(COMMERCIAL, value);
	}

    /**
     * 広告枠のクリックIDを取得
     * @return 広告枠のクリックID
     */
	public static String getCM_ID() {
        // One-argument getString, so the result for a missing key is whatever
        // SharedPreferencesUtil returns, not necessarily "".
        return SharedPreferencesUtil.getString(CM_ID);
	}

    /**
     * 広告枠のクリックIDをセット
     * @param value 広告枠のクリックID
     */
	public static void setCM_ID(final String value) {
        // Written separately from the other ad fields. A reader may see a mix of old and new ad
        // values between calls.
        SharedPreferencesUtil.setString(CM_ID, value);
	}

    /**
     * 広告枠の表示テキストを取得
     * @return 広告枠の表示テキスト
     */
	public static String getCM_TEXT() {
        // An empty-string fallback, the same as getCM_LINK.
        return SharedPreferencesUtil.getString(CM_TEXT, "");
	}

    /**
     * 広告枠の表示テキストをセット
     * @param value 広告枠の表示テキスト
     */
	public static void setCM_TEXT(final String value) {
        // Stored as given under CM_TEXT.
        SharedPreferencesUtil.setString(CM_TEXT, value);
	}

    /**
     * 最後にマップが表示された時のズームレベルを取得
     * @return 最後にマップが表示された時のズームレベル
     */
	public static float getZoomLevel() {
        // The fallback expression runs on every call, even when a zoom is stored, because Java
        // evaluates arguments first. If getShopCouponSearchSetting() returns non-null,
        // MapUtil.getDefaultZoomLevel() is used; otherwise the fallback is 14.
        return SharedPreferencesUtil.getFloat(PREF_KEY_NAME_ZOOM_LEVEL, ModuleSettingManager.getInstance().getShopCouponSearchSetting() != null ? MapUtil.getDefaultZoomLevel() : 14);
	}

    /**
     * 最後にマップが表示された時のズームレベルをセット
     * @param value 最後にマップが表示された時のズームレベル
     */
	public static void setZoomLevel(final float value) {
        // Stores the float as given, with no range clamping.
        SharedPreferencesUtil.setFloat(PREF_KEY_NAME_ZOOM_LEVEL, value);
	}
	
	/**
	 * 最寄り店舗検索の検索範囲を取得
	 * @return 最寄り店舗検索の検索範囲
	 */
	public static int getRange() {
        // The fallback of 0 is what callers see before setRange is ever called.
        return SharedPreferencesUtil.getInt(PREF_KEY_NAME_RANGE, 0);
	}

    /**
     * 最寄り店舗検索の検索範囲をセット
     * @param range 最寄り店舗検索の検索範囲
     */
	public static void setRange(final int range) {
        // Any int is accepted, with no bounds check here.
        SharedPreferencesUtil.setInt(PREF_KEY_NAME_RANGE, range);
	}
	
	/**
	 * 広告枠の有効期限を取得
	 * @return 広告枠の有効期限
	 */
	public static long getCM_TIME() {
        // Returns 0 when no time is stored.
        long time = SharedPreferencesUtil.getLong(CM_TIME, 0);
        // Logs each read through LogUtil.d.
        LogUtil.d("PreferencesManager getCM_TIME: " + time);
        // Returns the same value that was logged.
        return time;
	}

    /**
     * 広告枠の有効期限をセット
     * @param value 広告枠の有効期限
     */
	public static void setCM_TIME(final long value) {
        // Logs before writing, mirroring getCM_TIME.
        LogUtil.d("PreferencesManager setCM_TIME: " + value);
        // Stored as a long under CM_TIME.
        SharedPreferencesUtil.setLong(CM_TIME, value);
	}
	
	/**
	 * 広告枠の有効期限切れ後の復帰フラグを取得
	 * @return 広告枠の有効期限切れ後の復帰フラグ
	 */
	public static boolean getCM_RESUME() {
        // One-argument getBoolean for the resume flag.
        return SharedPreferencesUtil.getBoolean(CM_RESUME);
	}

    /**
     * 広告枠の有効期限切れ後の復帰フラグをセット
     * @param flag 広告枠の有効期限切れ後の復帰フラグ
     */
	public static void setCM_RESUME(final boolean flag) {
        // Overwrites the previous flag.
        SharedPreferencesUtil.setBoolean(CM_RESUME, flag);
	}

    /**
     * 広告枠の画像URLを取得
     * @return 広告枠の画像URL
     */
	public static String getCM_IMAGE() {
        // One-argument overload, unlike the "" fallback used for the link and text.
        return SharedPreferencesUtil.getString(CM_IMAGE);
	}

    /**
     * 広告枠の画像URLをセット
     * @param value 広告枠の画像URL
     */
	public static void setCM_IMAGE(final String value) {
        // Stored under CM_IMAGE, independently of the other ad fields.
        SharedPreferencesUtil.setString(CM_IMAGE, value);
	}

    /**
     * 現在地か検索指定地点の最後の緯度を取得
     * @return 現在地か検索指定地点の最後の緯度
     */
	public static String getLat() {
        // Falls back to the string "0", not null, so callers that parse it get zero when nothing
        // is stored.
        return SharedPreferencesUtil.getString(PREF_KEY_NAME_LAT, "0");
	}

    /**
     * 現在地か検索指定地点の最後の緯度をセット
     * @param lat 現在地か検索指定地点の最後の緯度
     */
	public static void setLat(final String lat) {
        // The value is stored as a string. Callers convert it to and from numbers themselves.
        SharedPreferencesUtil.setString(PREF_KEY_NAME_LAT, lat);
	}

    /**
     * 現在地か検索指定地点の最後の経度を取得
     * @return 現在地か検索指定地点の最後の経度
     */
	public static String getLon() {
        // The same "0" fallback as getLat, so an unset pair reads as "0","0".
        return SharedPreferencesUtil.getString(PREF_KEY_NAME_LON, "0");
	}
	
    /**
     * 現在地か検索指定地点の最後の経度をセット
     * @param lon 現在地か検索指定地点の最後の経度
     */
	public static void setLon(final String lon) {
        // Written separately from setLat, so the two keys can briefly hold values from different
        // positions.
        SharedPreferencesUtil.setString(PREF_KEY_NAME_LON, lon);
	}

    /**
     * ZIP展開済みのファイルのバージョンを取得
     * @return ZIP展開済みのファイルのバージョン
     */
	public static String getZipFileVersion() {
        // One-argument getString for the extracted zip version.
        return SharedPreferencesUtil.getString(ZIP_FILE_VERSION);
	}

    /**
     * ZIP展開済みのファイルのバージョンをセット
     * @param version バージョン
     */
	public static void setZipFileVersion(final String version) {
        // Overwrites the stored version string.
        SharedPreferencesUtil.setString(ZIP_FILE_VERSION, version);
	}
	
	/**
	 * 初回起動ダイアログの表示
	 * @return 初回起動ダイアログの表示
	 */
	public static boolean isFirstBoot() {
        // Uses getBooleanNonKeyTrue, a different helper from the getBoolean(key, true) call used
        // by getFirstInfoFlag.
        return SharedPreferencesUtil.getBooleanNonKeyTrue(FIRST_BOOT);
	}

    /**
     * 初回起動ダイアログの表示をセット
     * @param value 初回起動ダイアログの表示
     */
	public static void setFirstBoot(final boolean value) {
        // Writes FIRST_BOOT through setBoolean, the same key that isFirstBoot reads through its
        // separate helper.
        SharedPreferencesUtil.setBoolean(FIRST_BOOT, value);
	}
	
	/**
	 * インストールIDを取得
	 * @return インストールID (ない場合はnull)
	 */
	public static String getInstallId() {
        // An explicit null fallback, so callers must handle null when no ID has been saved.
        return SharedPreferencesUtil.getString(INSTALL_ID, null);
	}

    /**
     * インストールIDをセット
     * @param value インストールID
     */
	public static void setInstallId(final String value) {
        // Replaces any stored ID.
        SharedPreferencesUtil.setString(INSTALL_ID, value);
	}

    /**
     * GCMプッシュ受信の有効無効を取得
     * @return GCMプッシュ受信の有効無効 (取得しない場合はtrueデフォルト)
     */
	public static boolean getGCMCheckKey() {
        // Fallback of true. This and getGCMCheckKeyDefaultFalse read the same key and differ only
        // in the fallback passed.
        return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY, true);
	}

    /**
     * GCMプッシュ受信の有効無効をセット
     * @param flag GCMプッシュ受信の有効無効
     */
	public static void setGCMCheckKey(final boolean flag) {
        // Logs through LogUtil.e on every write, whatever the value.
        LogUtil.e("GCMを登録する:" + flag);
        // The single writer for GCM_CHECK_KEY, shared by both readers.
        SharedPreferencesUtil.setBoolean(GCM_CHECK_KEY, flag);
	}

    /**
     * GCMプッシュ受信の有効無効を取得
     * @return GCMプッシュ受信の有効無効 (取得しない場合はfalseデフォルト)
     */
	public static boolean getGCMCheckKeyDefaultFalse() {
        // The same key as getGCMCheckKey but with false as the fallback, so an unset key can give
        // different answers from the two readers.
        return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY, false);
	}

    /**
     * アップデートを検知するバージョン名
     * @return アップデートを検知するバージョン名
     */
	public static String getSavedAppVersionName() {
        // One-argument getString for the saved app version name.
        return SharedPreferencesUtil.getString(SAVE_APP_VERSION);
	}

    /**
     * アップデートを検知するバージョン名
     * @param version アップデートを検知するバージョン名
     */
	public static void setSavedAppVersionName(final String version) {
        // Stored as given. Any comparison with the running version happens in the caller.
        SharedPreferencesUtil.setString(SAVE_APP_VERSION, version);
	}

    /**
     * バージョンアップ直後の初回表示をしたか否かのフラグ
     */
	public static void setVersionUpInitFlag(final String versionName) {
        // The version name itself is the key, and the value is always true. Each distinct name
        // gets its own entry, so calling with one name leaves every other name's entry untouched.
        SharedPreferencesUtil.setBoolean(versionName, true);
	}

    /**
     * バージョンアップ直後の初回表示をしたか否かのフラグ
     * @return バージョンアップ直後の初回表示をしたか否か
     */
	public static Boolean getVersionUpInitFlag(final String versionName) {
        // Reads the entry keyed by the given version name. It returns a boxed Boolean built from
        // getBoolean's result.
        return SharedPreferencesUtil.getBoolean(versionName);
	}

    /**
     * ユーザーIDをセット
     * @param cid ユーザーID
     */
	public static void setImanaraID(final String cid) {
        // Stored under IMANARA_ID as a plain string.
        SharedPreferencesUtil.setString(KEY_IMANARA_ID, cid);
	}

    /**
     * ユーザーIDを取得
     * @return ユーザーID
     */
	public static String getImanaraId() {
        // One-argument getString.
        return SharedPreferencesUtil.getString(KEY_IMANARA_ID);
	}

    /**
     * お試し利用ボタンが押されたフラグを取得
     * @return お試し利用ボタンが押されたか
     */
	public static boolean getIsIntroductionAlreadyDisplayed() {
        // One-argument getBoolean for the introduction flag.
        return SharedPreferencesUtil.getBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED);
	}

    /**
     * お試し利用ボタンが押されたフラグをセット
     * @param flag お試し利用ボタンが押されたか
     */
	public static void setIsIntroductionAlreadyDisplayed(final boolean flag) {
        // Overwrites the flag.
        SharedPreferencesUtil.setBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED, flag);
	}

    /**
     * 利用規約同意フラグをセット
     * @param flag 利用規約に同意したか
     */
	public static void setAgreeToTerms(final boolean flag) {
        // Written under isAgreeToTerms, which isAgreedToTerms reads back.
        SharedPreferencesUtil.setBoolean(KEY_AGREE_TO_TERMS, flag);
	}

    /**
     * 利用規約に同意しているかを取得
     * @return 利用規約に同意しているか
     */
	public static boolean isAgreedToTerms() {
        // Uses the same key as setAgreeToTerms.
        return SharedPreferencesUtil.getBoolean(KEY_AGREE_TO_TERMS);
	}

    /**
     * お気に入り取得ダイアログ表示フラグを取得
     * @return お気に入り取得ダイアログ表示フラグ
     */
	public static boolean isShowInductionAddFavoritesDialog() {
        // Uses getBooleanNonKeyTrue, the same helper as isFirstBoot.
        return SharedPreferencesUtil.getBooleanNonKeyTrue(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG);
	}

    /**
     * お気に入り取得ダイアログ表示フラグをセット
     * @param value お気に入り取得ダイアログ表示フラグ
     */
	public static void setShowFavoriteDialog(final boolean value) {
        // Writes the key that isShowInductionAddFavoritesDialog reads, even though the setter name
        // differs.
        SharedPreferencesUtil.setBoolean(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG, value);
	}

    /**
     * 会員情報登録ダイアログ表示フラグを取得
     * @return 会員情報登録ダイアログ表示フラグ
     */
	public static boolean isRegisterMemberNotYetDisplayed() {
        // Negates the stored flag. For example, after setIsRegisterMemberAlreadyDisplayed(true)
        // this returns false.
        return !SharedPreferencesUtil.getBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED);
	}

    /**
     * 会員情報登録ダイアログ表示フラグをセット
     * @param flag 会員情報登録ダイアログ表示フラグ
     */
	public static void setIsRegisterMemberAlreadyDisplayed(final boolean flag) {
        // Storing true is what turns isRegisterMemberNotYetDisplayed to false.
        SharedPreferencesUtil.setBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED, flag);
	}

    /**
     * 自動入力の会員属性と値をセット（取得時のキーと同じキーで値を取得できる）
     * @param key 属性情報
     * @param value 属性のキーに対する値
     */
	public static void setMemberAttributeValue(final String key, final String value) {
        // The key comes from the caller. A caller key equal to any constant in this class would
        // write that same entry.
        SharedPreferencesUtil.setString(key, value);
	}

    /**
     * 自動入力の会員属性と値を取得
     * @param key 属性情報
     * @return 属性のキーに対する値
     */
	public static String getMemberAttributeValue(final String key) {
        // Falls back to "" for an attribute that has never been set.
        return SharedPreferencesUtil.getString(key, "");
	}

	/**
	 * ユーザー属性情報入力フラグ
	 * @return ユーザーが属性情報を保持しているか
	 */
	public static boolean isRegisterAttribute() {
		// One-argument getBoolean for the attribute-entered flag.
		return SharedPreferencesUtil.getBoolean(KEY_REGISTER_ATTRIBUTE);
	}

	/**
	 * ユーザー属性情報入力フラグ
	 * @param value ユーザーが属性情報をしたかのフラグ
	 */
	public static void setRegisterAttribute(final boolean value) {
		// Overwrites the flag.
		SharedPreferencesUtil.setBoolean(KEY_REGISTER_ATTRIBUTE, value);
	}

	/**
	 * インストールIDが新規発行
	 * @return インストールIDが新規発行
	 */
	public static boolean isValidInstallId() {
        // Returns the negation of the stored flag. For example, setValidInstallId(true) followed
        // by this call gives false.
        return !SharedPreferencesUtil.getBoolean(KEY_VALID_INSTALL_ID);
	}

	/**
	 * インストールIDが新規発行された場合にセット
	 * @param value インストールIDが新規発行
	 */
	public static void setValidInstallId(boolean value) {
        // Stores the value as given; only the reader above inverts it.
        SharedPreferencesUtil.setBoolean(KEY_VALID_INSTALL_ID, value);
	}

	/**
	 * バージョンアップ初回フラグ
	 * @return バージョンアップ初回フラグ
	 */
	public static boolean isVersionUpFirst() {
		// One-argument getBoolean.
		return SharedPreferencesUtil.getBoolean(KEY_VERSION_UP_FIRST);
	}

	/**
	 * バージョンアップ初回フラグをセット
	 * @param value バージョンアップ初回フラグ
	 */
	public static void setVersionUpFirst(boolean value) {
		// Overwrites the flag.
		SharedPreferencesUtil.setBoolean(KEY_VERSION_UP_FIRST, value);
	}

	/**
	 * クーポン一括取得フラグを取得
	 * @return クーポン一括取得フラグ
	 */
	public static boolean isCommonCouponBadge() {
        // Reads key_common_coupon_batch, the key named by KEY_COMMON_COUPON_BATCH.
        return SharedPreferencesUtil.getBoolean(KEY_COMMON_COUPON_BATCH);
	}

	/**
	 * クーポン一括取得フラグをセット
	 * @param flag クーポン一括取得フラグ
	 */
	public static void setCommonCouponBadge(final boolean flag) {
        // The same key as isCommonCouponBadge.
        SharedPreferencesUtil.setBoolean(KEY_COMMON_COUPON_BATCH, flag);
	}
	
    /**
     * 最後にプッシュ通知の履歴が表示された時間
     * @param def 値がない場合のデフォルト値
     * @return 最後にプッシュ通知の履歴が表示された時間
     */
    public static String getLastPushHistoryUpdateDate(final String def) {
        // Returns the caller's def when the store gives its fallback.
        return SharedPreferencesUtil.getString(LAST_PUSH_HISTORY_UPDATE, def);
    }
    
    /**
     * 最後にプッシュ通知の履歴が表示された時間をセット
     * @param value 最後にプッシュ通知の履歴が表示された時間
     */
    public static void setLastPushHistoryUpdateDate(final String value) {
        // Stored as a plain string.
        SharedPreferencesUtil.setString(LAST_PUSH_HISTORY_UPDATE, value);
    }
    
    /**
     * プッシュ通知の履歴を最後に表示した時から新しく履歴が追加されたかのフラグを取得
     * @return 新しく履歴が追加されたか
     */
    public static boolean getNewlyPushHistoryFlag() {
        // One-argument getBoolean. setNewlyPushHistoryFlag below writes the same key.
        return SharedPreferencesUtil.getBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG);
    }
    
    /**
     * 店舗検索結果の表示状態を取得（マップの場合はfalse、リストの場合はtrue）
     * @return 店舗検索結果の表示状態
     */
    public static boolean getCurrentStateOfShopSearchResultView() {
        // An explicit fallback of false.
        return SharedPreferencesUtil.getBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW, false);
    }
    
    /**
     * The parameter name records the mapping: false means map and true means list, the same as the
     * getter above.
     */
    public static void setCurrentStateOfShopSearchResultView(boolean mapIsFalseListIsTrue) {
        // The same key that getCurrentStateOfShopSearchResultView reads.
        SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW, mapIsFalseListIsTrue);
    }
    
    /**
     * 検索条件の状態を取得（開いているか閉じているか）
     * @return 検索条件の状態
     */
    public static boolean getCurrentStateOfShopSearchConditionView() {
        // A fallback of false when the state has never been saved.
        return SharedPreferencesUtil.getBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW, false);
    }
    
    /**
     * 検索条件の状態をセット（開いているか閉じているか）
     * @param viewIsOpen 検索条件の状態
     */
    public static void setCurrentStateOfShopSearchConditionView(boolean viewIsOpen) {
        // Overwrites the saved open or closed state.
        SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW, viewIsOpen);
    }
    
    /**
     * プッシュ通知の履歴を最後に表示した時から新しく履歴が追加されたかのフラグをセット
     * @param flag 新しく履歴が追加されたか
     */
    public static void setNewlyPushHistoryFlag(final boolean flag) {
        // The single writer for PREF_NEWLY_PUSH_HISTORY_FLAG.
        SharedPreferencesUtil.setBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG, flag);
    }

	/**
	 * Selected calendar ID for the garbage calendar.
	 */
	public static String getSelectedCalendarId() {
		// Null fallback, so callers must handle null before any calendar is chosen.
		return SharedPreferencesUtil.getString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, null);
	}

	/**
	 * Replaces the stored calendar ID.
	 */
	public static void setSelectedCalendarId(String calendarId) {
		// The private key, reached only through this pair of methods.
		SharedPreferencesUtil.setString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, calendarId);
	}

	/**
	 * Last-position badge count.
	 */
	public static int getLastPosBadgeNum() {
		// Returns 0 when nothing is stored.
		return SharedPreferencesUtil.getInt(PREF_LASTPOS_BADGE_NUM, 0);
	}

	/**
	 * Stores the count as given, with no clamping at zero.
	 */
	public static void setLastPosBadgeNum(final int num) {
		// Overwrites the previous count.
		SharedPreferencesUtil.setInt(PREF_LASTPOS_BADGE_NUM, num);
	}

	/**
	 * News badge count.
	 */
	public static int getNewsBadgeNum() {
		// Returns 0 when nothing is stored.
		return SharedPreferencesUtil.getInt(PREF_NEWS_BADGE_NUM, 0);
	}

	/**
	 * Replaces the count.
	 */
	public static void setNewsBadgeNum(final int num) {
		// Separate key from the last-position badge.
		SharedPreferencesUtil.setInt(PREF_NEWS_BADGE_NUM, num);
	}

	/**
	 * Ad ID most recently recorded as sent.
	 */
	public static String getLatestCMViewSentCmid() {
		// One-argument getString, so an unset ID depends on the util's fallback.
		return SharedPreferencesUtil.getString(PREF_LATEST_CMVIEW_SENT_ID);
	}

	/**
	 * Time recorded alongside the ID above.
	 */
	public static long getLatestCMViewSentMillis() {
		// 0l is a long zero, returned before any send has been recorded.
		return SharedPreferencesUtil.getLong(PREF_LATEST_CMVIEW_SENT_MILLIS, 0l);
	}

	/**
	 * Writing the ID does not touch the time. Callers set both through two separate calls.
	 */
	public static void setLatestCMViewSentCmid(String latestCMViewSentCmid) {
		// Stored under PREF_LATEST_CMVIEW_SENT_ID.
		SharedPreferencesUtil.setString(PREF_LATEST_CMVIEW_SENT_ID, latestCMViewSentCmid);
	}

	/**
	 * Stored independently of the ID, so a read between the two setter calls can pair a new ID
	 * with the old time.
	 */
	public static void setLatestCMViewSentMillis(long latestCMViewSentMillis) {
		// Stored as a long.
		SharedPreferencesUtil.setLong(PREF_LATEST_CMVIEW_SENT_MILLIS, latestCMViewSentMillis);
	}
	
	/**
	 * "ようこそ"画面の表示履歴を取得
	 * @return "ようこそ"画面の表示履歴
	 */
	public static Boolean isDisplayedGreeting() {
		// An explicit fallback of false, returned as a boxed Boolean.
		return SharedPreferencesUtil.getBoolean(PREF_GREETING_ALREADY_DISPLAYED, false);
	}
	
	/**
	 * "ようこそ"画面の表示履歴をセット
	 * @param flag "ようこそ"画面の表示履歴
	 */
	public static void setDisplayedGreeting(Boolean flag) {
		// Takes a boxed Boolean and passes it to setBoolean.
		SharedPreferencesUtil.setBoolean(PREF_GREETING_ALREADY_DISPLAYED, flag);
	}
	
	/**
	 * カスタムクーポン共通取得最終更新日を取得
	 * @return カスタムクーポン共通取得取得最終更新日(ない場合はデフォルトを返す)
	 */
	public static String getCustomCouponLastUpdate() {
		// Returns the fixed literal when nothing is stored, so callers get a non-empty string
		// before the first setCustomCouponLastUpdate.
		return SharedPreferencesUtil.getString(PREF_CUSTOM_COUPON_LAST_UPDATE, "19000101235959");
	}
	
	/**
     * カスタムクーポン共通取得最終更新日をセット
     * @param date カスタムクーポン共通取得最終更新日
     */
	public static void setCustomCouponLastUpdate(String date) {
		// Replaces the stored string without checking its format.
		SharedPreferencesUtil.setString(PREF_CUSTOM_COUPON_LAST_UPDATE, date);
	}
	
	/**
	 * ハッシュ化した管理コードをサーバーに送信するかをセット
	 * @param send 送信するか
	 */
	public static void setShouldSendManageCode(boolean send) {
        // The only writer for SHOULD_SEND_HASHED_MANAGE_CODE.
        SharedPreferencesUtil.setBoolean(SHOULD_SEND_HASHED_MANAGE_CODE, send);
	}
	
	/**
	 * Reports whether the hashed manage code should be sent.
	 */
	public static boolean shouldSendManageCode() {
        // The fallback is true, so this reads true until setShouldSendManageCode(false) has been
        // stored.
        return SharedPreferencesUtil.getBoolean(SHOULD_SEND_HASHED_MANAGE_CODE, true);
	}
}
