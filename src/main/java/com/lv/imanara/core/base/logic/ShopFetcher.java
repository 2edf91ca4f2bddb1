/*
 * Fetches the detail of one shop by id and hands it to a listener on success. fetch() wraps the
 * single id in a list, cancels any request still running, and calls the shop-detail API with the
 * activity's window id and user agent. Failures go to MaBaasApiUtil.checkApiFailure with the
 * activity, and the listener is not called for them: an error, a null result, a non-"ok" stat or
 * an empty shop list. The listener is read only when the result arrives, so setting it after
 * fetch() still takes effect if no response has come yet.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 店舗詳細取得処理を管理するクラス
 *
 */
public class ShopFetcher {
    /**
     * 店舗情報取得完了リスナー
     */
    public static interface ShopFetchListener {
        /**
         * 取得完了時コールバック
         *
         * @param shop 店舗
         */
        void onFetched(Shop shop);
    }

    private final MAActivity mActivityContext;
    private Subscription mShopDetailApiSubscription;
    private final String mShopId;
    /**
     * Optional; when it is null, a successful result is dropped.
     */
    private ShopFetchListener mShopFetchListener;

    /**
     * @param activityContext Activityコンテキスト
     * @param shopId 店情報ID
     */
    public ShopFetcher(final MAActivity activityContext, final String shopId) {
        mActivityContext = activityContext;
        mShopId = shopId;
    }

    /**
     * 店舗情報取得完了リスナーを設定する
     * @param listener リスナー
     */
    public void setShopFetchListener(final ShopFetchListener listener) {
        mShopFetchListener = listener;
    }

    /**
     * 店舗情報の取得処理を開始する(取得成功時、ShopFetchListenerのonFetched()が呼び出される)
     */
    public void fetch() {
        List<String> shopIdList = new ArrayList<>();
        shopIdList.add(mShopId);

        // Cancelling first means only the latest fetch can report, so two overlapping calls cannot
        // both reach the listener.
        stop();

        mShopDetailApiSubscription = MaBaasApiUtil.execShopDetail(shopIdList, mActivityContext.getWindowId(), mActivityContext.getUserAgent(),new Observer<MaBaasApiShopDetailResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MaBaasApiUtil.checkApiFailure(null, mActivityContext, null);
            }

            @Override
            public void onNext(MaBaasApiShopDetailResult maBaasApiShopDetailResult) {
                if (maBaasApiShopDetailResult == null || !"ok".equals(maBaasApiShopDetailResult.stat)) {
                    MaBaasApiUtil.checkApiFailure(maBaasApiShopDetailResult, mActivityContext, null);
                    return;
                }

                // A successful stat with no shops is still treated as a failure, and
                // checkApiFailure is given null instead of the result.
                if (maBaasApiShopDetailResult.getShopList() == null || maBaasApiShopDetailResult.getShopList().isEmpty()) {
                    MaBaasApiUtil.checkApiFailure(null, mActivityContext, null);
                    return;
                }

                // Only the first entry is used. Since one id was requested, any further entries
                // are ignored.
                Shop shop = maBaasApiShopDetailResult.getShopList().get(0);

                if (mShopFetchListener != null) {
                    mShopFetchListener.onFetched(shop);
                }
            }
        }, throwable->throwable);
    }

    /**
     * 店情報取得処理を停止する
     */
    private void stop() {
        if (mShopDetailApiSubscription != null) {
            mShopDetailApiSubscription.unsubscribe();
        }
    }
}
