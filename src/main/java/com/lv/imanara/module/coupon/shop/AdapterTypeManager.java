/*
 * Maps a list type to the format its shop cards use: a horizontal list and a vertical list each
 * get their own card layout resource. getAdapterValue hands back a new AdapterTypeValue holding
 * the list type as its view type.
 */
package com.lv.imanara.module.coupon.shop;

import com.dortalor.R;

public class AdapterTypeManager {
	/**  定数 */
	public static final int TYPE_HORIZONTAL_LIST = 0;

	/**  定数 */
	public static final int TYPE_VERTICAL_LIST = 1;

	/**
	 * リストIDに対応したフォーマットを返す
	 * @param listId リストID
	 * @return フォーマット
	 */
	public AdapterTypeValue getAdapterValue(final int listId){
		return initTypeValue(listId);
	}

	/**
	 * listIdをもとに、cardViewのレイアウトIDを決める
	 * @param listId リストID
	 * @return フォーマット
	 */
	private AdapterTypeValue initTypeValue(final int listId){
		AdapterTypeValue adapterTypeValue;
		switch (listId) {
			case TYPE_HORIZONTAL_LIST:
				adapterTypeValue = new AdapterTypeValue(TYPE_HORIZONTAL_LIST, R.layout.cardview_shop_for_horizontal_list);
				break;
			case TYPE_VERTICAL_LIST:
				adapterTypeValue = new AdapterTypeValue(TYPE_VERTICAL_LIST, R.layout.cardview_shop_for_vertical_list);
				break;
			default:
				// Only the two list constants are accepted, so any other listId fails here rather
				// than producing a card with no layout.
				throw new IllegalArgumentException();
		}
		return adapterTypeValue;
	}
}
