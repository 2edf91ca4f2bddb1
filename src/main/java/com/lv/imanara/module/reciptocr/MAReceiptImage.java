/*
 * Holds one captured receipt image's bytes so they can be passed through a Parcel. writeToParcel
 * writes the array with writeByteArray, and CREATOR rebuilds it through the private Parcel
 * constructor with createByteArray, so the write and the read must stay matched. The constructor
 * stores the array as given, and the getter returns that same reference.
 */
package com.lv.imanara.module.reciptocr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * レシートのイメージデータ保持するクラス.<br>
 *
 */

public class MAReceiptImage implements Parcelable {

    private final byte[] imageData;

    public MAReceiptImage(byte[] imageData) {
        this.imageData = imageData;
    }

    // Parcelable実装

    public static final Parcelable.Creator<MAReceiptImage> CREATOR
            = new Parcelable.Creator<MAReceiptImage>() {
        @Override
        public MAReceiptImage createFromParcel(Parcel in) {
            return new MAReceiptImage(in);
        }

        @Override
        public MAReceiptImage[] newArray(int size) {
            return new MAReceiptImage[size];
        }
    };

    private MAReceiptImage(Parcel in) {
        this.imageData = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.imageData);
    }

    public byte[] getImageData() {
        return imageData;
    }
}
