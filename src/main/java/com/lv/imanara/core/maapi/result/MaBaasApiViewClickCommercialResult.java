package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 広告表示・クリック送信 API レスポンス
 * <result> is the server's result code.
 */
public class MaBaasApiViewClickCommercialResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;
}
