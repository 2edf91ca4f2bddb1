/*
 * Holds one link's label and target for a shop; the parser sets the private fields and the class
 * exposes them only through getters, with no setters.
 */
package com.lv.imanara.core.maapi.result.entity;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 店舗の外部リンク: <shop_external_link><anchor/><href/></shop_external_link>
 */
@Root(name = "shop_external_link", strict = false)
public class ExternalLink implements Serializable {

	// リンク文言
	@Element(name = "anchor", required = false)
	private String anchor;

	// リンク先URL
	@Element(name = "href", required = false)
	private String href;

	public String getAnchor() {
		return anchor;
	}

	public String getHref() {
		return href;
	}
}
