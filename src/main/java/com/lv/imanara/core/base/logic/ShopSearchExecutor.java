/*
 * Runs a shop list search and reports the result, or null on failure, to a listener together with
 * a sequence number supplied by the caller. fetch() turns an optional location, search condition
 * and id list into the positional arguments of the new-shop-list API, cancelling any request still
 * in flight first. Every failure path calls the listener with a null list: a transport error, a
 * non-"ok" stat, or the error handler passed as the last argument. The first two of these also go
 * through checkApiFailure. The listener is kept in a field, so each fetch() replaces the one that
 * callbacks use.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiNewShopListResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class ShopSearchExecutor {
    private final MAActivity mMAActivity;
    private Subscription mShopListApiSubscription;
    /**
     * Set by each fetch(). The callbacks read this field, not the listener argument, at the moment
     * the result arrives.
     */
    private SearchShopListFetcherListener mSearchSearchShopListFetcherListener;

    public ShopSearchExecutor(final MAActivity maActivity) {
        mMAActivity = maActivity;
    }

    public interface SearchShopListFetcherListener {
        /**
         * shopList is null on failure. callSequence is the value given to fetch(), returned
         * unchanged so that a result can be matched to its request.
         */
        void onFetched(List<Shop> shopList, long callSequence);
    }

    public void fetch(final LVLocation lvLocation, final int treatType, final ShopSearchCondition shopSearchCondition, final int limit, final int offset, final String recommendedShopId, final String searchSort, final long callSequence, final SearchShopListFetcherListener searchShopListFetcherListener) {
        // Same as the full overload, with no shop id filter.
        fetch(lvLocation, treatType, shopSearchCondition, limit, offset, recommendedShopId, searchSort, callSequence, null, searchShopListFetcherListener);
    }

    public void fetch(final LVLocation lvLocation, final int treatType, final ShopSearchCondition shopSearchCondition, final int limit, final int offset, final String recommendedShopId, final String searchSort, final long callSequence, final List<String> shopIdList, final SearchShopListFetcherListener searchShopListFetcherListener) {
        mSearchSearchShopListFetcherListener = searchShopListFetcherListener;

        String businessCategoryId = null;
        if (shopSearchCondition != null) {
            businessCategoryId = shopSearchCondition.getBusinessCategoryId();
        }
        // A business category id of "0" is sent as null, exactly as when there is no search
        // condition.
        if ("0".equals(businessCategoryId)) {
            businessCategoryId = null;
        }

        stop();

        // Each missing location or condition field becomes null. Offset is passed before limit
        // here, the reverse of fetch()'s parameter order. Shop ids are joined with commas, so
        // ["12","34"] becomes "12,34", and a null list sends null.
        mShopListApiSubscription = MaBaasApiUtil.execNewShopList(
                lvLocation == null ? null : lvLocation.getLat(),
                lvLocation == null ? null : lvLocation.getLon(),
                treatType,
                shopSearchCondition == null ? null : shopSearchCondition.getPrefectureId(),
                businessCategoryId,
                null,
                shopSearchCondition == null ? null : shopSearchCondition.getKeyword(),
                offset,
                limit,
                shopSearchCondition == null ? null : shopSearchCondition.getMunicipalityId(),
                shopSearchCondition == null ? null : shopSearchCondition.getTagId(),
                shopIdList != null ? TextUtils.join(",", shopIdList): null,
                null,
                mMAActivity.getWindowId(), mMAActivity.getUserAgent(),new Observer<MaBaasApiNewShopListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // checkApiFailure gets null because no result object exists. The listener
                        // still receives a null list with the same sequence number.
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                        if (mSearchSearchShopListFetcherListener != null) {
                            mSearchSearchShopListFetcherListener.onFetched(null, callSequence);
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiNewShopListResult maBaasApiShopListResult) {
                        // A null result or a non-"ok" stat is a failure. Unlike in onError,
                        // checkApiFailure here receives the result itself.
                        if (maBaasApiShopListResult == null || !"ok".equals(maBaasApiShopListResult.stat)) {
                            MaBaasApiUtil.checkApiFailure(maBaasApiShopListResult, mMAActivity, null);
                            if (mSearchSearchShopListFetcherListener != null) {
                                mSearchSearchShopListFetcherListener.onFetched(null, callSequence);
                            }
                            return;
                        }
                        // The list is passed on unchecked, so a null from getShopList reaches the
                        // listener just as a failure does.
                        List<Shop> shopList = maBaasApiShopListResult.getShopList();
                        if (mSearchSearchShopListFetcherListener != null) {
                            mSearchSearchShopListFetcherListener.onFetched(shopList, callSequence);
                        }
                    }
                }, throwable-> {
                    // エラー時はUIスレッドで失敗を通知する
                    mMAActivity.runOnUiThread(() -> { if (mSearchSearchShopListFetcherListener != null) mSearchSearchShopListFetcherListener.onFetched(null, callSequence);});
                    // This handler posts the null-list callback to the UI thread and returns null,
                    // not the throwable.
                    return null;
                });
    }

    /**
     * 店情報取得処理を停止する
     */
    public void stop() {
        if (mShopListApiSubscription != null) {
            mShopListApiSubscription.unsubscribe();
        }
    }
}
