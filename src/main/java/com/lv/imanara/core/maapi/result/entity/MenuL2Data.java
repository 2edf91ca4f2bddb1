/*
 * Adds the second-layer id to the shared menu fields and reports layer 2; in a parcel the id comes
 * after the shared fields.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * メニュー第2階層の項目: <menu_l2><app_l2_id/>...</menu_l2>
 */
@Root(name = "menu_l2", strict = false)
public class MenuL2Data extends AbstractMenuData {

	@Element(name = "app_l2_id", required = false)
	public String appL2Id;

	public MenuL2Data() {
	}

	/**
	 * super(in) must run first, because the id follows the four shared strings in the parcel.
	 */
	protected MenuL2Data(Parcel in) {
		super(in);
		appL2Id = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(appL2Id);
	}

	@Override
	public int getLayer() {
		return 2;
	}

	@Override
	public String getId() {
		return appL2Id;
	}

	/**
	 * Android looks up this static field by name to rebuild items.
	 */
	public static final Creator<MenuL2Data> CREATOR = new Creator<MenuL2Data>() {
		@Override
		public MenuL2Data createFromParcel(Parcel in) {
			return new MenuL2Data(in);
		}

		@Override
		public MenuL2Data[] newArray(int size) {
			return new MenuL2Data[size];
		}
	};
}
