/*
 * Stand-in for za.co.riggaroo:materialhelptutorial's TutorialItem (the registry does not serve the library):
 * one page of the tutorial: title, sub title, background colour, foreground and background drawables.
 */
package za.co.riggaroo.materialhelptutorial;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class TutorialItem implements Parcelable {

    private final String titleText;
    private final String subTitleText;
    private final int backgroundColor;
    private final int foregroundImageRes;
    private final int backgroundImageRes;

    public TutorialItem(String titleText, String subTitleText, @ColorInt int backgroundColor,
                        @DrawableRes int foregroundImageRes, @DrawableRes int backgroundImageRes) {
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.backgroundColor = backgroundColor;
        this.foregroundImageRes = foregroundImageRes;
        this.backgroundImageRes = backgroundImageRes;
    }

    protected TutorialItem(Parcel in) {
        titleText = in.readString();
        subTitleText = in.readString();
        backgroundColor = in.readInt();
        foregroundImageRes = in.readInt();
        backgroundImageRes = in.readInt();
    }

    public String getTitleText() {
        return titleText;
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** 0 when there is no such drawable. */
    public int getForegroundImageRes() {
        return foregroundImageRes;
    }

    /** 0 when there is no such drawable. */
    public int getBackgroundImageRes() {
        return backgroundImageRes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleText);
        dest.writeString(subTitleText);
        dest.writeInt(backgroundColor);
        dest.writeInt(foregroundImageRes);
        dest.writeInt(backgroundImageRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TutorialItem> CREATOR = new Creator<TutorialItem>() {
        @Override
        public TutorialItem createFromParcel(Parcel in) {
            return new TutorialItem(in);
        }

        @Override
        public TutorialItem[] newArray(int size) {
            return new TutorialItem[size];
        }
    };
}
