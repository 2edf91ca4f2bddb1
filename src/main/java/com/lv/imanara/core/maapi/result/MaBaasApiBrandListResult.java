/*
 * Maps the brand list answer onto the shared base status fields plus a list of brand entities.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Brand;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * ブランド一覧 API レスポンス
 * One <brand> element per brand, directly under the root.
 */
public class MaBaasApiBrandListResult extends MaBaasApiBaseResult {

	/**
	 * Inline, so no wrapper element is expected.
	 */
	@ElementList(inline = true, entry = "brand", required = false)
	public List<Brand> brandList;
}
