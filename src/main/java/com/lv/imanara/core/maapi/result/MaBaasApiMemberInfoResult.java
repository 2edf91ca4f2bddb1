package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 会員情報登録 API レスポンス
 * <result> is the server's result code; <manage_code> the member's manage code.
 */
public class MaBaasApiMemberInfoResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;

	// 会員管理コード
	@Element(name = "manage_code", required = false)
	public String manageCode;
}
