/*
 * Maps the municipality list reply into small nested id-and-name pairs read from inline
 * municipality elements.
 */
package com.lv.imanara.core.maapi.result;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 市区町村一覧 API レスポンス
 * One <municipality> per municipality, the same elements the older client reads.
 */
public class MaBaasApiMunicipalityListResult extends MaBaasApiBaseResult {

	/**
	 * Null without entries.
	 */
	@ElementList(inline = true, entry = "municipality", required = false)
	public List<Municipality> municipalityList;

	/**
	 * 市区町村
	 */
	@Root(name = "municipality", strict = false)
	public static class Municipality {
		/**
		 * Both fields stay null when their element is missing, and strict = false lets any other
		 * child element pass unread.
		 */
		@Element(name = "municipality_id", required = false)
		public String municipalityId;
		@Element(name = "municipality_name", required = false)
		public String municipalityName;
	}
}
