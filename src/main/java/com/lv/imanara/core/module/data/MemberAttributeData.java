/*
 * Immutable bundle of an attribute's property flags, its current value and its list of master
 * items. The list is stored as given, not copied, so changes made to it elsewhere show through
 * getMaster.
 */
package com.lv.imanara.core.module.data;

import java.util.List;

public class MemberAttributeData {

    private final MemberAttributeProperty property;
	private final String value;
	private final List<MemberAttributeMasterDataItem> master;

	public MemberAttributeData(final MemberAttributeProperty property, final String value, final List<MemberAttributeMasterDataItem> master){
		this.property = property;
		this.value = value;
		this.master = master;
	}

	public MemberAttributeProperty getProperty() {
		return property;
	}

	public String getValue() {
		return value;
	}

	public List<MemberAttributeMasterDataItem> getMaster() {
		return master;
	}

}
