/*
 * Stores, updates, reads and deletes downloaded common coupons in the dl_common_coupon_master
 * table. Each public method opens the connection with connect() and closes it in finally, so calls
 * are self-contained and can follow one another. Reads go through parseCommonCoupon, which maps
 * cursor columns by name onto a CommonCoupon. A coupon found expired on read is deleted through
 * deleteDLCommonCoupon and left out of the result. Rows are keyed by common_coupon_id and
 * coupon_type, narrowed by exchange_id only when one is given.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * dl_common_coupon_masterに対する処理定義.
 *
 */
public class CommonCouponDao extends AbstractDao {
	public CommonCouponDao(final Context context) {
		super(context);
	}

	/**
	 * コモンクーポンをDBへ保存.
	 *
	 * @param commonCoupon
	 *            コモンクーポン情報.
	 */
	public void insertDLCommonCoupon(final CommonCoupon commonCoupon) {
		// Failure is signalled by an IllegalStateException rather than a return value; the finally
		// block still closes the connection before the exception propagates.
		try {
			connect();
			// Each CommonCoupon field is copied to its column; the two binary image fields are
			// stored here, but parseCommonCoupon skips them when reading back.
			final ContentValues cv = new ContentValues();
			cv.put("common_coupon_id", commonCoupon.commonCouponId);
			cv.put("common_coupon_title", commonCoupon.commonCouponTitle);
			cv.put("common_coupon_image", commonCoupon.commonCouponImageUrl);
			cv.put("common_coupon_text", commonCoupon.commonCouponText);
			cv.put("notice_text", commonCoupon.noticeText);
			cv.put("release_date", commonCoupon.releaseDate);
			cv.put("close_date", commonCoupon.closeDate);
			cv.put("barcode", commonCoupon.barcode);
			cv.put("barcode_image", commonCoupon.barcodeImageUrl);
			cv.put("common_coupon_number", commonCoupon.commonCouponNumber);
			cv.put("url", commonCoupon.url);
			cv.put("common_coupon_outline", commonCoupon.commonCouponOutline);
			cv.put("max_sheet", commonCoupon.maxSheet);
			cv.put("exchange_type", commonCoupon.exchangeType);
			cv.put("expire_limit", commonCoupon.expireLimit);
			cv.put("download_count", commonCoupon.downloadCount);
			cv.put("exchange_count", commonCoupon.exchangeCount);
			cv.put("common_coupon_download_id", commonCoupon.downloadId);
			cv.put("coupon_type", commonCoupon.couponType);
			cv.put("status", commonCoupon.status);
			cv.put("common_coupon_image_binary", commonCoupon.commonCouponImageByteArray);
			cv.put("barcode_image_binary", commonCoupon.barcodeImageByteArray);
			cv.put("inactive_image", commonCoupon.inactiveImage);
			cv.put("inactive_title", commonCoupon.inactiveTitle);
			cv.put("inactive_text", commonCoupon.inactiveText);
			cv.put("is_active", commonCoupon.isActive);
			cv.put("exchange_id", commonCoupon.exchangeId);
			cv.put("category_id", commonCoupon.categoryId);
			cv.put("category_name", commonCoupon.categoryName);
			cv.put("category_order", commonCoupon.categoryOrder);
			cv.put("searchword", commonCoupon.searchWord);
			final boolean ret = insertData("dl_common_coupon_master", cv);

			LogUtil.d("DLCouponDao : insertDLCommonCoupon : commonCoupon = " + commonCoupon);
			LogUtil.d("DLCouponDao : insertDLCommonCoupon : result = " + ret);

			if (!ret) {
				LogUtil.e("追加失敗しました");
				throw new IllegalStateException("DBへの追加に失敗しました");
			}
			LogUtil.e("追加成功");
		} finally {
			close();
		}
	}

	/**
	 * 指定したコモンクーポンのステータスを2に更新する.
	 *
	 * @param commonCouponId
	 * @param couponType
	 * @param exchangeId
	 */
	public void updateExchangeCommonCoupon(final String commonCouponId, final String couponType, final String exchangeId) {
		try {
			connect();
			final ContentValues cv = new ContentValues();
			// Only status is in the values, so every other column of the matched rows keeps its
			// value.
			cv.put("status", 2);

			final StringBuilder where = new StringBuilder();
			where.append("common_coupon_id = " + quote(commonCouponId));
			where.append(" AND coupon_type = " + quote(couponType));
			// Without an exchange ID the update hits every row that shares the coupon ID and type;
			// e.g. three rows with the same ID and type but different exchange IDs are all set to
			// 2.
			if (!TextUtils.isEmpty(exchangeId)) {
				where.append(" AND exchange_id = " + quote(exchangeId));
			}
			// updateData reports true even when no row matched.
			final boolean ret = updateData("dl_common_coupon_master", cv, where.toString());

			LogUtil.d("DLCommonCouponDao : updateDLCommonCoupon : result = " + ret);

			if (!ret) {
				LogUtil.e("更新失敗しました");
				throw new IllegalStateException("DBの更新に失敗しました");
			}
			LogUtil.e("更新成功");
		} finally {
			close();
		}
	}

