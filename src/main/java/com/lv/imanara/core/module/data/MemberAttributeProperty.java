/*
 * Three immutable flags fixed in the constructor: whether a member form attribute is used,
 * required, and editable on update.
 */
package com.lv.imanara.core.module.data;

/**
 * メンバファイルカスタム.
 *
 */
public class MemberAttributeProperty {

	private final boolean use;
	private final boolean necessary;
	private final boolean update_enable;

	public MemberAttributeProperty(final boolean use, final boolean necessary, final boolean update_enable) {
		this.use = use;
		this.necessary = necessary;
		this.update_enable = update_enable;
	}

    public boolean isUse() {
		return use;
	}

	/**
	 * Returns the necessary flag. The getter's spelling differs from the field name, so search for
	 * this exact name when renaming.
	 */
	public boolean isNessesary() {
		return necessary;
	}

	public boolean isUpdateEnable() {
		return update_enable;
	}

}
