/*
 * Maps each screen Activity class to a short window ID string and answers lookups by class through
 * getWindowId. The map is filled once, in the static block, when the class is first loaded;
 * nothing writes to it afterwards. addClass throws if a class is registered twice, and because
 * that happens during static initialization the failure surfaces as an ExceptionInInitializerError
 * the first time LVWindowManager is touched. A lookup for a class that was never registered
 * returns an empty string, never null. The private constructor means the class is only used
 * through its static members.
 */
package com.lv.imanara.core.base.manager;

import com.lv.imanara.module.basic.IntroductionActivity;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.Multipurpose2Activity;
import com.lv.imanara.module.basic.Multipurpose3Activity;
import com.lv.imanara.module.basic.Multipurpose4Activity;
import com.lv.imanara.module.basic.Multipurpose5Activity;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.benefits.BenefitsDetailActivity;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.benefits.PickUpBenefitsListActivity;
import com.lv.imanara.module.codereader.DoutorCardScanActivity;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.lv.imanara.module.coupon.shop.ShopCouponHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchMunicipalityInputActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchPrefectureInputActivity;
import com.lv.imanara.module.eventlist.CalendarActivity;
import com.lv.imanara.module.eventlist.EventListActivity;
import com.lv.imanara.module.gallery.GalleryDetailActivity;
import com.lv.imanara.module.gallery.GalleryListActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.member.MembershipCardActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;
import com.lv.imanara.module.reciptocr.OCRCameraActivity;
import com.lv.imanara.module.stamp.StampCardActivity;
import com.lv.imanara.module.stamp.StampRallyActivity;

import java.util.HashMap;
import java.util.Map;

import jp.co.alledex.dvc.collection.activity.CollectionCardActivity;
import jp.co.alledex.dvc.shop.activity.ShopSearchKeywordInputActivity;
import jp.co.alledex.dvc.ui.activity.DoutorInputCardActivity;
import jp.co.alledex.dvc.ui.activity.DoutorLoginActivity;
import jp.co.alledex.dvc.ui.activity.DoutorPointHistoryActivity;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;

/**
 * 画面関連の管理クラス
 */
public class LVWindowManager {

	/**
	 * These web-service tab IDs are public but are not put into windowClassMap, so getWindowId
	 * never returns any of them; callers use them directly.
	 */
	public static final String WEB_SERVICE_TAB1 = "WT01";
	public static final String WEB_SERVICE_TAB2 = "WT02";
	public static final String WEB_SERVICE_TAB3 = "WT03";
	public static final String WEB_SERVICE_TAB4 = "WT04";
	public static final String WEB_SERVICE_TAB5 = "WT05";
	public static final String WINDOW_ID_WEB_SERVICE = "WEB_SERVICE";

	/**
	 * The DT IDs are public and are also registered in the static block, so they are reachable
	 * both directly and through getWindowId.
	 */
	public static final String WINDOW_ID_DT01 = "DT01";
	public static final String WINDOW_ID_DT02 = "DT02";
	public static final String WINDOW_ID_DT03 = "DT03";
	public static final String WINDOW_ID_DT04 = "DT04";
	public static final String WINDOW_ID_DT05 = "DT05";
	public static final String WINDOW_ID_DT06 = "DT06";

	/**
	 * The private IDs serve only as map values in the static block, and each is assigned to
	 * exactly one class there.
	 */
	private static final String WINDOW_ID_B01 = "B01";
	private static final String WINDOW_ID_B02 = "B02";
	private static final String WINDOWS_ID_B03 = "B03";
	private static final String WINDOW_ID_CS01 = "CS01";
	private static final String WINDOW_ID_CS02 = "CS02";
	private static final String WINDOW_ID_CS03 = "CS03";
	private static final String WINDOW_ID_CS04 = "CS04";
	private static final String WINDOW_ID_CS05 = "CS05";
	private static final String WINDOW_ID_CS06 = "CS06";
	private static final String WINDOW_ID_CS07 = "CS07";
	private static final String WINDOW_ID_CS08 = "CS08";
	private static final String WINDOW_ID_CM01 = "CM01";
	private static final String WINDOW_ID_CC01 = "CC01";
	private static final String WINDOW_ID_CF01 = "CF01";
	private static final String WINDOW_ID_M01 = "M01";
	private static final String WINDOW_ID_M02 = "M02";
	private static final String WINDOW_ID_MP01 = "MP01";
	private static final String WINDOW_ID_MP02 = "MP02";
	private static final String WINDOW_ID_MP03 = "MP03";
	private static final String WINDOW_ID_MP04 = "MP04";
	private static final String WINDOW_ID_MP05 = "MP05";
	private static final String WINDOW_ID_I01 = "I01";
	private static final String WINDOW_ID_I02 = "I02";
	private static final String WINDOW_ID_MA01 = "MA01";
	private static final String WINDOW_ID_BF01 = "BF01";
	private static final String WINDOW_ID_BF02 = "BF02";
	private static final String WINDOW_ID_BF03 = "BF03";
	private static final String WINDOW_ID_MC01 = "MC01";
	private static final String WINDOW_ID_IT01 = "IT01";
	private static final String WINDOW_ID_PB01 = "PB01";
	private static final String WINDOW_ID_EV01 = "EV01";
	private static final String WINDOW_ID_GB01 = "GB01";
	private static final String WINDOW_ID_ST01 = "ST01";
	private static final String WINDOW_ID_ST02 = "ST02";
	private static final String WINDOW_ID_PT01 = "PT01";
	private static final String WINDOW_ID_OC01 = "OC01";


