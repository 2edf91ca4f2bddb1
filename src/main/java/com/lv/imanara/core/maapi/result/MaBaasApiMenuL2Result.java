/*
 * Maps the second menu layer reply into MenuL2Data items.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL2Data;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * メニュー第2階層 API レスポンス
 * One <menu_l2> per item.
 */
public class MaBaasApiMenuL2Result extends MaBaasApiBaseResult {

	/**
	 * Null, not an empty list, when the layer has no items.
	 */
	@ElementList(inline = true, entry = "menu_l2", required = false)
	public List<MenuL2Data> menuList;
}
