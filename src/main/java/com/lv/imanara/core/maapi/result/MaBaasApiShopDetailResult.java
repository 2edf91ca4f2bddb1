/*
 * Maps the shop detail reply into Shop objects, the same type the shop list results fill.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * 店舗詳細 API レスポンス
 * One <shop> per id asked for that the server knows.
 */
public class MaBaasApiShopDetailResult extends MaBaasApiBaseResult {

	@ElementList(inline = true, entry = "shop", required = false)
	public List<Shop> shopList;

	/**
	 * Hands back the list itself, or null.
	 */
	public List<Shop> getShopList() {
		return shopList;
	}
}
