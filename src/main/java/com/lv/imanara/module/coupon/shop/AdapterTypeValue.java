package com.lv.imanara.module.coupon.shop;

/**
 * 
 * リストのレイアウトフォーマットクラス
 *
 */
final class AdapterTypeValue {
	private final int viewType;
	private final int cardViewLayoutId;

	/**
	 * コンストラクタ
	 * @param listId リストID
	 * @param cardViewId cardView ID
	 */
	public AdapterTypeValue(final int listId, final int cardViewId) {
		// The list ID becomes the view type. When AdapterTypeManager builds this object, it is 0
		// or 1.
		this.viewType = listId;
		this.cardViewLayoutId = cardViewId;
	}

	/**
	 * リストIDの取得
	 * @return リストID
	 */
	public int getViewType() {
		return viewType;
	}

	/**
	 * レイアウトcardViewのIDの取得
	 * @return cardViewに対応したID
	 */
	public int getCardViewLayoutId() {
		return cardViewLayoutId;
	}
}
