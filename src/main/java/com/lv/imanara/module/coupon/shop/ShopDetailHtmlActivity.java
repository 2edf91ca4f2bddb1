/*
 * Shows the shop currently selected in the User singleton inside the inherited HTML screen. On
 * each resume it reloads that shop, recalculates its distance from the last stored location, flags
 * its downloaded and favourite state, and counts a coupon view when the shop has a discount. It
 * then sends the shop's map to the page's "shop_entity" JavaScript function and reports the user's
 * location to the server. The map is sent again when the web view finishes loading, so the page
 * still receives it if loading ends after onResume. initHtml turns the intent extras and module
 * settings into page keywords.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.PermissionsCallback;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LocationManager;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;

import java.util.HashMap;

import jp.co.alledex.dvc.util.AmplitudeUtil;

/**
 * 店舗詳細
 */
public class ShopDetailHtmlActivity extends AbstractShopCouponHtmlActivity {

	/**
	 * Screen name sent to Google Analytics in onStart.
	 */
	private static final String SCREEN_NAME = "店舗詳細";

	@Override
	public void onCreateCalled(Bundle savedInstanceState) {
		super.onCreateCalled(savedInstanceState);
		setToolbarVisible(true);
		setToolbarTitle(getStr("header_shop_detail_title"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_sns, menu);
		// The share item is visible only when isNeedSnsShopButton allows it.
		menu.findItem(R.id.action_share).setVisible(isNeedSnsShopButton());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_share) {
			Logic logic = new Logic(this);
			// The share menu is opened with an empty parameter map, and the selection still goes
			// on to super.
			logic.showShareMenuBySelectedShopData(new HashMap<>());
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false when no shop is selected or there is no "share" module setting; otherwise
	 * returns that module's "use_shop_coupon_share" flag.
	 */
	private boolean isNeedSnsShopButton() {
		Shop shop = User.getInstance().getSelectedShopEntity(getApplicationContext());
		ModuleSettingData data = ModuleSettingManager.getInstance().getModuleSetting("share");
		boolean result = false;
		if (shop != null && data != null) {
			result = data.getBoolean("use_shop_coupon_share");
		}
		return result;
	}

	@Override
	protected void onAddingKeywords() {
		//画面遷移パターン取得
		initHtml();
	}

	@Override
	protected void onStart() {
		super.onStart();

		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);

		Shop shop = User.getInstance().getSelectedShopEntity(getApplicationContext());
		if (shop != null) {
			AmplitudeUtil.sendShowStoreDetail(shop.shopId, shop.businessName);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		//選択店舗を渡す　
		targetShopCoupon = User.getInstance().getSelectedShopEntity(getApplicationContext());
		if (targetShopCoupon != null) {
			//距離を再計算
			targetShopCoupon.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(), User.getInstance().getCurrentLocation().getLonToDouble());

			targetShopCoupon.setAlreadyDownloaded(User.getInstance().isDlCoupon(getApplicationContext(), targetShopCoupon.getCouponId()));
			//coupon表示カウント（クーポンのみ）
			if (targetShopCoupon.getIntDiscountDiv() > 0) {
				ApiConnectManager.getInstance().incViewCoupon(getWindowId(), this, targetShopCoupon.getCouponId());
			}
			//お気に入り判別
			targetShopCoupon.setAlreadyAddedToFavorite(User.getInstance().isFavoriteIn(getApplicationContext(), targetShopCoupon.getShopId()));

			//共通箇所へも送信
			deliverShopEntityToCommonResource(targetShopCoupon);
			initSendUserLocation(targetShopCoupon);

		} else {
			LogUtil.e("店舗が送信されてきていない");
		}
	}

	private void deliverShopEntityToCommonResource(Shop shop) {
		if (shop != null) {
			// A null shop is ignored, so nothing is sent to the page before a shop has been
			// selected.
			executeJavaScriptFunction("shop_entity", shop.toMap());
		}
	}

	@Override
	public void onWebViewLoadFinished(WebView view, String url) {
		super.onWebViewLoadFinished(view, url);
		deliverShopEntityToCommonResource(targetShopCoupon);
	}

	//Html 内同期
	@Override
	protected void initHtml() {
		// Keywords are cleared first so repeated calls do not pile up duplicates.
		clearKeyWord();

		//お気に入りから来たのかどうか
		Intent data = getIntent();
		// The "RESPONSE" extra defaults to 0; only a value of 1 marks the arrival as coming from
		// favourites.
		int res = data.getIntExtra("RESPONSE", 0);
		if (res == 1) {
			addKeyword("FROM_FAVORITE", "true");
		}

		//ふーもう表示ページかどうか
		ModuleSettingData fmData = ModuleSettingManager.getInstance().getFooMoo();
		if (fmData != null && fmData.getUse()) {
			addKeyword("USE_FOOMOO", "true");
		}

		//お気に入り表示ページかどうか
		ModuleSettingData favData = ModuleSettingManager.getInstance().getModuleSetting("favorite");
		if (favData != null && favData.getUse()) {
			addKeyword("USE_FAVORITE", "true");
		}
	}

	/**
	 * 店舗詳細表示時に位置情報を送る
	 *
	 * @param targetShopCoupon 対象の店舗
	 */
	@Override
	protected void initSendUserLocation(final Shop targetShopCoupon) {
		// The handler is created on the calling thread, and each branch sends its API call on a
		// new thread to keep network work off it. What -1 means failure and sends the last stored
		// location. A Location object sends the fresh coordinates and stores them in User. A null
		// object falls back to the stored location.
		Handler callBackHandler = new Handler(msg -> {
			if (msg.what == -1) {
				// 位置情報の取得失敗
				LogUtil.e("位置情報が取得できませんでした");
				// 直前の位置情報を送信
				new Thread(() -> ApiConnectManager.getInstance()
						.sendShopDetailLocation(getWindowId(), targetShopCoupon.getShopId(), User.getInstance().getCurrentLocation().getLat(), User.getInstance().getCurrentLocation().getLon(), getUserAgent())
				).start();
				return false;
			}

			Location location = (Location) msg.obj;
			if (location != null) {
				// 取得成功
				new Thread(() -> ApiConnectManager.getInstance()
						.sendShopDetailLocation(getWindowId(), targetShopCoupon.getShopId(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), getUserAgent())
				).start();

				User.getInstance().setCurrentLocation(new LVLocation(location.getLatitude(), location.getLongitude()));

			} else {
				// 直前の位置情報を送信
				new Thread(() -> ApiConnectManager.getInstance()
						.sendShopDetailLocation(getWindowId(), targetShopCoupon.getShopId(), User.getInstance().getCurrentLocation().getLat(), User.getInstance().getCurrentLocation().getLon(), getUserAgent())
				).start();
			}
			return false;
		});

		//位置情報を送信し始める（位置情報が取得できればの話）
		if(!mLocationPermissionDenied) {
			requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
				@Override
				public void onPermitted() {
					locationManager = new LocationManager(ShopDetailHtmlActivity.this, callBackHandler); // ハンドラの登録
					// Asks for a single location fix, which is delivered to callBackHandler.
					locationManager.startOnce(ShopDetailHtmlActivity.this);
				}

				@Override
				public void onDenied() {

				}
			});
		}
	}

}
