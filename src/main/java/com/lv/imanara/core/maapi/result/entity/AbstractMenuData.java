/*
 * Holds the fields every menu layer item shares and the parcel logic for them, leaving the id and
 * layer number to subclasses. Subclasses call the protected Parcel constructor first and then read
 * their own id, so writeToParcel and that constructor must keep the same field order. Whether an
 * item leads further is judged from nextApiUrl through MenuApiUrlUtil.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.text.TextUtils;

import com.lv.imanara.module.gallery.MenuApiUrlUtil;

import org.simpleframework.xml.Element;

/**
 * メニュー各階層の共通項目
 * <p/>
 * <menu_name/>, <image/>, <text/> and <next_api_url/>, the platform API URL of the layer below
 * (e.g. ".../platformapi?act=menu_l3&n_app_l2_id=12"); it is absent on a last-layer item. Each
 * layer class adds its own id element.
 */
public abstract class AbstractMenuData implements MenuData {

	@Element(name = "menu_name", required = false)
	protected String menuName;

	@Element(name = "image", required = false)
	protected String image;

	@Element(name = "text", required = false)
	protected String text;

	@Element(name = "next_api_url", required = false)
	protected String nextApiUrl;

	/**
	 * Reached through the subclasses' no-argument constructors, which the XML parser uses before
	 * filling the fields.
	 */
	protected AbstractMenuData() {
	}

	protected AbstractMenuData(Parcel in) {
		menuName = in.readString();
		image = in.readString();
		text = in.readString();
		nextApiUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as AbstractMenuData(Parcel); subclasses write their id after these.
		dest.writeString(menuName);
		dest.writeString(image);
		dest.writeString(text);
		dest.writeString(nextApiUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return この項目の階層 (1-4)
	 */
	public abstract int getLayer();

	/**
	 * @return この項目のID
	 */
	public abstract String getId();

	@Override
	public int getNextLayer() {
		return MenuApiUrlUtil.getNextLayer(nextApiUrl);
	}

	/**
	 * The empty check runs first, so MenuApiUrlUtil is only asked about a non-empty URL; both
	 * conditions must hold.
	 */
	public boolean hasNextLayer() {
		return !TextUtils.isEmpty(nextApiUrl) && getNextLayer() > 0;
	}

	public String getNextApiUrl() {
		return nextApiUrl;
	}

	@Override
	public String getMenuName() {
		return menuName;
	}

	public String getImage() {
		return image;
	}

	public String getText() {
		return text;
	}
}
