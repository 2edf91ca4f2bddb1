/*
 * Mutable shop search condition. It holds single-valued filters (keyword, prefecture,
 * municipality, coupon only, map center, range, place name) and two multi-valued filters, business
 * categories and tags. Each multi-valued filter is kept as an id-to-name map. Those maps are
 * changed one entry at a time by toggling, or replaced all at once from comma-separated id and
 * name strings. They are read back as comma-joined strings. getConditionDescriptionString turns
 * the whole condition into one short label, or into a default label when hasNoLimits finds no
 * filter.
 */
package com.lv.imanara.core.module.data;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 店舗検索パラメータ.
 *
 */
public class ShopSearchCondition {

    private String keyword = null;
    private String prefectureId = null;
    private String prefectureName = null;
    private String municipalityId = null;
    private String municipalityName = null;
    private boolean couponOnlySearch = false;
    private LatLng centerLatLng = null;
    private long range = 0L;
    private String nameOfPlace = null;

    public long getRange() {
        return range;
    }

    public void setRange(long range) {
        this.range = range;
    }

    public String getNameOfPlace() {
        return nameOfPlace;
    }

    public void setNameOfPlace(String nameOfPlace) {
        this.nameOfPlace = nameOfPlace;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    public void setCenterLatLng(LatLng centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    @Override
    public String toString() {
        return "ShopSearchCondition{" +
                "keyword='" + keyword + '\'' +
                ", prefectureId='" + prefectureId + '\'' +
                ", prefectureName='" + prefectureName + '\'' +
                ", municipalityId='" + municipalityId + '\'' +
                ", municipalityName='" + municipalityName + '\'' +
                ", businessCategoryName='" + getBusinessCategoryName() + '\'' +
                ", tagName='" + getTagName() + '\'' +
                ", couponOnlySearch=" + couponOnlySearch +
                ", centerLatLng=" + centerLatLng +
                ", range=" + range +
                ", nameOfPlace='" + nameOfPlace + '\'' +
                '}';
    }

    /**
     * 複数のIDや名称を結合・分割する区切り文字.
     */
    private static final String SHOP_SEARCH_CONDITION_SEPARATOR = ",";

    /**
     * 検索件数上限.
     */
    public static final int SHOP_SEARCH_LIMIT = 30;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isCouponOnlySearch() {
        return couponOnlySearch;
    }

    public void setCouponOnlySearch(boolean couponOnlySearch) {
        this.couponOnlySearch = couponOnlySearch;
    }

    public void setPrefecture(String prefectureId, String prefectureName) {
        this.prefectureId = prefectureId;
        this.prefectureName = prefectureName;
    }

    public void setMunicipality(String municipalityId, String municipalityName) {
        this.municipalityId = municipalityId;
        this.municipalityName = municipalityName;
    }

    /**
     * A HashMap, so the joined category ids and names come out in no defined order. Both getters
     * walk the same unchanged map, so the nth id still pairs with the nth name.
     */
    private Map<String, String> businessCategory = new HashMap<>();

    /**
     * Toggles one category: an id that is already present is removed; otherwise it is added with
     * its name. An empty or null id clears every category instead. The name is not checked, so a
     * null name can be stored.
     */
    public void setBusinessCategory(String businessCategoryId, String businessCategoryName) {
        if (TextUtils.isEmpty(businessCategoryId)) {
            businessCategory.clear();
            return;
        }
        if (businessCategory.containsKey(businessCategoryId)) {
            businessCategory.remove(businessCategoryId);
        } else {
            businessCategory.put(businessCategoryId, businessCategoryName);
        }
    }

    /**
     * Replaces all categories from two parallel comma-separated lists. If either string is empty
     * or the counts differ, no categories remain. Example: 3,7 with Cafe,Bar gives {3=Cafe,
     * 7=Bar}. Each pair goes through the toggle, so 3,3 adds 3 and then removes it, and an empty
     * item as in 3,,7 clears everything read so far.
     */
    public void setupBusinessCategory(String businessCategoryIdStr, String businessCategoryNameStr) {
        businessCategory.clear();
        if (TextUtils.isEmpty(businessCategoryIdStr) || TextUtils.isEmpty(businessCategoryNameStr)) {
            return;
        }
        String[] ids = businessCategoryIdStr.split(SHOP_SEARCH_CONDITION_SEPARATOR);
        String[] names = businessCategoryNameStr.split(SHOP_SEARCH_CONDITION_SEPARATOR);
        if (ids.length != names.length) {
            return;
        }
        for (int i = 0; i < ids.length; i++) {
            this.setBusinessCategory(ids[i], names[i]);
        }
    }

    public String getPrefectureId() {
        return prefectureId;
    }

    public String getPrefectureName() {
        return prefectureName;
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public String getBusinessCategoryId() {
        return TextUtils.join(SHOP_SEARCH_CONDITION_SEPARATOR, businessCategory.keySet());
    }

    public String getBusinessCategoryName() {
        return TextUtils.join(SHOP_SEARCH_CONDITION_SEPARATOR, businessCategory.values());
    }


    /**
     * Appends the municipality only when a prefecture name is present, with no separator between
     * them; for example, Tokyo and Minato give TokyoMinato.
     */
    public String getPrefectureAndMunicipalityName() {
        StringBuilder spacesb = new StringBuilder();
        if (prefectureName != null && !"".equals(prefectureName)) {
            spacesb.append(prefectureName);
            if (municipalityName != null && !"".equals(municipalityName)) {
                spacesb.append(municipalityName);
            }
        }
        return spacesb.toString().trim();
    }

    /**
     * 条件を表す文字列を生成.
     *
     * @param defaultStr   条件無しの場合
     * @param prefixStr    条件有りの場合の前置詞
     * @param couponOnlyStr クーポンのみ
     * @return 指定された文字列
     */
    public String getConditionDescriptionString(String defaultStr, String prefixStr, String couponOnlyStr) {

        StringBuilder sb = new StringBuilder();
        // hasNoLimits ignores the center, range and place name, so a condition set only by those
        // still gets defaultStr.
        if (hasNoLimits()) {
            sb.append(defaultStr);
        } else {
            // The prefix is followed directly by the next part with no space of its own.
            sb.append(prefixStr);
            if (keyword != null && !"".equals(keyword)) {
                sb.append(keyword).append(" ");
            }
            // Added even when no area is set, which leaves two spaces in a row before any later
            // part; trim removes spaces only at the ends. Example: prefix Search:, keyword ramen,
            // no area, and coupon text Coupon give Search:ramen  Coupon.
            sb.append(getPrefectureAndMunicipalityName()).append(" ");

            if (!businessCategory.isEmpty()) {
                sb.append(getBusinessCategoryName()).append(" ");
            }
            if (!tag.isEmpty()) {
                sb.append(getTagName()).append(" ");
            }

            if (couponOnlySearch) {
                sb.append(couponOnlyStr).append(" ");
            }
        }
        return sb.toString().trim();
    }

    /**
     * 検索条件が空の状態か否か.
     *
     * @return 検索条件が空であればtrue
     */
    private boolean hasNoLimits() {
        // Must cover every filter that the description prints. A filter missing here would make
        // its value disappear from the label whenever all the other filters are empty.
        return (keyword == null || "".equals(keyword)) &&
                businessCategory.isEmpty() &&
                tag.isEmpty() &&
                !couponOnlySearch &&
                (prefectureName == null || "".equals(prefectureName))
                && (municipalityName == null || "".equals(municipalityName));
    }

    /**
     * Returns the live map, so a caller's changes alter this condition directly.
     */
    public Map<String, String> getBusinessCategory() {
        return this.businessCategory;
    }

    /**
     * A TreeMap, unlike the category HashMap, so tag ids and names come out sorted by id as
     * strings, for example 10 before 9.
     */
    private TreeMap<String, String> tag = new TreeMap<>();

    /**
     * Same toggle as setBusinessCategory, except that an empty name also clears all tags, not only
     * an empty id.
     */
    public void setTag(String tagId, String tagName) {
        if (TextUtils.isEmpty(tagId) || TextUtils.isEmpty(tagName)) {
            tag.clear();
            return;
        }
        if (tag.containsKey(tagId)) {
            tag.remove(tagId);
        } else {
            tag.put(tagId, tagName);
        }

    }

    /**
     * Returns the live map, so a caller's changes alter this condition directly.
     */
    public TreeMap<String, String> getTag() {
        return tag;
    }

    /**
     * Same parsing and rules as setupBusinessCategory, but each pair goes through the tag toggle,
     * so an empty name item also clears every tag read so far.
     */
    public void setupTag(String serviceIdStr, String serviceNameStr) {
        tag.clear();
        if (TextUtils.isEmpty(serviceIdStr) || TextUtils.isEmpty(serviceNameStr)) {
            return;
        }
        String[] ids = serviceIdStr.split(SHOP_SEARCH_CONDITION_SEPARATOR);
        String[] names = serviceNameStr.split(SHOP_SEARCH_CONDITION_SEPARATOR);
        if (ids.length != names.length) {
            return;
        }
        for (int i = 0; i < ids.length; i++) {
            setTag(ids[i], names[i]);
        }
    }

    public String getTagId() {
        return TextUtils.join(SHOP_SEARCH_CONDITION_SEPARATOR, tag.keySet());
    }

    public String getTagName() {
        return TextUtils.join(SHOP_SEARCH_CONDITION_SEPARATOR, tag.values());
    }


}
