/*
 * Holds one shop search tag that Gson fills from JSON keys through the SerializedName mappings,
 * and lets it be passed as a Parcelable or Java-serialized. The fields are private and are read
 * only through getters, and updated has no getter. The six strings are written to a Parcel and
 * read back in one fixed order. Every value stays a String as it arrives, including sort_no.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopSearchTag implements Parcelable, Serializable {

	/**
	 * Expose matters only when Gson is built to exclude fields without it, and then these
	 * annotated fields are still mapped.
	 */
	@Expose
	@SerializedName("shop_search_tag_id")
	private String shopSearchTagId;

	@Expose
	@SerializedName("tag_name")
	private String tagName;

	@Expose
	@SerializedName("tag_alias")
	private String tagAlias;

	/**
	 * Kept as text, so comparing values directly orders "10" before "9", and numeric sorting needs
	 * parsing first.
	 */
	@Expose
	@SerializedName("sort_no")
	private String sortNo;

	@Expose
	@SerializedName("image_path")
	private String imagePath;

	@Expose
	@SerializedName("updated")
	private String updated;

	/**
	 * Gives Gson and callers an empty instance whose fields all start as null.
	 */
	public ShopSearchTag () {
		super ();
	}

	/**
	 * Reads the six fields in the exact order writeToParcel writes them, and a mismatch would
	 * shift every value into the wrong field.
	 */
	protected ShopSearchTag (Parcel in) {
		this.shopSearchTagId = in.readString ();
		this.tagName = in.readString ();
		this.tagAlias = in.readString ();
		this.sortNo = in.readString ();
		this.imagePath = in.readString ();
		this.updated = in.readString ();
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeString (this.shopSearchTagId);
		dest.writeString (this.tagName);
		dest.writeString (this.tagAlias);
		dest.writeString (this.sortNo);
		dest.writeString (this.imagePath);
		dest.writeString (this.updated);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this to restore instances and arrays from a Parcel through the protected
	 * constructor.
	 */
	public static final Parcelable.Creator<ShopSearchTag> CREATOR = new Parcelable.Creator<ShopSearchTag>() {
		@Override
		public ShopSearchTag createFromParcel (Parcel in) {
			return new ShopSearchTag (in);
		}

		@Override
		public ShopSearchTag [] newArray (int size) {
			return new ShopSearchTag [size];
		}
	};

	public String getShopSearchTagId () {
		return shopSearchTagId;
	}

	public String getTagName () {
		return tagName;
	}

	public String getTagAlias () {
		return tagAlias;
	}

	/**
	 * Returns the raw string form of sort_no, or null if the JSON lacked it.
	 */
	public String getSortNo () {
		return sortNo;
	}

	public String getImagePath () {
		return imagePath;
	}
}
