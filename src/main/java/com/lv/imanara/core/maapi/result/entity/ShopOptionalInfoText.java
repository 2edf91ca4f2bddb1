/*
 * Binds an XML element into a category/text pair, where category comes from an optional attribute
 * and text from the element's optional body, so either may be null. Instances can be passed as a
 * Parcelable or Java-serialized. Parcel writing and reading handle category then text, and both
 * methods must keep that order.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

/******************************************************************
 *      店舗補足情報（テキスト）
 *****************************************************************/
public class ShopOptionalInfoText implements Parcelable, Serializable {

	// 補足分類
	@Attribute(name = "category", required = false)
	public String category;

	// 補足情報
	@Text (required = false)
	public String text;

	/**
	 * Package-private and reached through CREATOR, it reads category before text to mirror
	 * writeToParcel.
	 */
	ShopOptionalInfoText (Parcel in) {
		this.category = in.readString ();
		this.text = in.readString ();
	}

	public ShopOptionalInfoText () {
		super ();
	}

	/**
	 * Creates a pair directly without XML, and either argument may be null.
	 */
	public ShopOptionalInfoText (String category, String text) {
		super ();

		this.category = category;
		this.text = text;
	}
	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// The order here is category then text, which the Parcel constructor relies on.
		dest.writeString (this.category);
		dest.writeString (this.text);
	}

	/**
	 * Output looks like ShopOptionalInfoText{category='a', text='b'}, and missing values print as
	 * 'null'.
	 */
	@Override
	public String toString () {
		return "ShopOptionalInfoText{" +
				"category='" + category + '\'' +
				", text='" + text + '\'' +
				'}';
	}

	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * Android calls this to recreate instances from a Parcel and to allocate typed arrays.
	 */
	public static final Parcelable.Creator<ShopOptionalInfoText> CREATOR = new Parcelable.Creator<ShopOptionalInfoText> () {
		@Override
		public ShopOptionalInfoText createFromParcel (Parcel in) {
			return new ShopOptionalInfoText (in);
		}
		@Override
		public ShopOptionalInfoText [] newArray (int size) {
			return new ShopOptionalInfoText [size];
		}
	};
}
