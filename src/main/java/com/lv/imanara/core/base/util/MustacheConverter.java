package com.lv.imanara.core.base.util;

import com.lv.imanara.core.module.data.CO;
import com.samskivert.mustache.Mustache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mustacheでテンプレートのコンバートを行うクラス
 */
public class MustacheConverter {

	/**
	 * Keywords and objects accumulate across convert calls until clear(). The CO object receives
	 * these same map and list instances.
	 */
	private final Map<String,String> keyValueMap = new HashMap<String,String>();
	private final List<Object> convertList = new ArrayList<Object>();

	/**
	 * コンバート対象のキーワードを格納する
	 *
	 * @param key ソースのキーワード
	 * @param value　置換対象文字列
	 */
	public void addKeyword(final String key,final String value){
		keyValueMap.put(key, value);
	}

	/**
	 * コンバート対象のインスタンスを格納する
	 *
	 * @param object オブジェクト

	 */
	public void addList(final Object object){
		convertList.add(object);
	}

	/**
	 * テンプレートの文字列をコンバートする.<br/>
	 * 対象のリソースはAddメソッド経由で格納されている必要があります。<br/>
	 * 格納した値は CO としてテンプレートに渡されます。
	 *
	 * @param templateString コンバート対象の文字列
	 * @return コンバート後の文字列
	 */
	public String convert(final String templateString){

		final CO co = new CO();
		co.keywordMap = keyValueMap;
		co.classList = convertList;

		LogUtil.e("現在のクラス名:"+getClass());
		LogUtil.e("キークラス名:"+co.getClass());
		LogUtil.e("キークラス名:"+co.keywordMap.getClass());

		// The anonymous object exposes one field named CO, so templates must reach values through
		// CO, e.g. CO.keywordMap.
		return  Mustache.compiler().compile(templateString).execute(new Object(){
				Object CO=co;
		});

	}

	/**
	 * クリア
	 */
	public void clear(){
		keyValueMap.clear();
		convertList.clear();
	}

}
