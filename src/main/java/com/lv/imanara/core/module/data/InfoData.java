/*
 * Holds one notice record that crosses three boundaries. Simple XML fills its public fields from
 * an information element, Android's Parcelable moves it between components, and Serializable
 * covers Java serialization. Every element is optional, so any field may be null after parsing.
 * The parcel constructor must read the six strings in exactly the order writeToParcel writes them.
 * toShareString turns the fields into plain text for sharing, ending with a fixed Japanese heading
 * and the URL returned by CoreUtil.imanaraAppIntroductionUrl().
 */
package com.lv.imanara.core.module.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.CoreUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip XML elements that have no matching field here instead of
 * failing.
 */
@Root(name = "information", strict = false)
public class InfoData implements Serializable, Parcelable {

    /**
	 * serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	/* データ */
	/** お知らせID */
	@Element(name = "info_id", required = false)
	public String id;
	/** 日時 */
	@Element(name = "info_created", required = false)
	public String created;
	/** 見出し */
	@Element(name = "info_title", required = false)
	public String title;
	/** お知らせ内容 */
	@Element(name = "info_text", required = false)
	public String text;
	/** リンク名 */
	@Element(name = "info_link_name", required = false)
	public String link_name;
	/** URL */
	@Element(name = "info_link_url", required = false)
	public String link_url;

    /**
     * Simple XML needs this no-argument constructor: it creates an empty object and then sets the
     * annotated fields.
     */
    public InfoData() {}

    /**
     * Reads in the same order that writeToParcel writes. Adding or moving a field in only one of
     * the two shifts every later string into the wrong field. A null that was written comes back
     * as null.
     */
    protected InfoData(Parcel in) {
        this.id = in.readString();
        this.created = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.link_name = in.readString();
        this.link_url = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<InfoData> CREATOR = new Creator<InfoData>() {
        @Override
        public InfoData createFromParcel(Parcel in) {
            return new InfoData(in);
        }

        @Override
        public InfoData[] newArray(int size) {
            return new InfoData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.created);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.link_name);
        dest.writeString(this.link_url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and the parcel holds no file descriptors.
        return 0;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLink_name() {
		return link_name;
	}

	public void setLink_name(String link_name) {
		this.link_name = link_name;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

    /**
     * Builds the share text part by part and skips any part that is null or empty; each part that
     * is present is followed by a blank line. In the title and the text, the two-character
     * sequence backslash-n is deleted, not turned into a line break. Example: a title of
     * Sale\nToday, no date, the text Hi and no link gives SaleToday, a blank line, Hi, a blank
     * line, then the heading and the URL.
     */
    public String toShareString() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(this.getTitle())) {
            sb.append(this.getTitle().replace("\\n", "")).append("\n\n");
        }

        if (!TextUtils.isEmpty(this.getCreated())) {
            sb.append(this.getCreated()).append("\n\n");
        }

        if (!TextUtils.isEmpty(this.getText())) {
            sb.append(this.getText().replace("\\n", "")).append("\n\n");
        }

        // The link name is printed only when a URL exists, so a name without a URL is dropped.
        if (!TextUtils.isEmpty(this.getLink_url())) {
            sb.append("\n");
            if (!TextUtils.isEmpty(this.getLink_name())) {
                sb.append(this.getLink_name()).append("\n");
            }
            sb.append(this.getLink_url()).append("\n\n");
        }

        sb.append("\nアプリはこちら:\n");
        sb.append(CoreUtil.imanaraAppIntroductionUrl());
        return sb.toString();
    }
}
