/*
 * Binds one multi-select attribute's setting, its current value and its choices, and copies order
 * from the setting at construction.
 */
package com.lv.imanara.core.module.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 複数選択会員属性1項目分の設定・現在値・選択肢. 並び順は設定(property)の order を引き継ぐ.
 */
public class MemberAttributeMultiData extends MemberAttributeData {

	/** 項目タイトル */
	public String title;
	/** 項目の説明 */
	public String description;
	/** 並び順 */
	public final String order;

	public MemberAttributeMultiData(final MemberAttributeMultiProperty property, final String value,
									final List<? extends MemberAttributeMasterDataItem> master) {
		// Copies the choices into a new list of the base item type to fit the super constructor; a
		// null master stays null.
		super(property, value, master == null ? null : new ArrayList<MemberAttributeMasterDataItem>(master));
		this.order = property.order;
	}
}
