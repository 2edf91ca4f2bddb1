/*
 * Keeps one shared list of common coupons fetched from the server and merges it with the coupons
 * stored in the local download table for display. executeRefresh replaces that list from the API,
 * rebuilds the download table from it, saves the newest release date and reports success or
 * failure to a listener. getCategoryList, getListByCategory and getCommonCouponListMergeDLCoupon
 * read the list together with the database rows. getCouponsForView matches coupons by id, type and
 * exchange id, prefers the database row over the server entry, drops expired coupons and orders
 * the result with CommonCouponUtils.sortCouponList. clear cancels any running request and drops
 * the shared instance, so the next getInstance starts from an empty list.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class CommonCouponRepository {

	/**
	 * Default category id; getCategoryList and isInCategory also count coupons with an empty
	 * category id in it.
	 */
	public final static String NO_CATEGORY_ID = "0";
	/**
	 * Id of the extra downloaded-coupons category that getCategoryList appends when
	 * isAppendDownloadList is true.
	 */
	public final static String DOWNLOAD_CATEGORY_ID = "-1";

	/**
	 * Created on the first getInstance call and reset to null by clear.
	 */
	private static CommonCouponRepository INSTANCE = null;
	/**
	 * Handle of the pending coupon request; cancel unsubscribes it before a new request starts and
	 * on clear.
	 */
	private Subscription mCouponListSubscription;

	/**
	 * Receives true only when the API answered with stat "ok"; it receives false on a network
	 * error or any other result.
	 */
	interface OnAllFetchFinishListener {
		public void onAllFetchFinished(boolean hasNetAccess);
	}

	/**
	 * Server coupon list, replaced as a whole by a successful refresh.
	 */
	private List<CommonCoupon> mCommonCouponList;

	/**
	 * The list starts empty, so readers can iterate over it before the first refresh completes.
	 */
	private CommonCouponRepository() {
		if (mCommonCouponList == null) {
			mCommonCouponList = new ArrayList<CommonCoupon>();
		}
	}

	public static CommonCouponRepository getInstance() {
		if (INSTANCE == null) {
			LogUtil.e("mCommonCouponList:newInstance");
			INSTANCE = new CommonCouponRepository();
		}
		return INSTANCE;
	}

	/**
	 * Unsubscribing first stops a late response from refilling the list or calling the listener;
	 * nulling INSTANCE makes the next getInstance build a new repository.
	 */
	public void clear() {
		cancel();
		mCommonCouponList = null;
		mCommonCouponList = new ArrayList<CommonCoupon>();
		INSTANCE = null;
	}

	/**
	 * Returns the field itself, not a copy; a later refresh assigns a new list, so callers that
	 * kept the old reference still see the old contents.
	 */
	public List<CommonCoupon> getCommonCouponList() {
		return mCommonCouponList;
	}

	private void cancel() {
		if (mCouponListSubscription != null) {
			mCouponListSubscription.unsubscribe();
		}
	}

	/**
	 * Any earlier request is cancelled first, so only one response at a time can update the list
	 * and the download table.
	 */
	public void executeRefresh(final MAActivity activity, final OnAllFetchFinishListener onAllFetchFinishListener) {
		cancel();

		String manageCode = MemberAttributeManager.getValue("attribute_manage_code");
		
		// An empty manage code is sent as null, and the other filter arguments are left null.
		mCouponListSubscription = MaBaasApiUtil.execGetUserIndividualCoupon(
				TextUtils.isEmpty(manageCode)? null : manageCode,
				null, null,
				null,
				null, null, null,
				activity.getWindowId(),
				activity.getUserAgent(),
				new Observer<MaBaasApiGetUserIndividualCouponResult>() {
					@Override
					public void onCompleted() {
						LogUtil.d(activity.getClass().getName() + " onCompleted");
					}

					@Override
					public void onError(final Throwable e) {
						LogUtil.d(activity.getClass().getName() + " onError: " + e.getMessage());
						// 通信機エラー
						MaBaasApiUtil.checkApiFailure(null, activity, null);
						onAllFetchFinishListener.onAllFetchFinished(false);
					}

					@Override
					public void onNext(final MaBaasApiGetUserIndividualCouponResult result) {
						// 通信が正常の場合
						if (result != null && "ok".equals(result.stat)) {
							LogUtil.d(activity.getClass().getName() + "CommonCouponListFragment onNext 1");
							// If an "ok" response carries no list, the previous list is kept.
							if (result.commonCouponList != null) mCommonCouponList = result.commonCouponList;

							String customCouponLastUpdate = PreferencesManager.getCustomCouponLastUpdate();
							CommonCouponDao commonCouponDao = new CommonCouponDao(activity);
							List<CommonCoupon> dlCommonCouponList = commonCouponDao.selectDLCommonCouponAll();
							// Every stored download row is deleted, so after the loop below the
							// table holds only coupons from this response.
							for (CommonCoupon commonCoupon : dlCommonCouponList) commonCouponDao.deleteDLCommonCoupon(commonCoupon.commonCouponId, commonCoupon.couponType, commonCoupon.exchangeId);
							// Status comes from each coupon: an exchange id gives 2, otherwise a
							// download id gives 1, and both are stored; neither gives 0, and the
							// coupon is not stored. For example, a coupon with a download id and
							// no exchange id is saved with status 1.
							for (CommonCoupon commonCoupon : mCommonCouponList) {
								if (commonCoupon.commonCouponExchangeId != null) {
									commonCoupon.status = 2;
									commonCouponDao.insertDLCommonCoupon(commonCoupon);
								} else {
									if (commonCoupon.downloadId != null) {
										commonCoupon.status = 1;
										commonCouponDao.insertDLCommonCoupon(commonCoupon);
									} else {
										commonCoupon.status = 0;
									}
								}
								// Whenever isAfterCurrentDate accepts the coupon's release date
								// against the running value, that date becomes the running value
								// and is saved at once, so later coupons are compared with it.
								if (MADateTimeUtil.isAfterCurrentDate(customCouponLastUpdate, commonCoupon.releaseDate)) {
									customCouponLastUpdate = commonCoupon.releaseDate;
									PreferencesManager.setCustomCouponLastUpdate(customCouponLastUpdate);
								}
							}
							onAllFetchFinishListener.onAllFetchFinished(true);
						} else {
							// On a bad result the listener is called before checkApiFailure, the
							// reverse of the order in onError.
							onAllFetchFinishListener.onAllFetchFinished(false);
							MaBaasApiUtil.checkApiFailure(result, activity, null);
						}
					}
				},
				e -> e);
	}
	
	/**
	 * A coupon is in the category of its id; one with an empty id is in the default category.
	 */
	private static boolean isInCategory(final CommonCoupon coupon, final CommonCouponCategory category) {
		// Example: for category "0", coupons with categoryId "0", "" or null match; for category
		// "3", only categoryId "3" matches.
		return category.getId().equals(coupon.categoryId)
				|| (NO_CATEGORY_ID.equals(category.getId()) && TextUtils.isEmpty(coupon.categoryId));
	}

	/**
	 * The server list is filtered by category id (an empty id counting as the default category)
	 * before merging; DB-only coupons are
	 * filtered later in getCouponsForView.
	 */
	public ArrayList<CommonCoupon> getListByCategory(final Context context, final CommonCouponCategory category) {
		// The filtered server coupons then go through getCouponsForView, which adds database-only
		// rows from the same category and sorts the result.
		final List<CommonCoupon> commonCouponList = Observable.from(mCommonCouponList)
				.filter(new Func1<CommonCoupon, Boolean>() {
					@Override
					public Boolean call(final CommonCoupon coupon) {
						return isInCategory(coupon, category);
					}
				})
				.distinct().toList().toBlocking().single();
		final List<CommonCoupon> commonCouponListWithRefresh = new ArrayList<CommonCoupon>(getCouponsForView(context, commonCouponList, category));
		LogUtil.e("CommonCouponListFragment commonCouponList:" + commonCouponListWithRefresh.toString());
		// The cast holds because the list was built as an ArrayList just above.
		return (ArrayList<CommonCoupon>) commonCouponListWithRefresh;
	}
	
	/**
	 * Categories are taken from the server list and the stored rows together, so a category that
	 * only has downloaded coupons still appears.
	 */
	public List<CommonCouponCategory> getCategoryList(final MAActivity activity) {
		final List<CommonCouponCategory> categoryList = new ArrayList<>();
		
		final boolean isDownloadListEnabled = CommonCouponUtils.isAppendDownloadList();
		
		final List<CommonCoupon> commonCoupons = new ArrayList<CommonCoupon>(mCommonCouponList);
		commonCoupons.addAll(CommonCouponUtils.getActiveCouponsFromDB(activity));
		// With no coupons at all, the result holds only the default category, plus the download
		// category when that setting is on.
		if (commonCoupons.size() == 0) {
			categoryList.add(new CommonCouponCategory(
					CommonCouponRepository.NO_CATEGORY_ID,
					LiteralManager.getInstance().getStr("common_coupon_category_default"),
					0
			));
			if (isDownloadListEnabled) {
				categoryList.add(new CommonCouponCategory(
						CommonCouponRepository.DOWNLOAD_CATEGORY_ID,
						LiteralManager.getInstance().getStr("common_coupon_filter_button_2"),
						1
				));
			}
			return categoryList;
		}
		
		// One category per coupon; distinct removes duplicates only where CommonCouponCategory
		// objects compare equal.
		List<CommonCouponCategory> commonCouponCategoryListTmp = Observable.from(commonCoupons).map(new Func1<CommonCoupon, CommonCouponCategory>() {
			@Override
			public CommonCouponCategory call(final CommonCoupon commonCoupon) {
				return new CommonCouponCategory(commonCoupon.categoryId, commonCoupon.categoryName, commonCoupon.categoryOrder);
			}
		}).distinct().toList().toBlocking().single();
		
		// Sorts by order, ascending; Collections.sort is stable, so categories with the same order
		// keep the order in which they were first seen.
		Collections.sort(commonCouponCategoryListTmp, new Comparator<CommonCouponCategory>() {
			@Override
			public int compare(final CommonCouponCategory lhs, final CommonCouponCategory rhs) {
				if (lhs.getOrder() < rhs.getOrder()) {
					return -1;
				}
				if (lhs.getOrder() > rhs.getOrder()) {
                    return 1;
                }
                return 0;
            }
        });
		
		// The default category, with a fixed name and order 0, is added once and only if some
		// coupon has an empty or "0" category id; it always comes first.
		for (CommonCouponCategory category : commonCouponCategoryListTmp) {
			if (TextUtils.isEmpty(category.getId()) || NO_CATEGORY_ID.equals(category.getId())) {
				categoryList.add(new CommonCouponCategory(
						CommonCouponRepository.NO_CATEGORY_ID,
						LiteralManager.getInstance().getStr("common_coupon_category_default"),
						0
				));
				break;
			}
		}
		
		// The download category always comes before the server-defined categories, whatever their
		// order values.
		if (isDownloadListEnabled) {
			categoryList.add(new CommonCouponCategory(
					CommonCouponRepository.DOWNLOAD_CATEGORY_ID,
					LiteralManager.getInstance().getStr("common_coupon_filter_button_2"),
					1
			));
		}
		
		// Every category whose id is neither empty nor "0" follows, in sorted order.
		for (CommonCouponCategory category : commonCouponCategoryListTmp) {
			if (!TextUtils.isEmpty(category.getId()) && !NO_CATEGORY_ID.equals(category.getId())) {
				categoryList.add(category);
			}
		}
		
		LogUtil.d("getCategoryList:" + categoryList.toString());
		return categoryList;
	}
	
	/**
	 * A coupon's identity is id plus type plus exchange id, with null matching null. For each
	 * unexpired server coupon, a matching database row is shown in its place if unexpired.
	 * Database-only rows are added if they are unexpired and belong to category c. Example: server
	 * A and B, database A' (same key as A) and C in c gives A', B, C before sorting.
	 */
	private ArrayList<CommonCoupon> getCouponsForView(final Context context, final List<CommonCoupon> serverCoupon, final CommonCouponCategory c) {
		final List<CommonCoupon> commonCouponList = new ArrayList<>();
		final List<CommonCoupon> commonCoupons = CommonCouponUtils.getActiveCouponsFromDB(context);
		for (CommonCoupon item : serverCoupon) {
			if (item.isExpired()) {
				continue;
			}
			boolean oneOfCouponsInDB = false;
			for (CommonCoupon dbItem : commonCoupons) {
				// This calls equals on the server coupon's id and type, so those fields must not
				// be null.
				if (item.commonCouponId.equals(dbItem.commonCouponId)
						&& item.couponType.equals(dbItem.couponType)
						&& (item.exchangeId == null ? dbItem.exchangeId == null : item.exchangeId.equals(dbItem.exchangeId))) {
					
					// An expired database row still counts as a match, so it hides the server
					// entry without taking its place.
					if (!dbItem.isExpired()) {
						commonCouponList.add(dbItem);
					}
					oneOfCouponsInDB = true;
				}
			}
			
			if (!oneOfCouponsInDB&&!item.isExpired()) {
				commonCouponList.add(item);
			}
		}
		for (CommonCoupon item : commonCoupons) {
			if (item.isExpired()) {
				continue;
			}
			boolean oneOfCouponsOfDB = false;
			for (CommonCoupon serverItem : serverCoupon) {
				if (item.commonCouponId.equals(serverItem.commonCouponId)
						&& item.couponType.equals(serverItem.couponType)
						&& (serverItem.exchangeId == null ? item.exchangeId == null : serverItem.exchangeId.equals(item.exchangeId))) {
					
					oneOfCouponsOfDB = true;
				}
			}
			
			if (!oneOfCouponsOfDB && !item.isExpired()) {
				LogUtil.e("oneOfCouponsOfDB:item:" + item.categoryName + ":mCommonCouponCategory:" + c.getName());
				// Server coupons were already filtered by category in the caller; database-only
				// rows are filtered here.
				if (isInCategory(item, c)) {
					commonCouponList.add(item);
				}
			}
		}
		return new ArrayList<>(CommonCouponUtils.sortCouponList(commonCouponList));
	}
	
	public List<CommonCoupon> getCommonCouponListMergeDLCoupon(final MAActivity context) {
		// With an empty category id, every unexpired server coupon is kept, but a database-only
		// row is added only if its categoryId is exactly "" (not null).
		CommonCouponCategory category = new CommonCouponCategory("", "0", 0);
		List<CommonCoupon> commonCouponList = getCouponsForView(context, mCommonCouponList, category);
		return commonCouponList;
	}
}
