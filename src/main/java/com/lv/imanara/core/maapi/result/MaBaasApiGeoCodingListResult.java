/*
 * Maps the address geocoding answer: a list of items, each giving a matched address, its point and
 * the box to show around it.
 */
package com.lv.imanara.core.maapi.result;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 住所ジオコーディング API レスポンス
 * One <item> per address found, with the same elements the older client reads.
 */
public class MaBaasApiGeoCodingListResult extends MaBaasApiBaseResult {

	/**
	 * Inline list, so item elements repeat directly under the root with no wrapper.
	 */
	@ElementList(inline = true, entry = "item", required = false)
	public List<GeoCodingItem> itemList;

	/**
	 * 住所ごとの座標と表示範囲
	 */
	@Root(name = "item", strict = false)
	public static class GeoCodingItem {
		@Element(name = "address", required = false)
		public String address;
		/**
		 * Coordinates are kept as the text sent, not parsed to numbers.
		 */
		@Element(name = "lat", required = false)
		public String lat;
		@Element(name = "lon", required = false)
		public String lon;
		/**
		 * The northeast and southwest corners below bound the area to display for this address.
		 */
		@Element(name = "viewport_northeast_lat", required = false)
		public String viewportNortheastLat;
		@Element(name = "viewport_northeast_lon", required = false)
		public String viewportNortheastLon;
		@Element(name = "viewport_southwest_lat", required = false)
		public String viewportSouthwestLat;
		@Element(name = "viewport_southwest_lon", required = false)
		public String viewportSouthwestLon;
	}
}
