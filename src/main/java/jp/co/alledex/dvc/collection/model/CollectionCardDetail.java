/*
 * Holds one card image as received through Gson, plus a flag used only inside the app, and can be
 * passed around as a Parcelable or a Serializable. getId turns the string id into a number, and
 * getGrantedDateTime converts the grant time through MADateTimeUtil.
 */
package jp.co.alledex.dvc.collection.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * 【概要】
 * 画面に表示するコレクションカードを表すクラス
 */
public class CollectionCardDetail implements Serializable, Parcelable {

    /**
     * id
     */
    @Expose
    public String imageId;

    /**
     * 画像URL
     */
    @Expose
    public String url;

    /**
     * 画像タイトル
     */
    @Expose
    public String title;

    /**
     * 更新日時
     */
    @Expose
    public String updateDateTime;

    /**
     * Raw grant time string, read through getGrantedDateTime.
     */
    @Expose
    public String grantedDateTime;

    /**
     * CollectionCard.hasCollection counts a value above 0 as an image even when url is empty.
     */
    @Expose
    public int imageResId;


    /**
     * ダウンロード済みかどうかのフラグ（アプリ内部でのみ使用）
     */
    public boolean isDownLoad;

    public CollectionCardDetail() {
    }

    /**
     * The two named design ids give 0, and so does any id that Long.parseLong rejects, including
     * null; "42" gives 42.
     */
    public long getId() {
        if (TextUtils.equals(imageId, "dvc_design") || TextUtils.equals(imageId, "default_installed_design")) {
            return 0L;
        }
        try {
            return Long.parseLong(imageId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public DateTime getGrantedDateTime() {
        return MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(grantedDateTime);
    }


    // 以下、Parcelable実装
    private CollectionCardDetail(Parcel in) {
        // Fields must be read in the same order that writeToParcel writes them. isDownLoad is not
        // parceled, so a copy made this way starts with it set to false.
        imageId = in.readString();
        url = in.readString();
        title = in.readString();
        updateDateTime = in.readString();
        grantedDateTime = in.readString();
        imageResId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(updateDateTime);
        dest.writeString(grantedDateTime);
        dest.writeInt(imageResId);
    }

    public static final Creator<CollectionCardDetail> CREATOR = new Creator<CollectionCardDetail>() {
        @Override
        public CollectionCardDetail createFromParcel(Parcel in) {
            return new CollectionCardDetail(in);
        }

        @Override
        public CollectionCardDetail[] newArray(int size) {
            return new CollectionCardDetail[size];
        }
    };
}
