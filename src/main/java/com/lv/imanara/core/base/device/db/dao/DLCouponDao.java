/*
 * Stores downloaded coupons in one table, one row per coupon id. insertDLCoupon deletes any row
 * with the same id and writes a new one holding a few columns plus the whole Shop serialized with
 * Gson. The select methods rebuild Shop objects from that JSON through parseShop. Every public
 * method calls connect() first and close() in finally, so the connection is released even when a
 * query throws.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * ダウンロードした店舗クーポン(dl_coupon_master)のDao.
 * 店舗情報はJSON(shop_data)で保持し、検索・期限判定に使う項目は列にも持つ.
 */
public class DLCouponDao extends AbstractDao {

    private final Context context;

    public DLCouponDao(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * connect()で開いたDB. ヘルパーは単一インスタンスなので同じDBを返す.
     */
    private SQLiteDatabase getDb() {
        return DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * ダウンロードしたクーポンを登録する. 同じクーポンIDの登録は置き換える.
     *
     * @param shop 店舗(クーポン)情報
     * @param discountWord 割引文言
     * @param cipherCode 暗号コード
     */
    public void insertDLCoupon(final Shop shop, final String discountWord, final String cipherCode) {
        try {
            connect();
            // Deleting before inserting makes a second download of the same coupon replace the
            // first row. It also moves that coupon to the end of the download order, because
            // last_upd is refreshed.
            getDb().delete(TABLE_DL_COUPON_MASTER, "coupon_id = ?", new String[]{String.valueOf(shop.getCouponId())});
            final ContentValues cv = new ContentValues();
            cv.put("coupon_id", shop.getCouponId());
            cv.put("shop_id", shop.getShopId());
            cv.put("discount_word", discountWord);
            cv.put("cipher_code", cipherCode);
            cv.put("coupon_to", shop.getCouponTo());
            // Seconds since the epoch, by integer division: for example, 12345678 ms stores 12345.
            // selectDLCouponAll sorts on this value.
            cv.put("last_upd", System.currentTimeMillis() / 1000);
            cv.put("shop_data", new Gson().toJson(shop));
            insertData(TABLE_DL_COUPON_MASTER, cv);
        } finally {
            close();
        }
    }

    /**
     * クーポンIDを指定してダウンロード済みクーポンを取得する.
     *
     * @param couponId クーポンID
     * @return 店舗(クーポン)情報. 未ダウンロードの場合はnull.
     */
    public Shop selectDLCoupon(final String couponId) {
        // Returns before connecting, so a null id never touches the database.
        if (couponId == null) {
            return null;
        }
        Shop shop = null;
        // There is no catch here, so a query or parse error propagates to the caller after close()
        // runs.
        try {
            connect();
            final Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_DL_COUPON_MASTER + " WHERE coupon_id = ?", new String[]{couponId});
            if (cursor.moveToFirst()) {
                shop = parseShop(cursor);
            }
            cursor.close();
        } finally {
            close();
        }
        return shop;
    }

    /**
     * ダウンロード済みクーポンを全て取得する(ダウンロード順).
     *
     * @return 店舗(クーポン)List. 取得できなかった場合は取得済みの分だけを返す.
     */
    public List<Shop> selectDLCouponAll() {
        final List<Shop> list = new ArrayList<Shop>();
        try {
            connect();
            final Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_DL_COUPON_MASTER + " ORDER BY last_upd ASC", null);
            if (cursor.moveToFirst()) {
                do {
                    final Shop shop = parseShop(cursor);
                    // Rows whose shop_data is NULL give null from parseShop and are skipped.
                    if (shop != null) {
                        list.add(shop);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e("DLCouponDao : selectDLCouponAll : " + e);
        } finally {
            close();
        }
        return list;
    }

    /**
     * クーポンIDを指定してダウンロード済みクーポンを削除する.
     *
     * @param couponId クーポンID
     * @return 1件以上削除した場合true
     */
    public boolean deleteDLCoupon(final String couponId) {
        try {
            connect();
            // delete returns the number of rows removed, so false means no row had this id.
            return getDb().delete(TABLE_DL_COUPON_MASTER, "coupon_id = ?", new String[]{String.valueOf(couponId)}) > 0;
        } finally {
            close();
        }
    }

    /**
     * Gson rebuilds the Shop from shop_data, then the cipher_code column overwrites its cipher
     * code, so the column wins over any value in the JSON. A missing column makes
     * getColumnIndexOrThrow throw.
     */
    private Shop parseShop(final Cursor cursor) {
        final String json = cursor.getString(cursor.getColumnIndexOrThrow("shop_data"));
        if (json == null) {
            return null;
        }
        final Shop shop = new Gson().fromJson(json, Shop.class);
        shop.setCipherCode(cursor.getString(cursor.getColumnIndexOrThrow("cipher_code")));
        return shop;
    }
}
