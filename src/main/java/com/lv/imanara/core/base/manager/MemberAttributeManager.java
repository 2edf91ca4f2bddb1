/*
 * Gives one static entry point for member attribute values, their selectable choices and their
 * required and editable flags. Values and the registration flag are read and written through
 * PreferencesManager. Choice lists come from ModuleSettingManager lists, plus a brand table read
 * through a DAO, and are held in a shared map rebuilt on each lookup. Extra multi-select
 * attributes are defined by an XML string kept in shared preferences, parsed with Simple XML and
 * turned into an ordered map. Flag lookups try the fixed attribute configuration first and then
 * fall back to those multi-select definitions.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;

import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.BrandListItemData;
import com.lv.imanara.core.module.data.MemberAttributeMasterDataItem;
import com.lv.imanara.core.module.data.MemberAttributeMultiData;
import com.lv.imanara.core.module.data.MemberAttributeMultiMasterDataItem;
import com.lv.imanara.core.module.data.MemberAttributeMultiProperty;
import com.lv.imanara.core.module.data.MemberAttributeProperty;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.core.module.data.multi.AppendAttributeProperties;
import com.lv.imanara.core.module.data.multi.Item;
import com.lv.imanara.core.module.data.multi.property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class MemberAttributeManager {

    /** 名前 */
    public static final String ATTRIBUTE_TYPE_NAME = "attribute_name";

    /** 郵便番号 */
    public static final String ATTRIBUTE_TYPE_ZIP_CODE = "attribute_zip_code";

    /** 都道府県 */
    public static final String ATTRIBUTE_TYPE_PREFECTURE = "attribute_prefecture";

    /** 職業 */
    public static final String ATTRIBUTE_TYPE_JOB = "attribute_job";

    /** ブランド */
    public static final String ATTRIBUTE_TYPE_BRAND = "attribute_brand";

    /** 性別 */
    public static final String ATTRIBUTE_TYPE_GENDER = "attribute_gender";

    /** 誕生日（年） */
    public static final String ATTRIBUTE_TYPE_BIRTH_YEAR = "attribute_birth_year";

    /** 誕生日（月） */
    public static final String ATTRIBUTE_TYPE_BIRTH_MONTH = "attribute_birth_month";

    /** 誕生日（日） */
    public static final String ATTRIBUTE_TYPE_BIRTH_DAY = "attribute_birth_day";

    /** 血液型 */
    public static final String ATTRIBUTE_TYPE_BLOOD_TYPE = "attribute_blood_type";

    /** 管理コード */
    public static final String ATTRIBUTE_TYPE_MANAGE_CODE = "attribute_manage_code";


    /**
     * Ten generic optional attribute keys; like the fixed keys above, they are registered in
     * keyList by the static block.
     */
    public static final String ATTRIBUTE_TYPE_OPT_1 = "attribute_opt1";
    public static final String ATTRIBUTE_TYPE_OPT_2 = "attribute_opt2";
    public static final String ATTRIBUTE_TYPE_OPT_3 = "attribute_opt3";
    public static final String ATTRIBUTE_TYPE_OPT_4 = "attribute_opt4";
    public static final String ATTRIBUTE_TYPE_OPT_5 = "attribute_opt5";
    public static final String ATTRIBUTE_TYPE_OPT_6 = "attribute_opt6";
    public static final String ATTRIBUTE_TYPE_OPT_7 = "attribute_opt7";
    public static final String ATTRIBUTE_TYPE_OPT_8 = "attribute_opt8";
    public static final String ATTRIBUTE_TYPE_OPT_9 = "attribute_opt9";
    public static final String ATTRIBUTE_TYPE_OPT_10 = "attribute_opt10";

    /** 複数選択項目文字列データ */
    private static final String MULTI_SELECT_DATA = "multi_select_data";


    /** 属性タイプリスト */
    private static final List<String> keyList = new ArrayList<String>();


    static {
        // The insertion order here is the order getKeyList hands back: 11 fixed attributes
        // followed by the 10 optional ones, 21 keys in all.
        keyList.add(ATTRIBUTE_TYPE_NAME);
        keyList.add(ATTRIBUTE_TYPE_ZIP_CODE);
        keyList.add(ATTRIBUTE_TYPE_PREFECTURE);
        keyList.add(ATTRIBUTE_TYPE_JOB);
        keyList.add(ATTRIBUTE_TYPE_BRAND);
        keyList.add(ATTRIBUTE_TYPE_GENDER);
        keyList.add(ATTRIBUTE_TYPE_BIRTH_YEAR);
        keyList.add(ATTRIBUTE_TYPE_BIRTH_MONTH);
        keyList.add(ATTRIBUTE_TYPE_BIRTH_DAY);
        keyList.add(ATTRIBUTE_TYPE_BLOOD_TYPE);
        keyList.add(ATTRIBUTE_TYPE_MANAGE_CODE);
        keyList.add(ATTRIBUTE_TYPE_OPT_1);
        keyList.add(ATTRIBUTE_TYPE_OPT_2);
        keyList.add(ATTRIBUTE_TYPE_OPT_3);
        keyList.add(ATTRIBUTE_TYPE_OPT_4);
        keyList.add(ATTRIBUTE_TYPE_OPT_5);
        keyList.add(ATTRIBUTE_TYPE_OPT_6);
        keyList.add(ATTRIBUTE_TYPE_OPT_7);
        keyList.add(ATTRIBUTE_TYPE_OPT_8);
        keyList.add(ATTRIBUTE_TYPE_OPT_9);
        keyList.add(ATTRIBUTE_TYPE_OPT_10);
    }

    /**
     * 各項目の表示情報群
     */
    private static final LinkedHashMap<String, List<MemberAttributeMasterDataItem>> masterDataMap = new LinkedHashMap<String, List<MemberAttributeMasterDataItem>>();


    /**
     * 各項目の設定値を取得します。
     * @param key 取得対象の項目のキー
     * @return 設定値
     */
    public static String getValue(final String key) {
        // Returns whatever PreferencesManager holds for the key; the same lookup supplies the
        // current value of each multi-select item in convertAttributeMap.
        return PreferencesManager.getMemberAttributeValue(key);
    }

    /**
     * 各項目に設定値を保存します。
     * @param key 設定値の項目キー
     * @param value 設定値
     */
    public static void setValue(final String key, final String value) {
        PreferencesManager.setMemberAttributeValue(key, value);
    }

    /**
     * 属性登録を行ったかどうかを取得します。
     * @return 登録されている場合：true、登録されていない場合：false
     */
    public static boolean isRegisterAttribute() {
        return PreferencesManager.isRegisterAttribute();
    }

    /**
     * 各項目のキーを格納したリストを取得します。
     * @return 各項目のキーを格納したリスト
     */
    public static List<String> getKeyList() {
        // Returns a copy, so callers can sort or edit their list without touching the shared
        // static keyList.
        return new ArrayList<String>(keyList);
    }


    /**
     * マスタデータの初期化
     * @param context コンテキスト
     */
    private static void initial(final Context context) {
        // クリア
        masterDataMap.clear();

        // 性別
        final List<ModuleSettingListItem> genderList
                = ModuleSettingManager.getList("member_attribute_gender_master");
        // The gender, blood type, prefecture and job blocks all map each setting item's id and
        // value one to one into a master data item, keeping the setting list's order.
        final List<MemberAttributeMasterDataItem> genderItems = new ArrayList<MemberAttributeMasterDataItem>();
        for (final ModuleSettingListItem item: genderList) {
            genderItems.add(new MemberAttributeMasterDataItem(item.getId(), item.getValue()));
        }
        masterDataMap.put(ATTRIBUTE_TYPE_GENDER, genderItems);

        // 血液型
        final List<ModuleSettingListItem> bloodTypeList
                = ModuleSettingManager.getList("member_attribute_blood_type_master");
        final List<MemberAttributeMasterDataItem> bloodTypeItems = new ArrayList<MemberAttributeMasterDataItem>();
        for (final ModuleSettingListItem item: bloodTypeList) {
            bloodTypeItems.add(new MemberAttributeMasterDataItem(item.getId(), item.getValue()));
        }
        masterDataMap.put(ATTRIBUTE_TYPE_BLOOD_TYPE, bloodTypeItems);

        // 都道府県
        final List<ModuleSettingListItem> perfectureList
                = ModuleSettingManager.getList("member_attribute_prefecture");
        final List<MemberAttributeMasterDataItem> prefectureItems = new ArrayList<MemberAttributeMasterDataItem>();
        for (final ModuleSettingListItem item: perfectureList) {
            prefectureItems.add(new MemberAttributeMasterDataItem(item.getId(), item.getValue()));
        }
        masterDataMap.put(ATTRIBUTE_TYPE_PREFECTURE, prefectureItems);

        // 職業
        final List<ModuleSettingListItem> jobList
                = ModuleSettingManager.getList("member_attribute_job_master");
        final List<MemberAttributeMasterDataItem> jobItems = new ArrayList<MemberAttributeMasterDataItem>();
        for (final ModuleSettingListItem item: jobList) {
            jobItems.add(new MemberAttributeMasterDataItem(item.getId(), item.getValue()));
        }
        masterDataMap.put(ATTRIBUTE_TYPE_JOB, jobItems);

        // ブランド
        final MemberAttributeBrandMasterDao brandMasterDao = new MemberAttributeBrandMasterDao(context);
        // Brand choices come from the local database rather than module settings, which is why
        // initial needs a Context; getBrandId becomes the item id.
        final List<BrandListItemData> brandList = brandMasterDao.selectBrandAll();
        final List<MemberAttributeMasterDataItem> brandItems = new ArrayList<MemberAttributeMasterDataItem>();
        for (final BrandListItemData item: brandList) {
            brandItems.add(new MemberAttributeMasterDataItem(item.getBrandId(), item.getValue()));
        }
        // Only five keys ever get an entry: gender, blood type, prefecture, job and brand. Every
        // other key has no master data.
        masterDataMap.put(ATTRIBUTE_TYPE_BRAND, brandItems);
    }



    /**
     * 各項目で表示可能なデータ
     */
    public static List<MemberAttributeMasterDataItem> getMasterData(final Context context, final String key) {
        // The shared map is cleared and rebuilt on every call, so the result reflects current
        // settings and brand rows. A key outside the five listed in initial returns null.
        initial(context);
        return masterDataMap.get(key);
    }

    /**
     * 項目の情報取得（コンフィグデータ）
     */
    public static MemberAttributeProperty getProperty(final String key) {
        // For multi-select keys this lookup is what returns null, which the two flag checks below
        // use to choose the multi-select path.
        return ModuleSettingManager.getAttribute(key);
    }

    /*
     * =================================================================================================
     * 以下、複数選択項目対応用
     * =================================================================================================
     */

    /**
     * 項目が必須かを判定します。
     * @param key 対象項目のキー
     * @return 必須…true、省略可能…false
     */
    public static boolean isNecessaryFromAttribute(final String key) {
        // A key with a fixed configuration entry is answered from it; otherwise the multi-select
        // definitions decide, and a key found in neither gives false.
        MemberAttributeProperty property = ModuleSettingManager.getAttribute(key);
        if (property != null) {
            return property.isNessesary();
        } else {
            return isNecessaryFromAttributeMulti(key);
        }
    }

    /**
     * 項目が更新可能かを判定します。
     * @param key 対象項目のキー
     * @return 更新可能…true、更新不可…false
     */
    public static boolean isUpdateFromAttribute(final String key) {
        // Same two-step lookup as isNecessaryFromAttribute, but for the update-enabled flag; an
        // unknown key also gives false.
        MemberAttributeProperty property = ModuleSettingManager.getAttribute(key);
        if (property != null) {
            return property.isUpdateEnable();
        } else {
            return isUpdateFromAttributeMulti(key);
        }
    }

    /**
     * Returns the same flag as isRegisterAttribute.
     */
    public static boolean isRegister() {
        return PreferencesManager.isRegisterAttribute();
    }

    /**
     * 複数選択項目文字列を取得します。
     * @return 複数選択項目文字列
     */
    public static String getMultiSelectData() {
        // Holds the raw XML text that getAppendAttributePropertiesPOJO parses into
        // AppendAttributeProperties.
        return SharedPreferencesUtil.getString(MULTI_SELECT_DATA);
    }

    /**
     * 複数選択項目文字列を保存します。
     * @param param 複数選択項目文字列
     */
    public static void setMultiSelectData(final String param) {
        // Replacing this string changes every multi-select result on its next call, because
        // nothing parsed from it is cached.
        SharedPreferencesUtil.setString(MULTI_SELECT_DATA, param);
    }

    /**
     * 複数選択項目をリンク付きMapで取得します。<br>
     * 配置順序は order に従います。
     * @return 複数選択項目リンク付きMap
     */
    public static LinkedHashMap<String, MemberAttributeMultiData> getMultiSelectMap() {
        // Parses the stored XML afresh on each call. The result is empty when the feature is off,
        // unset or the text cannot be parsed.
        AppendAttributeProperties properties = getAppendAttributePropertiesPOJO();
        LinkedHashMap<String, MemberAttributeMultiData> map = convertAttributeMap(properties);
        return map;
    }

    private static AppendAttributeProperties getAppendAttributePropertiesPOJO() {
        // With no multi-select configuration, or with it marked unused, null is returned without
        // reading the stored string; callers treat null as no items.
        if (ModuleSettingManager.getInstance().getMemberInfoMult() == null
                || !ModuleSettingManager.getInstance().getMemberInfoMult().getUse()) {
            return null;
        }
        final Serializer srl= new Persister();

        // multi_select_data -> AppendAttributeProperties(POJO)
        String task = getMultiSelectData();
        LogUtil.e("task:" + task);
        AppendAttributeProperties properties = null;
        try {
            // Any parse failure is caught and printed, leaving properties null, so bad or missing
            // XML behaves like a disabled feature.
            properties = srl.read(AppendAttributeProperties.class, getMultiSelectData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Turns each parsed property definition into a MemberAttributeMultiData carrying its stored
     * value and sorted choice items, then orders the results and keys them by key name.
     */
    private static LinkedHashMap<String, MemberAttributeMultiData> convertAttributeMap(final AppendAttributeProperties properties) {
        LinkedHashMap<String, MemberAttributeMultiData> map = new LinkedHashMap<String, MemberAttributeMultiData>();
        if (properties == null) {
            return map;
        }
        List<MemberAttributeMultiData> list = new ArrayList<MemberAttributeMultiData>();
        for (property info : properties.property) {
            String key = info.key_name;
            MemberAttributeMultiProperty property
                    = new MemberAttributeMultiProperty(true, info.necessary == 1, info.update_enable == 1);
            property.field_type = info.field_type;
            property.order = info.order;
            property.select = info.select;
            property.text_min = info.text_min;
            property.text_max = info.text_max;
            property.keyName = key;

            List<MemberAttributeMultiMasterDataItem> items = new ArrayList<MemberAttributeMultiMasterDataItem>();
            // A definition without a list element gets no choices, and it is passed on as null
            // instead of an empty list.
            if (info.list != null) {
                for (Item item : info.list.list) {
                    MemberAttributeMultiMasterDataItem data = new MemberAttributeMultiMasterDataItem(item.id, item.item);
                    data.setCategory(item.category);
                    items.add(data);
                }
            }
            // Orders are compared as integers, not strings: "2", "10", "1" become 1, 2, 10, where
            // a text sort would give "1", "10", "2". An item with a null order sorts after those
            // with one, and a non-numeric order throws NumberFormatException out of this method.
            Collections.sort(items, (item1, item2) -> {
                if (item1 == null && item2 == null) {
                    return 0;
                }
                if (item1 == null || item1.order == null) {
                    return 1;
                }
                if (item2 == null || item2.order == null) {
                    return -1;
                }
                return Integer.parseInt(item1.order) < Integer.parseInt(item2.order) ? -1 : 1;
            });

            MemberAttributeMultiData data = new MemberAttributeMultiData(property, getValue(key),
                    items.size() > 0 ? items : null);
            data.title = info.title;
            data.description = info.description;
            list.add(data);
        }

        // Same rule as the item sort, applied to the order value of each attribute: numeric
        // ascending, with null orders at the end.
        Collections.sort(list, (data1, data2) -> {
            if (data1 == null && data2 == null) {
                return 0;
            }
            if (data1 == null || data1.order == null) {
                return 1;
            }
            if (data2 == null || data2.order == null) {
                return -1;
            }
            return Integer.parseInt(data1.order) < Integer.parseInt(data2.order) ? -1 : 1;
        });

        // The LinkedHashMap keeps the sorted order. If two definitions share a key name, the later
        // one replaces the value but stays in the first one's position.
        for (MemberAttributeMultiData data : list) {
            MemberAttributeProperty property = data.getProperty();
            if (property instanceof MemberAttributeMultiProperty) {
                // Every entry built above carries a MemberAttributeMultiProperty, so each parsed
                // definition reaches the map under its keyName.
                map.put(((MemberAttributeMultiProperty)property).keyName, data);
            }
        }

        return map;
    }

    /**
     * 複数選択項目のキーリストを取得します。
     * @return 複数選択項目のキーリスト
     */
    public static List<String> getMultiSelectKeyList() {
        // Key names come back in XML document order, not sorted by order as in getMultiSelectMap,
        // and duplicates are kept.
        List<String> list = new ArrayList<String>();
        AppendAttributeProperties properties = getAppendAttributePropertiesPOJO();
        if (properties == null) {
            return list;
        }
        for (property info : properties.property) {
            list.add(info.key_name);
        }
        return list;
    }

    /**
     * 複数選択項目の値を取得します。
     * @return 複数選択項目の値
     */
    public static LinkedHashMap<String, String> getMultiSelectValue() {
        // Maps each multi-select key to its stored preference value in document order; a repeated
        // key keeps one entry holding the same value.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        AppendAttributeProperties properties = getAppendAttributePropertiesPOJO();
        if (properties == null) {
            return map;
        }
        for (property info : properties.property) {
            String key = info.key_name;
            String value = getValue(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * 指定項目が必須かを判定します。
     * @param key 対象項目のキー
     * @return 必須…true、省略可能…false
     */
    private static boolean isNecessaryFromAttributeMulti(final String key) {
        boolean result = false;
        // Each check re-parses the stored XML and rebuilds the whole map just to read one entry.
        MemberAttributeMultiData data = getMultiSelectMap().get(key);
        if (data != null) {
            result = data.getProperty().isNessesary();
        }
        return result;
    }

    /**
     * 指定項目が更新可能かを判定します。
     * @param key 対象項目のキー
     * @return 更新可能…true、更新不可…false
     */
    private static boolean isUpdateFromAttributeMulti(final String key) {
        boolean result = false;
        // Same rebuild as isNecessaryFromAttributeMulti; a key missing from the multi-select map
        // yields false.
        MemberAttributeMultiData data = getMultiSelectMap().get(key);
        if (data != null) {
            result = data.getProperty().isUpdateEnable();
        }
        return result;
    }

}
