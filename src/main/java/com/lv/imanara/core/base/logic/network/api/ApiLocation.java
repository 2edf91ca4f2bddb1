/*
 * Reports the device location for a coupon screen or a shop-detail screen to the location API.
 * sendLocation adds p, the shop ID, an optional coupon ID and the coordinates as parameters, then
 * runs exec on the caller's own thread. The reply is neither parsed nor returned.
 */
package com.lv.imanara.core.base.logic.network.api;

import com.lv.imanara.core.module.data.ApiRequestHeaderData;

/**
 * 位置情報送信用通信処理
 */
public class ApiLocation extends BaseApi {

    private static final String KEY_P = "p";
    private static final String KEY_COUPON_ID = "n_coupon_id";
    private static final String KEY_SHOP_ID = "a_shop_id";
    private static final String KEY_LAT = "a_lat";
    private static final String KEY_LON = "a_lon";

    /** クーポンのとき */
    public static final String VALUE_P_COUPON = "coupon";

    /** 店舗詳細のとき */
    public static final String VALUE_P_SHOP_DETAIL = "shop_detail";

    public ApiLocation(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * Blocks the calling thread for as long as exec runs, since no thread or runnable is used. p
     * must not be null, or p.equals throws NullPointerException.
     */
    public void sendLocation(String p, String shop_id, String n_coupon_id, String a_lat, String a_lon, String userAgent) {
        addParam(KEY_P, p);
        addParam(KEY_SHOP_ID, shop_id);

        // The coupon ID is sent only for VALUE_P_COUPON. Any p other than the two constants throws
        // IllegalArgumentException after p and a_shop_id have already been added.
        if(p.equals(VALUE_P_COUPON))
            addParam(KEY_COUPON_ID, n_coupon_id);
        else if(p.equals(VALUE_P_SHOP_DETAIL)){
            // 店舗詳細では追加パラメータなし
        }
        else
            throw new IllegalArgumentException("通知種別が存在しません");

        addParam(KEY_LAT, a_lat);
        addParam(KEY_LON, a_lon);

        // Any exception from exec is caught and dropped, so the caller gets no success or failure
        // signal.
        try {
            exec("location", userAgent);


        } catch (Exception e) {

        }

    }


    /**
     * The reply is ignored, so parse always returns null.
     */
    @Override
    Object parse(String result) {
        return null;
    }
}
