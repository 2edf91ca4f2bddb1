/*
 * Records favorite shops as shop_id rows in favorite_master and lets callers add one, remove one,
 * look one up, or list them all. Each method opens the connection with connect() and closes it in
 * finally.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lv.imanara.core.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * favorite_master に対する処理定義.
 *
 */
public class FavoriteDao extends AbstractDao {

	public FavoriteDao(final Context context) {
		super(context);
	}

	/**
	 * お気に入り登録
	 *
	 * @param shop_id
	 */
	public void insertFavorite(final String shop_id) {
		try {
			connect();
			final ContentValues cv = new ContentValues();
			cv.put("shop_id", shop_id);
			// The insert result is not checked, so a failed insert goes unreported.
			insertData("favorite_master", cv);
		} finally {
			close();
		}
	}

	/**
	 * お気に入り削除
	 * @param shop_id
	 */
	public void deleteFavorite(final String shop_id) {
		try {
			connect();
			final String shopID = quote(shop_id);
			execSql("DELETE  FROM favorite_master WHERE shop_id = " + shopID);
		} finally {
			close();
		}
	}

	/**
	 * お気に入り検索
	 *
	 * @param shop_id
	 * @return お気に入り店舗IDを返す.
	 */
	public String selectFavorite(final String shop_id) {
		String selectedID = null;
		try {
			connect();
			final String shopID = quote(shop_id);
			final Cursor cursor = execSqlToCursor("SELECT  *  FROM favorite_master WHERE shop_id = " + shopID);
			// Returns column 0 of the first matching row, or null when no row has this shop_id.
			if (cursor.moveToFirst()) {
				selectedID = cursor.getString(0);
			}
			cursor.close();
		} finally {
			close();
		}
		return selectedID;
	}

	public List<String> selectFavoriteALL() {
		List<String> selectedIDList = null;
		try {
			connect();
			final Cursor cursor = execSqlToCursor("SELECT  *  FROM favorite_master");
			selectedIDList = new ArrayList<String>();
			// An empty table gives an empty list, not null; each entry is column 0 of one row.
			if (cursor.moveToFirst()) {
				do {
					final String name = cursor.getString(0);
					LogUtil.e("name:" + name);
					selectedIDList.add(name);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} finally {
			close();
		}
		return selectedIDList;
	}
}
