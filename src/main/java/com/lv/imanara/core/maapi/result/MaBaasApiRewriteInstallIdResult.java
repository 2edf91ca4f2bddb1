package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * インストールID書き換え API レスポンス
 * The new id comes in the common <install_id> element.
 */
public class MaBaasApiRewriteInstallIdResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;
}
