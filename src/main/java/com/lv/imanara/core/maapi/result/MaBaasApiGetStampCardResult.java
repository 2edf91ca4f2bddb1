/*
 * Maps the stamp card reply onto a result whose inline stamp_card entries become StampCard
 * objects.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.StampCard;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * スタンプカード取得 API レスポンス
 * One <stamp_card> per card.
 */
public class MaBaasApiGetStampCardResult extends MaBaasApiBaseResult {

	/**
	 * Null when no cards arrive.
	 */
	@ElementList(inline = true, entry = "stamp_card", required = false)
	public List<StampCard> stampCardList;
}
