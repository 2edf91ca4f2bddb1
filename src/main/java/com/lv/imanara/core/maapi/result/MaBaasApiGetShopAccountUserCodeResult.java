package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 加盟店アカウントのユーザーコード取得 API レスポンス
 */
public class MaBaasApiGetShopAccountUserCodeResult extends MaBaasApiBaseResult {

	// ユーザーコード
	@Element(name = "user_cd", required = false)
	public String userCd;
}
