/*
 * Adds the first-layer id to the shared menu fields and reports layer 1; in a parcel the id comes
 * after the shared fields.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * メニュー第1階層の項目: <menu_l1><app_l1_id/>...</menu_l1>
 */
@Root(name = "menu_l1", strict = false)
public class MenuL1Data extends AbstractMenuData {

	@Element(name = "app_l1_id", required = false)
	public String appL1Id;

	public MenuL1Data() {
	}

	/**
	 * super(in) must run first, because the id follows the four shared strings in the parcel.
	 */
	protected MenuL1Data(Parcel in) {
		super(in);
		appL1Id = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(appL1Id);
	}

	@Override
	public int getLayer() {
		return 1;
	}

	@Override
	public String getId() {
		return appL1Id;
	}

	/**
	 * Android looks up this static field by name to rebuild items.
	 */
	public static final Creator<MenuL1Data> CREATOR = new Creator<MenuL1Data>() {
		@Override
		public MenuL1Data createFromParcel(Parcel in) {
			return new MenuL1Data(in);
		}

		@Override
		public MenuL1Data[] newArray(int size) {
			return new MenuL1Data[size];
		}
	};
}
