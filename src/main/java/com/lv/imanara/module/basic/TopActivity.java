/*
 * Shows the top screen as an HTML page and keeps it fed with native data through
 * executeJavaScriptFunction. onBadgeUpdated sends one map of badge values per section.
 * onLocationFound starts a nearest-shop lookup whose result is stored on the User singleton and
 * sent as nearest_shop. onCurrentPointFetched sends the point balance and the nearest expiry, and
 * the fetcher in mNearestShopFetcher is stopped on pause.
 */
package com.lv.imanara.module.basic;

import android.location.Location;
import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.logic.NearestShopFetcher;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * トップ画面
 */
public class TopActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "トップ画面";

    /**
     * Null until the first location fix. Each onLocationFound replaces it with a new fetcher, and
     * onPause stops only the latest one.
     */
    private NearestShopFetcher mNearestShopFetcher;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        this.setToolbarTitle(this.getStr("header_top"));

        // show_header from the top module settings decides whether the toolbar is visible.
        ModuleSettingData items = ModuleSettingManager.getInstance().getModuleSetting("top");

        LogUtil.d("TopActivity onCreateCalled show_header:" + items.getBoolean("show_header"));
        this.setToolbarVisible(items.getBoolean("show_header"));
    }

    @Override
    public void onBadgeUpdated() {
        super.onBadgeUpdated();

        // Each section becomes key → {"badge": value}; for example, a news badge value of 3 sends
        // {"news": {"badge": 3}} inside this single map.
        Map<String, Object> badgeMap = new HashMap<>();

        LogUtil.i("最終地点の周りにあるクーポン");
        Map<String, Object> lastpos = new HashMap<>();
        lastpos.put("badge", PreferencesManager.getLastPosBadgeNum());

        badgeMap.put("lastpos", lastpos);

        LogUtil.i("新着ニュース");
        Map<String, Object> news = new HashMap<>();
        news.put("badge", PreferencesManager.getNewsBadgeNum());

        badgeMap.put("news", news);

        LogUtil.i("お気に入りが発行しているクーポン枚数");
        Map<String, Object> favoriteShop = new HashMap<>();
        favoriteShop.put("badge", PreferencesManager.getFavoriteCount());

        badgeMap.put("favorite_shop", favoriteShop);

        Map<String, Object> benefits = new HashMap<>();
        benefits.put("badge", PreferencesManager.getNewlyBenefitsFlag());
        badgeMap.put("benefits", benefits);

        // 共通クーポン
        Map<String, Object> commonCoupon = new HashMap<>();
        commonCoupon.put("badge", PreferencesManager.isCommonCouponBadge());
        badgeMap.put("common_coupon", commonCoupon);

        // プッシュ履歴
        Map<String, Object> pushHistory = new HashMap<>();
        pushHistory.put("badge", PreferencesManager.getNewlyPushHistoryFlag());
        badgeMap.put("push_box", pushHistory);

        // マイクーポン
        // DLがある or ユーザーが利用していないクーポンがある場合はtrue
        Map<String, Object> myCoupon = new HashMap<>();
        // True when the User singleton reports a download or the local database holds an unused
        // coupon. Because || short-circuits, the database is queried only when the first check is
        // false.
        myCoupon.put("badge", User.getInstance().isDLCoupon() || CommonCouponUtils.existsUnusedCouponsInDB(this));
        badgeMap.put("mycoupon", myCoupon);

        this.executeJavaScriptFunction(badgeMap);
    }

    @Override
    protected void onAddingKeywords() {}

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keywords are cleared on each resume, and onAddingKeywords adds none back.
        this.clearKeyWord();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mNearestShopFetcher != null) {
            mNearestShopFetcher.stop();
        }
    }

    @Override
    public void onLocationFound(Location location) {
        super.onLocationFound(location);

        mNearestShopFetcher = new NearestShopFetcher(this);
        // A null shop is ignored. Otherwise the listener computes the distance from the User's
        // current location, stores the shop on the User, and passes its map to the page as
        // nearest_shop.
        mNearestShopFetcher.setShopListFetcherListener(shopEntity -> {
            if (shopEntity != null) {
                shopEntity.calculateDistance(
                        User.getInstance().getCurrentLocation().getLatToDouble(),
                        User.getInstance().getCurrentLocation().getLonToDouble());
                User.getInstance().setNearestShopEntity(getApplicationContext(), shopEntity);

                // 現在地から最寄りの店舗を取得できたら呼ばれる
                TopActivity.this.executeJavaScriptFunction("nearest_shop", shopEntity.toMap());
                LogUtil.i("最寄り店舗：" + shopEntity.getAddress());
            }
        });

        mNearestShopFetcher.fetch(location);
    }

    @Override
    public void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult pointHistoryTotalResult) {
        if (pointHistoryTotalResult != null) {
            // A null result sends nothing. current_point is always included. The two expiration
            // keys are added only when pointNewestExpiration is present, with its date converted
            // from a JST yyyyMMddHHmmss string into the JST display form.
            HashMap<String, Object> map = new HashMap();
            map.put("current_point", pointHistoryTotalResult.pointBarance);
            if(pointHistoryTotalResult.pointNewestExpiration != null) {
                map.put("point_newest_expiration_count", pointHistoryTotalResult.pointNewestExpiration.pointCount);
                map.put("point_newest_expiration_date", MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(pointHistoryTotalResult.pointNewestExpiration.pointExpirationDate)));
            }
            this.executeJavaScriptFunction("point_card", map);
        }
    }
}
