/*
 * Maps the user's own coupon reply into CommonCoupon objects; their app-side status field is not
 * part of the XML and stays 0 here.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * ユーザー個別クーポン取得 API レスポンス
 * One <common_coupon> per coupon, with the user's download state.
 */
public class MaBaasApiGetUserIndividualCouponResult extends MaBaasApiBaseResult {

	/**
	 * Null without entries.
	 */
	@ElementList(inline = true, entry = "common_coupon", required = false)
	public List<CommonCoupon> commonCouponList;
}
