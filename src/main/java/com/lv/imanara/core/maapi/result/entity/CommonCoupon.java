/*
 * Holds one coupon as the XML parser fills it, plus app-side state the parser never touches:
 * status and the two image byte arrays. The query methods read either that app-set status or the
 * parsed counts, dates and flags, so status must be set before isDownloaded or isExchanged mean
 * anything. Int elements that are missing stay 0, which isSold reads as no limit.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.text.TextUtils;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 共通クーポン取得結果XmlElement
 * <p/>
 * Element names are the columns of dl_common_coupon_master, where CommonCouponDao keeps the
 * downloaded ones. status: 0 not downloaded, 1 downloaded, 2 used; CommonCouponRepository
 * derives it from common_coupon_download_id and common_coupon_exchange_id. exchange_type: 0 a coupon
 * only shown, 1 and 2 coupons that are downloaded and used. max_sheet 0 means no limit. Dates
 * are JST yyyyMMddHHmmss.
 */
@Root(name = "common_coupon", strict = false)
public class CommonCoupon implements Serializable {

	/**
	 * Fixed so objects serialized earlier still read back after compatible field changes; changing
	 * it makes them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	@Element(name = "common_coupon_id", required = false)
	public String commonCouponId;

	@Element(name = "common_coupon_title", required = false)
	public String commonCouponTitle;

	@Element(name = "common_coupon_image", required = false)
	public String commonCouponImageUrl;

	@Element(name = "common_coupon_text", required = false)
	public String commonCouponText;

	@Element(name = "notice_text", required = false)
	public String noticeText;

	// 公開開始日時
	@Element(name = "release_date", required = false)
	public String releaseDate;

	// 公開終了日時
	@Element(name = "close_date", required = false)
	public String closeDate;

	@Element(name = "barcode", required = false)
	public String barcode;

	@Element(name = "barcode_image", required = false)
	public String barcodeImageUrl;

	@Element(name = "common_coupon_number", required = false)
	public String commonCouponNumber;

	@Element(name = "url", required = false)
	public String url;

	@Element(name = "common_coupon_outline", required = false)
	public String commonCouponOutline;

	// 発行上限枚数
	@Element(name = "max_sheet", required = false)
	public int maxSheet;

	/**
	 * A missing element leaves 0, the display-only kind.
	 */
	@Element(name = "exchange_type", required = false)
	public int exchangeType;

	// ダウンロード後の利用期限
	@Element(name = "expire_limit", required = false)
	public String expireLimit;

	// 全体のダウンロード数
	@Element(name = "download_count", required = false)
	public int downloadCount;

	// 全体の利用数
	@Element(name = "exchange_count", required = false)
	public int exchangeCount;

	// ユーザーが取得済みの場合のダウンロードID
	@Element(name = "common_coupon_download_id", required = false)
	public String downloadId;

	// ユーザーが利用済みの場合の利用ID
	@Element(name = "common_coupon_exchange_id", required = false)
	public String commonCouponExchangeId;

	// クーポン種別 (common / individual / check-in / stamp)
	@Element(name = "coupon_type", required = false)
	public String couponType;

	// 0: 未取得 1: 取得済み 2: 利用済み (set by the app from the download and exchange ids)
	public int status;

	// 画像のバイナリ (CommonCouponImageDownloadTask が設定する)
	public byte[] commonCouponImageByteArray;

	/**
	 * Like the coupon image array, not transient, so serialization carries the raw bytes too.
	 */
	public byte[] barcodeImageByteArray;

	// 利用不可時の表示
	@Element(name = "inactive_image", required = false)
	public String inactiveImage;

	@Element(name = "inactive_title", required = false)
	public String inactiveTitle;

	@Element(name = "inactive_text", required = false)
	public String inactiveText;

	// "1": 利用可能 "0": チェックインで有効化される
	@Element(name = "is_active", required = false)
	public String isActive;

	// スタンプ特典などの交換ID
	@Element(name = "exchange_id", required = false)
	public String exchangeId;

	@Element(name = "category_id", required = false)
	public String categoryId;

	@Element(name = "category_name", required = false)
	public String categoryName;

	@Element(name = "category_order", required = false)
	public int categoryOrder;

	@Element(name = "searchword", required = false)
	public String searchWord;

	/**
	 * Needed by the XML parser, which sets the fields after construction.
	 */
	public CommonCoupon() {
	}

	/**
	 * 掲載期限を過ぎているか. A coupon without a close date never expires.
	 */
	public boolean isExpired() {
		// Parses the 14-digit JST close date and asks whether that moment has passed; parsing and
		// the null case belong to MADateTimeUtil.
		return MADateTimeUtil.isPastDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(closeDate));
	}

	public boolean isDownloaded() {
		// Used coupons (2) count as downloaded too, since 2 is also at least 1; 0, the default, is
		// not.
		return status >= 1;
	}

	public boolean isExchanged() {
		return status == 2;
	}

	/**
	 * 配布終了か: a limited coupon whose sheets are all downloaded.
	 */
	public boolean isSold() {
		// maxSheet 100 with downloadCount 100 is sold, 99 is not; maxSheet 0 or below never sells
		// out.
		return maxSheet > 0 && downloadCount >= maxSheet;
	}

	/**
	 * A missing is_active counts as active.
	 */
	public boolean isActiveAsBoolean() {
		// "1", null and empty give true; "0" or any other text gives false.
		return TextUtils.isEmpty(isActive) || "1".equals(isActive);
	}

	@Override
	public String toString() {
		// Lists only id, type, exchange id and status, leaving out text and image bytes.
		return "CommonCoupon{commonCouponId='" + commonCouponId + "', couponType='" + couponType
				+ "', exchangeId='" + exchangeId + "', status=" + status + '}';
	}
}
