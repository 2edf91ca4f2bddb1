/*
 * Replaces and reads the brand list kept in member_attribute_brand_master.
 * insertMemberAttributeMaster empties the table and writes one row per Brand, and selectBrandAll
 * reads the rows back as BrandListItemData ordered by sort_no. Both methods open the connection
 * themselves and close it in finally.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Brand;
import com.lv.imanara.core.module.data.BrandListItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * member_attribute_brand_master に対する処理定義.
 *
 */
public class MemberAttributeBrandMasterDao extends AbstractDao {

    public MemberAttributeBrandMasterDao(final Context context) {
        super(context);
    }

    /**
     * 会員属性情報をDBへ保存.
     *
     * @param itemDataList
     *            会員属性情報.
     */
    public void insertMemberAttributeMaster(final List<Brand> itemDataList) {
        // A null or empty list leaves the existing rows untouched instead of clearing the table.
        if (itemDataList == null || itemDataList.size() == 0) {
            return;
        }
        try {
            connect();
            // The delete runs in its own transaction, committed before any insert, so the inserts
            // are outside it: if one fails part way, the table holds only the rows added so far
            // and the exception propagates.
            beginTransaction();
            execSql("DELETE FROM member_attribute_brand_master");
            setTransactionSuccessful();
            endTransaction();
            for (Brand brand : itemDataList) {
                final ContentValues cv = new ContentValues();
                cv.put("id", brand.getId());
                // type and type_id are stored as NULL, so selectBrandAll reads them back as null.
                cv.put("type", (String) null);
                cv.put("type_id", (String) null);
                cv.put("text", brand.getCompanyName(brand));
                cv.put("sort_no", brand.getSortId(brand));
                final boolean ret = insertData("member_attribute_brand_master", cv);

                if (!ret) {
                    LogUtil.e("追加失敗しました");
                    throw new IllegalStateException("DBへの追加に失敗しました");
                }
            }
            LogUtil.e("追加成功");
        } finally {
            close();
        }
    }

    /**
     * 事業者情報を全て取得.
     *
     * @return 事業者List. 取得できなかった場合は取得済みの分だけを返す.
     */
    public List<BrandListItemData> selectBrandAll() {
        // Declared before the try so that the catch can leave the items read before an exception
        // in place for the return.
        List<BrandListItemData> BrandListItemData = new ArrayList<BrandListItemData>();
        try {
            connect();
            final String sql = "SELECT  *  FROM member_attribute_brand_master ORDER BY sort_no ASC";
            final Cursor cursor = execSqlToCursor(sql);
            if (cursor == null) {
                return BrandListItemData;
            }
            if (cursor.moveToFirst()) {
                do {
                    final BrandListItemData item = new BrandListItemData();
                    final int num = cursor.getColumnCount();
                    // Columns are matched by name, so their order in SELECT * does not matter;
                    // sort_no is read back as text.
                    for (int i = 0; i < num; i++) {
                        final String columnName = cursor.getColumnName(i);
                        if ("id".equals(columnName)) {
                            item.setBrandId(cursor.getString(i));
                        } else if ("type".equals(columnName)) {
                            item.setParamType(cursor.getString(i));
                        } else if ("type_id".equals(columnName)) {
                            item.setParamId(cursor.getString(i));
                        } else if ("text".equals(columnName)) {
                            item.setValue(cursor.getString(i));
                        } else if ("sort_no".equals(columnName)) {
                            item.setSortNo(cursor.getString(i));
                        }
                    }
                    BrandListItemData.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // 例外時はそれまでに取得できた分を返す
        } finally {
            close();
        }
        return BrandListItemData;
    }

}
