/*
 * Adds public, mutable string fields to the three fixed flags of MemberAttributeProperty; they are
 * set after construction. Number-like values such as counts and lengths stay strings, so callers
 * must parse them.
 */
package com.lv.imanara.core.module.data;

/**
 * 会員フォームカスタマイズ設定クラス.
 *
 */
public class MemberAttributeMultiProperty extends MemberAttributeProperty {

    /** インプットタイプ. */
	public String field_type;
	/** タイトル. */
	public String keyName;
	/** 選択肢数. */
	public String select;
	/** テキスト最大文字数. */
	public String text_max;
	/** テキスト最小文字数. */
	public String text_min;
	/** 設定、マスターデータ取得の順番. */
	public String order;

	public MemberAttributeMultiProperty(final boolean use, final boolean necessary, final boolean update_enable) {
		super(use, necessary, update_enable);
	}

}
