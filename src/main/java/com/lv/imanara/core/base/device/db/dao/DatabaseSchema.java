package com.lv.imanara.core.base.device.db.dao;

/**
 * アプリDB(アセットのDBファイル)のテーブル名定義.
 * スキーマはアセットDBの作成SQL(src/main/db/schema.sql)を参照.
 */
interface DatabaseSchema {
    /** ダウンロードした店舗クーポン */
    String TABLE_DL_COUPON_MASTER = "dl_coupon_master";
}
