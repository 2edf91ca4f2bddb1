/*
 * Base for screens that show a shop or shop coupon in the shared HTML resources. Subclasses set
 * targetShopCoupon and may create locationManager when they send the user's location, and this
 * class stops that manager whenever the screen pauses.
 */
package com.lv.imanara.module.coupon.shop;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.view.component.LocationManager;

/**
 * 店舗・店舗クーポンを共通リソースのHTMLで表示する画面の基底.
 * 表示対象の店舗（クーポン）と、位置情報送信に使う LocationManager を持つ。
 */
public abstract class AbstractShopCouponHtmlActivity extends MACommonResourceHtmlActivity {

	/** 表示対象の店舗（クーポン） */
	protected Shop targetShopCoupon;

	/** 位置情報の取得 */
	protected LocationManager locationManager;

	/**
	 * HTMLに渡すキーワードを設定する.
	 */
	protected abstract void initHtml();

	/**
	 * 表示時に利用者の位置情報を送る.
	 *
	 * @param targetShopCoupon 対象の店舗
	 */
	protected abstract void initSendUserLocation(final Shop targetShopCoupon);

	@Override
	protected void onPause() {
		super.onPause();
		// 画面を離れたら位置情報の取得をやめる
		if (locationManager != null) {
			locationManager.stop();
		}
	}
}
