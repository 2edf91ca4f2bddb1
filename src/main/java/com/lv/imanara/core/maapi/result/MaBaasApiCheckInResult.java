/*
 * Maps the check-in answer onto the base status fields plus one entry per result the check-in
 * produced.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.CheckInResult;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * チェックイン API レスポンス
 * One <check_in_result> element per action the check-in triggered (coupon, stamp card, stamp rally).
 */
public class MaBaasApiCheckInResult extends MaBaasApiBaseResult {

	/**
	 * Inline, so the entries sit directly under the root.
	 */
	@ElementList(inline = true, entry = "check_in_result", required = false)
	public List<CheckInResult> checkInResultList;
}
