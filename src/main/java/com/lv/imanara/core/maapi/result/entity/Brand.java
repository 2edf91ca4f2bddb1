/*
 * Holds one brand master entry; the parser fills private fields, and the company name and sort id
 * are read through static helpers that accept a null brand.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ブランドマスタ: <brand><brand_id/><company_name/><sort_id/></brand>
 */
@Root(name = "brand", strict = false)
public class Brand {

	@Element(name = "brand_id", required = false)
	private String id;

	@Element(name = "company_name", required = false)
	private String companyName;

	@Element(name = "sort_id", required = false)
	private String sortId;

	public String getId() {
		return id;
	}

	/**
	 * Static, taking the brand; MemberAttributeBrandMasterDao calls it through an instance.
	 */
	public static String getCompanyName(final Brand brand) {
		// A null brand gives null instead of an exception.
		return brand == null ? null : brand.companyName;
	}

	public static String getSortId(final Brand brand) {
		return brand == null ? null : brand.sortId;
	}
}
