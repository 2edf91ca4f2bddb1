/*
 * Maps the member store list reply into Shop objects, reachable by field or getter.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * 加盟店一覧 API レスポンス
 * One <shop> per shop.
 */
public class MaBaasApiShopListResult extends MaBaasApiBaseResult {

	@ElementList(inline = true, entry = "shop", required = false)
	public List<Shop> shopList;

	/**
	 * Returns the same list, null when no shop arrives.
	 */
	public List<Shop> getShopList() {
		return shopList;
	}
}
