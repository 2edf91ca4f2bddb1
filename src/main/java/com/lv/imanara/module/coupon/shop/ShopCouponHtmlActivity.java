/*
 * Shows one downloaded shop coupon in the shared HTML page and reports the viewer's location for
 * it. Each resume reloads the selected coupon from User, refreshes its distance and its downloaded
 * and favourite flags, hands it to the page's JavaScript and starts a one-shot location fix. The
 * coupon is handed over again when the page finishes loading, because the page may not be loaded
 * yet at resume. The page's keywords come from the RESPONSE extra through initHtml.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.lv.imanara.core.base.logic.PermissionsCallback;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LocationManager;
import com.lv.imanara.core.module.data.LVLocation;

/**
 * ダウンロードした店舗クーポンの表示画面.
 * 表示するクーポンは User の「選択中のダウンロード済みクーポン」。
 * extra "RESPONSE": 1 = マイクーポンから、2 = ダウンロード直後。
 */
public class ShopCouponHtmlActivity extends AbstractShopCouponHtmlActivity {

	private static final String SCREEN_NAME = "店舗クーポン";

	@Override
	public void onCreateCalled(Bundle savedInstanceState) {
		super.onCreateCalled(savedInstanceState);
		setToolbarVisible(true);
		setToolbarTitle(getStr("header_shop_coupon_title"));
	}

	@Override
	protected void onAddingKeywords() {
		initHtml();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Read on each resume rather than once, so coming back to this screen picks up the current
		// selection.
		targetShopCoupon = User.getInstance().getSelectedDownloadedCoupon(getApplicationContext());
		if (targetShopCoupon != null) {
			//距離を再計算
			targetShopCoupon.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(), User.getInstance().getCurrentLocation().getLonToDouble());
			targetShopCoupon.setAlreadyDownloaded(User.getInstance().isDlCoupon(getApplicationContext(), targetShopCoupon.getCouponId()));
			targetShopCoupon.setAlreadyAddedToFavorite(User.getInstance().isFavoriteIn(getApplicationContext(), targetShopCoupon.getShopId()));

			deliverShopEntityToCommonResource(targetShopCoupon);
			initSendUserLocation(targetShopCoupon);
		} else {
			LogUtil.e("クーポンが送信されてきていない");
		}
	}

	private void deliverShopEntityToCommonResource(Shop shop) {
		if (shop != null) {
			// Does nothing for null, so the call from onWebViewLoadFinished before a coupon is
			// loaded has no effect.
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
		// Keywords are cleared first so only the flag for this intent remains. Example: RESPONSE 2
		// adds only JUST_DOWNLOADED, and 0 or any other value adds none.
		clearKeyWord();

		Intent data = getIntent();
		int res = data.getIntExtra("RESPONSE", 0);
		if (res == 1) {
			addKeyword("FROM_MY_COUPON", "true");
		} else if (res == 2) {
			addKeyword("JUST_DOWNLOADED", "true");
		}
	}

	/**
	 * クーポン表示時に位置情報を送る（取得できなければ直前の位置）
	 *
	 * @param targetShopCoupon 対象のクーポン
	 */
	@Override
	protected void initSendUserLocation(final Shop targetShopCoupon) {
		// The Handler is bound to the main thread that creates it. msg.what -1 counts as no fix,
		// and in both branches the API call runs on a new thread so it stays off the main thread.
		Handler callBackHandler = new Handler(msg -> {
			Location location = msg.what == -1 ? null : (Location) msg.obj;
			if (location != null) {
				new Thread(() -> ApiConnectManager.getInstance()
						.sendShopCouponDetailLocation(getWindowId(), targetShopCoupon.getShopId(), targetShopCoupon.getCouponId(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), getUserAgent())
				).start();
				// Only a fresh fix updates the stored location. The fallback branch sends the
				// stored latitude and longitude strings as they are.
				User.getInstance().setCurrentLocation(new LVLocation(location.getLatitude(), location.getLongitude()));
			} else {
				// 直前の位置情報を送信
				new Thread(() -> ApiConnectManager.getInstance()
						.sendShopCouponDetailLocation(getWindowId(), targetShopCoupon.getShopId(), targetShopCoupon.getCouponId(), User.getInstance().getCurrentLocation().getLat(), User.getInstance().getCurrentLocation().getLon(), getUserAgent())
				).start();
			}
			// Returning false lets the Handler's own handleMessage run too, and that does nothing
			// for a plain Handler.
			return false;
		});

		// Once permission has been denied, no location is requested and nothing is sent, not even
		// the stored location, since only LocationManager triggers the handler.
		if (!mLocationPermissionDenied) {
			requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
				@Override
				public void onPermitted() {
					locationManager = new LocationManager(ShopCouponHtmlActivity.this, callBackHandler);
					locationManager.startOnce(ShopCouponHtmlActivity.this);
				}

				@Override
				public void onDenied() {
				}
			});
		}
	}
}
