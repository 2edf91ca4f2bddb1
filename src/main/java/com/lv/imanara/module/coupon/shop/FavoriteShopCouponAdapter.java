/*
 * An adapter for the favorite shop list that shows vertical-list cards and sets the inherited
 * windowType to 0.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;

/**
 * お気に入り店舗一覧のアダプタ.
 *
 */
public class FavoriteShopCouponAdapter extends ShopCouponAdapter {
    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public FavoriteShopCouponAdapter(final Context context) {
        super(context, AdapterTypeManager.TYPE_VERTICAL_LIST);
        this.windowType = 0;
    }
}
