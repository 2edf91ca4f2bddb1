/*
 * Refreshes the values behind the app's badges by firing several independent requests from start()
 * and storing each result in PreferencesManager or the User singleton. Each reply handler, plus
 * one synchronous benefits check in start(), calls the shared OnBadgeUpdatedListener, so one
 * start() can notify the listener several times, in whatever order the replies arrive. Four
 * Subscription fields hold the in-flight requests. start() unsubscribes the previous request of
 * each kind before issuing a new one, and stop() cancels all four. Calling start() with a null
 * activity does nothing.
 */
package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.network.result.ApiCouponCountResult;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;

import java.util.List;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;

/**
 * バッジの値を更新します。
 */
public class BadgeUpdater {

    /**
     * Supplies the context, window id and user agent for every request; it is final but may be
     * null, which start() checks before doing anything.
     */
    private final MAActivity mMAActivity;
    /**
     * Each of these four holds the latest request of one kind so it can be unsubscribed before a
     * repeat or in stop(); a field stays null until its request first runs, and the favorite and
     * common-coupon ones run only when their modules are enabled.
     */
    private Subscription mAppInfoSubscription;
    private Subscription mPushHistorySubscription;
    private Subscription mGetCommonCouponApiSubscription;
    private Subscription mFavoriteCouponSubscription;

    /**
     * バッジ更新時の通知先。
     */
    private OnBadgeUpdatedListener mOnBadgeUpdatedListener;

    BadgeUpdater(MAActivity maActivity) {
        this.mMAActivity = maActivity;
    }

    /**
     * Each callback reads this field at the moment it fires, so a listener set or replaced after
     * start() still receives later notifications, and null silences them.
     */
    public void setOnBadgeUpdatedListener(OnBadgeUpdatedListener onBadgeUpdatedListener) {
        this.mOnBadgeUpdatedListener = onBadgeUpdatedListener;
    }