	/**
	 * Builds one CommonCoupon from the cursor's current row, matching columns by name, so the
	 * column order of SELECT * does not matter and unknown columns are ignored.
	 */
	private CommonCoupon parseCommonCoupon(final Cursor cursor) {
		final CommonCoupon coupon = new CommonCoupon();

		// num is the number of columns in the row, not the number of rows.
		final int num = cursor.getColumnCount();
		LogUtil.i("取得できた件数：" + num);

		for (int i = 0; i < num; i++) {
			final String columnName = cursor.getColumnName(i);
			if ("common_coupon_id".equals(columnName)) {
				coupon.commonCouponId = cursor.getString(i);
			} else if ("common_coupon_title".equals(columnName)) {
				coupon.commonCouponTitle = cursor.getString(i);
			} else if ("common_coupon_image".equals(columnName)) {
				coupon.commonCouponImageUrl = cursor.getString(i);
			} else if ("common_coupon_text".equals(columnName)) {
				coupon.commonCouponText = cursor.getString(i);
			} else if ("notice_text".equals(columnName)) {
				coupon.noticeText = cursor.getString(i);
			} else if ("release_date".equals(columnName)) {
				coupon.releaseDate = cursor.getString(i);
			} else if ("close_date".equals(columnName)) {
				coupon.closeDate = cursor.getString(i);
			} else if ("barcode".equals(columnName)) {
				coupon.barcode = cursor.getString(i);
			} else if ("barcode_image".equals(columnName)) {
				coupon.barcodeImageUrl = cursor.getString(i);
			} else if ("common_coupon_number".equals(columnName)) {
				coupon.commonCouponNumber = cursor.getString(i);
			} else if ("url".equals(columnName)) {
				coupon.url = cursor.getString(i);
			} else if ("common_coupon_outline".equals(columnName)) {
				coupon.commonCouponOutline = cursor.getString(i);
			} else if ("max_sheet".equals(columnName)) {
				coupon.maxSheet = cursor.getInt(i);
			} else if ("exchange_type".equals(columnName)) {
				coupon.exchangeType = cursor.getInt(i);
			} else if ("expire_limit".equals(columnName)) {
				coupon.expireLimit = cursor.getString(i);
			} else if ("download_count".equals(columnName)) {
				coupon.downloadCount = cursor.getInt(i);
			} else if ("common_coupon_download_id".equals(columnName)) {
				coupon.downloadId = cursor.getString(i);
			} else if ("status".equals(columnName)) {
				coupon.status = cursor.getInt(i);
			} else if ("exchange_count".equals(columnName)) {
				// exchange_count is read as text and parsed, so a NULL or non-numeric value throws
				// NumberFormatException out of this method.
				coupon.exchangeCount = Integer.parseInt(cursor.getString(i));
			} else if ("common_coupon_image_binary".equals(columnName)) {
				// not use
			} else if ("barcode_image_binary".equals(columnName)) {
				// not use
			} else if ("coupon_type".equals(columnName)) {
				coupon.couponType = cursor.getString(i);
			} else if ("inactive_image".equals(columnName)) {
				coupon.inactiveImage = cursor.getString(i);
			} else if ("inactive_title".equals(columnName)) {
				coupon.inactiveTitle = cursor.getString(i);
			} else if ("inactive_text".equals(columnName)) {
				coupon.inactiveText = cursor.getString(i);
			} else if ("is_active".equals(columnName)) {
				coupon.isActive = cursor.getString(i);
			} else if ("exchange_id".equals(columnName)) {
				coupon.exchangeId = cursor.getString(i);
			} else if ("category_id".equals(columnName)) {
				coupon.categoryId = cursor.getString(i);
				// An empty or NULL category ID becomes "0".
				if (TextUtils.isEmpty(coupon.categoryId)) {
					coupon.categoryId = "0";
				}
			} else if ("category_name".equals(columnName)) {
				coupon.categoryName = cursor.getString(i);
				// NULL becomes the empty string, so callers get a non-null name.
				if (TextUtils.isEmpty(coupon.categoryName)) {
					coupon.categoryName = "";
				}
			} else if ("category_order".equals(columnName)) {
				coupon.categoryOrder = cursor.getInt(i);
			}
		}
		return coupon;
	}

