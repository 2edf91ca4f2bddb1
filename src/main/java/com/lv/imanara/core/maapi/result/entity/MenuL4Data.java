/*
 * Adds the fourth-layer id to the shared menu fields, reports layer 4 and treats every item as
 * selectable.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * メニュー第4階層の項目: <menu_l4><app_l4_id/>...</menu_l4>
 */
@Root(name = "menu_l4", strict = false)
public class MenuL4Data extends AbstractMenuData {

	@Element(name = "app_l4_id", required = false)
	public String appL4Id;

	public MenuL4Data() {
	}

	/**
	 * Reads the shared fields through super(in) first, then the id, matching writeToParcel.
	 */
	protected MenuL4Data(Parcel in) {
		super(in);
		appL4Id = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(appL4Id);
	}

	@Override
	public int getLayer() {
		return 4;
	}

	/**
	 * 最終階層の要素は次の階層の代わりに詳細画面を持つので、常に選択できる。
	 */
	@Override
	public boolean hasNextLayer() {
		// Ignores nextApiUrl; getNextLayer is not overridden and still comes from that URL.
		return true;
	}

	@Override
	public String getId() {
		return appL4Id;
	}

	public static final Creator<MenuL4Data> CREATOR = new Creator<MenuL4Data>() {
		@Override
		public MenuL4Data createFromParcel(Parcel in) {
			// Android calls this through the CREATOR field to rebuild an item from a parcel.
			return new MenuL4Data(in);
		}

		@Override
		public MenuL4Data[] newArray(int size) {
			return new MenuL4Data[size];
		}
	};
}
