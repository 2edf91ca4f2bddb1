/*
 * Lets screens pass any layer's menu item through a Parcelable and ask only its name and next
 * layer.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcelable;

/**
 * ギャラリー（メニュー）の1項目. GalleryListActivity hands the chosen item to the next layer's
 * screen, which asks it which layer it leads to.
 */
public interface MenuData extends Parcelable {

	/**
	 * @return 次の階層 (1-4), 0 when the item leads nowhere
	 */
	int getNextLayer();

	String getMenuName();
}
