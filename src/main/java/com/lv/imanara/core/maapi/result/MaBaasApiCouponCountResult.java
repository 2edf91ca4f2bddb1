package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * クーポン件数 API レスポンス
 */
public class MaBaasApiCouponCountResult extends MaBaasApiBaseResult {

	// クーポン件数
	@Element(name = "coupon_count", required = false)
	public int couponCount;
}
