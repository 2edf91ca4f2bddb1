package com.lv.imanara.core.module.data;

/**
 * モジュール設定(func)の共通キー名のインターフェイス
 */
public interface IfModuleSettingDataKey {
	/** 利用可否 */
	String KEY_USE = "use";
	/** 画面タイトル */
	String KEY_TITLE = "title";
	/** 表示するURL */
	String KEY_URL = "url";
}
