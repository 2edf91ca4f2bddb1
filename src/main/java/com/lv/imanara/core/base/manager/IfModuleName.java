package com.lv.imanara.core.base.manager;

/**
 * モジュール名関連のインターフェイス
 */
public interface IfModuleName {

	/**
	 * [設定項目]共通 - 開閉有効
	 */
	final String ENABLE_CHECKIN = "enable_checkin";

	/**
	 * [設定項目]共通 - １段目フリーエリア
	 */
	final String ENABLE_MULTIPURPOSE1 = "enable_multipurpose1";

	/**
	 * [設定項目]共通 - ２段目フリーエリア
	 */
	final String ENABLE_MULTIPURPOSE2 = "enable_multipurpose2";

	/**
	 * [設定項目]共通 - ３段目フリーエリア
	 */
	final String ENABLE_MULTIPURPOSE3 = "enable_multipurpose3";

	/**
	 * [設定項目]共通 - ４段目フリーエリア
	 */
	final String ENABLE_MULTIPURPOSE4 = "enable_multipurpose4";

	/**
	 * [設定項目]共通 - ５段目フリーエリア
	 */
	final String ENABLE_MULTIPURPOSE5 = "enable_multipurpose5";

	/**
	 * [設定項目]共通 - 会員属性情報設定ボタン
	 */
	final String ENABLE_MEMBER_ATTRIBUTE = "enable_member_attribute";

	/**
	 * [設定項目]共通 - ギャラリーメニュー
	 */
	final String ENABLE_GALLERY = "enable_gallery";

	/**
	 * [設定項目]共通 - お得情報
	 */
	final String ENABLE_NEWS = "enable_news";

	/**
	 * [設定項目]共通 - 特典
	 */
	final String ENABLE_BENEFIT_APP = "enable_benefit_app";

	/**
	 * [設定項目]共通 - プッシュ受信BOX
	 */
	final String ENABLE_PUSHBOX = "enable_pushbox";

	/**
	 * [設定項目]共通 - イベントリスト
	 */
	final String ENABLE_EVENTLIST = "enable_eventlist";

	/**
	 * [設定項目]共通 - カレンダー
	 */
	final String ENABLE_CALENDAR = "enable_calendar";

	/**
	 * [設定項目]共通 - スクラッチ
	 */
	final String ENABLE_SCRATCH = "enable_scratch";

	/**
	 * [設定項目]共通 - スタンプカード
	 */
	final String ENABLE_STAMPCARD = "enable_stampcard";

	/**
	 * [設定項目]共通 - スタンプラリー
	 */
	final String ENABLE_STAMPRALLY = "enable_stamprally";

	/**
	 * [設定項目]共通 - ポイントカード
	 */
	final String ENABLE_POINTCARD = "enable_pointcard";

	/**
	 * [設定項目]共通 - 共通クーポン
	 */
	final String ENABLE_COMMON_COUPON = "enable_common_coupon";

	/**
	 * [設定項目]共通 - 共通特典
	 */
	final String ENABLE_BENEFIT_STORE = "enable_benefit_store";

	/**
	 * [設定項目]共通 - 会員証
	 */
	final String ENABLE_MEMBERSHIP_CARD = "enable_membership_card";

	/**
	 * [設定項目]共通 - 会員証OCR読み取り
	 */
	final String ENABLE_RECIPT_OCR = "enable_recipt_ocr";

	/**
	 * [設定項目]共通 - 店舗情報
	 */
	final String ENABLE_SHOP_LIST = "enable_shop_list";
	/**
	 * Interface fields are implicitly public static final whether or not marked. These shop-screen
	 * switches follow the keys above: each value is the constant name in lower case, e.g.
	 * ENABLE_SHOP_DETAIL is "enable_shop_detail".
	 */
	final String ENABLE_SHOP_DETAIL = "enable_shop_detail";
	final String ENABLE_SHOP_SEARCH = "enable_shop_search";
	final String ENABLE_SHOP_FAVORITE = "enable_shop_favorite";



	/**
	 * [設定項目]共通 - 多目的1
	 */
	final String MULTIPURPOSE1 = "multipurpose1";

