/*
 * Benefit record read from API XML by Simple XML. It can be passed between Android components as a
 * Parcelable or serialized as Serializable. Apart from fields read straight from elements, it
 * parses the release and close day strings into DateTime and classifies the benefit by type and
 * shop. Equality and hashing use only shop, benefit, type and category IDs.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 特典取得結果XmlElement
 */
@Root(name="benefit", strict = false)
public class BenefitData implements Parcelable, Serializable {

	@Element(name = "shop_id", required = false)
	public String shopId;

	@Element(name = "shop_account_id", required = false)
	public String shopAccountId;

	@Element(name = "company_name", required = false)
	public String companyName;

	/**
	 * The only element without required=false, so XML without shop_account_benefit_id fails to
	 * parse.
	 */
	@Element(name="shop_account_benefit_id")
	public String benefitId;

	@Element(name="benefit_title", required = false)
	public String benefitTitle;

	@Element(name="benefit_image", required = false)
	public String benefitImage;

	@Element(name="benefit_text", required = false)
	public String benefitText;

	@Element(name="notice_text", required = false)
	public String noticeText;

	@Element(name="release_day", required = false)	// 公開開始日時
	public String releaseDay;

	@Element(name="close_day", required = false)	// 公開終了日時
	public String closeDay;

	@Element(name="barcode", required = false)
	public String barcode;

	@Element(name="barcode_image", required = false)
	public String barcodeImage;

	@Element(name="benefit_number", required = false)
	public String benefitNumber;

	@Element(name="url", required = false)
	public String url;

	@Element(name="benefit_outline", required = false)
	public String benefitOutline;

	@Element(name="benefit_type", required = false)
	public String benefitType;

	@Element(name="category_id", required = false)
	public String categoryId;

	@Element(name="category_name", required = false)
	public String categoryName;

	/**
	 * A primitive int, so it stays 0 when the element is missing, and it is written to the Parcel
	 * with writeInt.
	 */
	@Element(name="category_order", required = false)
	public int categoryOrder;

	@Element(name="flg_shop_attach", required = false)
	public String flgShopAttach;

	@Element(name="link_type", required = false)
	public String linkType;

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
	 * a field in one method without the other shifts every later value.
	 */
	protected BenefitData(Parcel in) {
		shopId = in.readString();
		shopAccountId = in.readString();
		companyName = in.readString();
		benefitId = in.readString();
		benefitTitle = in.readString();
		benefitImage = in.readString();
		benefitText = in.readString();
		noticeText = in.readString();
		releaseDay = in.readString();
		closeDay = in.readString();
		barcode = in.readString();
		barcodeImage = in.readString();
		benefitNumber = in.readString();
		url = in.readString();
		benefitOutline = in.readString();
		benefitType = in.readString();
		categoryId = in.readString();
		categoryName = in.readString();
		categoryOrder = in.readInt();
		flgShopAttach = in.readString();
		linkType = in.readString();
	}

	/**
	 * Android uses this to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<BenefitData> CREATOR = new Creator<BenefitData>() {
		@Override
		public BenefitData createFromParcel(Parcel in) {
			return new BenefitData(in);
		}

		@Override
		public BenefitData[] newArray(int size) {
			return new BenefitData[size];
		}
	};

	/**
	 * No-argument constructor for Simple XML, which builds the object and then fills the annotated
	 * fields.
	 */
	public BenefitData(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(shopId);
		parcel.writeString(shopAccountId);
		parcel.writeString(companyName);
		parcel.writeString(benefitId);
		parcel.writeString(benefitTitle);
		parcel.writeString(benefitImage);
		parcel.writeString(benefitText);
		parcel.writeString(noticeText);
		parcel.writeString(releaseDay);
		parcel.writeString(closeDay);
		parcel.writeString(barcode);
		parcel.writeString(barcodeImage);
		parcel.writeString(benefitNumber);
		parcel.writeString(url);
		parcel.writeString(benefitOutline);
		parcel.writeString(benefitType);
		parcel.writeString(categoryId);
		parcel.writeString(categoryName);
		parcel.writeInt(categoryOrder);
		parcel.writeString(flgShopAttach);
		parcel.writeString(linkType);
	}

	/**
	 * 公開開始日時を返す
	 * @return 公開開始日時
	 */
	public DateTime getReleaseDayAsDateTime() {
		// The parsing and the result for a null or malformed releaseDay depend on
		// MADateTimeUtil.convertFromJSTyyyyMMddHHmmss.
		return MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(releaseDay);
	}

	/**
	 * 公開終了日時を返す
	 * @return 公開終了日時
	 */
	public DateTime getCloseDayAsDateTime() {
		return MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(closeDay);
	}

	public boolean isIndividualBenefit(){
		// Type "2" is individual. A null or other value gives false.
		return ("2".equals(this.benefitType));
	}

	public boolean isShopBenefit(){
		// Any non-null shopId, even an empty string, counts as a shop benefit.
		return (this.shopId != null);
	}



	@Override
	public boolean equals(Object o) {
		// Only shopId, benefitId, benefitType and categoryId are compared, so records that differ
		// only in title, dates or other fields are equal. Two null values count as matching.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BenefitData that = (BenefitData) o;

		if (shopId != null ? !shopId.equals(that.shopId) : that.shopId != null) return false;
		if (benefitId != null ? !benefitId.equals(that.benefitId) : that.benefitId != null)
			return false;
		if (benefitType != null ? !benefitType.equals(that.benefitType) : that.benefitType != null)
			return false;
		return categoryId != null ? categoryId.equals(that.categoryId) : that.categoryId == null;

	}

	@Override
	public int hashCode() {
		// Hashes the same four fields as equals with the 31-multiplier scheme, which keeps equal
		// objects at equal hash codes. A null field adds 0.
		int result = shopId != null ? shopId.hashCode() : 0;
		result = 31 * result + (benefitId != null ? benefitId.hashCode() : 0);
		result = 31 * result + (benefitType != null ? benefitType.hashCode() : 0);
		result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
		return result;
	}
}
