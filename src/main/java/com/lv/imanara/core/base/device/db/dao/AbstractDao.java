/*
 * Shared base for the DAO classes: it holds one SQLiteDatabase handle obtained from DatabaseHelper
 * and wraps the raw SQL, insert, update, transaction and close calls that the subclasses use.
 * Subclass methods call connect() first, run their statements through these wrappers, and call
 * close() in a finally block. The transaction, SQL, insert, update and close wrappers all act on
 * the field db, so they depend on a preceding connect(). Values placed into hand-built WHERE
 * clauses go through quote(), while inserts and updates take ContentValues.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.LogUtil;

/**
 * すべてのDao共通処理定義クラス.
 *
 */
class AbstractDao implements DatabaseSchema, IfLiteral {
    private final Context context;

    private DatabaseHelper helper;
    /**
     * Shared handle, reassigned by connect(); it is private, so subclasses reach it only through
     * the wrappers below.
     */
    private SQLiteDatabase db;

    AbstractDao(final Context pContext) {
        context = pContext;
        if (helper == null) {
            helper = DatabaseHelper.getInstance(context);
        }
        // The constructor asks for a writable handle, falls back to a readable one on
        // SQLiteException, and closes it straight away in finally, so db stays closed until
        // connect() is called.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            db = helper.getReadableDatabase();
        } finally {
            db.close();
        }
    }

    /**
     * データベースをオープンにする
     */
    void connect() {
        if (helper == null) {
            helper = DatabaseHelper.getInstance(context);
        }
        // If the writable handle fails with SQLiteException, the caller gets a handle obtained
        // with getReadableDatabase instead.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            db = helper.getReadableDatabase();
        }
    }

    /**
     * トランザクション開始.
     */
    void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * 成功時を登録する
     */
    void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    /**
     * トランザクション終了.
     */
    void endTransaction() {
        db.endTransaction();
    }

    /**
     * SQL実行するメソッド
     *
     * @param sql 実行するSQL文
     */
    void execSql(final String sql) {
        // Null or empty SQL returns without touching db.
        if (sql == null || sql.length() == 0) {
            return;
        }
        LogUtil.i("実行するSQL文:" + sql);
        db.execSQL(sql);
    }

    /**
     * SQL実行するメソッド
     *
     * @param sql 実行するSQL文
     * @return 結果のCursor. SQLが空の場合はnull.
     */
    Cursor execSqlToCursor(final String sql) {
        // Null or empty SQL gives null; otherwise the caller owns the returned Cursor and must
        // close it.
        if (sql == null || sql.length() == 0) {
            return null;
        }
        LogUtil.i("実行するSQL文:" + sql);
        return db.rawQuery(sql, null);
    }

    /**
     * 値をSQLの文字列リテラルとしてエスケープする.
     *
     * @param value 値
     * @return シングルクォートで囲みエスケープした文字列
     */
    static String quote(final String value) {
        // String.valueOf turns null into the text null, so quote(null) gives 'null'; embedded
        // single quotes are doubled, e.g. O'Brien becomes 'O''Brien'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 指定したテーブルへデータを追加する.
     *
     * @param tableName テーブル名.
     * @param values データ
     * @return 処理が成功したかどうか.
     */
    boolean insertData(final String tableName, final ContentValues values) {
        long result = db.insert(tableName, null, values);

        LogUtil.d("AbstractDao : insertData : tableName : " + tableName + " : values = " + values);
        LogUtil.d("AbstractDao : insertData : tableName : " + tableName + " : result = " + result);

        // SQLiteDatabase.insert returns the new row ID, or -1 on error, which becomes false here.
        if (result == -1L) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 指定したテーブルへデータを更新する.
     *
     * @param tableName テーブル名.
     * @param values データ
     * @return 処理が成功したかどうか.
     */
    boolean updateData(final String tableName, final ContentValues values, final String target) {
        // db.update returns the number of rows changed, so a target that matches no row still
        // yields true; a null target updates every row.
        long result = db.update(tableName, values, target, null);

        LogUtil.d("AbstractDao : insertData : tableName : " + tableName + " : values = " + values);
        LogUtil.d("AbstractDao : insertData : tableName : " + tableName + " : result = " + result);

        if (result == -1L) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * データベースをクローズする.
     */
    void close() {
        db.close();
    }

    /**
     * Looks up the literal text for id through LiteralManager.
     */
    protected String getStr(final String id) {
        return LiteralManager.getInstance().getStr(id);
    }
}
