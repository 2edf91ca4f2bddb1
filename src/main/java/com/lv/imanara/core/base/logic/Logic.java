/*
 * Turns named actions into screen transitions, dialogs, in-app or external browser launches and
 * launches of other apps, all started from one MAActivity. Most public methods take a
 * HashMap<String, String> of parameters and either pass it on as Intent extras through
 * initTransIntent or read fixed keys from it. gcmCommandTranslate parses a "name:argument" command
 * string from a push notification, the push box or a URL scheme. It runs each branch only when
 * that command's flag is on in the direct-launch module setting, and it reuses the same transition
 * methods. Shared state lives outside this class, in the User, ModuleSettingManager,
 * PreferencesManager and SharedPreferencesUtil singletons; methods here read or update the
 * selected shop, benefit and news, the login flag, terms agreement and stamp selections.
 */
package com.lv.imanara.core.base.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.basic.IntroductionActivity;
import com.lv.imanara.module.basic.LicensesActivity;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.Multipurpose2Activity;
import com.lv.imanara.module.basic.Multipurpose3Activity;
import com.lv.imanara.module.basic.Multipurpose4Activity;
import com.lv.imanara.module.basic.Multipurpose5Activity;
import com.lv.imanara.module.basic.NativeIntroductionUtil;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.lv.imanara.module.benefits.BenefitsDetailActivity;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.benefits.PickUpBenefitsListActivity;
import com.lv.imanara.module.codereader.CodeReader;
import com.lv.imanara.module.codereader.DoutorCardScanActivity;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;
import com.lv.imanara.module.eventlist.CalendarActivity;
import com.lv.imanara.module.eventlist.EventListActivity;
import com.lv.imanara.module.gallery.GalleryListActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.member.MembershipCardActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;
import com.lv.imanara.module.reciptocr.ReceiptOCRReader;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;
import com.lv.imanara.module.stamp.StampCardActivity;
import com.lv.imanara.module.stamp.StampRallyActivity;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.alledex.dvc.collection.activity.CollectionCardActivity;
import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.security.activity.SecuritySettingActivity;
import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.activity.DoutorLoginActivity;
import jp.co.alledex.dvc.ui.activity.DoutorPointHistoryActivity;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorBrowse;
import jp.co.alledex.dvc.util.DoutorCardUtil;
import jp.co.alledex.dvc.util.DoutorUtil;

/**
 * The only instance state is the wrapped activity. Every intent, dialog, permission request and
 * browser launch goes through it, so an instance acts on behalf of the screen it was built with.
 */
public class Logic {

	/**
	 * Context for every Intent and dialog and the receiver of permission callbacks. checkIn also
	 * stores its check-in executor on this activity, so the executor stays reachable after the
	 * method returns.
	 */
	private final MAActivity mMAActivity;
	
	/** [コマンド] 会員属性編集エディター */
	public static final String COMMAND_TRANS_MEMBER_ATTRIBUTE = "memberattribute";
	/** [コマンド] マルチパーパス1 */
	public static final String COMMAND_TRANS_MULTIPURPOSE_1 = "multipurpose1";
	/** [コマンド] マルチパーパス2 */
	public static final String COMMAND_TRANS_MULTIPURPOSE_2 = "multipurpose2";
	/** [コマンド] マルチパーパス3 */
	public static final String COMMAND_TRANS_MULTIPURPOSE_3 = "multipurpose3";
	/** [コマンド] マルチパーパス4 */
	public static final String COMMAND_TRANS_MULTIPURPOSE_4 = "multipurpose4";
	/** [コマンド] マルチパーパス5 */
	public static final String COMMAND_TRANS_MULTIPURPOSE_5 = "multipurpose5";
	/** [コマンド] ギャラリー */
	public static final String COMMAND_TRANS_GALLERY = "gallery";
	/** [コマンド] プッシュボックス */
	public static final String COMMAND_TRANS_PUSHBOX = "pushbox";
	/** [コマンド] 会員証 */
	public static final String COMMAND_TRANS_MEMBERSHIP_CARD = "membershipcard";
	/** [コマンド] イベントリスト */
	public static final String COMMAND_TRANS_EVENTLIST = "eventlist";
	/** [コマンド] カレンダー */
	public static final String COMMAND_TRANS_CALENDAR = "calendar";
	/** [コマンド] 全店共通特典 */
	public static final String COMMAND_TRANS_BENEFIT_APP = "benefit_app";
	/** [コマンド] 店舗別特典 */
	public static final String COMMAND_TRANS_BENEFIT_STORE = "benefit_store";
	/** [コマンド] お知らせ */
	public static final String COMMAND_TRANS_NEWS = "news";
	/** [コマンド] 全店共通クーポン */
	public static final String COMMAND_COMMON_COUPON = "common_coupon";
	/** [コマンド] 個別クーポン */
	public static final String COMMAND_INDIVIDUAL_COUPON = "individual_coupon";
	/** チェックイン型共通クーポン */
	public static final String COMMAND_COMMON_CHECK_IN_ACTIVE_COUPON = "common_active_coupon";
	/** チェックイン型個別クーポン */
	public static final String COMMAND_INDIVIDUAL_CHECK_IN_ACTIVE_COUPON = "individual_active_coupon";
	/** [コマンド] スクラッチ */
	public static final String COMMAND_TRANS_SCRATCH = "scratch";
	/** [コマンド] ショップ検索 */
	public static final String COMMAND_TRANS_SHOP_SEARCH = "shop_search";
	/** [コマンド] 店舗リスト */
	public static final String COMMAND_TRANS_SHOP_LIST = "shop_list";
	/** [コマンド] お気に入り店舗リスト */
	public static final String COMMAND_TRANS_SHOP_FAVORITE = "shop_favorite";
	/** [コマンド] Web */
	public static final String COMMAND_TRANS_WEB = "web";
	/** [コマンド] 店舗詳細 */
	public static final String COMMAND_TRANS_SHOP_DETAIL = "shop_detail";
	/** [コマンド] スタンプカードの開始・店舗選択画面 */
	public static final String COMMAND_TRANS_STAMP_CARD = "stamp";
	/** [コマンド] スタンプラリーの開始・店舗選択画面 */
	public static final String COMMAND_TRANS_STAMP_RALLY = "stamp_rally";
	/** [コマンド] チェックイン画面の起動 */
	public static final String COMMAND_TRANS_CHECKIN = "check_in";
	/** [コマンド] ポイントカード */
	public static final String COMMAND_TRANS_POINTCARD = "pointcard";
	/** [コマンド] 個別特典 */
	public static final String COMMAND_TRANS_BENEFIT_INDIVIDUAL = "benefit_individual";
	/** [コマンド] OCR店舗選択画面 */
	public static final String COMMAND_TRANS_RECEIPT_OCR = "receipt_ocr";


	/**
	 * Parameter keys read by runOtherApp: an optional confirmation message before running and
	 * another before installing, then the launch targets (URL scheme, store application ID,
	 * package, class, download site). startOtherAppli fills the package, class and download-site
	 * keys from the PARAM_OTHER_APP_* values.
	 */
	private static final String INSTALL_CONFIRMATION_MESSAGE = "INSTALL_CONFIRMATION_MESSAGE";
	private static final String RUN_CONFIRMATION_MESSAGE = "RUN_CONFIRMATION_MESSAGE";
	private static final String ANDROID_URL_SCHEME = "ANDROID_URL_SCHEME";
	private static final String ANDROID_APPLICATION_ID = "ANDROID_APPLICATION_ID";
	private static final String ANDROID_PACKAGE_NAME = "ANDROID_PACKAGE_NAME";
	private static final String ANDROID_CLASS_NAME = "ANDROID_CLASS_NAME";
	private static final String ANDROID_DL_SITE = "ANDROID_DL_SITE";

	/** intentキー：他アプリURLスキーマ */
	private static final String PARAM_OTHER_APP_URL = "PARAM_OTHER_APP_URL";
	/** intentキー：他アプリパッケージ名 */
	private static final String PARAM_OTHER_APP_PACKAGE_NAME = "PARAM_OTHER_APP_PACKAGE_NAME";
	/** intentキー：他アプリクラス名 */
	private static final String PARAM_OTHER_APP_CLASS_NAME = "PARAM_OTHER_APP_CLASS_NAME";
	/** intentキー：通知メッセージ */
	private static final String PARAM_KEY_NOTICE_MESSAGE = "PARAM_KEY_NOTICE_MESSAGE";
	/** intentキー：通知タイトル */
	private static final String PARAM_KEY_NOTICE_TITLE = "PARAM_KEY_NOTICE_TITLE";
	/** intentキー：外部URL */
	public static final String PARAM_KEY_OUTSIDE_URL = "PARAM_KEY_OUTSIDE_URL";
	/** intentキー：外部タイトル */
	public static final String PARAM_KEY_OUTSIDE_TITLE = "PARAM_KEY_OUTSIDE_TITLE";
	/** intentキー：メニューID */
	public static final String PARAM_KEY_MENU_ID = "PARAM_KEY_MENU_ID";
	/** intentキー：メニュータイトル */
	public static final String PARAM_KEY_MENU_TITLE = "PARAM_KEY_MENU_TITLE";
	/** intentキー：宛先アドレス */
	private static final String PARAM_KEY_MAIL_ADDRESS = "PARAM_KEY_MAIL_ADDRESS";
	/** intentキー：タイトル */
	private static final String PARAM_KEY_MAIL_TITLE = "PARAM_KEY_MAIL_TITLE";
	/** intentキー：本文 */
	private static final String PARAM_KEY_MAIL_TEXT = "PARAM_KEY_MAIL_TEXT";
	/** intentキー：電話番号 */
	private static final String PARAM_KEY_TEL = "PARAM_KEY_TEL";
	/** intentキー：バージョンアップタイプ */
	private static final String PARAM_KEY_VERSIONUP_TYPE = "PARAM_KEY_VERSIONUP_TYPE";
	/** intentキー：スタンプカードID */
	public static final String PARAM_KEY_STAMPCARD_ID = "PARAM_KEY_STAMPCARD_ID";
	/** intentキー：スタンプラリーID */
	public static final String PARAM_KEY_STAMPRALLY_ID = "PARAM_KEY_STAMPRALLY_ID";
	/** intentキー：店舗選択画面の表示目的 */
	public static final String PARAM_KEY_SHOW_MAP_TARGET = "PARAM_KEY_SHOW_MAP_TARGET";

