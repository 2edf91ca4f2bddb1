/*
 * Holds a coupon category's id, name and display order. It can be passed through a Parcel, for
 * example inside saved state, and two categories are equal when their ids are equal.
 */
package com.lv.imanara.module.coupon.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonCouponCategory implements Parcelable {
    private final String id;
    private final String name;
    private final int order;

    public CommonCouponCategory(String id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, name, order; changing one
     * order without the other would mix up the fields.
     */
    private CommonCouponCategory(Parcel commonCouponCategory) {
        id = commonCouponCategory.readString();
        name = commonCouponCategory.readString();
        order = commonCouponCategory.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(order);
    }

    public static final Parcelable.Creator<CommonCouponCategory> CREATOR = new Parcelable.Creator<CommonCouponCategory>() {
        public CommonCouponCategory createFromParcel(Parcel in) {
            return new CommonCouponCategory(in);
        }

        public CommonCouponCategory[] newArray(int size) {
            return new CommonCouponCategory[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final CommonCouponCategory that = (CommonCouponCategory) obj;

        // Equality uses the id alone, so two categories with the same id but different names or
        // orders are equal, and hashCode agrees by hashing only the id.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The label in the output is "BenefitCategory", not this class's name.
        return "BenefitCategory{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", order=" + order +
                '}';
    }
}
