package com.lv.imanara.core.module.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会員属性をJSONにして画面(HTML)へ渡すためのデータ
 */
public class MemberAttributeToJsonData {
	/** 属性登録済みか */
	public boolean register;
	/** 固定属性(キーごと) */
	public final Map<String, MemberAttributeData> member_attribute_data = new LinkedHashMap<>();
	/** 複数選択属性(キーごと) */
	public final Map<String, MemberAttributeMultiData> member_attribute_multi_data = new LinkedHashMap<>();
}
