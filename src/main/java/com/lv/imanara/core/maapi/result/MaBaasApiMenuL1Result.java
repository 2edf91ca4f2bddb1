/*
 * Maps the first menu layer reply into MenuL1Data items.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL1Data;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * メニュー第1階層 API レスポンス
 * One <menu_l1> per item.
 */
public class MaBaasApiMenuL1Result extends MaBaasApiBaseResult {

	/**
	 * Null, not an empty list, when the layer has no items.
	 */
	@ElementList(inline = true, entry = "menu_l1", required = false)
	public List<MenuL1Data> menuList;
}
