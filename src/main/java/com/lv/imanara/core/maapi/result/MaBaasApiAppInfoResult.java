package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.module.data.InfoData;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * アプリ情報 API レスポンス
 * <new_match>: the number of news items newer than n_last_updated.
 * <information>: one per news item (NewsActivity lists them).
 */
public class MaBaasApiAppInfoResult extends MaBaasApiBaseResult {

	// 新着お知らせ件数
	@Element(name = "new_match", required = false)
	public int newMatch;

	// お知らせ
	@ElementList(inline = true, entry = "information", required = false)
	public List<InfoData> infoList;
}
