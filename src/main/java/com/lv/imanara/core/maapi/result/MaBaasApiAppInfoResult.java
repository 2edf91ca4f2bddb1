package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * アプリ情報 API レスポンス
 * <new_match>: the number of news items newer than n_last_updated.
 */
public class MaBaasApiAppInfoResult extends MaBaasApiBaseResult {

	// 新着お知らせ件数
	@Element(name = "new_match", required = false)
	public int newMatch;
}
