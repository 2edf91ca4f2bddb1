/*
 * Holds one shop, and optionally its coupon, together with state the parser never sets: distance,
 * two flags, cipherCode and lastUpd. calculateDistance must run before getDistanceForPresentation
 * gives anything but null, and toMap gathers both kinds of data into one map keyed by element
 * name. Coupon helpers read discountDiv through getIntDiscountDiv and the 12-digit coupon times
 * through MADateTimeUtil. Every field, the app-side ones included, is non-transient, so
 * serialization keeps them all.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.location.Location;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 店舗（と店舗クーポン）取得結果XmlElement
 * <p/>
 * One <shop> of shop_list, new_shop_list and shop_detail. A shop with a coupon carries
 * discount_div above 0 and the coupon's elements; coupon dates are JST yyyyMMddHHmm.
 * Serializable, because User keeps the selected shop in a file and DLCouponDao keeps downloaded
 * coupons as JSON. Distance and the download/favorite flags are set by the app, not the server.
 */
@Root(name = "shop", strict = false)
public class Shop implements Serializable {

	/**
	 * Kept fixed so earlier serialized shops stay readable; changing it breaks reading them back.
	 */
	private static final long serialVersionUID = 1L;

	// 店舗ID
	@Element(name = "shop_id", required = false)
	public String shopId;

	// 加盟店アカウントID
	@Element(name = "shop_account_id", required = false)
	public String shopAccountId;

	// 加盟店名
	@Element(name = "company_name", required = false)
	public String companyName;

	// 業態名
	@Element(name = "business_name", required = false)
	public String businessName;

	@Element(name = "tel", required = false)
	public String tel;

	@Element(name = "zip_code", required = false)
	public String zipCode;

	@Element(name = "address", required = false)
	public String address;

	/**
	 * Coordinates arrive as text and are parsed only in calculateDistance.
	 */
	@Element(name = "shop_gps_lat", required = false)
	public String shopGpsLat;

	@Element(name = "shop_gps_lon", required = false)
	public String shopGpsLon;

	// 店舗画像(小)
	@Element(name = "shop_image_s", required = false)
	public String shopImageS;

	// 営業時間
	@Element(name = "open_time", required = false)
	public String openTime;

	@Element(name = "url", required = false)
	public String url;

	// クーポンID
	@Element(name = "coupon_id", required = false)
	public String couponId;

	// クーポン区分 (0: クーポンなし)
	@Element(name = "discount_div", required = false)
	public String discountDiv;

	// 割引文言
	@Element(name = "discount_word", required = false)
	public String discountWord;

	// 割引内容 (表示用)
	@Element(name = "discount_value", required = false)
	public String discountValue;

	// クーポン開始日時 yyyyMMddHHmm
	@Element(name = "coupon_from", required = false)
	public String couponFrom;

	// クーポン終了日時 yyyyMMddHHmm
	@Element(name = "coupon_to", required = false)
	public String couponTo;

	// 発行上限枚数
	@Element(name = "max_sheet", required = false)
	public String maxSheet;

	// ダウンロード数
	@Element(name = "d_count", required = false)
	public String dCount;

	/** 現在地からの距離(m)。calculateDistanceで求めるまでは-1 */
	private double distance = -1;

	/**
	 * Like the three fields below, set only by setters and read back mostly through toMap.
	 */
	private boolean alreadyDownloaded;

	private boolean alreadyAddedToFavorite;

	private String cipherCode;

	private String lastUpd;

	/**
	 * For the XML parser.
	 */
	public Shop() {
	}

	/**
	 * Favorite ids saved by older versions carry the shop account id in front, as
	 * "{shop account id}_{shop id}"; the API now takes the shop id alone. An id without "_" is
	 * already new and comes back as it is.
	 */
	public static String convertOldShopIdToNewShopId(final String shopId) {
		// A null id stays null.
		if (shopId == null) {
			return null;
		}
		// Everything after the last underscore is kept: "12_345" gives "345", "a_b_7" gives "7",
		// "345" stays "345", and "12_" gives an empty string.
		int index = shopId.lastIndexOf('_');
		return index < 0 ? shopId : shopId.substring(index + 1);
	}

	/**
	 * 現在地からの距離を計算する。Coordinates the shop lacks leave the distance unknown.
	 */
	public void calculateDistance(final double lat, final double lon) {
		try {
			// distanceBetween writes the distance in metres into the first slot.
			float[] results = new float[1];
			// A null coordinate throws NullPointerException and bad text NumberFormatException,
			// both runtime exceptions caught below.
			Location.distanceBetween(lat, lon, Double.parseDouble(shopGpsLat), Double.parseDouble(shopGpsLon), results);
			distance = results[0];
		} catch (RuntimeException e) {
			// Also wipes any earlier distance, so a failed recalculation reads as unknown.
			distance = -1;
		}
	}

