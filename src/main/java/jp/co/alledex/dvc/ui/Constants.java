/*
 * Holds app-wide constant values in one place: enums for login error states, passcode screen
 * states, login types and card types, integer request and result codes for activity round trips,
 * and string keys for intents and stored settings. Nothing here runs logic, so these values matter
 * only where other code compares them or looks them up, and changing a string key changes which
 * passed or stored value is found. Request codes and result codes share the numbers 200 and 210,
 * so a number alone does not tell which set it came from.
 */
package jp.co.alledex.dvc.ui;

/**
 * The card-type window runs from 5 to 7, a span of two positions, which matches the length of each
 * two-character CARD_PREFIX_CODE string; the range-check window starts at the same position and
 * runs to 14, nine positions. CollectionCardType and CardType both declare Design and Event, but
 * as separate enums their constants are not interchangeable. Each enum's ordinals follow
 * declaration order, so reordering constants changes any value built from ordinals.
 * VIBRATION_MILLIS is a boxed Long and unboxes where a long is needed.
 */
public class Constants {

    /**
     * ログインエラーの状態.
     */
    public enum LoginErrorState {

        // サーバーエラー
        ServerError,

        // ネットワークエラー
        NetworkError,

        // パスワード登録時のエラー
        PasswordError,

        // ピンコードの暗証番号入力時エラー
        PasswordErrorByPinCode,

        // パスワードとピンコードの暗証番号が一致した場合のエラー
        PassAndPinIsSameValue
    }

    /**
     * パスコード入力時のUIの状態.
     */
    public enum PassCodeUiState {

        // 入力
        INPUT,

        // 登録
        REGISTRATION,

        // 再入力
        RE_ENTER
    }

    /**
     * ログインタイプ.
     */
    public enum LoginType {

        // ログインのみ
        LoginOnly("login_only"),

        // マイページまで遷移
        TransMyPage("trans_my_page");

        /**
         * Public and not final, so it can be reassigned from anywhere; because each enum constant
         * is a single shared instance, such a change would be seen by all code using it.
         */
        public String flagName;

        /**
         * Enum constructors are implicitly private, and each constant passes its string here, so
         * LoginOnly gets "login_only" and TransMyPage gets "trans_my_page".
         */
        LoginType(String typeName) {

            this.flagName = typeName;
        }
    }

    /**
     * カードタイプ.
     */
    public enum CollectionCardType {

        // コレモリカード
        Collection,

        // デザインカード
        Design,

        // イベントカード
        Event
    }

    /**
     * カードタイプ.
     */
    public enum CardType {

        // スタンダードカード
        Standard,

        // ブラックカード
        Black,

        // デザインカード
        Design,

        // イベントカード
        Event,

    }

    /**
     * バーコードスキャンのリクエストコード.
     */
    public static final int REQUEST_CODE_BARCODE_SCAN = 110;

    /**
     * ログインのリクエストコード.
     */
    public static final int REQUEST_CODE_LOGIN = 100;

    /**
     * QRコードスキャンのリクエストコード.
     */
    public static final int REQUEST_CODE_QRCODE_SCAN = 120;

    /**
     * セキュリティロックのリクエストコード.
     */
    public static final int REQUEST_CODE_SECURITY_ROCK = 200;

    /**
     * セキュリティ設定画面　切り替えビュー
     */
    public static final int REQUEST_CODE_SECURITY_SETTING_SWITCH = 210;

    /**
     * セキュリティ設定画面　ラベル
     */
    public static final int REQUEST_CODE_SECURITY_SETTING_LABEL = 220;

    /**
     * セキュリティロック　成功
     */
    public static final int RESULT_CODE_SUCCESS = 200;

    /**
     * セキュリティロック　失敗
     */
    public static final int RESULT_CODE_FAILURE = 210;

    /**
     * カードのタイプを検出する為の桁開始桁.
     */
    public static final int CARD_TYPE_DECISION_DIGITS_START = 5;

    /**
     * 範囲チェックの開始桁.
     */
    public static final int RANGE_CHECK_DIGITS_START = 5;

    /**
     * カードのタイプを検出する為の桁終了桁.
     */
    public static final int CARD_TYPE_DECISION_DIGITS_END = 7;

    /**
     * 範囲チェックの終了桁.
     */
    public static final int RANGE_CHECK_DIGITS_END = 14;

    /**
     * スタンダードカードの接頭コード.
     */
    public static final String CARD_PREFIX_CODE_DOUTOR = "10";

    /**
     * ブラックカードの接頭コード.
     */
    public static final String CARD_PREFIX_CODE_BLACK = "00";

    /**
     * デザインカードの接頭コード.
     */
    public static final String CARD_PREFIX_CODE_DESIGN = "16";

    /**
     * エクセルシオールカードの接頭コード.
     */
    public static final String CARD_PREFIX_CODE_EXCELSIOR = "15";

    /**
     * ドトールアプリ画面遷移判断のキー.
     */
    public static final String KEY_DOUTOR_APP_LAUNCH_FLG = "doutor_app_launch";

    /**
     * コンタクトコード値のキー
     */
    public static final String KEY_CONTACT_CODE = "key_contact_code";

    /**
     * ドトールアプリログインフラグ.
     */
    public static final String KEY_APP_LOGIN_FLG = "key_app_login_flg";

