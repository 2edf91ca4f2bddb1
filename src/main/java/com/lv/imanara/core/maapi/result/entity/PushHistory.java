/*
 * Holds one push notification history entry that Simple XML builds from a push_history element,
 * and lets it travel between Android components as a Parcelable. push_id, message and send_date
 * must be present for parsing to succeed. The other elements are optional and stay null when
 * absent, and strict = false lets unknown child elements through. writeToParcel and the Parcel
 * constructor must handle the eight string fields in the same order.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "push_history", strict = false)
public class PushHistory implements Parcelable {

	// プッシュ通知の送信ID
	@Element(name = "push_id")
	public String pushId;

	// プッシュ通知本文
	@Element(name = "message")
	public String message;

	// プッシュ通知の送信日時
	@Element(name = "send_date")
	public String sendDate;

	/**
	 * Optional, so an entry without trans still parses and this field stays null.
	 */
	@Element(name = "trans", required = false)
	public String trans;

	/**
	 * Like the other optional elements, this has required = false, so a push_history without it
	 * still parses and pushIdType stays null.
	 */
	@Element(name = "push_id_type", required = false)
	public String pushIdType;

	// イメージURL
	@Element(name = "image_url", required = false)
	public String imageUrl;

	// タイトル
	@Element(name = "push_title", required = false)
	public String pushTitle;

	// イメージの縦横比
	@Element(name = "image_aspect_ratio", required = false)
	public String imageAspectRatio;

	@Override
	public int describeContents () {
		return 0;
	}

	// Parcelableインタフェースの書き込み処理
	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor, because a
		// Parcel is read back by position and not by name.
		dest.writeString (this.pushId);
		dest.writeString (this.message);
		dest.writeString (this.sendDate);
		dest.writeString (this.trans);
		dest.writeString (this.pushIdType);
		dest.writeString (this.imageUrl);
		dest.writeString (this.pushTitle);
		dest.writeString (this.imageAspectRatio);
	}

	/**
	 * No-argument constructor that leaves every field null until the XML binding or the caller
	 * fills them.
	 */
	public PushHistory () {
		super ();
	}

	/**
	 * Reads the fields in the same sequence writeToParcel wrote them, so adding a field means
	 * inserting it at the same position in both methods.
	 */
	protected PushHistory (Parcel in) {
		this.pushId = in.readString ();
		this.message = in.readString ();
		this.sendDate = in.readString ();
		this.trans = in.readString ();
		this.pushIdType = in.readString ();
		this.imageUrl = in.readString ();
		this.pushTitle = in.readString ();
		this.imageAspectRatio = in.readString ();
	}

	/**
	 * Android uses this factory to rebuild instances and arrays from a Parcel, and it delegates to
	 * the Parcel constructor.
	 */
	public static final Creator<PushHistory> CREATOR = new Creator<PushHistory> () {
		@Override
		public PushHistory createFromParcel (Parcel source) {
			return new PushHistory (source);
		}

		@Override
		public PushHistory [] newArray (int size) {
			return new PushHistory [size];
		}
	};
}
