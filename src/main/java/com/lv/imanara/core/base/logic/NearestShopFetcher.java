/*
 * Asks the shop-list API for shops around a location and passes the first shop to the listener. On
 * an error or a non-ok result, it passes null instead. Each fetch cancels the previous request
 * before starting, so only the latest result is reported. When the list is empty, the listener
 * gets no call at all.
 */
package com.lv.imanara.core.base.logic;

import android.location.Location;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class NearestShopFetcher {

	private final MAActivity mMAActivity;

	private Subscription mShopListApiSubscription;

	public void setShopListFetcherListener(NearestShopFetcherListener l) {
		mNearestShopFetcherListener = l;
	}

	/**
	 * Can be set or replaced at any time, because the callbacks read it when a result arrives.
	 * While it is null, results are discarded.
	 */
	private NearestShopFetcherListener mNearestShopFetcherListener;

	public NearestShopFetcher(final MAActivity mMAActivity) {
		this.mMAActivity = mMAActivity;
	}

	/**
	 * 最寄り店舗を取得します
	 */
	public void fetch(Location myLocation) {
		// myLocation must be non-null, since its coordinates are read directly.
		final String latitudeStr = String.valueOf(myLocation.getLatitude());
		final String longitudeStr = String.valueOf(myLocation.getLongitude());
		// The setting is scaled by 1000 and truncated. For example, 0.05 gives 50, and 0.0499
		// gives 49.
		final int span = (int) (ModuleSettingManager.getInstance().getShopCouponSearchSetting()
				.getDouble("shop_search_map_default_span_longtitude") * 1000.0);

		// Stopping before the new request is assigned keeps an older result from reaching the
		// listener.
		stop();
		mShopListApiSubscription =
				MaBaasApiUtil.execShopList(
						latitudeStr, longitudeStr, span, null, null, "0", null,
						null, 0, 1, null, "1", null, null, null, null,
						mMAActivity.getWindowId(),
						mMAActivity.getUserAgent(),
						new Observer<MaBaasApiShopListResult>() {

							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								// A failed request reports null, the same as a non-ok result.
								if (mNearestShopFetcherListener != null)
									mNearestShopFetcherListener.onFetched(null);
							}

							@Override
							public void onNext(MaBaasApiShopListResult maBaasApiShopListResult) {
								if (maBaasApiShopListResult != null &&
										"ok".equals(maBaasApiShopListResult.stat)) {

									List<Shop> shopList = maBaasApiShopListResult.getShopList();
									// Only the first shop is passed on. Nothing is reported when
									// the list is null, empty or its first entry is null.
									if (mNearestShopFetcherListener != null && shopList != null && !shopList.isEmpty() && shopList.get(0) != null) {
										mNearestShopFetcherListener.onFetched(shopList.get(0));
									}
								} else {
									if (mNearestShopFetcherListener != null)
										mNearestShopFetcherListener.onFetched(null);
								}
							}
						},
						error -> error);
	}


	/**
	 * Unsubscribing drops any pending result, and the listener is not told.
	 */
	public void stop() {
		if (mShopListApiSubscription != null) {
			mShopListApiSubscription.unsubscribe();
		}
	}

	public interface NearestShopFetcherListener {
		public void onFetched(Shop shop);
	}


}
