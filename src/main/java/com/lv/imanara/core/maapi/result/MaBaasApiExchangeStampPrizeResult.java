package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * スタンプ特典引き換え API レスポンス
 * <result> is the server's result code; the prize becomes a common coupon named by common_coupon_id.
 */
public class MaBaasApiExchangeStampPrizeResult extends MaBaasApiBaseResult {

	// 処理結果コード
	@Element(name = "result", required = false)
	public String result;

	// 付与されたクーポンID
	@Element(name = "common_coupon_id", required = false)
	public String commonCouponId;

	// 付与されたクーポン種別
	@Element(name = "coupon_type", required = false)
	public String couponType;
}
