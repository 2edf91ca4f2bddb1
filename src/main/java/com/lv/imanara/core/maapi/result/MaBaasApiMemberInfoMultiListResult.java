package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.module.data.multi.AppendAttributeProperties;

import org.simpleframework.xml.Element;

/**
 * 会員属性（マルチセレクト）一括取得 API レスポンス
 * The <append_attribute_properties> element is kept whole; MemberInfoMultiListUpdater writes it
 * back out as XML and MemberAttributeManager reads it from there.
 */
public class MaBaasApiMemberInfoMultiListResult extends MaBaasApiBaseResult {

	// マルチセレクト属性の定義
	@Element(name = "append_attribute_properties", required = false)
	public AppendAttributeProperties appendAttributeProperties;
}
