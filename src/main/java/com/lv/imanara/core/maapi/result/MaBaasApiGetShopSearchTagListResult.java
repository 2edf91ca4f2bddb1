/*
 * Unlike the XML results beside it, this one is filled by Gson, which matches fields by their
 * serialized names.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.ShopSearchTag;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 店舗検索タグ一覧取得 API レスポンス
 * This act answers in JSON: {"stat": .., "shop_search_tag_list": [{"shop_search_tag_id": .., "tag_name": .., ...}]},
 * the same form the tags are cached in.
 */
public class MaBaasApiGetShopSearchTagListResult extends MaBaasApiBaseResult {

	/**
	 * Null when the JSON lacks this key.
	 */
	@SerializedName("shop_search_tag_list")
	public ArrayList<ShopSearchTag> shopSearchTagList;
}
