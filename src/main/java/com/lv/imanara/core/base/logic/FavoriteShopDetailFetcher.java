/*
 * Loads shop details for the user's favorite shops and passes the list to
 * FavoriteShopDetailFetcherListener. fetch() stops any earlier request, then queries with the
 * favorite list from the User singleton plus the activity's window id and user agent. On success
 * the listener gets the result's shop list. On a thrown error, or a response whose stat is not
 * "ok", it gets null after MaBaasApiUtil.checkApiFailure has run.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class FavoriteShopDetailFetcher {

    public interface FavoriteShopDetailFetcherListener {
        void onFetched(List<Shop> list);
    }

    private FavoriteShopDetailFetcherListener mFavoriteShopDetailFetcherListener;
    private Subscription mFavoriteShopDetailApiSubscription;

    private final MAActivity mActivityContext;

    public FavoriteShopDetailFetcher(MAActivity context) {
        this.mActivityContext = context;
    }

    public void setFavoriteShopDetailFetcherListener(FavoriteShopDetailFetcherListener listener) {
        this.mFavoriteShopDetailFetcherListener = listener;
    }

    public void fetch() {
        // Stopping first leaves at most one request subscribed, so a stale response cannot call
        // the listener after a newer fetch().
        stop();
        mFavoriteShopDetailApiSubscription = MaBaasApiUtil.execShopDetail(
                User.getInstance().getFavoriteList(mActivityContext),
                mActivityContext.getWindowId(),
                mActivityContext.getUserAgent(),
                new Observer<MaBaasApiShopDetailResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //ネットワークエラーの場合はレスポンスデータが取れていないのと同じ扱いとなる
                        MaBaasApiUtil.checkApiFailure(null, mActivityContext, null);
                        // A network error is treated like a missing response, and null tells the
                        // listener that the fetch failed.
                        if(mFavoriteShopDetailFetcherListener != null) {
                            mFavoriteShopDetailFetcherListener.onFetched(null);
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiShopDetailResult result) {
                        if (result != null && "ok".equals(result.stat)) {
                            List<Shop> list = result.getShopList();
                            if(mFavoriteShopDetailFetcherListener != null) {
                                mFavoriteShopDetailFetcherListener.onFetched(list);
                            }
                        } else {
                            MaBaasApiUtil.checkApiFailure(result, mActivityContext, null);
                            if(mFavoriteShopDetailFetcherListener != null) {
                                mFavoriteShopDetailFetcherListener.onFetched(null);
                            }
                        }
                    }
                }, e -> e);
    }

    /**
     * Unsubscribes the current request, if there is one, so no listener call follows. The field
     * keeps its reference.
     */
    public void stop() {
        if (null != mFavoriteShopDetailApiSubscription) {
            mFavoriteShopDetailApiSubscription.unsubscribe();
        }
    }
}
