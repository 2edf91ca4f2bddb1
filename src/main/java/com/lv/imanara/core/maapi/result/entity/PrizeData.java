/*
 * Holds one prize as public fields the parser fills, shared by stamp and point prize lists. Dates
 * and the point cost stay unparsed strings left for callers to convert, while prize_type is read
 * as an int and so becomes 0 when the element is missing.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 景品: <prize><prize_id/><prize_type/><prize_title/><prize_text/><prize_image/><prize_close_day/></prize>
 * prize_close_day is JST yyyyMMddHHmmss.
 */
@Root(name = "prize", strict = false)
public class PrizeData {

	@Element(name = "prize_id", required = false)
	public String prizeId;

	// 景品種別 (stamp_prize_exchange / point_prize_exchange の n_prize_type)
	@Element(name = "prize_type", required = false)
	public int prizeType;

	@Element(name = "prize_title", required = false)
	public String prizeTitle;

	@Element(name = "prize_text", required = false)
	public String prizeText;

	@Element(name = "prize_image", required = false)
	public String prizeImage;

	// 交換期限
	@Element(name = "prize_close_day", required = false)
	public String prizeCloseDay;

	// 交換に必要なポイント（ポイント特典のみ）
	@Element(name = "prize_point", required = false)
	public String prizePoint;
}
