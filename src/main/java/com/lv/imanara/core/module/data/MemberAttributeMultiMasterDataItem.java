/*
 * Adds a category and an order to a choice. The constructor sets only id and value, so category
 * and order stay null until assigned.
 */
package com.lv.imanara.core.module.data;

/**
 * 複数選択会員属性の選択肢1件. 選択肢のカテゴリと並び順を持つ.
 */
public class MemberAttributeMultiMasterDataItem extends MemberAttributeMasterDataItem {

	/** カテゴリ */
	private String category;
	/** 並び順. 未設定(null)の選択肢は末尾に並ぶ */
	public String order;

	public MemberAttributeMultiMasterDataItem(final String id, final String value) {
		super(id, value);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
