/*
 * Keeps a history of saved search conditions in archival_record, each stamped with the time it was
 * stored. It can list them newest first or clear them all, and each method opens and closes the
 * connection itself.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 検索条件を格納.
 *
 */
public class SearchHistoryDao extends AbstractDao {

	public SearchHistoryDao(final Context context) {
		super(context);
	}

	/**
	 * 検索条件を保存
	 *
	 * @param result
	 */
	public void insertArchivalResult(final String result) {
		try {
			connect();
			final ContentValues cv = new ContentValues();
			cv.put("search_result", result);
			// last_upd holds whole seconds since the epoch; e.g. 12345 ms becomes 12.
			cv.put("last_upd", (System.currentTimeMillis() / 1000));
			insertData("archival_record", cv);
		} finally {
			close();
		}
	}

	/**
	 * 検索条件を新しい順に取得
	 */
	public List<String> selectResult() {
		List<String> selectedList = null;
		Cursor cursor = null;
		try {
			connect();
			selectedList = new ArrayList<String>();
			cursor = execSqlToCursor("SELECT search_result FROM archival_record ORDER BY last_upd DESC ");
			// Rows saved within the same second share last_upd, so this query leaves their order
			// relative to each other unspecified.
			if (cursor.moveToFirst()) {
				do {
					final String name = cursor.getString(0);
					selectedList.add(name);
				} while (cursor.moveToNext());
			}
		} finally {
			// The cursor is closed in finally, so it is released even when reading a row throws.
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return selectedList;
	}

	/**
	 * 検索条件を全て削除する
	 */
	public void deleteAll() {
		try {
			connect();
			execSql("DELETE FROM archival_record");
		} finally {
			close();
		}
	}
}
