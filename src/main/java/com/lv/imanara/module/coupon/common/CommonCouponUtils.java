/*
 * Static helpers for the common coupon screens. They fill the image, title, count label, close
 * date, type icon and barcode views from a CommonCoupon, read downloaded coupons back from the
 * local table, and order coupon lists by type. Each view's look depends on the coupon's exchanged,
 * sold, downloaded and active flags, with colors from ModuleSettingManager and labels from
 * LiteralManager. CommonCouponRepository uses getActiveCouponsFromDB, sortCouponList and
 * isAppendDownloadList to build its merged coupon lists and categories.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CommonCouponUtils implements Serializable {

	/**
	 * Selects cell or dialog styling in initCommonCouponTitle; any other value makes it throw
	 * IllegalArgumentException.
	 */
	public static final int VIEW_TYPE_CELL = 0;
	public static final int VIEW_TYPE_DIALOG = 1;

	/**
	 * Counts every stored row; no expiry or status filter is applied here.
	 */
	public static boolean existsActiveCouponsInDB(final Context context) {
		return getActiveCouponsFromDB(context).size() > 0;
	}

	/**
	 * True when at least one stored row has a status other than 2, the value the repository
	 * refresh gives to coupons with an exchange id.
	 */
	public static boolean existsUnusedCouponsInDB(final Context context) {
		return getUnusedCouponsFromDB(context).size() > 0;
	}

	public static void initCommonCouponImage(final Context context, final ImageView targetImageView, final FrameLayout exchangeGrayLayout,
										  final ProgressBar progressBar, final CommonCoupon coupon) {
		// Without an image URL, the spinner is hidden and the fallback drawable is shown right
		// away.
		if (TextUtils.isEmpty(coupon.commonCouponImageUrl)) {
			progressBar.setVisibility(View.GONE);
			Picasso.with(context).load(R.drawable.no_image_common_coupon).into(targetImageView);
		} else {
			// The placeholder and error drawables cover loading and failure. On success the
			// spinner is hidden and the same URL is loaded into the view again.
			Picasso.with(context).load(coupon.commonCouponImageUrl)
					.placeholder(R.drawable.no_image_common_coupon)
					.error(R.drawable.no_image_common_coupon)
					.into(targetImageView, new Callback() {
						@Override
						public void onSuccess() {
							progressBar.setVisibility(View.GONE);
							Picasso.with(context).load(coupon.commonCouponImageUrl)
									.placeholder(R.drawable.no_image_common_coupon)
									.into(targetImageView);
						}

						@Override
						public void onError() {
							progressBar.setVisibility(View.GONE);
							targetImageView.setImageResource(R.drawable.no_image_common_coupon);
						}
					});
		}

		// Exchanged or sold coupons get a light filter color over the image; all others get a
		// fully transparent layer.
		if (!coupon.isExchanged() && !coupon.isSold()) {
			exchangeGrayLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		} else {
			exchangeGrayLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_FILTER_LIGHT));
		}
	}

	public static void initCommonCouponTitle(final int viewType, final TextView targetTextView, final CommonCoupon coupon) {
		String couponTitle = "";
		// Active coupons show commonCouponTitle and inactive ones show inactiveTitle; an empty
		// result hides the view in both styles.
		if (coupon.isActiveAsBoolean()) {
			couponTitle = coupon.commonCouponTitle;
		} else {
			couponTitle = coupon.inactiveTitle;
		}
		if (viewType == VIEW_TYPE_CELL) {
			if (!TextUtils.isEmpty(couponTitle)) {
				targetTextView.setVisibility(View.VISIBLE);
				targetTextView.setText(couponTitle);
				targetTextView.setTextColor(Color.WHITE);
			} else {
				targetTextView.setVisibility(View.GONE);
			}

			// In a cell, the gradient backdrop is used only for coupons that are neither exchanged
			// nor sold; the others get the empty background.
			if (!coupon.isExchanged() && !coupon.isSold()) {
				targetTextView.setBackgroundResource(R.drawable.grad_1);
			} else {
				targetTextView.setBackgroundResource(R.drawable.empty);
			}
		} else if (viewType == VIEW_TYPE_DIALOG) {
			if (!TextUtils.isEmpty(couponTitle)) {
				targetTextView.setVisibility(View.VISIBLE);
				targetTextView.setText(couponTitle);
				// In a dialog, exchanged or sold coupons use the sub text color.
				if (!coupon.isExchanged() && !coupon.isSold()) {
					targetTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
				} else {
					targetTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
				}
			} else {
				targetTextView.setVisibility(View.GONE);
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * The text is first set from getRestCouponNum and then replaced by status in order of
	 * precedence: exchanged, then downloaded, then sold. For example, a coupon that is both
	 * exchanged and sold shows the exchange label.
	 */
	public static void initCommonCouponDownloadCount(final TextView downloadCount, final CommonCoupon coupon) {
		downloadCount.setText(getRestCouponNum(coupon));
		downloadCount.setVisibility(View.VISIBLE);
		if (coupon.isExchanged()) {
			downloadCount.setText(LiteralManager.getInstance().getStr("common_coupon_exchange_status_label"));
			downloadCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
			downloadCount.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
		} else if (coupon.isDownloaded()) {
			downloadCount.setText(LiteralManager.getInstance().getStr("common_coupon_downnload_status_label"));
			downloadCount.setBackgroundResource(R.drawable.common_coupon_download_text_view);
			downloadCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
		} else if (coupon.isSold()) {
			downloadCount.setText(LiteralManager.getInstance().getStr("common_coupon_sold_out"));
			downloadCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
			downloadCount.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
		} else {
			// When exchangeType or maxSheet is 0, the label keeps its text but is made INVISIBLE,
			// so it still takes up its layout space.
			if (coupon.exchangeType == 0 || coupon.maxSheet == 0) {
				downloadCount.setVisibility(View.INVISIBLE);
			} else {
				downloadCount.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
				downloadCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT_OPPOSITE));
			}
		}
	}

	/**
	 * The view is INVISIBLE rather than GONE when there is no coupon or no close date, so the
	 * layout does not shift.
	 */
	public static void initCommonCouponCloseDate(final TextView closeDate, final CommonCoupon coupon) {
		if (coupon != null && !TextUtils.isEmpty(coupon.closeDate)) {
			closeDate.setVisibility(View.VISIBLE);
			closeDate.setText(getCloseDateString(coupon));
			if (!coupon.isExchanged() && !coupon.isSold()) {
				closeDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
			} else {
				closeDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
			}
		} else {
			closeDate.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The icon depends on the couponType string. "1", unknown types and null hide it; "2", "5" and
	 * "6" show fixed icons; "3" shows the welcome icon only while active. An inactive "4" is set
	 * visible without changing its image.
	 */
	public static void initCommonCouponIndividualIcon(final ImageView individualIcon, final CommonCoupon coupon) {
		if (individualIcon == null) {
			return;
		}
		if (coupon == null || coupon.couponType == null) {
			individualIcon.setVisibility(View.INVISIBLE);
			return;
		}
		if ("1".equals(coupon.couponType)) {
			individualIcon.setVisibility(View.INVISIBLE);
		} else if ("2".equals(coupon.couponType)) {
			individualIcon.setImageResource(R.drawable.foryou);
			individualIcon.setVisibility(View.VISIBLE);
		} else if ("3".equals(coupon.couponType)) {
			if (coupon.isActiveAsBoolean()) {
				individualIcon.setImageResource(R.drawable.welcome);
				individualIcon.setVisibility(View.VISIBLE);
			} else {
				individualIcon.setVisibility(View.INVISIBLE);
			}
		} else if ("4".equals(coupon.couponType)) {
			if (coupon.isActiveAsBoolean()) {
				individualIcon.setImageResource(R.drawable.welcome);
				individualIcon.setVisibility(View.VISIBLE);
			} else {
				individualIcon.setVisibility(View.VISIBLE);
			}
		} else if ("5".equals(coupon.couponType)) {
			individualIcon.setImageResource(R.drawable.win);
			individualIcon.setVisibility(View.VISIBLE);
		} else if ("6".equals(coupon.couponType)) {
			individualIcon.setImageResource(R.drawable.win_point);
			individualIcon.setVisibility(View.VISIBLE);
		} else {
			individualIcon.setVisibility(View.INVISIBLE);
		}
	}

	public static void initCommonCouponBarcode(final Context context, final ImageView targetImageView, final CommonCoupon coupon) {
		if (!TextUtils.isEmpty(coupon.barcodeImageUrl)) {
			targetImageView.setVisibility(View.VISIBLE);
			// The view shows no_image until CommonCouponImageDownloadTask delivers the barcode
			// image.
			Drawable drawable = context.getResources().getDrawable(R.drawable.no_image);
			targetImageView.setImageResource(R.drawable.no_image);
			new CommonCouponImageDownloadTask(1, targetImageView, null, drawable).execute(coupon);
		} else {
			targetImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the rows in the reverse of the order selectDLCommonCouponAll gives them, with no
	 * expiry or status filter.
	 */
	public static List<CommonCoupon> getActiveCouponsFromDB(final Context context) {
		final List<CommonCoupon> couponList = new ArrayList<>();
		
		final CommonCouponDao commonCouponDao = new CommonCouponDao(context);
		final List<CommonCoupon> coupons = commonCouponDao.selectDLCommonCouponAll();
		ListIterator<CommonCoupon> iterator = coupons.listIterator(coupons.size());
		while (iterator.hasPrevious()) {
			couponList.add(iterator.previous());
		}
		
		return couponList;
	}

	private static List<CommonCoupon> getUnusedCouponsFromDB(final Context context) {
		final List<CommonCoupon> couponList = new ArrayList<>();
		
		final CommonCouponDao commonCouponDao = new CommonCouponDao(context);
		final List<CommonCoupon> coupons = commonCouponDao.selectDLCommonCouponAll();
		ListIterator<CommonCoupon> iterator = coupons.listIterator(coupons.size());
		while (iterator.hasPrevious()) {
			CommonCoupon coupon = iterator.previous();
			// Rows with status 2 are left out; the rest keep the reversed order.
			if (coupon.status != 2) couponList.add(coupon);
		}
		
		return couponList;
	}

	/**
	 * exchangeType 0 gives one fixed label and maxSheet 0 gives another; otherwise the label shows
	 * maxSheet minus downloadCount. For example, maxSheet 10 and downloadCount 3 produce "残り 7枚".
	 */
	private static String getRestCouponNum(final CommonCoupon item) {
		String restCoupon = "";
		if (item.exchangeType == 0) {
			restCoupon = "見せるクーポン";
		} else {
			if (item.maxSheet == 0) {
				restCoupon = "枚数無制限";
			} else {
				restCoupon = "残り " + (item.maxSheet - item.downloadCount) + "枚";
			}
		}
		return restCoupon;
	}

	private static String getCloseDateString(final CommonCoupon item) {
		// closeDate is read as a JST yyyyMMddHHmmss value and reformatted for display under a
		// fixed heading; the newline puts the date on its own line.
		String closeDate = "掲載期限\n" + MADateTimeUtil.convertToJSTPresentationDateTimeString(
				MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(item.closeDate));
		return closeDate;
	}

	/**
	 * Uses the same color rule as dialog titles: the normal text color unless the coupon is
	 * exchanged or sold.
	 */
	public static int getDialogContentsTextColor(final CommonCoupon c) {
		if (!c.isExchanged() && !c.isSold()) {
			return CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT);
		} else {
			return CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB);
		}
	}

	/**
	 * Groups coupons by couponType in the order "6", "5", "4", "3", "2", then everything else,
	 * including null types, and keeps their order within each group. For example, types 1, 6, 2, 6
	 * come out as 6, 6, 2, 1. A null list returns null.
	 */
	public static List<CommonCoupon> sortCouponList(final List<CommonCoupon> commonCouponList) {
		if (commonCouponList == null) {
			return null;
		}
		final List<CommonCoupon> normalCouponList = new ArrayList<>();
		final List<CommonCoupon> favoriteCouponList = new ArrayList<>();
		final List<CommonCoupon> appNewCouponList = new ArrayList<>();
		final List<CommonCoupon> scrNewCouponList = new ArrayList<>();
		final List<CommonCoupon> lotteryWinningCouponList = new ArrayList<>();
		final List<CommonCoupon> pointWinningCouponList = new ArrayList<>();
		
		for (CommonCoupon coupon : commonCouponList) {
			if ("6".equals(coupon.couponType)) {
				pointWinningCouponList.add(coupon);
			} else if ("5".equals(coupon.couponType)) {
				lotteryWinningCouponList.add(coupon);
			} else if ("4".equals(coupon.couponType)) {
				appNewCouponList.add(coupon);
			} else if ("3".equals(coupon.couponType)) {
				scrNewCouponList.add(coupon);
			} else if ("2".equals(coupon.couponType)) {
				favoriteCouponList.add(coupon);
			} else {
				normalCouponList.add(coupon);
			}
		}
		final List<CommonCoupon> sortedCouponList = new ArrayList<>();
		sortedCouponList.addAll(pointWinningCouponList);
		sortedCouponList.addAll(lotteryWinningCouponList);
		sortedCouponList.addAll(appNewCouponList);
		sortedCouponList.addAll(scrNewCouponList);
		sortedCouponList.addAll(favoriteCouponList);
		sortedCouponList.addAll(normalCouponList);

		return sortedCouponList;
	}

	public static boolean isAppendDownloadList() {
		ModuleSettingManager moduleSettingManager = ModuleSettingManager.getInstance();
		ModuleSettingData moduleSettingData = moduleSettingManager.getCommonCouponList();
		// False when the module has no common coupon list settings; otherwise the value of the
		// append flag.
		return moduleSettingData != null && moduleSettingData.getBoolean("append_list_download_common_coupon");
	}
}
