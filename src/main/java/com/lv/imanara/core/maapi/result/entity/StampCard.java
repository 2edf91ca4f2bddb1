/*
 * Simple XML fills the public fields from a stamp_card element, and the methods derive card
 * progress from two counts: stampCount per card and checkinCount held.
 * getRemainStampCountOfThisTime builds on getCheckedInStampCountOfThisTime, which defers to
 * isJustCleared, so a change to the cleared rule moves all three. The date strings are parsed
 * through MADateTimeUtil on every call, not once.
 */
package com.lv.imanara.core.maapi.result.entity;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.util.List;

import org.joda.time.DateTime;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * スタンプカード
 * <p/>
 * stamp_count is the number of stamps that fill one card. checkin_count is the stamps the user
 * holds on this card and has not yet spent on a prize; each full card is one exchange. Dates are
 * JST yyyyMMddHHmmss.
 */
@Root(name = "stamp_card", strict = false)
public class StampCard {

	@Element(name = "card_id", required = false)
	public String cardId;

	@Element(name = "card_title", required = false)
	public String cardTitle;

	@Element(name = "card_description", required = false)
	public String cardDescription;

	@Element(name = "card_description_url", required = false)
	public String cardDescriptionUrl;

	@Element(name = "header_image", required = false)
	public String headerImage;

	@Element(name = "notice_text", required = false)
	public String noticeText;

	// スタンプ収集期間
	@Element(name = "card_start_date", required = false)
	public String cardStartDate;

	@Element(name = "card_end_date", required = false)
	public String cardEndDate;

	// 景品交換期限
	@Element(name = "exchange_limit_date", required = false)
	public String exchangeLimitDate;

	// 1枚のカードを埋めるスタンプ数
	@Element(name = "stamp_count", required = false)
	public int stampCount;

	// 未交換で保有しているスタンプ数
	@Element(name = "checkin_count", required = false)
	public int checkinCount;

	@Element(name = "before_stamp_image", required = false)
	public String beforeStampImage;

	@Element(name = "after_stamp_image", required = false)
	public String afterStampImage;

	@Element(name = "before_final_stamp_image", required = false)
	public String beforeFinalStampImage;

	@Element(name = "after_final_stamp_image", required = false)
	public String afterFinalStampImage;

	/**
	 * Each inline prize element becomes one entry; with none present the field is not required.
	 */
	@ElementList(inline = true, entry = "prize", required = false)
	public List<PrizeData> prizeDataList;

	// スタンプラリーのチェックポイント（店舗）と、チェックイン済みのチェックポイントの shop_id（ラリーのみ）
	@ElementList(inline = true, entry = "check_point", required = false)
	public List<Shop> checkPointList;

	@ElementList(inline = true, entry = "checked_in_point_id", required = false)
	public List<String> checkedInPointIdList;

	/**
	 * 交換できる回数 (full cards held).
	 */
	public int getCompleteNumberOfTimes() {
		// Guards the division below, because int division by zero throws; 0 or less yields no full
		// cards.
		if (stampCount <= 0) {
			return 0;
		}
		// Integer division drops the partial card, so stampCount 10 with checkinCount 23 gives 2.
		return checkinCount / stampCount;
	}

	/**
	 * 今回のカードに押されているスタンプ数. A just-filled card still shows all its stamps.
	 */
	public int getCheckedInStampCountOfThisTime() {
		if (stampCount <= 0) {
			return 0;
		}
		// Checked before the modulo because 20 % 10 is 0, which would show a just-filled card as
		// empty; here it shows 10.
		if (isJustCleared()) {
			return stampCount;
		}
		// Stamps on the card in progress, so 23 % 10 gives 3.
		return checkinCount % stampCount;
	}

	public int getRemainStampCountOfThisTime() {
		// Stamps still needed: 10 - 3 gives 7 for 23 held, and 0 for 20 held, since a cleared card
		// counts as full.
		return stampCount - getCheckedInStampCountOfThisTime();
	}

	/**
	 * The card has just been filled: the held stamps fill whole cards with none over.
	 */
	public boolean isJustCleared() {
		// checkinCount > 0 keeps an unstamped card, where 0 % stampCount is also 0, from counting
		// as cleared.
		return stampCount > 0 && checkinCount > 0 && checkinCount % stampCount == 0;
	}

	public boolean isExchangable() {
		// Short-circuit order means exchangeLimitDate is only parsed when at least one full card
		// is held.
		return getCompleteNumberOfTimes() > 0
				&& !MADateTimeUtil.isPastDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(exchangeLimitDate));
	}

	/**
	 * スタンプを押せる期間内か. A missing start or end date leaves that side open.
	 */
	public boolean isCheckable() {
		DateTime start = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(cardStartDate);
		DateTime end = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(cardEndDate);
		// The card is checkable unless its start still lies ahead or its end has passed.
		return !MADateTimeUtil.isFutureDateTime(start) && !MADateTimeUtil.isPastDateTime(end);
	}
}
