/*
 * Maps the push history reply into PushHistory objects, one per inline push_history element.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PushHistory;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * プッシュ履歴 API レスポンス
 * One <push_history> per message, newest first.
 */
public class MaBaasApiPushHistoryResult extends MaBaasApiBaseResult {

	/**
	 * Null when there is no history.
	 */
	@ElementList(inline = true, entry = "push_history", required = false)
	public List<PushHistory> pushHistoryList;
}