	/** intentキー：店舗ID */
	private static final String PARAM_KEY_SHOP_ID = "PARAM_KEY_SHOP_ID";
	/** intentキー：ブランド名 */
	public static final String PARAM_KEY_SHOP_BRAND_NAME = "PARAM_KEY_SHOP_BRAND_NAME";
	/** intentキー：WEBブラウザ起動方法 */
	public static final String PARAM_KEY_BROWSE_TYPE = "PARAM_KEY_BROWSE_TYPE";

	/** intentキー：タブバーからの遷移かどうか */
	public static final String PARAM_TAB_PUSH_FLAG = "PARAM_TAB_PUSH_FLAG";

	/** intentキー：端末の戻るボタンの表示非表示を設定する */
	public static final String PARAM_SHOW_RETURN_BUTTON = "PARAM_SHOW_RETURN_BUTTON";

	/** intentキー：アプリ固有Web Club IDを追加する */
	public static final String PARAM_KEY_APPEND_CID = "appendCID";

	/** intentキー：アプリ固有imanara IDを追加する */
	public static final String PARAM_KEY_APPEND_IMANARA_ID = "appendImanaraID";

	/** 活性・非活性用文字列：真 */
	public static final String VALUE_STRING_TRUE = "true";

	/** intentキー：リダイレクトパラメータ */
	public static final String PARAM_KEY_REDIRECT_PARAM = "PARAM_KEY_REDIRECT_PARAM";


	/** コンストラクタ：アクティビティインスタンスを必ず渡す事 */
	public Logic(MAActivity activity) {
		mMAActivity = activity;
	}


