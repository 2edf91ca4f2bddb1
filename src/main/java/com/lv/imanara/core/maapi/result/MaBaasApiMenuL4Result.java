/*
 * Maps the fourth menu layer reply into MenuL4Data items.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL4Data;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * メニュー第4階層 API レスポンス
 * One <menu_l4> per item.
 */
public class MaBaasApiMenuL4Result extends MaBaasApiBaseResult {

	/**
	 * Null, not an empty list, when the layer has no items.
	 */
	@ElementList(inline = true, entry = "menu_l4", required = false)
	public List<MenuL4Data> menuList;
}
