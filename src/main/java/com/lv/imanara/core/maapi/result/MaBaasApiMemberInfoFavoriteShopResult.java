/*
 * Reads the favorite shop ids the server returns as plain strings, one per inline element.
 */
package com.lv.imanara.core.maapi.result;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * お気に入り店舗登録 API レスポンス
 * One <favorite_shop_id> per shop now held as favorite.
 */
public class MaBaasApiMemberInfoFavoriteShopResult extends MaBaasApiBaseResult {

	/**
	 * Null when no id arrives.
	 */
	@ElementList(inline = true, entry = "favorite_shop_id", required = false)
	public List<String> favoriteShopIdList;
}