	/**
	 * [設定項目]共通 - 多目的2
	 */
	final String MULTIPURPOSE2 = "multipurpose2";

	/**
	 * [設定項目]共通 - 多目的3
	 */
	final String MULTIPURPOSE3 = "multipurpose3";

	/**
	 * [設定項目]共通 - 多目的4
	 */
	final String MULTIPURPOSE4 = "multipurpose4";

	/**
	 * [設定項目]共通 - 多目的5
	 */
	final String MULTIPURPOSE5 = "multipurpose5";

	/**
	 * [機能]共通 - ギャラリー
	 */
	final String FUNC_GALLERY = "gallery";

	final String FUNC_FOOMOO = "foomoo";

	/**
	 * クーポン
	 */
	final String FUNC_MY_COUPON = "my_coupon";
	/**
	 * These are further coupon functions under the same heading. Their values are the lower-case
	 * names without the FUNC_ prefix.
	 */
	final String FUNC_SHOP_COUPON_SEARCH = "shop_coupon_search";
	final String FUNC_LIMIT_COUPON = "limit_coupon";

	/**
	 * [機能]共通 - ストアクーポン
	 */
	final String FUNC_COMMON_COUPON_LIST = "common_coupon";

	/**
	 * [機能]共通 - アンケートとクイズ
	 */
	final String FUNC_Q_AND_A = "q_and_a";
	/**
	 * These sit with the Q&A function but have no FUNC_ prefix. Their values are the lower-case
	 * names.
	 */
	final String QUIZ_CONDITION = "quiz_condition";
	final String SCRATCH_CONDITION = "scratch_condition";

	/**
	 * [機能]共通 - 法人情報
	 */
	final String FUNC_OPENING = "opening";

	/**
	 * [機能]共通 - お気に入り
	 */
	final String FUNC_FAVORITE = "favorite";

	/**
	 * [機能]共通 - おすすめ
	 */
	final String TOP = "top";

	/**
	 * [機能]共通 - お得情報
	 */
	final String FUNC_SHOP = "shop";

	/**
	 * [機能]共通 - イベントリスト
	 */
	final String FUNC_EVENT_LIST = "eventlist";

	/**
	 * [機能]共通 - カレンダー
	 */
	final String FUNC_CALENDAR = "calendar";

	/**
	 * [機能]共通 - 会員証ポイントカード利用
	 */
	final String FUNC_MEMBERSHIP_CARD = "membership_card";

	/**
	 * [機能]共通 - 共通特典
	 */
	final String FUNC_BENEFITSLIST = "benefitslist";

	/**
	 * [機能]共通 - 共有
	 */
	final String FUNC_SHARE = "share";
	/**
	 * This function key has no heading of its own. Its value follows the same lower-case pattern.
	 */
	final String FUNC_STARTUP_AUTHENTICATION = "startup_authentication";

	/**
	 * [機能]共通 - ＴＡＢバーに変換してＷＥＢ表示
	 */
	final String FUNC_TRANS_WEB_TABBAR_1 = "transWebContents_TabBar1";
	/**
	 * Tabs 2 to 5 follow tab 1, and the trailing digit in each value must match the one in its
	 * name. These values keep the mixed-case "transWebContents_TabBar" form instead of the
	 * lower-case style used elsewhere.
	 */
	final String FUNC_TRANS_WEB_TABBAR_2 = "transWebContents_TabBar2";
	final String FUNC_TRANS_WEB_TABBAR_3 = "transWebContents_TabBar3";
	final String FUNC_TRANS_WEB_TABBAR_4 = "transWebContents_TabBar4";
	final String FUNC_TRANS_WEB_TABBAR_5 = "transWebContents_TabBar5";

	/**
	 * [機能]共通 - ＱＲ再読込機能
	 */
	final String FUNC_DIRECT_LAUNCH = "direct_launch";

	/**
	 * [機能]共通 - 会員属性情報複数入力対応
	 */
	final String FUNC_MEMBER_INFO_MULTI = "member_info_multi";

	/**
	 * GA用の画面遷移名変更
	 */
	final String FUNC_GA_SCREEN_OVERWRITE_NAME = "ga_screen_overwrite_name";

}
