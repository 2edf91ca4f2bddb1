/*
 * Maps the point history answer onto the base status fields plus the list of history records.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PointHistory;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * ポイント履歴一覧 API レスポンス
 * One <point_history> per record, newest first.
 */
public class MaBaasApiGetPointHistoryListResult extends MaBaasApiBaseResult {

	/**
	 * Inline, so the records repeat under the root with no wrapper.
	 */
	@ElementList(inline = true, entry = "point_history", required = false)
	public List<PointHistory> pointHistoryList;
}