    /*
     * バッジの値を取得
     */
    public void start() {
        // Every request below needs the activity for its window id and user agent.
        if (mMAActivity == null) {
            // 呼び出し元のActivityが取得できないと処理は動作させない。
            return;
        }

        LogUtil.d("最終地点の周りにあるクーポン取得");
        // A Handler built with only a callback is tied to the calling thread's Looper, so this
        // runs on the thread that called start(); a null msg.obj counts as zero, for example a
        // failed count stores 0 before the listener is told.
        Handler handler = new Handler(msg -> {
            // Handlerのコールバックメソッド
            ApiCouponCountResult data = (ApiCouponCountResult) msg.obj;

            // 最終位置の周りにあるクーポン数のカウント値取得
            int badgeNum = 0;
            if (data != null) {
                badgeNum = data.getCouponCountToInt();
            }
            PreferencesManager.setLastPosBadgeNum(badgeNum);

            if (mOnBadgeUpdatedListener != null) {
                mOnBadgeUpdatedListener.onBadgeUpdated();
            }

            return true; // message is handled
        });

        User.getInstance().checkMyCoupon(mMAActivity.getApplicationContext());
        // The coupon-count reply arrives through the handler above rather than a Subscription.
        ApiConnectManager.getInstance().getCouponCount(mMAActivity.getWindowId(), mMAActivity, handler);

        // 最新情報数取得
        DateTime nowDate = MADateTimeUtil.nowJSTDateTime();
        String updateDate = null;
        // When the first-info flag is false, updateDate is the stored last update date, with the
        // current JST time formatted as yyyyMMddHHmmss passed in as the argument; when the flag is
        // true, updateDate stays null.
        if (!PreferencesManager.getFirstInfoFlag()) {
            String lastUpdateDate = MADateTimeUtil.convertToJSTyyyyMMddHHmmss(nowDate);
            updateDate = PreferencesManager.getLastUpdateDate(lastUpdateDate);
        }

        // Unsubscribing first keeps at most one app-info request per updater, so a stale reply
        // cannot overwrite a newer one.
        if (mAppInfoSubscription != null) {
            mAppInfoSubscription.unsubscribe();
        }
        // onCompleted and onError are empty, so a failed request leaves the stored news badge
        // unchanged and does not notify the listener.
        mAppInfoSubscription = MaBaasApiUtil.execAppInfo(updateDate, mMAActivity.getWindowId(), mMAActivity.getUserAgent(), new Observer<MaBaasApiAppInfoResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MaBaasApiAppInfoResult appInfoResult) {
                // 最新情報数取得
                if (appInfoResult != null && "ok".equals(appInfoResult.stat)) {
                    // Stored only for an "ok" reply; any other status keeps the previous count.
                    PreferencesManager.setNewsBadgeNum(appInfoResult.newMatch);

                    if (mOnBadgeUpdatedListener != null) {
                        mOnBadgeUpdatedListener.onBadgeUpdated();
                    }
                }
            }
        }, (throwable) -> throwable);

        // プッシュ履歴の新着有無取得
        if (mPushHistorySubscription != null) {
            mPushHistorySubscription.unsubscribe();
        }
        // Asks for push history since the stored last push-history update date, with null passed
        // as the argument to getLastPushHistoryUpdateDate.
        mPushHistorySubscription = MaBaasApiUtil.execPushHistory(
                1, 0,
                PreferencesManager.getLastPushHistoryUpdateDate(null),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiPushHistoryResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MaBaasApiPushHistoryResult pushHistoryResult) {
                        if (pushHistoryResult != null && "ok".equals(pushHistoryResult.stat)) {
                            // The flag is true only for a non-null, non-empty list; an empty list
                            // writes false and so clears an earlier flag.
                            PreferencesManager.setNewlyPushHistoryFlag(pushHistoryResult.pushHistoryList != null && !pushHistoryResult.pushHistoryList.isEmpty());

                            if (mOnBadgeUpdatedListener != null) {
                                mOnBadgeUpdatedListener.onBadgeUpdated();
                            }
                        }
                    }
                }, (throwable) -> throwable);

        // お気に入りクーポン数取得
        ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getModuleSetting("favorite");
        // Requested only when a "favorite" module setting exists, is in use, and the user has
        // registered favorites; otherwise the stored count is left as is and no earlier favorite
        // request is cancelled here.
        if (moduleSettingData != null && moduleSettingData.getUse() &&
                User.getInstance().isRegisteringFavorites(mMAActivity)) {

            if (mFavoriteCouponSubscription != null) {
                mFavoriteCouponSubscription.unsubscribe();
            }

            mFavoriteCouponSubscription = MaBaasApiUtil.execShopDetail(
                    User.getInstance().getFavoriteList(mMAActivity),
                    mMAActivity.getWindowId(),
                    mMAActivity.getUserAgent(),
                    new Observer<MaBaasApiShopDetailResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(MaBaasApiShopDetailResult result) {
                            // Starting at 0 means a non-ok reply or null shop list resets the
                            // stored count to zero and still notifies, unlike the news and push
                            // handlers, which skip storing on failure.
                            int favoriteShopCouponNum = 0;
                            if (result != null && "ok".equals(result.stat)) {
                                List<Shop> shopList = result.getShopList();
                                if (shopList != null) {
                                    favoriteShopCouponNum = CoreUtil.getShopListHasCouponValue(shopList);
                                }
                            }
                            User.getInstance().setFavoriteShopCouponNum(favoriteShopCouponNum);
                            if (mOnBadgeUpdatedListener != null) {
                                mOnBadgeUpdatedListener.onBadgeUpdated();
                            }
                        }
                    }, (throwable) -> throwable);
        }

        // 新着特典の有無をフラグに反映する
        PreferencesManager.setNewlyBenefitsFlag(
                BenefitRepositoryImpl.getInstance(mMAActivity).hasNewContents(
                        MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(PreferencesManager.getLastAppBenefitsUpdateDate(null))));

        // Reports the benefits flag just set; this call may come before or after any of the
        // asynchronous notifications.
        if (mOnBadgeUpdatedListener != null) {
            mOnBadgeUpdatedListener.onBadgeUpdated();
        }

        // マイクーポンの新着有無取得
        if (ModuleSettingManager.getInstance().getCommonCouponList().getUse()) {
            if (mGetCommonCouponApiSubscription != null) {
                mGetCommonCouponApiSubscription.unsubscribe();
            }

            // An empty or missing manage code is sent as null.
            String attributeValue = MemberAttributeManager.getValue("attribute_manage_code");
            if (TextUtils.isEmpty(attributeValue)) {
                attributeValue = null;
            }
            mGetCommonCouponApiSubscription = MaBaasApiUtil.execGetUserIndividualCoupon(
                    attributeValue,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    mMAActivity.getWindowId(),
                    mMAActivity.getUserAgent(),
                    new Observer<MaBaasApiGetUserIndividualCouponResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(MaBaasApiGetUserIndividualCouponResult res) {
                            // A null or non-ok reply returns without touching the badge and
                            // without notifying.
                            if (res == null || !"ok".equals(res.stat)) {
                                return;
                            }

                            // 保存済みの更新日時より新しいクーポンがあればフラグを立てる。
                            if (res.commonCouponList != null) {
                                // The running date advances within the loop: if the stored date is
                                // T0 and the list holds T2 then T1, with T2 passing the
                                // isAfterCurrentDate check against T0 and T1 failing it against
                                // T2, then only T2 is saved and the badge is set once; this code
                                // only ever sets the badge, never clears it.
                                String custimCouponLastUpdateDate = PreferencesManager.getCustomCouponLastUpdate();
                                for (CommonCoupon coupon : res.commonCouponList) {
                                    if (MADateTimeUtil.isAfterCurrentDate(custimCouponLastUpdateDate, coupon.releaseDate)) {
                                        custimCouponLastUpdateDate = coupon.releaseDate;
                                        PreferencesManager.setCustomCouponLastUpdate(custimCouponLastUpdateDate);
                                        PreferencesManager.setCommonCouponBadge(true);
                                    }
                                }
                            }

                            // Runs for any "ok" reply, even with a null list or no newer coupon.
                            if (mOnBadgeUpdatedListener != null) {
                                mOnBadgeUpdatedListener.onBadgeUpdated();
                            }
                        }
                    }, (throwable) -> throwable);
        }
    }

    /**
     * Cancels only the four subscriptions; the coupon-count request made through ApiConnectManager
     * is held in no field, so its handler can still store a count and notify after stop().
     */
    public void stop() {
        if (mGetCommonCouponApiSubscription != null) {
            mGetCommonCouponApiSubscription.unsubscribe();
        }
        if (mPushHistorySubscription != null) {
            mPushHistorySubscription.unsubscribe();
        }
        if (mAppInfoSubscription != null) {
            mAppInfoSubscription.unsubscribe();
        }
        if (mFavoriteCouponSubscription != null) {
            mFavoriteCouponSubscription.unsubscribe();
        }
    }

    /**
     * The callback carries no data, so a listener has to read the refreshed values back from
     * PreferencesManager or User.
     */
    public interface OnBadgeUpdatedListener {
        void onBadgeUpdated();
    }
}
