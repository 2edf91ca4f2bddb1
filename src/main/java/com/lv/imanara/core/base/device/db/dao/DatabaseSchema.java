package com.lv.imanara.core.base.device.db.dao;

/**
 * アプリDB(アセットのDBファイル)のテーブル名定義.
 * スキーマはアセットDBの作成SQL(src/main/db/schema.sql)を参照.
 */
interface DatabaseSchema {
    /** ダウンロードした店舗クーポン */
    String TABLE_DL_COUPON_MASTER = "dl_coupon_master";
    /** ダウンロードした共通クーポン */
    String TABLE_DL_COMMON_COUPON_MASTER = "dl_common_coupon_master";
    /** お気に入り店舗 */
    String TABLE_FAVORITE_MASTER = "favorite_master";
    /** 会員属性のブランドマスタ */
    String TABLE_MEMBER_ATTRIBUTE_BRAND_MASTER = "member_attribute_brand_master";
    /** 店舗検索の検索履歴 */
    String TABLE_ARCHIVAL_RECORD = "archival_record";
}