	/**
	 * コンストラクタ
	 */
	private LVWindowManager() {
		// Do nothing
	}

	/**
	 * Keys are Class objects compared by identity, so the match is exact: a subclass of a
	 * registered Activity gets "" unless it is registered itself. This field must be declared
	 * above the static block, because static initializers run in source order and addClass would
	 * otherwise see a null map.
	 */
	private static final Map<Class<?>, String> windowClassMap = new HashMap<Class<?>, String>();

	// 画面クラスとwindowIDの対応を登録
	static {
		// Each call stores one pair, e.g. addClass(OpeningActivity.class, "B01") makes
		// getWindowId(OpeningActivity.class) return "B01"; adding a new screen means adding one
		// line here with a fresh ID.
		addClass(OpeningActivity.class, WINDOW_ID_B01);
		addClass(TopActivity.class, WINDOW_ID_B02);
		addClass(SettingActivity.class, WINDOWS_ID_B03);
		addClass(CouponMainActivity.class, WINDOW_ID_CS01);
		addClass(ShopSearchKeywordInputActivity.class, WINDOW_ID_CS02);
		addClass(ShopDetailHtmlActivity.class, WINDOW_ID_CS03);
		addClass(ShopCouponHtmlActivity.class, WINDOW_ID_CS04);
		addClass(ShopMapActivity.class, WINDOW_ID_CS05);
		addClass(ShopListActivity.class, WINDOW_ID_CS06);
		addClass(ShopSearchPrefectureInputActivity.class, WINDOW_ID_CS07);
		addClass(ShopSearchMunicipalityInputActivity.class, WINDOW_ID_CS08);
		addClass(MyCouponActivity.class, WINDOW_ID_CM01);
		addClass(CommonCouponActivity.class, WINDOW_ID_CC01);
		addClass(FavoriteShopListActivity.class, WINDOW_ID_CF01);
		addClass(GalleryListActivity.class, WINDOW_ID_M01);
		addClass(GalleryDetailActivity.class, WINDOW_ID_M02);
		addClass(Multipurpose1Activity.class, WINDOW_ID_MP01);
		addClass(Multipurpose2Activity.class, WINDOW_ID_MP02);
		addClass(Multipurpose3Activity.class, WINDOW_ID_MP03);
		addClass(Multipurpose4Activity.class, WINDOW_ID_MP04);
		addClass(Multipurpose5Activity.class, WINDOW_ID_MP05);
		addClass(NewsActivity.class, WINDOW_ID_I01);
		addClass(NewsDetailActivity.class, WINDOW_ID_I02);
		addClass(MemberAttributeEditorActivity.class, WINDOW_ID_MA01);
		addClass(BenefitsListActivity.class, WINDOW_ID_BF01);
		addClass(BenefitsDetailActivity.class, WINDOW_ID_BF02);
		addClass(PickUpBenefitsListActivity.class, WINDOW_ID_BF03);
		addClass(MembershipCardActivity.class, WINDOW_ID_MC01);
		addClass(IntroductionActivity.class, WINDOW_ID_IT01);
		addClass(PushBoxActivity.class, WINDOW_ID_PB01);
		addClass(EventListActivity.class, WINDOW_ID_EV01);
		addClass(CalendarActivity.class, WINDOW_ID_GB01);
		addClass(StampCardActivity.class, WINDOW_ID_ST01);
		addClass(StampRallyActivity.class, WINDOW_ID_ST02);
		addClass(PointCardActivity.class, WINDOW_ID_PT01);
		addClass(OCRCameraActivity.class, WINDOW_ID_OC01);
		// DT01 through DT06 are assigned in order to these six classes, which is why the DT
		// constants are shared with other code.
		addClass(DoutorValueCardActivity.class, WINDOW_ID_DT01);
		addClass(CollectionCardActivity.class, WINDOW_ID_DT02);
		addClass(DoutorInputCardActivity.class, WINDOW_ID_DT03);
		addClass(DoutorCardScanActivity.class, WINDOW_ID_DT04);
		addClass(DoutorPointHistoryActivity.class, WINDOW_ID_DT05);
		addClass(DoutorLoginActivity.class, WINDOW_ID_DT06);
	}

	/**
	 * windowIDとひも付けるクラスを登録
	 * @param keyClass クラス
	 * @param windowId windowId
	 */
	private static void addClass(final Class<?> keyClass, final String windowId) {
		// The duplicate check looks only at the class; giving the same ID string to two different
		// classes passes without error.
		if (windowClassMap.containsKey(keyClass)) {
			throw new IllegalArgumentException(keyClass.getName() + "は重複しています");
		}
		windowClassMap.put(keyClass, windowId);
	}

	/**
	 * 登録クラスからwindowIDを取得
	 * 　クラスを定義してwindowIDを紐づけてない場合、空文字を返す
	 * @return windowID
	 */
	public static String getWindowId(Class<?> cls) {
		// HashMap.get returns null both for an unregistered class and for a null argument, and
		// both cases become "". For example, getWindowId(TopActivity.class) gives "B02", while
		// getWindowId(String.class) gives "".
		String result = windowClassMap.get(cls);
		if (result == null)
			return "";
		else
			return result;
	}

}
