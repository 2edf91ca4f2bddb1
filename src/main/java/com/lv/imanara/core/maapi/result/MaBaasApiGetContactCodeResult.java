package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 問い合わせ番号取得 API レスポンス
 */
public class MaBaasApiGetContactCodeResult extends MaBaasApiBaseResult {

	// 問い合わせ番号
	@Element(name = "contact_code", required = false)
	public String contactCode;
}
