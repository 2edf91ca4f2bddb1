package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * ポイント特典引き換え API レスポンス
 * <result> is the server's result code; the point balance after the exchange follows.
 */
public class MaBaasApiPointPrizeExchangeResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;

	// 交換後のポイント残高
	@Element(name = "point_barance", required = false)
	public String pointBarance;
}
