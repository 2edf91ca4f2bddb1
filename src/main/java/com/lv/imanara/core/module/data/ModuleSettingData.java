/*
 * Read view over a string-to-string settings map, with typed getters that parse the stored text on
 * every call. The map is kept by reference, not copied, so setBoolean writes into the caller's
 * map.
 */
package com.lv.imanara.core.module.data;

import java.util.Map;
import java.util.Set;

public class ModuleSettingData implements IfModuleSettingDataKey {

	/** jsonデータ */
	private final Map<String, String> settingMap;

	public ModuleSettingData(Map<String, String> mapData){
		settingMap = mapData;
	}

	/** key一覧を取得 */
	public Set<Map.Entry<String, String>> getKeys(){
		return settingMap.entrySet();
	}

	public int getInt(final String key) {
		// A missing key gives null, which Integer.parseInt rejects with NumberFormatException.
		// getLong does the same, and getDouble throws NullPointerException.
		return Integer.parseInt(settingMap.get(key));
	}

	public long getLong(final String key) {
		return Long.parseLong(settingMap.get(key));
	}

	public Double getDouble(final String key) {
		return Double.parseDouble(settingMap.get(key));
	}

	public String getString(final String key) {
		return settingMap.get(key);
	}

	public boolean getBoolean(final String key) {
		// Boolean.parseBoolean never throws: only a case-insensitive true gives true, so a missing
		// key or the text 1 reads as false.
		return Boolean.parseBoolean(settingMap.get(key));
	}

	public void setBoolean(final String key, final String value) {
		settingMap.put(key, value);
	}

	public String getBooleanString(final String key) {
		return Boolean.parseBoolean(settingMap.get(key)) ? "true" : "false";
	}

    /** 利用可否を示すキーの値を返します. */
    public boolean getUse() {
        return Boolean.parseBoolean(settingMap.get("use"));
    }

}
