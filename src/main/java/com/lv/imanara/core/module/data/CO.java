package com.lv.imanara.core.module.data;

import java.util.List;
import java.util.Map;

/**
 * Mustacheテンプレートに CO として渡すコンバート対象.
 * テンプレートからは CO.keywordMap.キー名 / CO.classList で参照する.
 */
public class CO {
	/** キーワードと置換文字列 */
	public Map<String, String> keywordMap;
	/** コンバート対象のインスタンス */
	public List<Object> classList;
}
