/*
 * Adds the third-layer id to the shared menu fields and reports layer 3; in a parcel the id comes
 * after the shared fields.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * メニュー第3階層の項目: <menu_l3><app_l3_id/>...</menu_l3>
 */
@Root(name = "menu_l3", strict = false)
public class MenuL3Data extends AbstractMenuData {

	@Element(name = "app_l3_id", required = false)
	public String appL3Id;

	public MenuL3Data() {
	}

	/**
	 * super(in) must run first, because the id follows the four shared strings in the parcel.
	 */
	protected MenuL3Data(Parcel in) {
		super(in);
		appL3Id = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(appL3Id);
	}

	@Override
	public int getLayer() {
		return 3;
	}

	@Override
	public String getId() {
		return appL3Id;
	}

	/**
	 * Android looks up this static field by name to rebuild items.
	 */
	public static final Creator<MenuL3Data> CREATOR = new Creator<MenuL3Data>() {
		@Override
		public MenuL3Data createFromParcel(Parcel in) {
			return new MenuL3Data(in);
		}

		@Override
		public MenuL3Data[] newArray(int size) {
			return new MenuL3Data[size];
		}
	};
}
