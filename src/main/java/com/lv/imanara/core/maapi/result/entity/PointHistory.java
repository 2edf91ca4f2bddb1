/*
 * Holds one point history entry, filled by the XML parser and passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write the four fields in the
 * same order and types, or every field after a mismatch comes back wrong.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ポイント履歴: <point_history><point_createddate/><point_type/><point_target/><point_count/></point_history>
 * point_createddate is JST yyyyMMddHHmmss; point_type 0 means points given, any other value points used.
 */
@Root(name = "point_history", strict = false)
public class PointHistory implements Parcelable {

	@Element(name = "point_createddate", required = false)
	public String pointCreateddate;

	/**
	 * A missing element leaves 0, which reads as points given.
	 */
	@Element(name = "point_type", required = false)
	public int pointType;

	// 付与・利用の対象
	@Element(name = "point_target", required = false)
	public String pointTarget;

	/**
	 * 0 when absent.
	 */
	@Element(name = "point_count", required = false)
	public int pointCount;

	/**
	 * For the XML parser.
	 */
	public PointHistory() {
	}

	protected PointHistory(Parcel in) {
		pointCreateddate = in.readString();
		pointType = in.readInt();
		pointTarget = in.readString();
		pointCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as PointHistory(Parcel).
		dest.writeString(pointCreateddate);
		dest.writeInt(pointType);
		dest.writeString(pointTarget);
		dest.writeInt(pointCount);
	}

	@Override
	public int describeContents() {
		// 0: no file descriptors among the contents.
		return 0;
	}

	/**
	 * Android finds this by its name.
	 */
	public static final Creator<PointHistory> CREATOR = new Creator<PointHistory>() {
		@Override
		public PointHistory createFromParcel(Parcel in) {
			return new PointHistory(in);
		}

		@Override
		public PointHistory[] newArray(int size) {
			return new PointHistory[size];
		}
	};
}