	/**
	 * Intentへパラメータを設定し画面遷移する
	 * @param intentParams IntentExtraに追加するパラメータ
	 * @param cls 遷移先Activityのクラス
	 * @param setFCF_CLEAR_TOP 履歴クリアするかどうか。true・・・クリアする、false・・・クリアしない
	 */
	private void initTransIntent(final HashMap<String, String> intentParams, final Class<?> cls, final boolean setFCF_CLEAR_TOP) {
		// Builds an explicit intent to a screen inside this app. It is shared by almost every
		// trans* method, so a change to its flags or extras affects all of them.
		Intent intent = new Intent(mMAActivity, cls);
		if (setFCF_CLEAR_TOP) {
			// With CLEAR_TOP, if cls already sits in the task, the screens above it are finished
			// and it comes forward instead of being stacked again. setFlags replaces the whole
			// flag set, so this branch and the NEW_TASK branch never combine their flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			// Without history clearing, FLAG_ACTIVITY_NEW_TASK is the only flag. Callers choose
			// this branch (false) for detail-style screens where the current screen stays beneath
			// the new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// A null map is allowed and yields an intent without extras. Otherwise each entry becomes
		// a String extra under its own key; for example {PARAM_KEY_SHOP_ID: "123"} gives one extra
		// PARAM_KEY_SHOP_ID="123".
		if (intentParams != null) {
			for (Map.Entry<String, String> entry : intentParams.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		mMAActivity.startActivity(intent);
		// Called right after startActivity so that the zero animations apply to this very
		// transition.
		mMAActivity.overridePendingTransition(0, 0); // 遷移時アニメーションをキャンセルする
	}

	/** TOP画面に遷移する（履歴クリア） */
	public void transTopAndClearStack(final HashMap<String, String> params) {
		// Makes sure the default notification channel exists before the app returns to its top
		// screen. The params argument is not used by this method.
		NotificationHelper.createDefaultNotificationChannel(mMAActivity.getApplicationContext());
		// The first tab bar item counts as the top screen: TabBarController performs the same
		// transition as a tap on that tab. The list must not be empty, or get(0) throws.
		TabBarController.onTappedBottomNavigationItem(ModuleSettingManager.getInstance().getTabBarItemDataList().get(0), mMAActivity);
		// Finishes the current activity after the tab transition has been started, so the screen
		// that asked for the reset does not stay underneath the top screen.
		mMAActivity.finish();
	}
	
	/** TOP画面に遷移する */
	public void transTop(final HashMap<String, String> params) {
		// The top screen is the value card activity. It opens with CLEAR_TOP, so any screens
		// stacked above an existing instance are removed.
		initTransIntent(params, DoutorValueCardActivity.class, true);
	}
	
	/** 店舗地図画面に遷移する */
	public void transMap(final HashMap<String, String> params) {
		// Sends a fixed analytics event before the transition. The map screen opens with history
		// clearing.
		AmplitudeUtil.sendNautilusEvent("TAP_STORE_MAP");
		initTransIntent(params, CouponMainActivity.class, true);
	}

	/** 店舗詳細画面に遷移する */
	public void transShopDetail(final HashMap<String, String> params) {
		// ショップＩＤ取得
		String shopID = params.get(PARAM_KEY_SHOP_ID);
		// A missing or empty shop ID ends the call silently, before any fetch. params must be
		// non-null, since get is called on it directly.
		if (TextUtils.isEmpty(shopID)) {
			return;
		}

		// 店舗IDから店舗データの取得
		ShopSearchExecutor executor = new ShopSearchExecutor(mMAActivity);
		// Asynchronous search for one shop, filtered by an ID list that holds only the shop ID
		// converted by Shop.convertOldShopIdToNewShopId. The transition runs inside the callback,
		// so it happens only after the fetch completes and only when something was found.
		executor.fetch(null, 0, null, 1, 0, null, null, 0L,
				Collections.singletonList(Shop.convertOldShopIdToNewShopId(shopID)), (shopEntityList, faultCount) -> {
			// (1)店舗が取得できなかった場合は何もしない
			if (shopEntityList == null || shopEntityList.isEmpty()) {
				return;
			}

			// (2)ローカルデータを更新
			User.getInstance().setSelectedShopEntity(mMAActivity, shopEntityList.get(0));

			// (3)詳細画面へ遷移する
			initTransIntent(params, ShopDetailHtmlActivity.class, false);
		});
	}
	
	/** 直近の店舗詳細画面に遷移する */
	public void transNearestShopInfo(final HashMap<String, String> params) {
		// Uses the nearest shop that User has cached for this activity. When none is stored,
		// nothing happens. When one is, it becomes the selected shop and the detail screen opens
		// with history kept.
		Shop shopEntity = User.getInstance().getNearestShopEntity(mMAActivity);
		if (shopEntity != null) {
			// (1)ローカルデータを更新
			User.getInstance().setSelectedShopEntity(mMAActivity, shopEntity);
			// (2)詳細画面へ遷移する
			initTransIntent(params, ShopDetailHtmlActivity.class, false);
		}
	}
	
	/** ダウンロード済みクーポン画面に遷移する */
	public void transMyCoupon(final HashMap<String, String> params) {
		// Downloaded coupon list, opened with history clearing like the other list screens.
		initTransIntent(params, MyCouponActivity.class, true);
	}
	
	/** ［その他］画面に遷移する */
	public void transSetting(final HashMap<String, String> params) {
		// Sends a fixed analytics event, then opens the settings ("other") screen with CLEAR_TOP.
		AmplitudeUtil.sendNautilusEvent("TAP_OTHERS");
		initTransIntent(params, SettingActivity.class, true);
	}
	
	/** お気に入り店舗一覧画面に遷移する */
	public void transFavorite(final HashMap<String, String> params) {
		// The favorite shop list opens with CLEAR_TOP and receives the caller's params as extras.
		initTransIntent(params, FavoriteShopListActivity.class, true);
	}

	/** 店舗一覧画面に遷移する */
	public void transShopList(final HashMap<String, String> params) {
		// The plain shop list with no benefit filter. Compare transShopListWithSelectedBenefit,
		// which targets the same activity.
		initTransIntent(params, ShopListActivity.class, true);
	}
	
	/** 選択中の特典でフィルタして店舗一覧画面に遷移する */
	public void transShopListWithSelectedBenefit(final HashMap<String, String> params) {
		// When a benefit is selected on User, its ID and type are written into the caller's map as
		// extras for the shop list; with no selection the list opens unfiltered. params is
		// mutated, so it must be non-null and writable.
		BenefitData benefitData = User.getInstance().getSelectedBenefitData(mMAActivity);
		if(benefitData != null) {
			params.put("EXTRA_KEY_BENEFIT_ID", benefitData.benefitId);
			params.put("EXTRA_KEY_BENEFIT_TYPE", benefitData.benefitType);
		}
		initTransIntent(params, ShopListActivity.class, true);
	}
	
	/** 共通クーポン画面に遷移する */
	public void transCommonCouponList(final HashMap<String, String> params) {
		// Sends a fixed analytics event before the common coupon screen opens. gcmCommandTranslate
		// also comes through here for all four coupon commands.
		AmplitudeUtil.sendNautilusEvent("TAP_ENTRY");
		initTransIntent(params, CommonCouponActivity.class, true);
	}
	
	/** 画像ギャラリー画面に遷移する  */
	public void transMenu(final HashMap<String, String> params) {
		// Despite the method name, the target is the image gallery list.
		initTransIntent(params, GalleryListActivity.class, true);
	}

	/** 最新のお知らせ画面に遷移する */
	public void transNews(final HashMap<String, String> params) {
		// News list with CLEAR_TOP. gcmCommandTranslate calls it with an empty map for the news
		// command.
		initTransIntent(params, NewsActivity.class, true);
	}
	
	/** お知らせ詳細画面に遷移する */
	public void transNewsDetail(final HashMap<String, String> params) {
		// News detail keeps history (no CLEAR_TOP), so back returns to the list.
		initTransIntent(params, NewsDetailActivity.class, false);
	}
	
	/** マルチパーパス1画面に遷移 */
	public void transMultipurpose1(final HashMap<String, String> params) {
		// The five multipurpose methods differ only in their target activity. Each opens with
		// CLEAR_TOP and passes params through as extras.
		initTransIntent(params, Multipurpose1Activity.class, true);
	}

	/** マルチパーパス2画面に遷移 */
	public void transMultipurpose2(final HashMap<String, String> params) {
		initTransIntent(params, Multipurpose2Activity.class, true);
	}

	/** マルチパーパス3画面に遷移 */
	public void transMultipurpose3(final HashMap<String, String> params) {
		initTransIntent(params, Multipurpose3Activity.class, true);
	}

	/** マルチパーパス4画面に遷移 */
	public void transMultipurpose4(final HashMap<String, String> params) {
		initTransIntent(params, Multipurpose4Activity.class, true);
	}

	/** マルチパーパス5画面に遷移 */
	public void transMultipurpose5(final HashMap<String, String> params) {
		initTransIntent(params, Multipurpose5Activity.class, true);
	}

	/** バーコードリーダーを起動する */
	public void transBarcodeReader(final HashMap<String, String> params) {
		// The barcode reader starts only after camera permission is granted. A denial does
		// nothing, and params is ignored.
		mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
			@Override
			public void onPermitted() {
				CodeReader.readBarcode(mMAActivity);
			}
			@Override
			public void onDenied() {
			}
		});
	}
	
	/** QRコードリーダーを起動する */
	public void transQRCodeReader(final HashMap<String, String> params) {
		// Same permission flow as transBarcodeReader, but the reader scans QR codes instead.
		mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
			@Override
			public void onPermitted() {
				CodeReader.readQRCode(mMAActivity);
			}
			@Override
			public void onDenied() {
			}
		});
	}

	/** 説明画面へ遷移する */
	public void transIntroduction(final HashMap<String, String> params) {

		// The display mode comes from the showIntroduction value of the opening module setting.
		String introductionType = getIntroductionType();
		// "native" starts the native introduction flow, and "commonResource" opens
		// IntroductionActivity with history kept. Any other value, including the "none" returned
		// when no opening setting exists, does nothing.
		if ("native".equals(introductionType)) {
			NativeIntroductionUtil.startNativeIntroduction(mMAActivity);
		} else if ("commonResource".equals(introductionType)) {
			initTransIntent(params, IntroductionActivity.class, false);
		}
	}

	/** 説明画面の表示形式がネイティブなのか共通リソースなのか */
	private String getIntroductionType() {
		// Returns "none" when no opening setting is loaded. Otherwise it returns whatever string
		// showIntroduction holds, which transIntroduction compares against two known values.
		ModuleSettingData opening = getModuleSettingManager().getOpening();
		if (opening == null) {
			return "none";
		}
		return opening.getString("showIntroduction");
	}

	/** 画面の輝度を一定値以上に上げる */
	public void brightnessIncrease(final HashMap<String, String> params) {
		// Delegates to CoreUtil, which raises the activity's screen brightness; params is ignored.
		CoreUtil.brightnessIncrease(mMAActivity);
	}

	/** 自画面を閉じる */
	public void closeScreen(final HashMap<String, String> params) {
		// RESULT_OK is set before finish, so a caller that started this screen for a result sees
		// success. Exceptions from either call are logged and swallowed rather than thrown.
		if (mMAActivity != null) {
			try {
				mMAActivity.setResult(Activity.RESULT_OK);
				mMAActivity.finish();
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
		}
	}	

	/** お知らせ詳細画面：　外部ブラウザでリンクのWebページを開く */
	public void transWebContentsOfSelectedNewsData(final HashMap<String, String> params) {
		// Uses the news item stored as selected on User and returns when none is selected. Its
		// link URL opens with no redirect parameter, the in-app flag false and no browser setting.
		InfoData info = User.getInstance().getSelectedNewsData(mMAActivity);
		if (info == null) {
			return;
		}
		CoreUtil.startWebBrowser(mMAActivity, info.getLink_url(), null, false, null);
	}

	/** パラメータの値を元にBooleanへ変換したものを返す */
	private boolean checkParamToBoolean(final HashMap<String, String> params) {
		// Only the exact lowercase string "true" under PARAM_TAB_PUSH_FLAG counts. For example,
		// null, "TRUE" and "1" all give false. params must be non-null.
		String param = params.get(PARAM_TAB_PUSH_FLAG);
		return (param != null) && param.equals(VALUE_STRING_TRUE);
	}

	/** 画面の戻るボタンの表示非表示を決定する */
	private boolean isVisibleBackButton(final HashMap<String, String> params) {
		// The back (up) button is shown unless the screen was reached from the tab bar.
		return !checkParamToBoolean(params);
	}

	/** 電話を起動 */
	public void callTelephone(final HashMap<String, String> params) {
		// A null map returns without dialing. A missing PARAM_KEY_TEL passes null to
		// CoreUtil.callTelephone.
		if (params == null) {
			return;
		}
		CoreUtil.callTelephone(mMAActivity, params.get(PARAM_KEY_TEL));
	}

	/** 選択中の店舗へ電話をかける */
	public void callTelephonetoSelectedShop(final HashMap<String, String> params) {
		// The number comes from the shop currently selected on User for this activity.
		Shop shopEntity = User.getInstance().getSelectedShopEntity(mMAActivity);
		CoreUtil.callTelephone(mMAActivity, shopEntity.getTel());
	}
	
	/** 選択中のダウンロード済みクーポンの店舗へ電話をかける */
	public void callTelephoneToSelectedMyCoupon(final HashMap<String, String> params) {
		// The selected downloaded coupon is stored as a Shop, so its telephone number is used
		// directly.
		Shop shopEntity = User.getInstance().getSelectedDownloadedCoupon(mMAActivity);
		CoreUtil.callTelephone(mMAActivity, shopEntity.getTel());
	}

	/** 問い合わせ電話番号表示 */
	public void showToiawaseDialog(final HashMap<String, String> params) {
		// Shows the inquiry contact dialog through DialogUtil; params is ignored.
		DialogUtil.showToiawaseDialog(mMAActivity);
	}

	/** プッシュ通知有効無効設定ダイアログ */
	public void showPushSettingDialog(final HashMap<String, String> params) {
		// Shows the push notification on/off dialog through DialogUtil; params is ignored.
		DialogUtil.showGCMSettingDlg(mMAActivity);
	}

	/** 外部ブラウザを起動 */
	public void transWebContents(final HashMap<String, String> params) {

		// Without params nothing is logged, sent or opened.
		if (params == null) {
			return;
		}
		// The redirect parameter is read once here for analytics. It is read again from params
		// when the browser starts.
		String redirectParam = params.get(PARAM_KEY_REDIRECT_PARAM);
		// Analytics depend on the hosting screen. From benefit detail, the selected benefit and
		// target URL are sent. From shop detail, the redirect parameter expanded by
		// CoreUtil.initImanaraContentsUrl is sent. Elsewhere, only a redirect parameter that
		// starts with one of two known prefixes sends a fixed event.
		if (mMAActivity instanceof BenefitsDetailActivity) {
			AmplitudeUtil.sendContentsWebPage(User.getInstance().getSelectedBenefitData(mMAActivity), params.get(PARAM_KEY_OUTSIDE_URL));
		} else if (mMAActivity instanceof ShopDetailHtmlActivity) {
			AmplitudeUtil.sendEventTapStoreWeb(mMAActivity, CoreUtil.initImanaraContentsUrl(redirectParam));
		} else {
			// リダイレクトパラメータが指定されている場合
			if (!TextUtils.isEmpty(redirectParam)) {
				// This is a prefix test, so any redirect parameter that begins with either prefix
				// triggers its event, and a parameter matching neither sends nothing.
				if (redirectParam.startsWith("faq_doutor")) {
					AmplitudeUtil.sendNautilusEvent("TAP_FAQ");
				} else if (redirectParam.startsWith("howto_doutor")) {
					AmplitudeUtil.sendNautilusEvent("TAP_HOW_TO");
				}
			}
		}

		// 端末の戻るボタンの表示非表示状態を取得する
		boolean isVisibleBackButton = isVisibleBackButton(params);
		// The up button is hidden in two cases: tab-bar origin, or PARAM_SHOW_RETURN_BUTTON equal
		// to "false". For example, with no tab flag and show-return "false" it is hidden; with the
		// tab flag "true" it is hidden whatever show-return says; with both absent it is shown.
		if (isVisibleBackButton) {
			// 端末の戻るボタンの表示非表示設定を確認する
			if ("false".equals(params.get(PARAM_SHOW_RETURN_BUTTON))) {
				isVisibleBackButton = false;
			}
		}

		// The two append flags go through Boolean.parseBoolean, so only "true" in any letter case
		// turns them on, and a missing key gives false. The window ID stays null here, unlike the
		// tab-bar launches, which each pass a fixed ID.
		InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
				.setTitle(params.get(PARAM_KEY_OUTSIDE_TITLE)) // 画面タイトル
				.setUpButtonEnable(isVisibleBackButton) // 終了ボタンの表示状態
				.setAppendCID(getParamBooleanValue(params.get(PARAM_KEY_APPEND_CID))) // アプリ固有Web Club IDを追加する
				.setAppendImanaraID(getParamBooleanValue(params.get(PARAM_KEY_APPEND_IMANARA_ID))) // アプリ固有imanara IDを追加する
				.setWindowID(null) // WindowIDは設定しない
				.create();

		// Browse type "int" selects the in-app browser; any other value, including absent, passes
		// false. The URL and the redirect parameter are both handed to CoreUtil.startWebBrowser,
		// which decides how to combine them.
		CoreUtil.startWebBrowser(mMAActivity, params.get(PARAM_KEY_OUTSIDE_URL),
				params.get(PARAM_KEY_REDIRECT_PARAM), "int".equals(params.get(PARAM_KEY_BROWSE_TYPE)), setting);
	}

	/** 外部ブラウザを起動（固定のKeyでデータを取得）：タブ１ */
	public void transWebContents_TabBar1(final HashMap<String, String> params) {
		// Each tab variant ignores params and reads that tab's fixed module setting. WT01 to WT05
		// is the window ID given to the browser for tabs 1 to 5.
		transWebContentsFromTabBar(getModuleSettingManager().getTransWebContentsTabBar1(), "WT01");
	}

	/** 外部ブラウザを起動（固定のKeyでデータを取得）：タブ２ */
	public void transWebContents_TabBar2(final HashMap<String, String> params) {
		// Tab 2: setting from getTransWebContentsTabBar2, window ID WT02.
		transWebContentsFromTabBar(getModuleSettingManager().getTransWebContentsTabBar2(), "WT02");
	}

	/** 外部ブラウザを起動（固定のKeyでデータを取得）：タブ３ */
	public void transWebContents_TabBar3(final HashMap<String, String> params) {
		// Tab 3: setting from getTransWebContentsTabBar3, window ID WT03.
		transWebContentsFromTabBar(getModuleSettingManager().getTransWebContentsTabBar3(), "WT03");
	}

	/** 外部ブラウザを起動（固定のKeyでデータを取得）：タブ４ */
	public void transWebContents_TabBar4(final HashMap<String, String> params) {
		// Tab 4: setting from getTransWebContentsTabBar4, window ID WT04.
		transWebContentsFromTabBar(getModuleSettingManager().getTransWebContentsTabBar4(), "WT04");
	}

	/** 外部ブラウザを起動（固定のKeyでデータを取得）：タブ５ */
	public void transWebContents_TabBar5(final HashMap<String, String> params) {
		// Tab 5: setting from getTransWebContentsTabBar5, window ID WT05.
		transWebContentsFromTabBar(getModuleSettingManager().getTransWebContentsTabBar5(), "WT05");
	}

	/** タブバーの外部ブラウザ起動設定から外部ブラウザを起動 */
	private void transWebContentsFromTabBar(final ModuleSettingData transWebContentsSettingData, final String window_id_name) {

		// Every value comes from the tab's module setting under fixed key names, so the setting
		// must be non-null. browse_type "int" selects the in-app browser, as in transWebContents.
		boolean isBrowseTypeInt = "int".equals(transWebContentsSettingData.getString("browse_type"));
		String redirectParam = transWebContentsSettingData.getString("redirect_param");
		String outsideUrl = transWebContentsSettingData.getString("url");

		// Tab pages never show the up button, and they carry the tab's window ID, which
		// transWebContents leaves null. The append flags are booleans read straight from the
		// setting.
		InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
				.setTitle(transWebContentsSettingData.getString("title")) // 画面タイトル
				.setUpButtonEnable(false) // 終了ボタンの表示状態
				.setAppendCID(transWebContentsSettingData.getBoolean("append_cid")) // アプリ固有Web Club IDを追加する
				.setAppendImanaraID(transWebContentsSettingData.getBoolean("append_imanaraID")) // アプリ固有imanara IDを追加する
				.setWindowID(window_id_name) // identifierを設定する
				.create();

		CoreUtil.startWebBrowser(mMAActivity, outsideUrl, redirectParam, isBrowseTypeInt, setting);
	}

	/** String型のbooleanをboolean型へ変換した値を取得 */
	private boolean getParamBooleanValue(final String stringParameter) {
		// Boolean.parseBoolean is true only for "true", ignoring case. null, "", "yes" and "1" all
		// give false.
		return Boolean.parseBoolean(stringParameter);
	}

	/** [地図画面]選択中の店舗を表示する */
	public void transShopMap(final HashMap<String, String> params) {
		// Writes into the caller's map which target ShopMapActivity should show. The three map
		// methods differ only in this value, and each needs a non-null, writable map.
		params.put(PARAM_KEY_SHOW_MAP_TARGET, "SHOW_MAP_TARGET_SELECTED_SHOP");
		initTransIntent(params, ShopMapActivity.class, true);
	}

	/** [地図画面]選択中のダウンロード済みクーポンの店舗を表示する */
	public void transMyCouponMap(final HashMap<String, String> params) {
		// Target value for the shop of the selected downloaded coupon.
		params.put(PARAM_KEY_SHOW_MAP_TARGET, "SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON");
		initTransIntent(params, ShopMapActivity.class, true);
	}

	/** [地図画面]選択中のチェックポイントを表示する */
	public void transCheckPointMap(final HashMap<String, String> params) {
		// Target value for the selected check-point.
		params.put(PARAM_KEY_SHOW_MAP_TARGET, "SHOW_MAP_TARGET_SELECTED_CHECKPOINT");
		initTransIntent(params, ShopMapActivity.class, true);
	}

	/** ブランドアプリ：店舗をお気に入りに追加する */
	public void addFavorite(final HashMap<String, String> params) {
		// The shop ID may be missing, null params included, or the four-letter string "null". Both
		// cases are logged and rejected before any event or dialog.
		String shopId = getParamShopId(params);
		if (shopId == null || TextUtils.equals(shopId, "null")) {
			LogUtil.e("店舗IDがありません");
			return;
		}
		String shopBrandName = params.get(PARAM_KEY_SHOP_BRAND_NAME);
		// The tap event is sent at once. The add event is sent only from the dialog's button
		// listener, after the dialog is dismissed, so a cancelled dialog records just the tap.
		AmplitudeUtil.sendEventTapFavoriteStoreAdd(mMAActivity, shopId, shopBrandName);
		DialogUtil.showFavoriteAddDlg(mMAActivity.getWindowId(), mMAActivity, shopId, (dialog, which) -> {
			dialog.dismiss();
			AmplitudeUtil.sendEventAddFavoriteShop(mMAActivity, shopId, shopBrandName);
		});
	}

	/** ブランドアプリお気に入り登録誘導 */
	public void addFavoriteInduction(final HashMap<String, String> params) {
		// Same ID guard as addFavorite. After the dialog's button is pressed, the dialog is
		// dismissed and the activity's floating dialog is shown.
		String shopId = getParamShopId(params);
		if (shopId == null || TextUtils.equals(shopId, "null")) {
			LogUtil.e("店舗IDがありません");
			return;
		}
		DialogUtil.showInductionFavoriteAddDlg(mMAActivity.getWindowId(), mMAActivity, shopId, (dialog, which) -> {
			dialog.dismiss();
			mMAActivity.showFloatingDialog();
		});
	}

	/** ブランドアプリ：店舗をお気に入りから削除する */
	public void delFavorite(final HashMap<String, String> params) {
		String shopId = getParamShopId(params);
		if (shopId == null || TextUtils.equals(shopId, "null")) {
			LogUtil.e("店舗IDがありません");
			return;
		}
		// The delete-tap event is sent before the dialog. The dialog receives the window ID and
		// shop ID and handles the deletion and its own buttons.
		AmplitudeUtil.sendEventTapFavoriteShopDelete(mMAActivity, shopId);
		DialogUtil.showFavoriteDelDlg(mMAActivity.getWindowId(), mMAActivity, shopId);
	}

	/** クーポンダウンロード完了ダイアログを表示する */
	public void getCoupon(final HashMap<String, String> params) {
		// Only shows a completion dialog under a fixed dialog ID. No download happens in this
		// method, and params is ignored.
		DialogUtil.showDlOKDlg("CP_02", mMAActivity);
	}
	
	/** メール起動 */
	public void sendMail(final HashMap<String, String> params) {
		// A null map returns. Missing keys pass null for the address, subject or body to
		// CoreUtil.sendMail.
		if (params == null) {
			return;
		}
		String address = params.get(PARAM_KEY_MAIL_ADDRESS);
		String title = params.get(PARAM_KEY_MAIL_TITLE);
		String text = params.get(PARAM_KEY_MAIL_TEXT);
		CoreUtil.sendMail(mMAActivity, address, title, text);
	}
	
	/** ドトールバリューカード PIN番号 メール配信 */
	public void mailDvcNum(HashMap<String, String> params) {
		// Only a null map stops this method; the map's contents are never read. notHaveCard calls
		// it with an empty map.
		if (params == null) return;

		String subject = "ドトールバリューカード カード番号";
		// When the card number is present, DoutorUtil.concatSpaces formats it. A null or empty
		// number leaves the field blank, but the label is still written.
		String cardNumber= DoutorCredentialRepository.getInstance().getCardNumber();
		String body = "カード番号: " + (!TextUtils.isEmpty(cardNumber) ? DoutorUtil.concatSpaces(cardNumber) : "") + "\n\n";
		// The PIN is appended exactly as the credential repository returns it. The sections are
		// separated by blank lines, and the closing line asks the user to keep the mail.
		body = body + "PIN番号: " + DoutorCredentialRepository.getInstance().getPinCode() + "\n\n";
		body = body + "ドトール バリューカードを再度登録する場合に必要となります。本メールは大切に保管ください。";
		// The recipient is empty, so the user fills in the address in the mail app.
		CoreUtil.sendMail(mMAActivity, "", subject, body);
	}

	/** カード未所持時の注意ダイアログ */
	public void notHaveCard(HashMap<String, String> params) {
		// A warning dialog: "yes" composes the card-number and PIN mail through mailDvcNum, and
		// "no" just closes. params is ignored.
		androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(mMAActivity)
				.setTitle("注意")
				.setMessage("カードをお持ちでないとアプリ不具合時、残高がご利用できなくなります。カード番号とPIN番号を必ずお控えください")
				.setPositiveButton("はい", (dialog1, which) -> mailDvcNum(new HashMap<>()))
				.setNegativeButton("いいえ", null)
				.create();
		dialog.show();
	}

	/** カード削除 ダイアログ */
	public void removeDvc(HashMap<String, String> params) {

		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mMAActivity);
		// The message and button labels come from string resources.
		builder.setMessage(R.string.remove_card_dialog_message);

		// Confirming removes the stored value card first and only then opens the value card
		// screen, which is therefore shown after removal.
		builder.setPositiveButton(R.string.remove_card_dialog_positive, (dialog, which) -> {
			DoutorCardUtil.removeValueCard(mMAActivity);
			DoutorValueCardActivity.start(mMAActivity);
		});

		// Cancel closes the dialog without touching the card.
		builder.setNegativeButton(R.string.remove_card_dialog_negative, (dialog, which) -> dialog.cancel());

		builder.create().show();
	}

	/**利用規約に同意*/
	public void agreeTermsOfService(HashMap<String, String> params) {
		// Saves the agreement before closing with RESULT_OK. gcmCommandTranslate checks this flag
		// and drops every command while terms display is on and it is unset.
		PreferencesManager.setAgreeToTerms(true);
		mMAActivity.setResult(Activity.RESULT_OK);
		mMAActivity.finish();
	}

	/** ドトール バリューカード：利用明細 */
	public void transDvcPointHistory(HashMap<String, String> params) {
		// Point history opens with CLEAR_TOP and gets params as extras.
		initTransIntent(params, DoutorPointHistoryActivity.class, true);
	}

	/** ドトール login */
	public void loginToMyDoutor(HashMap<String, String> params) {
		// Starts the login screen for a result with the login-only type, so the outcome returns to
		// this activity.
		DoutorLoginActivity.startForResult(mMAActivity, Constants.LoginType.LoginOnly);
	}

	/** マイドトール マイページ */
	public void transDvcMyPage(HashMap<String, String> params) {
		// The login flag key_app_login_flg, read with default false, selects the path. When logged
		// out, the login screen opens for a result with the TransMyPage type; when logged in, the
		// my-page URL opens at once.
		DoutorBrowse doutorBrowse = new DoutorBrowse(mMAActivity);
		// ログインフラグを確認
		if (!SharedPreferencesUtil.getBoolean("key_app_login_flg", false)) {
			DoutorLoginActivity.startForResult(mMAActivity, Constants.LoginType.TransMyPage);
		} else {
			doutorBrowse.openUrl(doutorBrowse.getSpMyPageUrl());
		}
	}

	/** ドトール バリューカード：バーコードリーダー */
	public void transDvcBarcodeReader(HashMap<String, String> params) {
		mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
			@Override
			public void onPermitted() {
				// The card scanner starts for a result after camera permission is granted, so its
				// outcome arrives in the activity's onActivityResult. A denial does nothing.
				DoutorCardScanActivity.startForResult(mMAActivity);
			}
			@Override
			public void onDenied() {
			}
		});
	}

	/** ドトール バリューカード：チャージメニュー */
	public void transWebDvcCharge(HashMap<String, String> params) {
		DoutorBrowse doutorBrowse = new DoutorBrowse(mMAActivity);
		// Opens the charge URL supplied by DoutorBrowse through the same helper's openUrl.
		doutorBrowse.openUrl(doutorBrowse.getValueChargeUrl());
	}

	/** スタートアップ認証設定 */
	public void settingStartupAuthentication(HashMap<String, String> params) {
		// Opens the startup authentication settings screen; params is ignored.
		SecuritySettingActivity.start(mMAActivity);
	}

	/** 強制バージョンアップダイアログ表示 */
	@Deprecated
	public void showVersionUpDialogCompulsion(final HashMap<String, String> params) {
		// In this forced-update dialog both buttons end the process with System.exit(-1). OK first
		// opens the store listing, cancel exits directly.
		final DialogInterface.OnClickListener okListener = (dialog, which) -> {
			// Google Playへ遷移し、強制終了
			CoreUtil.startGooglePlay(mMAActivity);
			System.exit(-1);
		};

		DialogInterface.OnClickListener ngListener = (dialog, which) -> {
			// アプリを強制終了
			System.exit(-1);
		};

		DialogUtil.showForceVersionUpDialog(mMAActivity, okListener, ngListener);
	}

	/** バージョンアップダイアログ表示 */
	public void showVersionUpDialog(final HashMap<String, String> params) {
		// A dialog needs both a non-null map and PARAM_KEY_VERSIONUP_TYPE; otherwise the method
		// returns quietly.
		if (params == null) {
			return;
		}
		String type = params.get(PARAM_KEY_VERSIONUP_TYPE);
		if (type == null) {
			return;
		}

		// The OK action is shared by both types: open the app's store page, then end the process.
		final DialogInterface.OnClickListener okListener = (dialog, which) -> {
			// Google Playへ遷移し、強制終了
			CoreUtil.startGooglePlay(mMAActivity);
			System.exit(-1);
		};
		
		// Type "1" is an optional update whose cancel only dismisses. Type "2" is forced, and its
		// cancel ends the process. Any other value matches no case and shows nothing.
		switch (type) {
		case "1":
			// 任意バージョンアップダイアログ表示
			DialogInterface.OnClickListener ngListener = (dialog, which) -> {
				// ダイアログを閉じる
				dialog.dismiss();
			};

			DialogUtil.showNormalVersionUpDialog(mMAActivity, okListener, ngListener);
			break;
		case "2":

			DialogInterface.OnClickListener ngListener2 = (dialog, which) -> {
				// アプリを強制終了
				System.exit(-1);
			};

			DialogUtil.showForceVersionUpDialog(mMAActivity, okListener, ngListener2);
			break;
		}
	}
	
	/** 選択中の店舗データを共有する */
	public void showShareMenuBySelectedShopData(final HashMap<String, String> params) {
		// Shares the selected shop's share string as plain text through the system chooser.
		// Nothing happens when no shop is selected.
		Shop shopEntity = User.getInstance().getSelectedShopEntity(mMAActivity);
		if(shopEntity != null) {
			ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(mMAActivity);
			shareIntent.setText(shopEntity.toShareString());
			shareIntent.setType("text/plain");
			shareIntent.startChooser();
		}
	}
	
	/** 選択中のダウンロード済みクーポンのデータを共有する */
	public void showShareMenuBySelectedDownloadedCouponData(final HashMap<String, String> params) {
		// Same sharing flow, using the selected downloaded coupon's share string.
		Shop shopEntity = User.getInstance().getSelectedDownloadedCoupon(mMAActivity);
		if(shopEntity != null) {
			ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(mMAActivity);
			shareIntent.setText(shopEntity.toShareString());
			shareIntent.setType("text/plain");
			shareIntent.startChooser();
		}
	}
	
	
	/** 選択中のお知らせデータを共有する */
	public void showShareMenuBySelectedNewsData(final HashMap<String, String> params) {
		// Same sharing flow, using the selected news item's share string.
		InfoData newsEntity = User.getInstance().getSelectedNewsData(mMAActivity);
		if(newsEntity != null) {
			ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(mMAActivity);
			shareIntent.setText(newsEntity.toShareString());
			shareIntent.setType("text/plain");
			shareIntent.startChooser();
		}
	}
	
	/** 他アプリを起動（ダイアログ） */
	public void startOtherAppli(final HashMap<String, String> params) {
		// Copies the PARAM_OTHER_APP_* values onto the keys runOtherApp reads, writing into the
		// caller's map. Confirmation messages, URL scheme and application ID take effect only if
		// the caller already put them under the runOtherApp keys.
		String packageName = params.get(PARAM_OTHER_APP_PACKAGE_NAME);
		String className = params.get(PARAM_OTHER_APP_CLASS_NAME);
		String installSiteUrl = params.get(PARAM_OTHER_APP_URL);

		params.put(ANDROID_PACKAGE_NAME, packageName);
		params.put(ANDROID_CLASS_NAME, className);
		params.put(ANDROID_DL_SITE, installSiteUrl);

		// Hands the augmented map to runOtherApp, which decides between launching and installing.
		runOtherApp(params);
	}

	/** 他アプリを起動 */
	public void runOtherApp(final HashMap<String, String> params) {
		// Every launch input comes from params, and any of them may be null.
		String runConfirmationMessage = params.get(RUN_CONFIRMATION_MESSAGE);
		String installConfirmationMessage = params.get(INSTALL_CONFIRMATION_MESSAGE);
		String urlScheme = params.get(ANDROID_URL_SCHEME);
		String applicationId = params.get(ANDROID_APPLICATION_ID);
		String packageName = params.get(ANDROID_PACKAGE_NAME);
		String className = params.get(ANDROID_CLASS_NAME);
		String dlSite = params.get(ANDROID_DL_SITE);

		// Debug logging of each input before the install check.
		LogUtil.d("hana: runConfirmationMessage = " + runConfirmationMessage);
		LogUtil.d("hana: installConfirmationMessage = " + installConfirmationMessage);
		LogUtil.d("hana: urlScheme = " + urlScheme);
		LogUtil.d("hana: applicationId = " + applicationId);
		LogUtil.d("hana: packageName = " + packageName);
		LogUtil.d("hana: className = " + className);
		LogUtil.d("hana: dlSite = " + dlSite);

		try {
			// getApplicationInfo throws NameNotFoundException for a package that is not installed,
			// which sends control to the install branch below.
			if (mMAActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null) {

				// With no run message, the app launches immediately. Otherwise a dialog asks
				// first; both cancel and back only dismiss it.
				if (android.text.TextUtils.isEmpty(runConfirmationMessage)) {

					runApp(packageName, className, urlScheme);

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);
					builder.setMessage(runConfirmationMessage);
					builder.setPositiveButton(
							getStr("button_ok"),
							(dialog, whichButton) -> runApp(packageName, className, urlScheme)
					);
					builder.setNegativeButton(
							getStr("button_cancel"),
							(dialog, whichButton) -> dialog.dismiss()
					);
					builder.setOnCancelListener(DialogInterface::dismiss);
					builder.show();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {

			// The install side follows the same pattern: with no message, the install flow starts
			// directly; with one, it starts only after OK.
			if (android.text.TextUtils.isEmpty(installConfirmationMessage)) {

				navigateToInstallApp(dlSite, applicationId);

			} else {

				// 未インストールの場合は、インストール確認ダイアログを表示する（キャンセルボタン有り）
				AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);
				builder.setMessage(installConfirmationMessage);
				builder.setPositiveButton(
						getStr("button_ok"),
						(dialog, whichButton) -> navigateToInstallApp(dlSite, applicationId)
				);
				builder.setNegativeButton(
						getStr("button_cancel"),
						(dialog, whichButton) -> dialog.dismiss()
				);
				builder.setOnCancelListener(DialogInterface::dismiss);
				builder.show();
			}
		} catch (Exception e) {
			// Other exceptions are logged and swallowed; this includes failures from runApp when
			// it is called directly rather than from a dialog button.
			LogUtil.e("Logic#runOtherApp Exception=" + e.toString());
		}
	}

	/**
	 * Launch precedence: URL scheme first, then explicit package plus class, then the package's
	 * launcher intent. For example, an empty scheme with both package and class set takes the
	 * explicit-component branch.
	 */
	private void runApp(String packageName, String className, String urlScheme) {

		if (!TextUtils.isEmpty(urlScheme)) {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
			// Scheme launches add FLAG_ACTIVITY_NEW_TASK; the other two branches set no flags
			// here.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			LogUtil.d("hana: urlScheme起動 urlScheme = " + urlScheme);
			mMAActivity.startActivity(i);

		} else {
			if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// Targets the exact component package/className with ACTION_VIEW, so the class
				// must be an activity exported by that package.
				intent.setClassName(packageName, className);
				LogUtil.d("hana: packageName.className起動 packageName.className = " + packageName + "." + className);
				mMAActivity.startActivity(intent);

			} else {

				// Falls back to the package's default launcher intent from
				// PackageManager.getLaunchIntentForPackage.
				Intent intent = mMAActivity.getPackageManager().getLaunchIntentForPackage(packageName);
				LogUtil.d("hana: packageName起動 packageName = " + packageName);
				mMAActivity.startActivity(intent);
			}
		}
	}

	/** アプリがインストールされていないので、アプリインストールフローへ誘導する
	 *
	 * @param dlSite ダウンロードサイトURL
	 * @param applicationId アプリケーションID
	 */

	private void navigateToInstallApp(String dlSite, String applicationId) {

		// A download-site URL, when given, opens through transWebContents with only the URL key.
		// The browse type is therefore not "int" (in-app flag false), and the up button stays
		// visible.
		if (!TextUtils.isEmpty(dlSite)) {

			HashMap<String, String> params = new HashMap<>();
			params.put(Logic.PARAM_KEY_OUTSIDE_URL, dlSite);
			LogUtil.d("hana: transWebContents = " + dlSite);
			transWebContents(params);

		} else {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId));
			try {
				LogUtil.d("hana: Google Play Store起動 applicationId = " + applicationId);
				mMAActivity.startActivity(i);

			} catch (Exception e) {

				HashMap<String, String> params = new HashMap<>();
				params.put(Logic.PARAM_KEY_OUTSIDE_URL, "https://play.google.com/store/apps/details?id=" + applicationId);
				params.put(Logic.PARAM_KEY_BROWSE_TYPE, "ext");
				LogUtil.d("hana: transWebContents = https://play.google.com/store/apps/details?id=" + applicationId);
				transWebContents(params);
			}
		}
	}

	/** ライセンス画面へ遷移 */
	public void showLegalNotices(HashMap<String, String> params) {
		initTransIntent(params, LicensesActivity.class, true);
	}

	/** imanara IDリフレッシュダイアログ */
	public void refreshImanaraID(final HashMap<String, String> params) {
		DialogUtil.showRefreshImanaraID(mMAActivity);
	}

	/** パラメータから店舗IDを取得する */
	private String getParamShopId(final HashMap<String, String> params) {
		// A null map yields null, which callers reject in the same way as a missing ID.
		return params != null ? params.get(PARAM_KEY_SHOP_ID) : null;
	}

	/** 指定されたLiteralを取得する */
	private String getStr(final String literalID) {
		// Looks up display text for a literal ID through LiteralManager, used for dialog button
		// labels.
		return LiteralManager.getInstance().getStr(literalID);
	}

	/** ModuleSettingManagerを取得する */
	private ModuleSettingManager getModuleSettingManager() {
		// Shorthand for the ModuleSettingManager singleton.
		return ModuleSettingManager.getInstance();
	}

	/** 指定された機能のモジュール設定を取得する */
	private ModuleSettingData getModuleSettingData(final String moduleSettingTypeName) {
		// Returns the module setting stored under the given type name.
		return ModuleSettingManager.getInstance().getModuleSetting(moduleSettingTypeName);
	}

	/** 会員属性編集エディター画面に遷移する */
	public void transMemberAttributeEditor(final HashMap<String, String> params) {

		// The brand list is refreshed first. The editor opens only from the listener, that is,
		// after update() reports completion.
		final BrandListUpdater brandListUpdater = new BrandListUpdater(mMAActivity);
		brandListUpdater.setBrandListUpdateListener(() -> {
					// An empty local brand table counts as a failure only when the brand attribute
					// is in use: an error dialog is shown and no transition happens. When the
					// attribute is unused, the editor opens regardless of the table.
					if (MemberAttributeManager.getProperty("attribute_brand").isUse()) {
						MemberAttributeBrandMasterDao brandMasterHelperEntity = new MemberAttributeBrandMasterDao(mMAActivity);
						if (brandMasterHelperEntity.selectBrandAll().size() == 0) {
							// ブランド設定が有効な場合でブランド情報が取得自体に失敗した場合のみエラーを表示する
							DialogUtil.showAlertDialog(mMAActivity, getStr("member_attribute_editor_trans_ng"));
							return;
						}
					}
					initTransIntent(params, MemberAttributeEditorActivity.class, true);
				}
		);
		// The listener is registered before update() starts, so the completion callback has a
		// target.
		brandListUpdater.update();
	}

	/** 指定のIntentパラメータから会員属性情報を更新する */
	public void updateMemberAttribute(final HashMap<String, String> params) {
		// 会員属性をAPI通信用パラメータへIntentから格納
		User.getInstance().updateMemberAttribute(mMAActivity, params);

		// 特典データを取得する
		BenefitRepositoryImpl.getInstance(mMAActivity).fetchAll(null, mMAActivity);

		// モジュールデータに会員属性画面表示設定が有効な場合
		if (isShowRegisterMember() && PreferencesManager.isRegisterMemberNotYetDisplayed()) {
			// 会員属性画面を表示済みとする
			PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);

			// First-time registration path: the screen is marked as displayed, then the app jumps
			// to the top tab, which finishes this activity. The analytics event below is still
			// sent afterwards, since finish does not stop this method.
			transTopAndClearStack(params);
		}

		// 会員属性編集完了
		AmplitudeUtil.sendEventMemberAttribute(mMAActivity);
	}

	/** 特典一覧画面に遷移する */
	public void transBenefitsList(HashMap<String, String> params) {
		// 特典タップイベント発行
		AmplitudeUtil.sendEventTopBenefit(params.get("benefitID"));
		// Sends the benefitID from params, which may be null, before the CLEAR_TOP transition.
		// params must be non-null.
		initTransIntent(params, BenefitsListActivity.class, true);
	}

	/** プッシュボックス画面に遷移する */
	public void transPushBox(final HashMap<String, String> params) {
		// Push box screen with CLEAR_TOP. gcmCommandTranslate skips this call when it was invoked
		// from the push box itself.
		initTransIntent(params, PushBoxActivity.class, true);
	}

	/** イベントリスト画面に遷移する */
	public void transEventList(final HashMap<String, String> params) {
		// Event list screen with CLEAR_TOP.
		initTransIntent(params, EventListActivity.class, true);
	}

	/** カレンダー画面に遷移する */
	public void transCalendar(final HashMap<String, String> params) {
		// Calendar screen with CLEAR_TOP.
		initTransIntent(params, CalendarActivity.class, true);
	}

	/** 特典詳細画面に遷移する */
	public void transBenefitsDetail(final HashMap<String, String> params) {
		// Benefit detail screen, opened with history clearing.
		initTransIntent(params, BenefitsDetailActivity.class, true);
	}

	/** ピックアップ特典画面遷移 */
	public void transPickUpBenefitsList(final HashMap<String, String> params) {
		// gcmCommandTranslate uses this screen for benefit commands that carry an ID, passing
		// benefitID, benefitType and isShopBenefit.
		initTransIntent(params, PickUpBenefitsListActivity.class, true);
	}

	/** 会員証画面に遷移する */
	public void transMembershipCard(final HashMap<String, String> params) {
		// The membership card screen keeps history (no CLEAR_TOP).
		initTransIntent(params, MembershipCardActivity.class, false);
	}

	/** ドトールバリューカード画面に遷移する。履歴残す */
	public void transDoutorValueCard(final HashMap<String, String> params) {
		initTransIntent(params, DoutorValueCardActivity.class, false);
	}

	/** スタンプカード選択画面に遷移する */
	public void transStampCard(final HashMap<String, String> params) {
		// The stored current stamp-card selection is reset to null each time this entry point is
		// used, before the screen opens.
		SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", null);

		initTransIntent(params, StampCardActivity.class, false);
	}

	/** スタンプラリー選択画面に遷移する */
	public void transStampRally(final HashMap<String, String> params) {
		// Same reset for the stamp rally selection, then a transition with history kept.
		SharedPreferencesUtil.setString("STAMP_RALLY_CURRENT_SELECTED_ID", null);
		initTransIntent(params, StampRallyActivity.class, false);
	}

	/** DSD・BLEがともに無効の場合はQRコード読み取りでチェックインし、続けてビーコンでのチェックインを実行する */
	public void checkIn(final HashMap<String, String> params) {

		// DSD・BLEの有効設定
		final boolean isDsdEnabled = "true".equals(mMAActivity.getString(R.string.airstamp_enable_dsd));
		final boolean isBleEnabled = "true".equals(mMAActivity.getString(R.string.airstamp_enable_ble));
		// Both modes come from string resources, each on only when exactly "true". Both off: QR
		// check-in after camera permission. DSD on, whatever BLE is: beacon check-in after
		// record-audio permission. Only BLE on: beacon check-in at once.
		if (!isDsdEnabled && !isBleEnabled) {
			// DSD無効&BLE無効の場合はQRコードでのチェックイン
			mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
				@Override
				public void onPermitted() {
					CodeReader.readQRCodeForCheckIn(mMAActivity);
				}
				@Override
				public void onDenied() {
				}
			});
		} else if (isDsdEnabled) {
			// The DSD path needs record-audio permission before the executor is created. If permission
			// is denied, no check-in executor starts at all.
			// DSD有効の場合、録音権限を確認してからチェックイン
			mMAActivity.requestRecordAudioPermissionWithCheck(new PermissionsCallback() {
				@Override
				public void onPermitted() {
					// The new executor is stored on the activity, replacing any earlier one, so
					// the running check-in stays referenced after this callback returns.
					mMAActivity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(mMAActivity);
					if (mMAActivity.mExplicitCheckInExecutor != null) {
						mMAActivity.mExplicitCheckInExecutor.startCheckInWithBeacon();
					}
				}
				@Override
				public void onDenied() {
				}
			});
		} else {
			// DSD無効の場合、そのままチェックイン
			mMAActivity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(mMAActivity);
			// Same executor setup as the DSD path, but it starts immediately because no permission
			// is requested.
			if (mMAActivity.mExplicitCheckInExecutor != null) {
				mMAActivity.mExplicitCheckInExecutor.startCheckInWithBeacon();
			}
		}
	}

	/** ポイントカード画面に遷移する */
	public void transPointCard(final HashMap<String, String> params) {
		// Point card screen, history kept.
		initTransIntent(params, PointCardActivity.class, false);
	}

	/** コンタクトコードを表示する（クリップボードへのコピー可） */
	public void showContactCode(final HashMap<String, String> params) {
		// The contact code comes from preferences; a missing or empty code shows no dialog.
		final String contactCode = SharedPreferencesUtil.getString("key_contact_code");
		if (!TextUtils.isEmpty(contactCode)) {
			new AlertDialog.Builder(mMAActivity)
					.setTitle(mMAActivity.getStr("contact_cd_dialog_title"))
					.setCancelable(true)
					.setMessage(contactCode)
					.setNeutralButton(mMAActivity.getStr("button_close"),
							(dialog, id) -> dialog.dismiss())
					.setPositiveButton("クリップボードにコピー",
							(dialog, id) -> {
								dialog.dismiss();
								CoreUtil.copyStringToClipBoard(contactCode, mMAActivity);
								// A snackbar appears only below API 33, because from Android 13
								// the system shows its own confirmation when text is copied to the
								// clipboard.
								if (Build.VERSION.SDK_INT < 33) {
									Snackbar.make(mMAActivity.getSnackBarParent(), "コピーしました", Snackbar.LENGTH_SHORT).show();
								}
							}
					).create().show();
		}
	}
	
	/** 通知表示 */
	public void showNoticeDialog(final HashMap<String, String> params) {
		// ダイアログを生成する
		AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);

		// 通知タイトルが設定されている場合
		String title = params.get(PARAM_KEY_NOTICE_TITLE);
		// The title is set only when non-null and non-empty. The message is set even if the key is
		// missing.
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}

		// 通知内容を設定する
		builder.setMessage(params.get(PARAM_KEY_NOTICE_MESSAGE));

		// OKボタンの処理を設定する
		DialogInterface.OnClickListener okListener = (dialog, whichButton) -> {
			// ダイアログを閉じる
			dialog.dismiss();
		};
		// OK only dismisses; the notice triggers no further action.
		builder.setPositiveButton("OK", okListener);

		// キャンセルボタンの処理を設定する
		DialogInterface.OnCancelListener cancelListener = dialog -> {
			// ダイアログを閉じる
			dialog.dismiss();
		};
		// Back or an outside tap only dismisses, matching OK.
		builder.setOnCancelListener(cancelListener);

		// ダイアログを表示する
		builder.show();
	}

	/** レシートOCRを起動する */
	public void transOCR(final HashMap<String, String> params) {
		// The receipt reader starts only after camera permission; a denial does nothing.
		mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
			@Override
			public void onPermitted() {
				ReceiptOCRReader.readReceipt(mMAActivity);
			}
			@Override
			public void onDenied() {
			}
		});
	}

	/** 説明画面の終了時に自画面を閉じる */
	public void didFinishIntroductionView(final HashMap<String, String> params) {
		// Same as closeScreen: set RESULT_OK, then finish.
		closeScreen(params);
	}

	/** Webブラウザ内でのWeb側からの初期化完了を App が受け取る */
	public void informJsReady(final HashMap<String, String> params) {
		LogUtil.d("Logic informJsReady called");
		// Only activities that host common-resource HTML react to the ready signal; for any other
		// activity the call just logs.
		if (mMAActivity instanceof MACommonResourceHtmlActivity) {
			((MACommonResourceHtmlActivity) mMAActivity).onJsReady();
		}
	}

	/**
	 * True only when an opening setting exists and its regist_member_attribute flag is on.
	 */
	private boolean isShowRegisterMember() {
		// 会員属性登録画面を表示する設定か
		ModuleSettingData openingSetting = getModuleSettingManager().getOpening();
		// A missing opening setting counts as off, so the top-screen jump in the callers never
		// happens without it.
		if (openingSetting != null && openingSetting.getBoolean("regist_member_attribute")) {
			return true;
		}
		return false;
	}

	/** 会員属性画面共通リソース版：完了時に利用される */
	public void didFinishRegistMemberAttributeView(final HashMap<String, String> params) {
		// モジュールデータに会員属性画面表示設定が有効な場合
		if (isShowRegisterMember() && PreferencesManager.isRegisterMemberNotYetDisplayed()) {
			// 会員属性画面を表示済みとする
			PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);

			// Runs on the first completion only: the not-yet-displayed preference flips here, so
			// later completions stay on the current screen.
			transTopAndClearStack(params);
		}
	}

	/** スクラッチ共通リソースを立ち上げる */
	public void transScratch(final HashMap<String, String> params) {
		// The event is sent even for a null map, because the null check comes after it.
		AmplitudeUtil.sendNautilusEvent("TAP_SCRATCH");

		if (params == null) {
			return;
		}
		// The title comes from literal header_scratch. The up button is hidden for tab-bar origin,
		// and no IDs are appended.
		InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
				.setTitle(LiteralManager.getInstance().getStr("header_scratch")) // スクラッチ共通リソースの画面名
				.setUpButtonEnable(isVisibleBackButton(params)) // 終了ボタンの表示状態
				.setAppendCID(false) // アプリ固有Web Club IDを追加しない
				.setAppendImanaraID(false) // アプリ固有imanara IDを追加しない
				.setWindowID(null)
				.create();
		// The URL is supplied by DoutorCardUtil and opens in the in-app browser (true) with no
		// redirect parameter.
		CoreUtil.startWebBrowser(mMAActivity, DoutorCardUtil.getDoutorScratchUrl(mMAActivity), null, true, setting);
	}

	/**
	 * プッシュ通知からの遷移
	 *
	 * @param command GCMコマンドの文字列
	 * @param isFromPushBox プッシュボックスからの呼び出しか否か
	 * @param isFromURLScheme URLスキームからの呼び出しか否か
	 */
	public void gcmCommandTranslate(String command, boolean isFromPushBox, boolean isFromURLScheme) {

		// A null command is ignored before any setting is read.
		if (command == null) return;

		// 利用規約表示設定が有効で未同意の場合は遷移させない
		ModuleSettingData opening = ModuleSettingManager.getInstance().getOpening();
		// Terms gate: when show_terms is on and the terms are not yet agreed, every command is
		// dropped, including the URL check at the end.
		if (opening == null ? false : opening.getBoolean("show_terms")) {
			if (!PreferencesManager.isAgreedToTerms()) return;
		}

		// コマンドを配列へ変換
		ArrayList<String> commandElements = new ArrayList<>();
		// The command format is name[:argument]. For example, "benefit_app:42" gives name
		// benefit_app with argument "42", and "news" gives name news with no argument. Text after
		// a second ':' is dropped: "a:b:c" yields argument "b".
		String[] command_elements = command.split(":");

		// "".split(":") returns one empty element, so length 0 happens only for input made
		// entirely of ':' characters, such as ":".
		if (command_elements.length < 1) {
			return;
		} else if (command_elements.length < 2) {
			commandElements.add(command_elements[0]);
			// The list always ends up with two entries, the second null when there is no argument,
			// so the get(1) calls below never go out of range.
			commandElements.add(null);
		} else {
			commandElements.add(command_elements[0]);
			commandElements.add(command_elements[1]);
		}
		
		// The blocks below are independent ifs, not else-ifs. A command runs every block whose
		// name matches and whose enable_* flag is set in this direct-launch setting.
		ModuleSettingData directLaunch = ModuleSettingManager.getInstance().getDirectLaunchSetting();

		// ====================================================================
		//  お知らせ一覧を起動
		if (directLaunch.getBoolean("enable_news") &&
			Logic.COMMAND_TRANS_NEWS.equals(commandElements.get(0))) {
			// Starts the news list with an empty map; any argument is ignored.
			LogUtil.e("[お知らせ一覧]を起動");
			transNews(new HashMap<String, String>());
		}

		// ====================================================================
		//  special:全店共通を起動
		if (directLaunch.getBoolean("enable_benefit_app") &&
			Logic.COMMAND_TRANS_BENEFIT_APP.equals(commandElements.get(0))) {
			LogUtil.e("be:全店共通を起動:" + commandElements.get(1));
			// A missing or empty argument opens the plain benefit list. Otherwise the pick-up list
			// opens with benefitType "1" and isShopBenefit "false"; "benefit_app:42" gives
			// benefitID "42".
			if (commandElements.size() < 2 || TextUtils.isEmpty(commandElements.get(1))) {
				transBenefitsList(new HashMap<String, String>());
			} else if (commandElements.size() >= 2) {
				// ピックアップ特典へ遷移
				HashMap<String, String> params = new HashMap<>();
				params.put("benefitID", commandElements.get(1));
				params.put("benefitType", "1");
				params.put("isShopBenefit", "false");
				transPickUpBenefitsList(params);
			}
		}

		// ====================================================================
		//  store:店舗別を起動
		if (directLaunch.getBoolean("enable_benefit_store") &&
			Logic.COMMAND_TRANS_BENEFIT_STORE.equals(commandElements.get(0))) {

			// Same as the app-wide branch, except isShopBenefit is "true", so "benefit_store:7"
			// opens the pick-up list for shop benefit 7.
			LogUtil.e("be:店舗別を起動:" + commandElements.get(1));
			if (commandElements.size() < 2 || TextUtils.isEmpty(commandElements.get(1))) {
				transBenefitsList(new HashMap<String, String>());
			} else if (commandElements.size() >= 2) {
				// ピックアップ特典へ遷移
				HashMap<String, String> params = new HashMap<>();
				params.put("benefitID", commandElements.get(1));
				params.put("benefitType", "1");
				params.put("isShopBenefit", "true");
				transPickUpBenefitsList(params);
			}
		}

		// ====================================================================
		//  benefit:個別を起動
		if (directLaunch.getBoolean("enable_benefit_app") &&
			Logic.COMMAND_TRANS_BENEFIT_INDIVIDUAL.equals(commandElements.get(0))) {

			// The individual-benefit command is gated by the enable_benefit_app flag and uses
			// benefitType "2", with isShopBenefit "false".
			LogUtil.e("be:全店共通を起動:" + commandElements.get(1));
			if (commandElements.size() < 2 || TextUtils.isEmpty(commandElements.get(1))) {
				transBenefitsList(new HashMap<String, String>());
			} else if (commandElements.size() >= 2) {
				// ピックアップ特典へ遷移
				HashMap<String, String> params = new HashMap<>();
				params.put("benefitID", commandElements.get(1));
				params.put("benefitType", "2");
				params.put("isShopBenefit", "false");
				transPickUpBenefitsList(params);
			}
		}

		// ====================================================================
		//  全店共通クーポンを起動
		if (directLaunch.getBoolean("enable_common_coupon") &&
			Logic.COMMAND_COMMON_COUPON.equals(commandElements.get(0))) {
				// All four coupon commands are gated by enable_common_coupon and open the same
				// common coupon screen, differing only in coupon_type "1" to "4". The coupon ID is
				// the argument and may be null.
				LogUtil.e("be:全店共通クーポンを起動:" + commandElements.get(1));
				HashMap<String, String> params = new HashMap<>();
				params.put("common_coupon_id", commandElements.get(1));
				params.put("coupon_type", "1");
				transCommonCouponList(params);
		}

		// ====================================================================
		//  個別クーポンを起動
		if (directLaunch.getBoolean("enable_common_coupon") &&
			Logic.COMMAND_INDIVIDUAL_COUPON.equals(commandElements.get(0))) {
				// Individual coupon: coupon_type "2".
				LogUtil.e("be:全店共通クーポンを起動:" + commandElements.get(1));
				HashMap<String, String> params = new HashMap<>();
				params.put("common_coupon_id", commandElements.get(1));
				params.put("coupon_type", "2");
				transCommonCouponList(params);
		}

		// ====================================================================
		//  チェックイン型共通クーポン
		if (directLaunch.getBoolean("enable_common_coupon") &&
			Logic.COMMAND_COMMON_CHECK_IN_ACTIVE_COUPON.equals(commandElements.get(0))) {
				// Check-in common coupon: coupon_type "3".
				LogUtil.e("be:全店共通クーポンを起動:" + commandElements.get(1));
				HashMap<String, String> params = new HashMap<>();
				params.put("common_coupon_id", commandElements.get(1));
				params.put("coupon_type", "3");
				transCommonCouponList(params);
		}

		// ====================================================================
		//  チェックイン型個別クーポン
		if (directLaunch.getBoolean("enable_common_coupon") &&
			Logic.COMMAND_INDIVIDUAL_CHECK_IN_ACTIVE_COUPON.equals(commandElements.get(0))) {
				// Check-in individual coupon: coupon_type "4".
				LogUtil.e("be:全店共通クーポンを起動:" + commandElements.get(1));
				HashMap<String, String> params = new HashMap<>();
				params.put("common_coupon_id", commandElements.get(1));
				params.put("coupon_type", "4");
				transCommonCouponList(params);
		}
		// ====================================================================
		//  special:スクラッチを起動
		if (directLaunch.getBoolean("enable_scratch") &&
			Logic.COMMAND_TRANS_SCRATCH.equals(commandElements.get(0))) {
			LogUtil.e("be:スクラッチを起動:");
			// Scratch ignores any argument; transScratch supplies its own URL and title.
			transScratch(new HashMap<String, String>());
		}

		// ====================================================================
		//  pushbox:プッシュボックスを起動
		if (directLaunch.getBoolean("enable_pushbox") &&
			Logic.COMMAND_TRANS_PUSHBOX.equals(commandElements.get(0))) {
			// The push box is not opened again when the command comes from the push box itself.
			if (!isFromPushBox) { // プッシュボックスからの呼び出しの場合は遷移しない
				LogUtil.e("be:プッシュボックスを起動:");
				transPushBox(new HashMap<String, String>());
			}
		}

		// ====================================================================
		//  eventlist:イベントリストを起動
		if (directLaunch.getBoolean("enable_eventlist") &&
				Logic.COMMAND_TRANS_EVENTLIST.equals(commandElements.get(0))) {
			LogUtil.e("be:イベントリストを起動:");
			// Event list opens with an empty map; the argument is ignored.
			transEventList(new HashMap<String, String>());
		}

		// ====================================================================
		//  calendar:カレンダーを起動
		if (directLaunch.getBoolean("enable_calendar") &&
				Logic.COMMAND_TRANS_CALENDAR.equals(commandElements.get(0))) {
			LogUtil.e("be:ゴミカレンダーを起動:");
			// Calendar opens with an empty map.
			transCalendar(new HashMap<String, String>());
		}
		
		// ====================================================================
		//  shop:ショップ検索を起動
		if (directLaunch.getBoolean("enable_shop_search") &&
			Logic.COMMAND_TRANS_SHOP_SEARCH.equals(commandElements.get(0))) {
			// shop_search opens the map screen through transMap, which also sends that method's
			// analytics event.
			transMap(new HashMap<String, String>());
		}
		
		// ====================================================================
		//  shop:店舗リストを起動
		if (directLaunch.getBoolean("enable_shop_list") &&
			Logic.COMMAND_TRANS_SHOP_LIST.equals(commandElements.get(0))) {
			// Shop list opens with an empty map, unfiltered.
			transShopList(new HashMap<String, String>());
		}
		
		
		// ====================================================================
		//  favorite:お気に入り一覧を起動
		if (directLaunch.getBoolean("enable_shop_favorite") &&
			Logic.COMMAND_TRANS_SHOP_FAVORITE.equals(commandElements.get(0))) {
			// Favorite list opens with an empty map.
			transFavorite(new HashMap<String, String>());
		}

		// ====================================================================
		//  gallery:ログイン済みならコレクションカード画面を起動
		//  未ログインでプッシュボックスからの場合はバリューカード画面
		if (directLaunch.getBoolean("enable_gallery") &&
			Logic.COMMAND_TRANS_GALLERY.equals(commandElements.get(0))) {
			HashMap<String, String> params = new HashMap<String, String>();
			// Logged in: the collection card screen opens with history kept. Logged out: the value
			// card screen opens only when the command came from the push box; otherwise nothing
			// happens.
			if(SharedPreferencesUtil.getBoolean("key_app_login_flg", false)) {
				initTransIntent(params, CollectionCardActivity.class, false);
			} else {
				if (isFromPushBox) {
					// ドトールバリューカードへ遷移
					transDoutorValueCard(params);
				}
			}
		}

		// ====================================================================
		//  memberattribute:会員属性設定画面を起動
		if (directLaunch.getBoolean("enable_member_attribute") &&
			Logic.COMMAND_TRANS_MEMBER_ATTRIBUTE.equals(commandElements.get(0))) {
			// Goes through the brand-list refresh in transMemberAttributeEditor before the editor
			// opens.
			transMemberAttributeEditor(new HashMap<String, String>());
		}

		// ====================================================================
		//  membershipcard:プッシュボックスからの場合はバリューカード画面を起動
		if (directLaunch.getBoolean("enable_membership_card") &&
			Logic.COMMAND_TRANS_MEMBERSHIP_CARD.equals(commandElements.get(0))) {
			// The membership-card command acts only when it comes from the push box, and it then
			// opens the value card screen. From other sources it does nothing.
			if (isFromPushBox) {
				// ドトールバリューカードへ遷移
				transDoutorValueCard(new HashMap<>());
			}
		}

		// ====================================================================
		//  multipurpose1:マルチパーパス1
		if (directLaunch.getBoolean("enable_multipurpose1") &&
				Logic.COMMAND_TRANS_MULTIPURPOSE_1.equals(commandElements.get(0))) {
			// Each multipurpose command has its own enable flag and opens with an empty map.
			transMultipurpose1(new HashMap<String, String>());
		}
		// ====================================================================
		//  multipurpose2:マルチパーパス2
		if (directLaunch.getBoolean("enable_multipurpose2") &&
				Logic.COMMAND_TRANS_MULTIPURPOSE_2.equals(commandElements.get(0))) {
			transMultipurpose2(new HashMap<String, String>());
		}
		// ====================================================================
		//  multipurpose3:マルチパーパス3
		if (directLaunch.getBoolean("enable_multipurpose3") &&
				Logic.COMMAND_TRANS_MULTIPURPOSE_3.equals(commandElements.get(0))) {
			transMultipurpose3(new HashMap<String, String>());
		}
		// ====================================================================
		//  multipurpose4:マルチパーパス4
		if (directLaunch.getBoolean("enable_multipurpose4") &&
				Logic.COMMAND_TRANS_MULTIPURPOSE_4.equals(commandElements.get(0))) {
			transMultipurpose4(new HashMap<String, String>());
		}
		// ====================================================================
		//  multipurpose5:マルチパーパス5
		if (directLaunch.getBoolean("enable_multipurpose5") &&
				Logic.COMMAND_TRANS_MULTIPURPOSE_5.equals(commandElements.get(0))) {
			transMultipurpose5(new HashMap<String, String>());
		}

		// ====================================================================
		//  shop_detail：店舗詳細
		if (directLaunch.getBoolean("enable_shop_detail") &&
			Logic.COMMAND_TRANS_SHOP_DETAIL.equals(commandElements.get(0))) {
			HashMap<String, String> params = new HashMap<>();
			// A command without an argument puts null here, and transShopDetail then returns
			// without fetching.
			params.put(PARAM_KEY_SHOP_ID, commandElements.get(1));
			transShopDetail(params);
		}

		// ====================================================================
		//　stampcard：スタンプカード画面
		if (directLaunch.getBoolean("enable_stampcard") &&
			Logic.COMMAND_TRANS_STAMP_CARD.equals(commandElements.get(0))) {
			// Goes through transStampCard, which also resets the stored card selection.
			transStampCard(new HashMap<>());
		}

		// ====================================================================
		//　stamp_rally：スタンプラリー画面
		if (directLaunch.getBoolean("enable_stamprally") &&
			Logic.COMMAND_TRANS_STAMP_RALLY.equals(commandElements.get(0))) {
			// Goes through transStampRally, which also resets the stored rally selection.
			transStampRally(new HashMap<>());
		}

		// ====================================================================
		//　check_in：チェックイン実施
		if (directLaunch.getBoolean("enable_checkin") &&
			Logic.COMMAND_TRANS_CHECKIN.equals(commandElements.get(0))) {
			// Check-in follows the same DSD/BLE/QR choice as a direct call to checkIn.
			checkIn(new HashMap<>());
		}

		// ====================================================================
		//　pointcard：ポイントカード画面
		if (directLaunch.getBoolean("enable_pointcard") &&
			Logic.COMMAND_TRANS_POINTCARD.equals(commandElements.get(0))) {
			// Point card opens with an empty map.
			transPointCard(new HashMap<>());
		}
		// ====================================================================
		//　recipt_ocr：OCR画面
		if (directLaunch.getBoolean("enable_recipt_ocr") &&
				Logic.COMMAND_TRANS_RECEIPT_OCR.equals(commandElements.get(0))) {
			// The gating flag and constant refer to the receipt OCR reader, which still needs
			// camera permission.
			transOCR(new HashMap<>());
		}

		// ====================================================================
		// web：URLスキームからの場合
		if (isFromURLScheme && Logic.COMMAND_TRANS_WEB.equals(commandElements.get(0))) {
			// URL-scheme web command: the argument is passed as the redirect parameter with a null
			// URL.
			transWebFromURLScheme(commandElements.get(1));
		}

		// プッシュ通知からの場合は、コマンドがURLならWebブラウザで開く
		if (!isFromURLScheme) {
			// Every command that did not come from a URL scheme is also tested as a URL, even one
			// already handled above. Only strings starting with "http" open a browser.
			transWebFromGcmCommand(command);
		}
	}

	/** URLスキームで指定されたリダイレクト先をWebブラウザで開く */
	private void transWebFromURLScheme(String commandParam) {
		// URL-scheme pages get an empty title, a visible up button, no appended IDs and no window
		// ID.
		InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
				.setTitle("") // タイトル
				.setUpButtonEnable(true) // 終了ボタンの表示状態
				.setAppendCID(false) // アプリ固有Web Club IDを追加しない
				.setAppendImanaraID(false) // アプリ固有imanara IDを追加しない
				.setWindowID(null) // WindowIDは設定しない
				.create();

		// Opens in the in-app browser (true), with the redirect parameter doing the navigation.
		CoreUtil.startWebBrowser(mMAActivity, null, commandParam, true, setting);
	}

	/** プッシュ通知メッセージで渡されるURLへの遷移 */
	private void transWebFromGcmCommand(final String urlFromCommand) {
		Pattern p = Pattern.compile("^http");
		Matcher m = p.matcher(urlFromCommand);

		// コマンドの中身がURL文字列の場合
		if (m.find()) {
			// 外部ブラウザ設定
			InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
					.setUpButtonEnable(true) // 終了ボタンの表示状態
					.setAppendCID(false) // アプリ固有Web Club IDを追加しない
					.setAppendImanaraID(false) // アプリ固有imanara IDを追加しない
					.setWindowID(null) // WindowIDは設定しない
					.create();

			// The whole command string is the URL and opens in the in-app browser. No title is
			// set, and the up button is shown.
			CoreUtil.startWebBrowser(mMAActivity, urlFromCommand, null, true, setting);
		}
	}
}
