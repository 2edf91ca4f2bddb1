/*
 * Holds one nearby shop's name and display distance. The name is fixed at construction, while the
 * distance can be replaced later. Each replacement calls notifyChange, which refreshes every bound
 * property, not just the distance.
 */
package com.lv.imanara.core.base.logic;

import androidx.databinding.BaseObservable;

/**
 * お気に入り誘導ダイアログに表示する最寄り店舗1件分のデータ(nearest_shop_itemのバインド変数)
 */
public class InductionAddFavoritesData extends BaseObservable {

    /** 店舗名 */
    private String shopName;
    /** 店舗までの距離(表示用) */
    private String shopDistance;

    public InductionAddFavoritesData(String shopName, String shopDistance) {
        this.shopName = shopName;
        this.shopDistance = shopDistance;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
        // 表示中のバインディングに変更を通知します
        notifyChange();
    }
}
