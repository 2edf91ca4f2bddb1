/*
 * Holds one check-in action as public fields the XML parser fills; callers read them directly.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * チェックイン結果: one action that a check-in triggered.
 * action_type: 1 coupon, 2 stamp card, 3 stamp rally. action_result: SUCCESS or a failure word.
 * coupon_status: 1 when a coupon was granted. target_id: the coupon, card or rally id.
 */
@Root(name = "check_in_result", strict = false)
public class CheckInResult {

	@Element(name = "action_result", required = false)
	public String actionResult;

	/**
	 * An absent element leaves 0, which matches none of the action types.
	 */
	@Element(name = "action_type", required = false)
	public int actionType;

	/**
	 * 0 when missing, read the same as no coupon granted.
	 */
	@Element(name = "coupon_status", required = false)
	public int couponStatus;

	/**
	 * 0 when absent, like the other int fields.
	 */
	@Element(name = "coupon_type", required = false)
	public int couponType;

	/**
	 * One id field serves all three action types; actionType says which kind it is.
	 */
	@Element(name = "target_id", required = false)
	public String targetId;

	// カードタイトル
	@Element(name = "card_title", required = false)
	public String cardTitle;

	// ヘッダー画像URL
	@Element(name = "header_image", required = false)
	public String headerImage;

	// 今回押されたスタンプ数
	@Element(name = "add_stamp_count", required = false)
	public int addStampCount;
}