    /**
     * プッシュ権限画面遷移判断のキー.
     */
    public static final String KEY_PUSH_TRANS_OTHER_TOP = "push_trans_other_top";

    /**
     * ログインフラグキー.
     */
    public static final String EXTRA_KEY_LOGIN_FLG = "login_type";

    /**
     * コレモリカード/イベント/デザインカード種別.
     */
    public static final String COLLECTION_CARD_TYPE_DESIGN = "design";

    /**
     * コレモリカード/イベント/デザインカード種別.
     */
    public static final String COLLECTION_CARD_TYPE_EVENT = "event";

    /**
     * 画像選択画面のキー.
     */
    public static final String KEY_SELECTED_IMAGE_URL = "selected_image_url";

    /**
     * 画像選択画面のキー.
     */
    public static final String KEY_SELECTED_IMAGE_ID = "selected_image_id";

    /**
     * 画像選択画面のキー.
     */
    public static final String KEY_SELECTED_IMAGE_TYPE = "selected_image_type";

    /**
     * デザインカード設定値のキー.
     */
    public static final String KEY_SELECTED_DESIGN_STANDARD_CARD = "selected_design_standard_card";

    /**
     * サーバーDB更新時間キー.
     */
    public static final String KEY_SERVER_UPDATE_TIME = "server_update_time";

    /**
     * 利用カード情報のキー
     */
    public static final String KEY_VALUE_CARD_INFO = "value_card_info";

    /**
     * 利用カードリスト情報のキー
     */
    public static final String KEY_VALUE_CHARGED = "key_value_charged";

    /**
     * コレモリカード表示情報のキー
     */
    public static final String KEY_COLLECTION_CARD_RESULT = "collection_card_result";

    /**
     * コレモリカード上位3件取得リクエストのキー
     */
    public static final String KEY_COLLECTION_CARD_LIST = "collection_card_list";

    /**
     * データ更新通知のキー
     */
    public static final String KEY_NEW_COLLECTION_CARD = "new_collection_card";

    /**
     * データ更新通知のキー
     */
    public static final String KEY_NEW_DESIGN_CARD = "new_design_card";

    /**
     * インテントで拠点IDをわたすキー.
     */
    public static final String INTENT_KEY_CHECK_POINT_ID = "check_point_id";

    /**
     * インテントで経度をわたすキー.
     */
    public static final String INTENT_KEY_QR_LONGITUDE = "qr_reader_longitude";

    /**
     * インテントで緯度をわたすキー.
     */
    public static final String INTENT_KEY_QR_LATITUDE = "qr_reader_latitude";

    /**
     * QRコードの種類をわたす為のキー.
     */
    public static final String INTENT_KEY_QR_TYPE = "qr_type";

    /**
     * デザインカード種別.
     */
    public static final String QR_TYPE_DESIGN = "CCDT";

    /**
     * イベントカード種別.
     */
    public static final String QR_TYPE_EVENT = "CPDT";

    /**
     * スタンプカード種別.
     */
    public static final String QR_TYPE_STAMP = "STDT";

    /**
     * スタンプカード入店チェックインコード.
     */
    public static final String INTENT_KEY_STAMP_CARD_CHECK_IN_CODE = "stamp_card_checkIn_code";

    /**
     * QRコードスキャン結果における画像タイプ.
     */
    public static final String INTENT_KEY_CARD_IMAGE_TYPE = "card_image_type";

    /**
     * バイブレーションミリ秒.
     */
    public static final Long VIBRATION_MILLIS = 300L;

    /**
     * 特典の対象カテゴリページのキー.
     */
    public static final String INTENT_KEY_BENEFIT_TARGET_CATEGORY_PAGE = "target_category_page";

    /**
     * セキュリティロック　機能対象画面
     */
    public static final String KEY_SECURITY_SKIP_START_FLG = "security_skip_start_point";

    /**
     * セキュリティロック　機能対象画面
     */
    public static final String KEY_SECURITY_SKIP_TARGET_FLG = "security_skip_target";

    /**
     * ドトールパスコードの入力画面の状態
     */
    public static final String KEY_PASS_CODE_UI_STATE = "pass_code_ui_state";

    /**
     * ドトール残高照会番号
     */
    public static final String KEY_DVC_NUMBER = "input_dvc_number";

    /**
     * アプリ内ログアウト後にエラーメッセージを出すための文言
     */
    public static final String KEY_LOGIN_ERROR_MESSAGE = "login_error_message";

    /**
     * 指紋認証を利用するかのフラグ
     * true: 既に設定済み
     * false: 未設定
     */
    public static final String KEY_USE_FINGERPRINT_AUTH_FLG = "use_fingerprint_auth";


    /**
     * セキュリティロック　機能の有効/無効フラグ
     * true: 既に設定済み
     * false: 未設定
     */
    public static final String KEY_USE_DVC_SECURITY_ROCK_FLG = "use_dvc_security_rock";

    /**
     * デザイン予備券デフォルトフラグ.
     */
    public static final String DESIGN_DEFAULT_INSTALLED = "default_installed_design";

    /**
     * デザイン予備券DVC用フラグ.
     */
    public static final String DESIGN_DVC = "dvc_design";
}
