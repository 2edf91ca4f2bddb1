/*
 * Binds an XML element into a category/id pair, where category comes from an optional attribute
 * and id from the element's optional text body, so either can be null. Instances can cross Android
 * component boundaries as a Parcelable or be Java-serialized. The Parcel constructor reads
 * category then id, matching writeToParcel.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

/******************************************************************
 *      店舗補足情報（ID）
 *****************************************************************/
public class ShopOptionalInfoId implements Parcelable, Serializable {

	// 補足情報のカテゴリ
	@Attribute(name = "category", required = false)
	public String category;

	// 補足ID
	@Text(required = false)
	public String id;

	/**
	 * Package-private, so outside code goes through CREATOR, and it must keep reading category
	 * before id.
	 */
	ShopOptionalInfoId (Parcel in) {
		this.category = in.readString ();
		this.id = in.readString ();
	}

	public ShopOptionalInfoId () {
		super ();
	}

	/**
	 * Builds a pair directly without XML, with the same null allowance as parsing.
	 */
	public ShopOptionalInfoId (String category, String id) {
		super ();

		this.category = category;
		this.id = id;
	}
	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// Writes category first, then id, and the Parcel constructor reads them back in that
		// order.
		dest.writeString (this.category);
		dest.writeString (this.id);
	}

	/**
	 * Produces text such as ShopOptionalInfoId{category='a', id='1'}, which prints null fields as
	 * 'null'.
	 */
	@Override
	public String toString () {
		return "ShopOptionalInfoId{" +
				"category='" + category + '\'' +
				", id='" + id + '\'' +
				'}';
	}

	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * Rebuilds instances from a Parcel by delegating to the package-private constructor.
	 */
	public static final Parcelable.Creator<ShopOptionalInfoId> CREATOR = new Parcelable.Creator<ShopOptionalInfoId> () {
		@Override
		public ShopOptionalInfoId createFromParcel (Parcel in) {
			return new ShopOptionalInfoId (in);
		}
		@Override
		public ShopOptionalInfoId [] newArray (int size) {
			return new ShopOptionalInfoId [size];
		}
	};
}
