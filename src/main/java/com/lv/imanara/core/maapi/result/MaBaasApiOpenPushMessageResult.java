package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * プッシュ通知開封 API レスポンス
 * <result> is the server's result code.
 */
public class MaBaasApiOpenPushMessageResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;
}
