/*
 * Maps the new shop list reply into Shop objects, reachable by field or getter.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * 店舗一覧（新）API レスポンス
 * One <shop> per shop, nearest first when a position was sent.
 */
public class MaBaasApiNewShopListResult extends MaBaasApiBaseResult {

	@ElementList(inline = true, entry = "shop", required = false)
	public List<Shop> shopList;

	/**
	 * Returns the same list object, possibly null.
	 */
	public List<Shop> getShopList() {
		return shopList;
	}
}
