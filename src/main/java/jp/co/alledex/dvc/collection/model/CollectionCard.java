/*
 * Models one row of the collection list: an area's id and names, its card images and a card type,
 * all read from Gson-exposed fields. hasCollection decides whether the row shows images, and
 * getAreaId supplies a numeric id without ever throwing.
 */
package jp.co.alledex.dvc.collection.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 【概要】
 * 画面にてコレクションカードリスト表示時のカードを表すクラス
 */
public class CollectionCard {

    /**
     * Each type carries a tag and a prefix; getType looks up a type by its prefix.
     */
    public enum Type {
        PREMIUM_CARD("運営付与", "premium"),
        AREA_CARD("都道府県", "area"),
        DESIGN_CARD("デザイン", "design"),
        EVENT_CARD("イベント", "event");

        public String tag;
        public String prefix;

        Type(String tag, String prefix) {
            this.tag = tag;
            this.prefix = prefix;
        }

        /**
         * Compares prefixes in a null-safe way. A null or unknown prefix returns AREA_CARD, so
         * callers always get a type; for example, "event" gives EVENT_CARD and "shop" gives
         * AREA_CARD.
         */
        public static Type getType(String prefix) {
            for (Type e : values()) {
                if (TextUtils.equals(e.prefix, prefix)) {
                    return e;
                }
            }
            return AREA_CARD;
        }
    }

    @Expose
    public String areaId;

    @Expose
    public String areaName;

    @Expose
    public String areaAlias;

    /**
     * 表示用特典カードリスト
     */
    @Expose
    public List<CollectionCardDetail> imageList;

    @Expose
    public Type type;

    /**
     * A null or empty list gives false. Otherwise true when any entry has an image (a url or a
     * resource): [image, no image] and [no image, image] both give true.
     */
    public boolean hasCollection() {
        if (imageList != null && !imageList.isEmpty()) {
            // 画像のあるカードが1枚でもあればコレクションあり
            boolean hasImage = false;
            for (CollectionCardDetail collectionCardDetail : imageList) {
                if (TextUtils.isEmpty(collectionCardDetail.url) && collectionCardDetail.imageResId <= 0) {
                    continue;
                }
                hasImage = true;
            }
            return hasImage;
        }
        return false;
    }


    /**
     * A null or empty id gives 0, as does any id that Long.parseLong rejects; "13" gives 13 and
     * "13a" gives 0.
     */
    public long getAreaId() {
        if (TextUtils.isEmpty(areaId)) return 0;
        try {
            return Long.parseLong(areaId);
        } catch (NumberFormatException ignore) {
            // 変換できない
            return 0;
        }
    }
}
