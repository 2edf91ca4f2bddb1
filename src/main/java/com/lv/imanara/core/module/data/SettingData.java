/*
 * Holds the parsed module setting file and has no setters. The constructor stores the given maps
 * and list as references and the getters return those same objects, so any change made through
 * them is seen by every reader.
 */
package com.lv.imanara.core.module.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * モジュール設定ファイル(ModuleSetting.xml)の読み込み結果.
 */
public class SettingData {

    /** 設定ファイルのバージョン */
    private final String settingFileVersion;
    /** base_settingの名前と値 */
    private final Map<String, String> baseSettingMap;
    /** funcの名前ごとの設定値 */
    private final Map<String, Map<String, String>> settingMap;
    /** タブバー項目 */
    private final List<TabBarItemData> tabBarItemDataList;
    /** listの名前ごとの項目 */
    private final Map<String, ArrayList<ModuleSettingListItem>> listDataMap;

    /**
     * No argument is checked, so a null map passed here comes back as null from its getter.
     */
    public SettingData(String settingFileVersion, Map<String, String> baseSettingMap, Map<String, Map<String, String>> settingMap,
                       List<TabBarItemData> tabBarItemDataList, Map<String, ArrayList<ModuleSettingListItem>> listDataMap) {
        this.settingFileVersion = settingFileVersion;
        this.baseSettingMap = baseSettingMap;
        this.settingMap = settingMap;
        this.tabBarItemDataList = tabBarItemDataList;
        this.listDataMap = listDataMap;
    }

    public String getSettingFileVersion() {
        return settingFileVersion;
    }

    public Map<String, String> getBaseSettingMap() {
        return baseSettingMap;
    }

    /**
     * Lookup is two-level, first by func name and then by key such as those in
     * IfModuleSettingDataKey; an unknown func name makes the outer get return null.
     */
    public Map<String, Map<String, String>> getSettingMap() {
        return settingMap;
    }

    public List<TabBarItemData> getTabBarItemDataList() {
        return tabBarItemDataList;
    }

    /**
     * Each list name maps to its items, kept in the order in which they are stored.
     */
    public Map<String, ArrayList<ModuleSettingListItem>> getListDataMap() {
        return listDataMap;
    }
}