	/**
	 * コモンクーポン情報を全て取得.
	 *
	 * @return クーポンList. 取得できなかった場合は取得済みの分だけを返す.
	 */
	public List<CommonCoupon> selectDLCommonCouponAll() {
		// Created before the try so that the catch block can leave the coupons collected before an
		// exception in place for the return.
		List<CommonCoupon> commonCouponList = new ArrayList<CommonCoupon>();
		try {
			connect();
			final String sql = "SELECT  *  FROM dl_common_coupon_master";
			final Cursor cursor = execSqlToCursor(sql);
			if (cursor == null) {
				return commonCouponList;
			}
			// Expired coupons are only gathered during the scan and deleted after the cursor is
			// closed, so the table is not changed while it is being read.
			final List<CommonCoupon> expiredList = new ArrayList<CommonCoupon>();
			if (cursor.moveToFirst()) {
				do {
					final CommonCoupon coupon = parseCommonCoupon(cursor);
					// parseCommonCoupon always returns an object, so every row goes into exactly
					// one of the two lists.
					if (coupon != null && coupon.isExpired()) {
						expiredList.add(coupon);
					} else {
						commonCouponList.add(coupon);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			for (final CommonCoupon expired : expiredList) {
				// Each delete opens and closes the connection itself through connect() and
				// close().
				deleteDLCommonCoupon(expired.commonCouponId, expired.couponType, expired.exchangeId);
			}

			LogUtil.d("DLCouponDao : selectDLCommonCouponAll : " + commonCouponList);

		} catch (Exception e) {
			// 例外時はそれまでに取得できた分を返す
		} finally {
			close();
		}
		// If a row fails to parse, the catch ends the scan: no expired coupon is deleted, and the
		// list holds only the live coupons read before the failure.
		return commonCouponList;
	}

	/**
	 * Returns the first row that matches the coupon ID and type (and the exchange ID when it is
	 * non-empty). Gives null when either key is null, when no row matches, or when the match is
	 * expired, in which case the row is also deleted.
	 */
	public CommonCoupon selectDLCommonCoupon(final String commonCouponId, final String couponType, final String exchangeId) {
		if (commonCouponId == null || couponType == null) {
			return null;
		}

		CommonCoupon coupon = null;
		try {
			connect();
			final StringBuilder str = new StringBuilder();
			str.append("SELECT  *  FROM dl_common_coupon_master");
			str.append(" WHERE common_coupon_id = ");
			str.append(quote(commonCouponId));

			str.append(" AND coupon_type = ");
			str.append(quote(couponType));

			if (!TextUtils.isEmpty(exchangeId)) {
				str.append(" AND exchange_id = ");
				str.append(quote(exchangeId));
			}

			LogUtil.d(str.toString());

			// The SQL here is never empty, so execSqlToCursor returns a cursor rather than null.
			final Cursor cursor = execSqlToCursor(str.toString());

			// Only the first matching row is read; any further matches are ignored.
			if (cursor.moveToFirst()) {
				coupon = parseCommonCoupon(cursor);
			}
			cursor.close();

			LogUtil.d("DLCouponDao : selectDLCommonCoupon : " + coupon);

			if (coupon != null && coupon.isExpired()) {
				// The delete uses the stored row's keys rather than the arguments, so even with an
				// empty exchangeId argument it narrows by the row's own exchange ID when that has
				// a value.
				deleteDLCommonCoupon(coupon.commonCouponId, coupon.couponType, coupon.exchangeId);
				return null;
			}

		} finally {
			close();
		}

		return coupon;
	}

	/**
	 * Id/タイプを指定してコモンクーポンデータをデータベースから削除する.
	 *
	 * @param couponId
	 *            クーポンID
	 * @param couponType
	 *            クーポンタイプ
	 * @param exchangeId
	 * @return 成功したかどうか
	 */
	public boolean deleteDLCommonCoupon(final String couponId, final String couponType, final String exchangeId) {
		// 例外処理に備え戻り値のデフォルト値はfalse
		boolean result = false;

		try {
			connect();
			final StringBuilder str = new StringBuilder();
			// A null couponId or couponType becomes the literal 'null' through quote().
			str.append("DELETE  FROM dl_common_coupon_master");
			str.append(" WHERE common_coupon_id = ");
			str.append(quote(couponId));

			str.append(" AND coupon_type = ");
			str.append(quote(couponType));

			if (!TextUtils.isEmpty(exchangeId)) {
				str.append(" AND exchange_id = ");
				str.append(quote(exchangeId));
			}
			LogUtil.d(str.toString());

			// result turns true once execSql runs without SQLException; the number of removed rows
			// is not checked, so deleting an absent coupon also yields true.
			try {
				execSql(str.toString());
				result = true;
			} catch (SQLException e) {
				LogUtil.e("CommonCouponDao:" + e.toString());
			}

		} finally {
			close();
		}
		return result;
	}
}
