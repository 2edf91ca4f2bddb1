/*
 * Maps the point total answer and makes it Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. An int flag marks whether the optional expiration
 * block follows.
 */
package com.lv.imanara.core.maapi.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ポイント累計 API レスポンス
 * <point_barance> is the current balance. <point_newest_expiration> holds the points that expire
 * first and when; it is absent when no points are due to expire.
 * Parcelable, so PointCardFragment can keep it across a state save.
 */
public class MaBaasApiGetPointHistoryTotalResult extends MaBaasApiBaseResult implements Parcelable {

	// 現在のポイント残高
	@Element(name = "point_barance", required = false)
	public String pointBarance;

	// 直近で失効するポイント
	@Element(name = "point_newest_expiration", required = false)
	public PointNewestExpiration pointNewestExpiration;

	/**
	 * Nested element read from its own child tags, with both values kept as strings.
	 */
	@Root(name = "point_newest_expiration", strict = false)
	public static class PointNewestExpiration {
		// 失効ポイント数
		@Element(name = "point_count", required = false)
		public String pointCount;

		// 失効日 (yyyyMMdd)
		@Element(name = "point_expiration_date", required = false)
		public String pointExpirationDate;
	}

	/**
	 * Declaring the Parcel constructor removes Java's implicit no-arg one, so this keeps one for
	 * the XML parser to create instances.
	 */
	public MaBaasApiGetPointHistoryTotalResult() {
	}

	/**
	 * Reads in the order writeToParcel writes: the base fields, the balance, then a flag for the
	 * expiration part.
	 */
	protected MaBaasApiGetPointHistoryTotalResult(Parcel in) {
		stat = in.readString();
		errorCode = in.readString();
		errorMsg = in.readString();
		date = in.readString();
		pointBarance = in.readString();
		// A flag of 1 means two more strings follow; with 0 the expiration block stays null.
		if (in.readInt() == 1) {
			pointNewestExpiration = new PointNewestExpiration();
			pointNewestExpiration.pointCount = in.readString();
			pointNewestExpiration.pointExpirationDate = in.readString();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stat);
		dest.writeString(errorCode);
		dest.writeString(errorMsg);
		dest.writeString(date);
		dest.writeString(pointBarance);
		// A null block can't be written as strings, so its presence goes as an int. For example, a
		// result with no expiration writes five strings and then 0.
		if (pointNewestExpiration != null) {
			dest.writeInt(1);
			dest.writeString(pointNewestExpiration.pointCount);
			dest.writeString(pointNewestExpiration.pointExpirationDate);
		} else {
			dest.writeInt(0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static CREATOR field by name to rebuild instances and typed arrays.
	 */
	public static final Creator<MaBaasApiGetPointHistoryTotalResult> CREATOR = new Creator<MaBaasApiGetPointHistoryTotalResult>() {
		@Override
		public MaBaasApiGetPointHistoryTotalResult createFromParcel(Parcel in) {
			return new MaBaasApiGetPointHistoryTotalResult(in);
		}

		@Override
		public MaBaasApiGetPointHistoryTotalResult[] newArray(int size) {
			return new MaBaasApiGetPointHistoryTotalResult[size];
		}
	};
}