	/**
	 * 表示用の距離。"850m" below one kilometre, "1.2km" above; null while unknown.
	 */
	public String getDistanceForPresentation() {
		// A failed calculation also leaves -1 here.
		if (distance < 0) {
			return null;
		}
		// Truncates rather than rounds: 999.9 gives "999m", 0 gives "0m".
		if (distance < 1000) {
			return String.format(Locale.JAPAN, "%dm", (int) distance);
		}
		// A fixed locale keeps the decimal point a dot on any device; 1049 m gives "1.0km".
		return String.format(Locale.JAPAN, "%.1fkm", distance / 1000);
	}

	/**
	 * null, empty, "abc" or " 2" (parseInt does not trim) all give 0; "2" gives 2.
	 */
	public int getIntDiscountDiv() {
		try {
			return Integer.parseInt(discountDiv);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * 期間限定クーポンを持っているか。A coupon counts until its end time has passed.
	 */
	public boolean hasLimitedCoupon() {
		// Without a coupon (0 or unparsable div) or an end time there is nothing limited to
		// report.
		if (getIntDiscountDiv() <= 0 || TextUtils.isEmpty(couponTo)) {
			return false;
		}
		// Parses the 12-digit JST end time and asks whether it still lies ahead.
		return MADateTimeUtil.isFutureDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmm(couponTo));
	}

	/**
	 * 開始前のクーポンに出す期間の文言, e.g. "2024/05/01 10:00 〜 2024/05/01 14:00".
	 */
	public String getLimitTimeText() {
		DateTime from = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(couponFrom);
		DateTime to = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(couponTo);
		StringBuilder sb = new StringBuilder();
		// An unparsed side is left blank, but the separator is always there, so the text is never
		// empty.
		if (from != null) {
			sb.append(MADateTimeUtil.convertToJSTPresentationDateTimeString(from));
		}
		sb.append(" 〜 ");
		if (to != null) {
			sb.append(MADateTimeUtil.convertToJSTPresentationDateTimeString(to));
		}
		return sb.toString();
	}

	/**
	 * 共有用テキスト。Empty parts are left out.
	 */
	public String toShareString() {
		// Order is name, address, tel, url; each present part ends with a newline, so the result
		// ends in one unless it is empty.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(companyName)) {
			sb.append(companyName).append("\n");
		}
		if (!TextUtils.isEmpty(address)) {
			sb.append(address).append("\n");
		}
		if (!TextUtils.isEmpty(tel)) {
			sb.append(tel).append("\n");
		}
		if (!TextUtils.isEmpty(url)) {
			sb.append(url).append("\n");
		}
		return sb.toString();
	}

	/**
	 * 店舗詳細HTMLへ渡す値。Keys are the XML element names, plus the app's own state.
	 */
	public Map<String, Object> toMap() {
		// A HashMap, so null values go in as they are; a new XML field reaches the map only if it
		// is added here.
		Map<String, Object> map = new HashMap<>();
		map.put("shop_id", shopId);
		map.put("shop_account_id", shopAccountId);
		map.put("company_name", companyName);
		map.put("business_name", businessName);
		map.put("tel", tel);
		map.put("zip_code", zipCode);
		map.put("address", address);
		map.put("shop_gps_lat", shopGpsLat);
		map.put("shop_gps_lon", shopGpsLon);
		map.put("shop_image_s", shopImageS);
		map.put("open_time", openTime);
		map.put("url", url);
		map.put("coupon_id", couponId);
		map.put("discount_div", discountDiv);
		map.put("discount_word", discountWord);
		map.put("discount_value", discountValue);
		map.put("coupon_from", couponFrom);
		map.put("coupon_to", couponTo);
		map.put("max_sheet", maxSheet);
		map.put("d_count", dCount);
		// The formatted text or null, not the raw metre value.
		map.put("distance", getDistanceForPresentation());
		// Boxed booleans, false unless the setters ran.
		map.put("already_downloaded", alreadyDownloaded);
		map.put("already_added_to_favorite", alreadyAddedToFavorite);
		map.put("cipher_code", cipherCode);
		map.put("last_upd", lastUpd);
		return map;
	}

	public String getShopId() {
		return shopId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}

	public String getShopGpsLat() {
		return shopGpsLat;
	}

	public String getShopGpsLon() {
		return shopGpsLon;
	}

	public String getShopImageS() {
		return shopImageS;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getCouponId() {
		return couponId;
	}

	public String getDiscountWord() {
		return discountWord;
	}

	public String getDiscountValue() {
		return discountValue;
	}

	public String getCouponFrom() {
		return couponFrom;
	}

	public String getCouponTo() {
		return couponTo;
	}

	public String getMaxSheet() {
		return maxSheet;
	}

	public String getdCount() {
		return dCount;
	}

	public void setAlreadyDownloaded(final boolean alreadyDownloaded) {
		this.alreadyDownloaded = alreadyDownloaded;
	}

	public void setAlreadyAddedToFavorite(final boolean alreadyAddedToFavorite) {
		this.alreadyAddedToFavorite = alreadyAddedToFavorite;
	}

	public String getCipherCode() {
		return cipherCode;
	}

	public void setCipherCode(final String cipherCode) {
		this.cipherCode = cipherCode;
	}

	/**
	 * lastUpd has no getter; toMap is its only reader here.
	 */
	public void setLastUpd(final String lastUpd) {
		this.lastUpd = lastUpd;
	}
}
