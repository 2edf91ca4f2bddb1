/*
 * Immutable value for one benefit category, carrying an id, a display name and a sort order, that
 * can be passed between Android components as a Parcelable. Equality and hashing use only the id,
 * and one reserved id marks the shop benefit category.
 */
package com.lv.imanara.module.benefits;

import android.os.Parcel;
import android.os.Parcelable;

public class BenefitCategory implements Parcelable {

    public static final String SHOP_BENEFIT_CATEGORY_ID = "CATEGORY_ID_SHOP_BENEFIT";
    /**
     * Equal to Integer.MAX_VALUE, the largest order value any category can have.
     */
    public static final int SHOP_BENEFIT_CATEGORY_ORDER = 2147483647;
    public static final String DEFAULT_CATEGORY_ID = "0";
    public static final int DEFAULT_CATEGORY_ORDER = 0;

    private final String id;
    private final String name;
    private final int order;

    public BenefitCategory(String id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    /**
     * Reads the fields in the same sequence writeToParcel writes them (id, name, then order);
     * changing one sequence without the other would assign values to the wrong fields.
     */
    protected BenefitCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BenefitCategory> CREATOR = new Creator<BenefitCategory>() {
        @Override
        public BenefitCategory createFromParcel(Parcel in) {
            return new BenefitCategory(in);
        }

        @Override
        public BenefitCategory[] newArray(int size) {
            return new BenefitCategory[size];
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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Only the id is compared, so two categories with the same id but different names or
        // orders are equal, and two categories with null ids are also equal.
        BenefitCategory that = (BenefitCategory) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone to stay consistent with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BenefitCategory{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", order=" + order +
                '}';
    }

    public boolean isShopBenefitCategory() {
        return SHOP_BENEFIT_CATEGORY_ID.equals(id);
    }
}
