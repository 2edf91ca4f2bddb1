/*
 * Reads rally cards into the same StampCard type the stamp card result uses, under the same entry
 * name.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.StampCard;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * スタンプラリーカード取得 API レスポンス
 * One <stamp_card> per rally card, the same elements as the stamp card act.
 */
public class MaBaasApiGetStampRallyCardResult extends MaBaasApiBaseResult {

	/**
	 * Null when none arrive.
	 */
	@ElementList(inline = true, entry = "stamp_card", required = false)
	public List<StampCard> stampCardList;
}
