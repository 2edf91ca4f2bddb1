package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 共通クーポン表示回数加算 API レスポンス
 * <result> carries the server's result code for the count.
 */
public class MaBaasApiCommonCouponViewIncResult extends MaBaasApiBaseResult {

	// 処理結果コード
	@Element(name = "result", required = false)
	public String result;
}
