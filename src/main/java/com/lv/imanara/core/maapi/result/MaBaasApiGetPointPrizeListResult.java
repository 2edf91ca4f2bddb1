/*
 * Maps the point prize list reply onto a result whose inline prize entries become PrizeData
 * objects.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PrizeData;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * ポイント特典一覧 API レスポンス
 * One <prize> per prize, the same elements as a stamp card prize.
 */
public class MaBaasApiGetPointPrizeListResult extends MaBaasApiBaseResult {

	/**
	 * Stays null when no entries arrive.
	 */
	@ElementList(inline = true, entry = "prize", required = false)
	public List<PrizeData> prizeDataList;
}
