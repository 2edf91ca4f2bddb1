package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * トークン登録 API レスポンス
 * <result> is the server's result code, as in the older client's token_regist.
 */
public class MaBaasApiTokenRegisterResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;
}
