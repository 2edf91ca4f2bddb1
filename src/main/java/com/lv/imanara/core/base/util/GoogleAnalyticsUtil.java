/*
 * Reports user actions and screen views to Firebase Analytics under custom event names. send packs
 * a fixed category, the caller's action string and an optional label into a Bundle and logs it as
 * ma_user_action. sendScreen logs ma_screen_open with a screen name, and sendIfNeededCustomScreen
 * first swaps that name for a configured override when one exists. Both senders drop empty input
 * before touching Firebase. They then call prepareFirebaseApp, which sets up the default
 * FirebaseApp if needed and stores one FirebaseAnalytics instance in a static field that every
 * later call reuses. Debug traces go through LogUtil.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.ModuleSettingData;

public class GoogleAnalyticsUtil {
    /**
     * Null until the first send or sendScreen with non-empty input; prepareFirebaseApp fills it
     * once, and every later event reuses it, so nothing here reads it before that call.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    // Callserverエラーアクション
    public static final String ACTION_API_ACCESS_DVC_EXISTS = "API_ACCESS_DVC_EXISTS";
    public static final String ACTION_API_ACCESS_DVC_BALANCE_INQUIRY = "API_ACCESS_DVC_BALANCE_INQUIRY";

    // ボタン系アクション
    public static final String ACTION_TAPPED_SHOP_LIST_ITEM = "TAPPED_SHOP_LIST_ITEM"; //店舗一覧項目
    public static final String ACTION_TAPPED_SHOP_SEARCH_RESULT_ITEM = "TAPPED_SHOP_SEARCH_RESULT_ITEM"; //店舗検索結果項目

    public static final String ACTION_TAPPED_C_COUPON_LIST_ITEM = "TAPPED_C_COUPON_LIST_ITEM"; //クーポン一覧項目
    public static final String ACTION_TAPPED_C_COUPON_DL_BUTTON = "TAPPED_C_COUPON_DL_BUTTON"; //クーポンDLボタン
    public static final String ACTION_TAPPED_C_COUPON_CHECKIN = "TAPPED_C_COUPON_CHECKIN"; //クーポン来店ボタン
    public static final String ACTION_TAPPED_C_COUPON_EXCHANGED_BUTTON = "TAPPED_C_COUPON_EXCHANGED_BUTTON"; //クーポン詳細交換済ボタン
    public static final String ACTION_TAPPED_C_COUPON_DETAIL_LINK = "TAPPED_C_COUPON_DETAIL_LINK"; //クーポン詳細リンク

    /**
     * Like every ACTION_* value, this string reaches the ma_event_action parameter exactly as
     * written, spaces inside the quotes included, because send passes action through without
     * trimming; reports must match that exact text.
     */
    public static final String ACTION_TAPPED_STAMPCARD_DETAIL = " TAPPED_STAMPCARD_DETAIL "; // 画面動作：スタンプカードとくせんカード詳細
    public static final String ACTION_TAPPED_STAMPCARD_EXCHANGE = " TAPPED_STAMPCARD_EXCHANGE "; //スタンプカード交換ボタン
    public static final String ACTION_TAPPED_STAMPCARD_CHECKIN = " TAPPED_STAMPCARD_CHECKIN "; //スタンプカード来店ボタン
    public static final String ACTION_TAPPED_STAMPRALLY_DETAIL = " TAPPED_STAMPRALLY_DETAIL "; //スタンプラリー詳細ボタン
    public static final String ACTION_TAPPED_STAMPRALLY_EXCHANGE = " TAPPED_STAMPRALLY_EXCHANGE "; //スタンプラリー交報酬交換ボタン
    public static final String ACTION_TAPPED_STAMPRALLY_CHECKIN = " TAPPED_STAMPRALLY_CHECKIN "; //スタンプラリー来店ボタン
    public static final String ACTION_TAPPED_STAMPRALLY_CHECKPOINT = " TAPPED_STAMPRALLY_CHECKPOINT "; //スタンプラリーチェックポイント

    public static final String ACTION_TAPPED_STAMPRALLY_DESCRIPTION_URL = "TAPPED_STAMPRALLY_DESCRIPTION_URL"; //スタンプラリー説明
    public static final String ACTION_TAPPED_STAMPCARD_DESCRIPTION_URL = "TAPPED_STAMPCARD_DESCRIPTION_URL"; //スタンプカード説明

    public static final String ACTION_TAPPED_STAMPCARD_CARDCHANGE = " TAPPED_STAMPCARD_CARDCHANGE "; //スタンプカード--カード変更ボタン
    public static final String ACTION_TAPPED_STAMPRALLY_CARDCHANGE = " TAPPED_STAMPRALLY_CARDCHANGE "; //スタンプラリー--カード変更ボタン

    public static final String ACTION_TAPPED_POINTCARD_EXCHANGE = "TAPPED_POINTCARD_EXCHANGE"; //ポイントカード交換ボタン

    // チェックイン画面
    public static final String ACTION_TAPPED_CHECKIN_COMPLETED_TO_STAMPCARD = "TAPPED_CHECKIN_COMPLETED_TO_STAMPCARD"; // スタンプカードボタン
    public static final String ACTION_TAPPED_CHECKIN_COMPLETED_TO_COUPON = "TAPPED_CHECKIN_COMPLETED_TO_COUPON"; // クーポンボタン
    public static final String ACTION_TAPPED_CHECKIN_COMPLETED_TO_STAMPRALLY = "TAPPED_CHECKIN_COMPLETED_TO_STAMPRALLY"; // スタンプラリーボタン

    public static final String ACTION_TAPPED_NEWS_LIST_ITEM = "TAPPED_NEWS_LIST_ITEM"; //お知らせ一覧項目
    public static final String ACTION_TAPPED_PUSHBOX_LIST_ITEM = "TAPPED_PUSHBOX_LIST_ITEM"; //プッシュボックス一覧項目
    public static final String ACTION_TAPPED_FAVORITE_LIST_ITEM = "TAPPED_FAVORITE_LIST_ITEM"; //お気に入り店舗一覧項目
    public static final String ACTION_TAPPED_EVENT_IMAGE = "TAPPED_EVENT_IMAGE"; //イベント画像
    public static final String ACTION_TAPPED_EVENT_LINK = "TAPPED_EVENT_LINK"; //イベントURLリンク
    public static final String ACTION_TAPPED_EVENT_LOCATION = "TAPPED_EVENT_LOCATION"; //イベント位置情報リンク
    public static final String ACTION_TAPPED_EVENT_ADD_CALENDAR = "TAPPED_EVENT_ADD_CALENDAR"; //イベントカレンダー連携の追加
    public static final String ACTION_TAPPED_GALLERY_LINK = "TAPPED_GALLERY_LINK"; //ギャラリー写真リンク
    public static final String ACTION_TAPPED_AD_LINK = "TAPPED_AD_LINK"; //広告リンク
    public static final String ACTION_TAPPED_CONTACT_CD = "TAPPED_CONTACT_CD"; //お得情報カート画面連絡先
    public static final String ACTION_TAPPED_BENEFIT_APP_LIST_ITEM = "TAPPED_BENEFIT_APP_LIST_ITEM"; //お得情報画面一覧項目（アプリ）
    public static final String ACTION_TAPPED_BENEFIT_SHOP_LIST_ITEM = "TAPPED_BENEFIT_SHOP_LIST_ITEM"; //お得情報画面一覧項目（店舗）
    /**
     * Reports see the value, not the constant name: this one is sent as TOP_REGISTER_DVC, without
     * the TAPPED_ prefix, as are the other TOP_* actions below.
     */
    public static final String ACTION_TAPPED_TOP_REGISTER_DVC = "TOP_REGISTER_DVC"; //店舗カード一覧での登録ボタン
    public static final String ACTION_TAPPED_TOP_SPECIAL_CARD = "TOP_SPECIAL_CARD"; //特設カードボタン
    public static final String ACTION_TAPPED_TOP_RELOAD = "TOP_RELOAD"; //リロードボタン
    public static final String ACTION_TAPPED_TOP_HEADER_LOTTERY = "TOP_HEADER_LOTTERY"; //ショップヘッダ画像くじ引きURLリンク
    public static final String ACTION_TAPPED_TOP_COUPON = "TOP_COUPON"; //クーポン一覧（インデックス）からの項目選択
    public static final String ACTION_TAPPED_TOP_POINT = "TOP_POINT";//ポイント
    public static final String ACTION_TAPPED_TOP_CHARGE = "TOP_CHARGE";//チャージ
    public static final String ACTION_TAPPED_TOP_CHARGE_RETURNED = "TOP_CHARGE_RETURNED";//チャージ返還
    public static final String ACTION_TAPPED_TOP_NEWS = "TOP_NEWS";//ニュース
    /**
     * Sent as TOP_BRIGHTNESS, so in reports this event appears under that string rather than under
     * anything matching the constant's name.
     */
    public static final String ACTION_TAPPED_TOP_BARCODE = "TOP_BRIGHTNESS";//バーコード
    public static final String ACTION_TAPPED_TOP_BRIGHTNESS_RETURN = "TOP_BRIGHTNESS_RETURN";//輝度戻す
    public static final String ACTION_TAPPED_TOP_LOGIN = "TOP_LOGIN";//ログイン

    public static final String ACTION_TAP_PayPayVALUE_CHARGE = "TAP_PayPayVALUE_CHARGE" ;//PayPayVALUEチャージボタン

    // 特設カード画面
    public static final String ACTION_SPECIAL_CARD_INDEX_SCROLL_LEFT = "SPECIAL_CARD_INDEX_SCROLL_LEFT"; // 特設カード画面：画面動作「左」スクロール
    public static final String ACTION_SPECIAL_CARD_INDEX_SCROLL_RIGHT = "SPECIAL_CARD_INDEX_SCROLL_RIGHT"; // 特設カード画面：画面動作「右」スクロール
    public static final String ACTION_SPECIAL_CARD_INDEX_CHANGE_CARD = "SPECIAL_CARD_INDEX_CHANGE_CARD"; // 特設カード画面：カードの切り替え
    public static final String ACTION_SPECIAL_CARD_INDEX_GET_CARD = "SPECIAL_CARD_INDEX_GET_CARD"; // 特設カード画面：カード〇〇を取得する

    // カレンダー画面
    public static final String ACTION_TAPPED_CALENDAR_WEB1 = "TAPPED_CALENDAR_WEB1"; //カレンダーwebview
    public static final String ACTION_TAPPED_CALENDAR_WEB2 = "TAPPED_CALENDAR_WEB2"; //カレンダーwebview
    public static final String ACTION_TAPPED_CALENDAR_ID_SELECT = "TAPPED_CALENDAR_ID_SELECT";//カレンダー指定画面
    public static final String ACTION_TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN = "TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN";//カレンダー説明
    public static final String ACTION_TAPPED_CALENDAR_ALERT_SETTING = "TAPPED_CALENDAR_ALERT_SETTING";//アラート設定


    // 認証（起動時）
    public static final String ACTION_TAPPED_STARTUP_AUTH_PASSCODE_RESET = "STARTUP_AUTH_PASSCODE_RESET"; // 「パスコード再設定」ボタンをタップ
    public static final String ACTION_STARTUP_AUTH_SUCCESS = "STARTUP_AUTH_SUCCESS"; // 本人認証成功
    public static final String ACTION_STARTUP_AUTH_FAIL = "STARTUP_AUTH_FAIL"; // 本人認証失敗

    // 認証（オンオフ設定）
    public static final String ACTION_SWITCH_CONFIGURE_STARTUP_AUTH_SWITCH = "CONFIGURE_STARTUP_AUTH_SWITCH"; // 本人認証オンオフ
    public static final String ACTION_TAPPED_CONFIGURE_STARTUP_AUTH_CHANGE = "CONFIGURE_STARTUP_AUTH_CHANGE"; // 「認証方法変更／設定」ボタンstartup_auth_change
    public static final String ACTION_SWITCH_CONFIGURE_STARTUP_AUTH_FINGERPRINT_SWITCH = "CONFIGURE_STARTUP_AUTH_FINGERPRINT_SWITCH"; // 指紋認証のオンオフ

    // 認証（パスコード再設定）
    public static final String ACTION_TAPPED_RESET_PASSCODE_SUBMIT = "RESET_PASSCODE_SUBMIT"; // 「次へ」ボタンをタップ（再設定）
    public static final String ACTION_RESET_PASSCODE_SUCCESS = "RESET_PASSCODE_SUCCESS"; // パスコード再設定成功
    public static final String ACTION_RESET_PASSCODE_FAIL = "RESET_PASSCODE_FAIL"; // パスコード再設定失敗

    // 認証（パスコード設定）
    public static final String ACTION_TAPPED_CONFIGURE_PASSCODE_CANCEL = "CONFIGURE_PASSCODE_CANCEL"; // 「認証コードをわすれた方」ボタンをタップ（設定）
    public static final String ACTION_TAPPED_CONFIGURE_PASSCODE_BACKSPACE = "CONFIGURE_PASSCODE_BACKSPACE"; // BACK回数
    public static final String ACTION_CONFIGURE_PASSCODE_CONFIRM_COMPLETE = "CONFIGURE_PASSCODE_CONFIRM_COMPLETE"; // 認証コード再入力完了
    public static final String ACTION_CONFIGURE_PASSCODE_CONFIRM_VALIDATION_ERROR = "CONFIGURE_PASSCODE_CONFIRM_VALIDATION_ERROR"; // 認証コード再入力ミス

    // デバイス登録
    public static final String ACTION_TAPPED_REGISTER_DVC_REGISTER_MYDOUTOR = "REGISTER_DVC_REGISTER_MYDOUTOR"; // 未登録時の「マイてもラリーに登録」をタップ
    public static final String ACTION_TAPPED_REGISTER_DVC_REGISTER_DVC = "REGISTER_DVC_REGISTER_DVC"; // 「デバイスを登録」をタップ
    public static final String ACTION_REGISTER_DVC_FOCUS_DVC_NUMBER = "REGISTER_DVC_FOCUS_DVC_NUMBER"; // デバイス番号欄をタップ（フォーカス）
    public static final String ACTION_REGISTER_DVC_FOCUS_PIN = "REGISTER_DVC_FOCUS_PIN"; // デバイスPIN番号欄をタップ（フォーカス）
    public static final String ACTION_REGISTER_DVC_PIN_ERROR = "REGISTER_DVC_PIN_ERROR"; // PIN登録ミス

    // マイてもラリーログイン
    public static final String ACTION_TAPPED_MY_DOUTOR_LOGIN_LOGIN = "MY_DOUTOR_LOGIN_LOGIN"; // 「ログイン」をタップ
    public static final String ACTION_MY_DOUTOR_LOGIN_SUCCESS = "MY_DOUTOR_LOGIN_SUCCESS"; // ログイン成功
    public static final String ACTION_MY_DOUTOR_LOGIN_FAIL = "MY_DOUTOR_LOGIN_FAIL";// ログイン失敗
    public static final String ACTION_TAPPED_MY_DOUTOR_LOGIN_PASSWORD_RESET = "MY_DOUTOR_LOGIN_PASSWORD_RESET"; // 「パスワードを忘れた方」をタップ
    public static final String ACTION_TAPPED_MY_DOUTOR_REGISTER_MYDOUTOR = "MY_DOUTOR_REGISTER_MYDOUTOR"; // 登録画面

    // レシートＯＣＲ
    public static final String ACTION_TAPPED_RECEIPT_OCR_START_READ = "TAPPED_RECEIPT_OCR_START_READ";//読み取り開始ボタン
    public static final String ACTION_TAPPED_RECEIPT_OCR_HINT = "TAPPED_RECEIPT_OCR_HINT"; // ？アイコン押下レシートＯＣＲ
    public static final String ACTION_TAPPED_RECEIPT_OCR_DESCRIPTION = "TAPPED_RECEIPT_OCR_DESCRIPTION"; // 説明リンクをタップ
    // 閲覧系アクション
    public static final String ACTION_VIEWED_GALLERY_ITEM = "VIEWED_GALLERY_ITEM";

    /**
     * The value itself starts with ACTION_, so the reported action is ACTION_BOOT_FROM_URL_SCHEME,
     * unlike BOOT_FROM_PUSH_NOTIFICATION on the next line.
     */
    public static final String ACTION_BOOT_FROM_URL_SCHEME = "ACTION_BOOT_FROM_URL_SCHEME";
    public static final String ACTION_BOOT_FROM_PUSH_NOTIFICATION = "BOOT_FROM_PUSH_NOTIFICATION";

    public static final String ACTION_TAPPED_READ_DVC_SUCCESS="READ_DVC_SUCCESS";
    public static final String ACTION_TAPPED_READ_DVC_DIRECT_INPUT="READ_DVC_DIRECT_INPUT";

    // ラベル
    public static final String LABEL_FINGERPRINT = "fingerprint";
    public static final String LABEL_PASSCODE = "passcode";
    public static final String LABEL_ON = "on";
    public static final String LABEL_OFF = "off";

    public static final String ACTION_SUCCEEDED_CHECKIN = "SUCCEEDED_CHECKIN";
    public static final String ACTION_SUCCEEDED_EXCHANGE = "SUCCEEDED_EXCHANGE";

    /**
     * Every event built by send carries this same category, so user actions are told apart only by
     * their action and label values.
     */
    private static final String CATEGORY = "USER_ACTION";

    private static String getTrackingId() {
        return ModuleSettingManager.GOOGLE_ANALYTICS_TRACKING_ID;
    }

    /**
     * @param action GoogleAnalyticsUtil.ACTION_*** を使う。
     */
    public static void send(final Context context, final String action) {
        // Delegates with a null label, which send reports as an empty string rather than leaving
        // the parameter out.
        send(context, action, null);
    }

    /**
     * @param action GoogleAnalyticsUtil.ACTION_*** を使う。
     * @param label イベントラベル（nullの場合は空文字）
     */
    public static void send(final Context context, final String action, final String label) {
        // These traces run before the empty check, so calls that end up sending nothing are still
        // traced; while LogUtil.isOutputFlag returns false they print nothing.
        LogUtil.d("ga:action:"+action);
        LogUtil.d("ga:label:"+label);

        // A null or empty action returns before Firebase is prepared, so no event is logged and
        // the shared instance may still be null afterwards.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Must run before logEvent below, since firebaseAnalytics is null until the first pass
        // through this call.
        prepareFirebaseApp(context);

        // All three parameters are always set, so a missing label still arrives as a present,
        // empty value.
        Bundle params = new Bundle();
        //イベントカテゴリ
        params.putString(Parameters.EVENT_CATEGORY, CATEGORY);
        //イベント
        params.putString(Parameters.EVENT_ACTION, action);
        //イベントラベル
        params.putString(Parameters.EVENT_LABEL, (label == null) ? "" : label);

        // Example: send(context, ACTION_TAPPED_TOP_RELOAD) logs ma_user_action with
        // ma_event_category=USER_ACTION, ma_event_action=TOP_RELOAD and ma_event_label set to an
        // empty string.
        firebaseAnalytics.logEvent(LogEvents.USER_ACTION, params);
    }

    /**
     * @param screenName 画面名。空の場合は送信しない。
     */
    public static void sendScreen(final Context context, final String screenName) {
        LogUtil.d("ga:screenName: " + screenName);

        // Null or empty names return here, before Firebase is prepared.
        if (TextUtils.isEmpty(screenName)) {
            return;
        }

        // Ensures the shared instance exists before logEvent uses it.
        prepareFirebaseApp(context);

        Bundle params = new Bundle();
        params.putString(Parameters.SCREEN_NAME, screenName);
        // Screen views use their own event name, ma_screen_open, with the name as the only
        // parameter; no category or label is added.
        firebaseAnalytics.logEvent(LogEvents.SCREEN_OPEN, params);
    }

    public static void sendIfNeededCustomScreen(final Context context, final String screenName,
                                                final String customNameKey) {
        // Reads the override settings; when none are configured, the plain screen name is sent
        // unchanged.
        final ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance()
                .getGaScreenOverWriteName();
        if (moduleSettingData == null) {
            sendScreen(context, screenName);
            return;
        }

        // customNameKey selects a replacement name from the settings. If that key yields a
        // non-empty string, that string is sent instead of screenName. If it yields null or empty,
        // screenName is used, and if screenName is empty too, sendScreen drops the call.
        final String overwrite = moduleSettingData.getString(customNameKey);
        sendScreen(context, (!TextUtils.isEmpty(overwrite)) ? overwrite : screenName);
    }

    private static void prepareFirebaseApp(final Context context) {
        // Once the instance is stored, later calls skip all of the setup below.
        if (firebaseAnalytics != null) {
            return;
        }

        // FirebaseApp.getInstance throws when the default app has not been initialized, and that
        // failure is the signal to initialize it here. When it succeeds, the app name is only
        // traced.
        try {
            final FirebaseApp app = FirebaseApp.getInstance();
            LogUtil.i("FA", "App: " + app.getName());
        } catch (Exception e) {
           FirebaseApp.initializeApp(context.getApplicationContext());
        }

        // Uses the application context, as the initialization above does, so the caller's Context,
        // which may be an Activity, is not the one handed to Firebase.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * Custom event names passed to logEvent: send uses USER_ACTION and sendScreen uses
     * SCREEN_OPEN.
     */
    private class LogEvents {
        static final String USER_ACTION = "ma_user_action";
        static final String SCREEN_OPEN = "ma_screen_open";
    }

    /**
     * Bundle keys for the event parameters; SCREEN_NAME goes only with screen events, and the
     * other three go only with user-action events.
     */
    private class Parameters {
        static final String SCREEN_NAME = "ma_screen_name";
        static final String EVENT_CATEGORY = "ma_event_category";
        static final String EVENT_ACTION = "ma_event_action";
        static final String EVENT_LABEL = "ma_event_label";
    }
}
