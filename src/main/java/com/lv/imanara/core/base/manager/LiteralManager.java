/*
 * Loads named literal strings from the locally stored Literal.xml into a map and serves them by
 * key. A caller runs init once with a Context, which clears the map, reads the file text and
 * parses it, and then calls getStr, which returns null for any key that was not loaded. The single
 * instance is created when the class loads.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;
import android.util.Xml;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * リテラル設定ファイルを読み込む
 *
 */
public final class LiteralManager implements IfLiteral {

	/** tag要素 */
	private static final String TAG_VERSION = "LITERAL_SETTING_VERSION";
	/** xml要素 */
	protected XmlPullParser xpp;

	/**
	 * Holds the raw file text from init until parse consumes it.
	 */
	private String xml;

	// リテラル文字列が格納されるMap
	private final Map<String, String> literalMap = new HashMap<String, String>();

	//synchronize用ロック
	private final Object lock = new Object();

	/**
	 * Set only when the file contains a LITERAL_SETTING_VERSION element; init does not reset it,
	 * so it stays null before the first load.
	 */
	private String literalFileVersion;

	/**
	 * The expected shape is <resources><string name="key">value</string>...</resources>.
	 */
	private static final String TAG_NAME_STRING = "string";
	private static final String TAG_NAME_STRING_ID = "name";
	private static final String TAG_NAME_XML_START_END = "resources";

	// インスタンス生成
	private static LiteralManager instance = new LiteralManager();

	/**
	 * コンストラクタ
	 */
	private LiteralManager() {
	}

	/**
	 * インスタンスを取得する
	 * @return LiteralManagerのインスタンス
	 */
	public static synchronized LiteralManager getInstance() {
		if (instance == null) {
			instance = new LiteralManager();
		}
		return instance;
	}

	/**
	 * リテラル文字列取得
	 * @param key キー
	 * @return 文字列
	 */
	public String getStr(final String key) {
		// Reads are serialized on a private lock object rather than on the instance.
		synchronized (lock) {
			return literalMap.get(key);
		}
	}

	/**
	 * 初期化する
	 * @param context アプリケーションコンテキスト
	 * @throws Exception 例外
	 */
	public void init(final Context context) throws Exception {
		// Clearing first keeps keys from an earlier load out of the result; if read or parse
		// throws, the map is left empty or partly filled.
		literalMap.clear();
		xml = LocalStorage.read(context, "Literal.xml");

		final String encoding = "UTF-8";
		parse(encoding);
		LogUtil.i("Literal Load OK");
	}

	/**
	 * リテラル設定ファイルを解析する
	 * @throws Exception
	 *             例外
	 */
	private void parse(final String encoding) throws Exception {
		XmlPullParser parser = null;
		parser = Xml.newPullParser();
		// The string is encoded with the same charset that the parser is told to use, so
		// characters survive the round trip.
		parser.setInput(stringToInputStream(xml, encoding), encoding);

		boolean doneFlag = false;
		int eventType = parser.getEventType();

		String elmKey = "";
		// Parsing stops at the end of the document or at the closing resources tag, matched
		// case-insensitively; anything after that tag is ignored.
		while ((eventType != XmlPullParser.END_DOCUMENT)
				&& !doneFlag) {

			switch (eventType) {
			case XmlPullParser.START_TAG:
				elmKey = parser.getName();
				if (elmKey.equals(TAG_NAME_STRING)) {
					// If the name attribute is missing, the key is null and HashMap still stores
					// it; a repeated name overwrites the earlier value.
					String key = parser.getAttributeValue(null,TAG_NAME_STRING_ID);
					String value = parser.nextText();
					// キー値セット
					literalMap.put(key, value);
				} else if (elmKey.equals(TAG_VERSION)) {
					literalFileVersion = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				elmKey = parser.getName();
				if (elmKey.equalsIgnoreCase(TAG_NAME_XML_START_END)) {
					doneFlag = true;
					break;
				}
				break;
			}
			// nextText already advanced the parser to the string's END_TAG, so this call moves on
			// to the next element.
			eventType = parser.next();
		}
	}


	/**
	 * String 型から、InputStremに変換
	 * @param str
	 * @param strCode
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private InputStream stringToInputStream(final String str, final String strCode) throws UnsupportedEncodingException {

		byte[] bt = str.getBytes(strCode);
		return new ByteArrayInputStream(bt);
	}


	/**
	 * 読み込んでいるLiteralのバージョンの取得
	 * @return バージョン
	 */
	public String getLiteralFileVersion() {
		return literalFileVersion;
	}

}
