package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 位置情報 API レスポンス
 * <result> is the server's result code.
 */
public class MaBaasApiLocationResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;
}
