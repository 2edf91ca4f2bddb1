/*
 * Maps the third menu layer reply into MenuL3Data items.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL3Data;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * メニュー第3階層 API レスポンス
 * One <menu_l3> per item.
 */
public class MaBaasApiMenuL3Result extends MaBaasApiBaseResult {

	/**
	 * Null, not an empty list, when the layer has no items.
	 */
	@ElementList(inline = true, entry = "menu_l3", required = false)
	public List<MenuL3Data> menuList;
}
