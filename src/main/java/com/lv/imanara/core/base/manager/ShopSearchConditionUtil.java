/*
 * Persists two shop search conditions in shared preferences: a temporary one and a current one.
 * Each is stored as separate entries whose keys are a fixed field prefix followed by that
 * condition's key suffix. Callers write the temporary condition with
 * setTemporaryShopSearchCondition. They then promote it with the overwrite method, which reads the
 * temporary entries back and rewrites them under the current suffix, the only way the current
 * condition is written here. Each read builds a fresh ShopSearchCondition, so edits to a returned
 * object are not stored until it is passed back to a setter.
 */
package com.lv.imanara.core.base.manager;

import com.google.android.gms.maps.model.LatLng;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.ShopSearchCondition;

/**
 * 店舗検索条件の保持
 * sharedpreferencesに格納
 * 保存時に適宜保存処理を実行
 */
public class ShopSearchConditionUtil {
    /**
     * 一時保存店舗検索条件のキー
     */
    private static final String CONDITION_ID_TEMPORARY = "_OF_CONDITION_TEMPORARY";
    /**
     * 現在有効化されている店舗検索条件のキー
     */
    private static final String CONDITION_ID_CURRENT = "_OF_CONDITION_CURRENT";

    /**
     * 一時保存店舗検索条件を設定(端末にも保存します）
     *
     * @param condition 店舗検索条件を設定
     */
    public static void setTemporaryShopSearchCondition(final ShopSearchCondition condition) {
        // The condition must be non-null, because toString() is called on it before the save
        // method's own null check runs.
        LogUtil.d("setTemporaryShopSearchCondition:" + condition.toString());
        saveShopSearhConditionToSharedPreference(CONDITION_ID_TEMPORARY, condition);
    }

    /**
     * 一時保存店舗検索条件を読み出す
     *
     * @return 一時保存店舗検索条件
     */
    public static ShopSearchCondition getTemporaryShopSearchCondition() {
        // Never returns null; if nothing was saved under the temporary suffix, the result carries
        // the load defaults: null strings, coupon flag false, range 0 and no center.
        return loadShopSearchConditionFromSharedPreference(CONDITION_ID_TEMPORARY);
    }

    /**
     * 有効化を期待する店舗検索条件を設定
     *
     * @param condition 有効化する店舗検索条件
     */
    private static void setCurrentShopSearchCondition(final ShopSearchCondition condition) {
        LogUtil.d("setCurrentShopSearchCondition:" + condition.toString());
        saveShopSearhConditionToSharedPreference(CONDITION_ID_CURRENT, condition);
    }

    /**
     * 有効化された店舗検索条件を読み出す
     *
     * @return 有効化された店舗検索条件
     */
    public static ShopSearchCondition getCurrentShopSearchCondition() {
        // Same loading as the temporary read, with the current suffix; before any promotion this
        // returns a condition holding only the load defaults.
        return loadShopSearchConditionFromSharedPreference(CONDITION_ID_CURRENT);
    }


    /**
     * 現在有効な店舗検索条件を一時保存条件から上書き
     */
    public static void overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition() {
        // The promotion goes through storage rather than sharing the object. The temporary entries
        // are loaded into a new condition and each field is written again under the current
        // suffix. If no temporary condition was ever saved, the current one is overwritten from a
        // condition holding the load defaults.
        setCurrentShopSearchCondition(getTemporaryShopSearchCondition());
    }


    /**
     * 保存済み店舗検索条件をSharedPreferenceに保存するユーティリティ
     *
     * @param conditionId 条件のキー
     * @param condition   保存する検索条件
     */
    private static void saveShopSearhConditionToSharedPreference(final String conditionId, final ShopSearchCondition condition) {
        // A null condition or key makes the whole call a no-op, leaving any entries stored earlier
        // under that suffix unchanged.
        if (condition != null && conditionId != null) {
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_KEYWORD" + conditionId, condition.getKeyword());
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID" + conditionId, condition.getPrefectureId());
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME" + conditionId, condition.getPrefectureName());
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID" + conditionId, condition.getMunicipalityId());
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME" + conditionId, condition.getMunicipalityName());
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID" + conditionId, condition.getBusinessCategoryId());
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME" + conditionId, condition.getBusinessCategoryName());
            SharedPreferencesUtil.setBoolean("PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH" + conditionId, condition.isCouponOnlySearch());

            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE" + conditionId, condition.getNameOfPlace());
            // When there is no center, both coordinate entries are removed rather than written.
            // Otherwise the load method's contains check would still find a center saved earlier
            // and restore it.
            if (condition.getCenterLatLng() != null) {
                SharedPreferencesUtil.setDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE" + conditionId, condition.getCenterLatLng().latitude);
                SharedPreferencesUtil.setDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE" + conditionId, condition.getCenterLatLng().longitude);
            } else {
                SharedPreferencesUtil.remove("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE" + conditionId);
                SharedPreferencesUtil.remove("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE" + conditionId);
            }
            // The range is stored as a long; the load method reads it back with a default of 0
            // when the entry is absent.
            SharedPreferencesUtil.setLong("PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE" + conditionId, condition.getRange());

            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_IDS" + conditionId, condition.getTagId());
            SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_NAMES" + conditionId, condition.getTagName());
        }
    }

    /**
     * 条件をsharedPreferenceから読み出す
     *
     * @param conditionId 条件のキー
     */
    private static ShopSearchCondition loadShopSearchConditionFromSharedPreference(final String conditionId) {
        // A new object is filled field by field. The ID/name pairs go through their combined
        // setters, so each ID is restored together with its name.
        ShopSearchCondition condition = new ShopSearchCondition();
        condition.setKeyword(
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_KEYWORD" + conditionId, null)
        );
        condition.setPrefecture(
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID" + conditionId, null),
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME" + conditionId, null)
        );
        condition.setMunicipality(
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID" + conditionId, null),
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME" + conditionId, null)
        );
        condition.setBusinessCategory(
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID" + conditionId, null),
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME" + conditionId, null)
        );
        condition.setCouponOnlySearch(
                SharedPreferencesUtil.getBoolean("PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH" + conditionId, false)
        );

        condition.setNameOfPlace(
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE" + conditionId, null)
        );
        // A center is restored only when both coordinate keys exist; if either is missing, the
        // center stays unset. This matches the save method, which writes or removes the pair
        // together. The 0.0 defaults below are therefore not reached while both keys exist.
        if (SharedPreferencesUtil.contains("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE" + conditionId) &&
                SharedPreferencesUtil.contains("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE" + conditionId)) {
            condition.setCenterLatLng(new LatLng(
                            SharedPreferencesUtil.getDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE" + conditionId, 0.0),
                            SharedPreferencesUtil.getDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE" + conditionId, 0.0)
                    )
            );
        }
        condition.setRange(
                SharedPreferencesUtil.getLong("PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE" + conditionId, 0L)
        );

        // Tag IDs and tag names are each stored as one string and handed back together to
        // setupTag.
        condition.setupTag(
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_IDS" + conditionId, null),
                SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_SERVICE_TAG_NAMES" + conditionId, null)
        );
        return condition;
    }
}
