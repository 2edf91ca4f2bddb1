/*
 * One choice that pairs an id with its display text. The constructor sets both, and the setters
 * can change them later.
 */
package com.lv.imanara.core.module.data;

/**
 * 会員属性の選択肢1件(IDと表示値)
 */
public class MemberAttributeMasterDataItem {

	/** 選択肢ID */
	private String id;
	/** 表示値 */
	private String value;

	public MemberAttributeMasterDataItem(final String id, final String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
