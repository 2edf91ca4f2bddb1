/*
 * Holds one greeting as two public strings the parser fills, either left null when its element is
 * missing.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 挨拶文: <greeting><greeting_id/><contents_data/></greeting>
 * contents_data is what GreetingCardActivity shows (an image URL); an empty one shows nothing.
 */
@Root(name = "greeting", strict = false)
public class Greeting {

	/**
	 * Kept as text, not parsed to a number.
	 */
	@Element(name = "greeting_id", required = false)
	public String greetingId;

	// 挨拶文の内容（画像URL）
	@Element(name = "contents_data", required = false)
	public String contentsData;
}
