/*
 * A Parcelable row model for a multi-condition shop search list that holds either a selectable
 * condition (id, title, image url, placeholder drawable, checked flag) or a section header (title
 * only, isSection true). writeToParcel and the Parcel constructor must keep the same field order,
 * or a round trip will mix up the fields.
 */
package jp.co.alledex.dvc.shop.model.view;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchShopMultiConditionModel implements Parcelable {

    /**
     * Parcelable needs this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SearchShopMultiConditionModel> CREATOR = new Creator<SearchShopMultiConditionModel>() {
        @Override
        public SearchShopMultiConditionModel createFromParcel(Parcel in) {
            return new SearchShopMultiConditionModel(in);
        }

        @Override
        public SearchShopMultiConditionModel[] newArray(int size) {
            return new SearchShopMultiConditionModel[size];
        }
    };

    private String id;

    private String title;

    private String url;

    private int placeHolder;

    /**
     * The only state that can change after construction, through setChecked; it is carried across
     * a parcel round trip.
     */
    private boolean isChecked = false;

    private boolean isSection = false;

    public SearchShopMultiConditionModel(Parcel in) {

        id = in.readString();
        title = in.readString();
        url = in.readString();
        placeHolder = in.readInt();
        // Each boolean is stored as one byte, and any nonzero byte reads back as true.
        isChecked = in.readByte() != 0;
        isSection = in.readByte() != 0;
    }

    public SearchShopMultiConditionModel(String id, String title, String url, int placeHolder) {

        this.id = id;
        this.title = title;
        this.url = url;
        this.placeHolder = placeHolder;
    }

    /**
     * Header rows leave id and url null and placeHolder at 0.
     */
    public SearchShopMultiConditionModel(String title) {

        this.title = title;
        this.isSection = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: id, title, url, placeHolder, isChecked, isSection.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(placeHolder);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isSection ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSection() {
        return isSection;
    }
}
