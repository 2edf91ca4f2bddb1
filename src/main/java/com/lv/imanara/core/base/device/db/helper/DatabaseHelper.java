/*
 * Manages the app's single SQLite database file. getInstance builds one helper, named from a
 * string resource plus ".db", at version 20, and opens it once so SQLiteOpenHelper runs onCreate
 * or onUpgrade straight away. createDatabase is guarded by a preference flag. It overwrites that
 * same file with a bundled asset of the same name, then moves favorites in from an older database
 * file. onUpgrade runs a fixed chain of steps, each gated by comparing the stored version with a
 * version constant, that create tables and add columns. getInstance must have been called before
 * createDatabase, since the copy and the favorites move both read the static context it stores.
 */
package com.lv.imanara.core.base.device.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * アプリDBの作成とマイグレーション処理を行うヘルパー。<br>
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	// 新規共通クーポンSearchWordSupported Database Version
    public static final int VALUE_DB_VERSION_SUPPORTED_COMMON_COUPON_KEYWORD_SEARCH = 20;
    
    /**
     * Each migration step runs only when the stored version is below its constant. The steps run
     * in ascending order of these constants. The public constant of 20 is both the gate of the
     * last step and the version the helper is opened with.
     */
    private static final int VALUE_DB_VERSION_SUPPORTED_COMMON_COUPON_CATEGORY = 9;
    
    private static final int VALUE_DB_VERSION_SUPPORTED_CHECK_IN_ACTIVE_COUPON_AND_PRIZE_COUPON = 8;

    private static final int VALUE_DB_VERSION_SUPPORTED_SHOP_EXTERNAL_LINK = 7;

    private static final int VALUE_DB_VERSION_SUPPORTED_INDIVIDUAL_COUPON = 6;

    private static final int VALUE_DB_VERSION_SUPPORTED_COMMON_COUPON = 5;

    /**
     * Gates two steps: the forty column additions to dl_coupon_master and the creation of
     * member_attribute_brand_master.
     */
    private static final int VALUE_DB_VERSION_SUPPORTED_SHOP_INFO_EXTENTION = 4;

    private static final int VALUE_DB_VERSION_SUPPORTED_BARCODE = 3;

    /**
     * Created lazily by getInstance and never reset, so every caller shares one helper and its
     * connection.
     */
    private static DatabaseHelper sqlliteInstance;

    /**
     * Set only by the constructor, that is on the first getInstance call. createDatabase and
     * autoExistingDataMove read it and have no other source of a context.
     */
    private static Context myContext;

    /**
     * コンストラクタ
     *
     * @param context
     * @param dbName
     * @param dbVersion
     */
    private DatabaseHelper(final Context context, final String dbName, final int dbVersion)
    {
        // No cursor factory is passed, so SQLiteOpenHelper uses its default cursors.
        super(context, dbName, null, dbVersion);
        // Kept statically because the static copy and migration methods take no context parameter.
        myContext = context;
    }


    /**
     * 単一インスタンスの取得
     *
     * @param context
     */
    public static DatabaseHelper getInstance(final Context context)
    {
        // Only the first call builds the helper. Later calls ignore their context argument and
        // return the same instance.
        if (sqlliteInstance == null)
        {
        	// The file name comes from a resource, e.g. a value of "sample" gives sample.db;
        	// createDatabase and the asset lookup use the same name.
        	final String dbName = context.getString(R.string.app_identify_name) + ".db";
            // With version 20, SQLiteOpenHelper calls onCreate for a new file, and onUpgrade with
            // the stored version when that is lower than 20.
            sqlliteInstance = new DatabaseHelper(context, dbName, VALUE_DB_VERSION_SUPPORTED_COMMON_COUPON_KEYWORD_SEARCH);
            // Opening forces the create or upgrade to happen now rather than on first use. Closing
            // right after leaves no open handle on the file that createDatabase may overwrite.
            sqlliteInstance.getWritableDatabase().close();
        }
        return sqlliteInstance;
    }

    /**
     * 初期DB作成フラグを使用してデータベースの状態を取得
     * @return boolean DB作成済みの場合：true DB未作成の場合：false
     */
    private static boolean checkDataBase()
    {
        // 初期DB作成フラグ取得
        final boolean createDbFlg = PreferencesManager.getCreateDbFlag();

        // DB作成フラグがfalseの場合
        if (false == createDbFlg)
        {
            // 初期DB作成フラグセット
            PreferencesManager.setCreateDbFlag(true);
        }
        // Returns the flag as it was before this call. The first call also stores true, so later
        // calls return true unless a failed copy clears the flag again.
        return createDbFlg;
    }

    /**
     * アセットファイルを使用してデータベースを作成する
     * 
     * @throws IOException
     */
    public static void createDatabase() throws IOException
    {
        // Runs on the first call and again after a failed copy, judged by the preference flag rather than by whether
        // the file exists. myContext must already be set by getInstance, or the next line has no
        // context to read.
        if (!checkDataBase())
        {
        	// Same name as in getInstance, so the copied asset replaces the very file the helper
        	// opens.
        	final String dbName = myContext.getString(R.string.app_identify_name) + ".db";
            // The full path inside the app's database directory; the stream below truncates any
            // existing file there.
            final String outFileName = myContext.getDatabasePath(dbName).getPath();

            LogUtil.d("DBファイル名：" + outFileName);

            InputStream myInput = null;
            FileOutputStream myOutput = null;
            try
            {
                // The asset must carry exactly the database file name. If it is missing, open
                // throws, the catch clears the flag, and the next createDatabase call tries again.
                myInput = myContext.getAssets().open(dbName);
                // アセットファイルのDBファイルを、作成したDBにコピー
                myOutput = new FileOutputStream(outFileName, false);
                // Copies in chunks of up to 4096 bytes. For example, a 10000-byte asset is written
                // as 4096, 4096 and 1808 bytes, and read returning -1 ends the loop.
                byte[] buffer = new byte[ 4096];
                int length;
                while ( -1 != (length = myInput.read(buffer)))
                {
                    myOutput.write(buffer, 0, length);
                }
                // クローズ
                myInput.close();
                // Both streams are closed before autoExistingDataMove opens the new file through
                // the helper, so the copy is complete by then.
                myOutput.close();

                // 既存アプリのお気に入りデータが存在する場合はデータ移行処理を行う。
                autoExistingDataMove();
            }
            catch (Exception e)
            {
                // Lands here: any failure opening, reading or writing, and anything
                // autoExistingDataMove throws from outside its own try block, such as its resource
                // lookup.
                LogUtil.d("DB作成中に問題発生！" + e.toString());
                // Clearing the flag undoes the set made by checkDataBase, so the whole copy is
                // attempted again on the next call.
                PreferencesManager.setCreateDbFlag(false);
            }
            finally
            {
                // クローズ
                if (null != myInput)
                {
                    // close in the finally block can itself throw IOException, which
                    // createDatabase declares and passes on to its caller.
                    myInput.close();
                }
                if (null != myOutput)
                {
                    myOutput.close();
                }
            }
        }
        else
        {
            // The flag was already true, so nothing is copied or moved and the existing file is
            // used as it stands.
            LogUtil.d("DBは既に作成済");
        }
    }

    /**
     * コアより引き継いだマイグレーション処理を行う。
     * @param db
     */
    private static void initializeDataBaseForCore(final SQLiteDatabase db, final int oldVersion)
    {
        // 【マイグレーション処理】各処理は内部でバージョン分岐しているのでこのタイミングでそれぞれ呼び出す。
        initDataBaseSupportBarcode(db, oldVersion);
        // Steps run oldest first so that a table exists before a later step alters it. For
        // example, dl_common_coupon_master is created by the version-5 step before the version-6,
        // 8 and 9 steps add columns to it.
        initDataBaseSupportShopInfoExtention(db, oldVersion);
        // Shares gate 4 with the shop info step, so the two always run together or not at all.
        initDataBaseSupportMasterDataTable(db, oldVersion);
        // Worked case: with oldVersion 4, the steps gated by 3 and 4 are skipped and those gated
        // by 5 through 9 run. With oldVersion 9, none of the steps in this method run.
        initDataBaseSupportCommonCouponTable(db, oldVersion);
        initDataBaseSupportIndividualCouponTable(db, oldVersion);
        initDateBaseSupportShopExternalLink(db, oldVersion);
        initDataBaseSupportCheckInActiveCouponAndPrizeCoupon(db, oldVersion);
        initDataBaseSupportCommonCouponCategory(db, oldVersion);
    }

    /**
     * 既存アプリのお気に入りデータが存在する場合に
     * データ移行処理が行われます
     */
    private static void autoExistingDataMove()
    {
        // Declared outside the try so the finally block can close it.
        SQLiteDatabase targetDb = null;

        LogUtil.i("old_move:------------------------------------------");
        LogUtil.i("old_move:start");
        // ファイル名取得
        final String oldDataBaseFileName = myContext.getString(R.string.old_db_name);

        // 取得できなければ戻る
        if (null == oldDataBaseFileName || 0 == oldDataBaseFileName.length())
        {
            // An empty resource value switches the move off. This check and the lookup above sit
            // outside the try, so a missing resource throws out to createDatabase's catch.
            return;
        }

        try
        {
            // Only looks in the app's database directory, so the old file must sit beside the new
            // one.
            boolean isExistDb = myContext.getDatabasePath(oldDataBaseFileName).exists();
            if (!isExistDb)
            {
                // 既存DBが存在しない場合は処理終了する
                LogUtil.e("old_db is not found");
                // Returning here still runs the finally block, with targetDb still null, but skips
                // the log line at the end of the method.
                return;
            }

            // Reuses the singleton. getWritableDatabase opens the freshly copied file, and runs
            // onUpgrade on it first if its stored version is below 20.
            SQLiteOpenHelper dbHelper = getInstance(myContext);
            targetDb = dbHelper.getWritableDatabase();
            // ATTACH makes the old file's tables readable as old.<table> on the same connection.
            // The path is placed inside single quotes as is, so it must not contain a quote
            // character.
            targetDb.execSQL("attach database '" + myContext.getDatabasePath(oldDataBaseFileName).getPath() + "' as old");
            try
            {
                // All copied rows commit together. If any insert throws, endTransaction in the
                // finally block rolls back, because setTransactionSuccessful was never reached.
                targetDb.beginTransaction();

                // 移行対象のテーブル
                String[] newTableName = new String[] { "favorite_master" };

                // Only favorite_master is listed. Adding a name here copies that table as well,
                // provided it exists in both files.
                for (String tableName : newTableName)
                {
                    StringBuilder sqlStr = new StringBuilder();
                    sqlStr.append("INSERT OR REPLACE INTO ");
                    sqlStr.append(tableName);
                    // The built SQL is "INSERT OR REPLACE INTO favorite_master SELECT * FROM
                    // old.favorite_master". SELECT * needs both tables to have the same columns in
                    // the same order. Where a row clashes with a unique or primary key, the old
                    // row replaces the one in the new file.
                    sqlStr.append(" SELECT * FROM old.").append(tableName);
                    LogUtil.i("old_move:exeSql:" + sqlStr);
                    targetDb.execSQL(sqlStr.toString());
                }
                targetDb.setTransactionSuccessful();
            }
            finally
            {
                targetDb.endTransaction();
            }
            // Detaches only after the transaction has ended, because SQLite refuses to detach a
            // database while a transaction is open.
            targetDb.execSQL("DETACH DATABASE old");
            // The old file is deleted only after the copy and detach both succeed, so any earlier
            // failure leaves it in place. The result of delete is not checked.
            myContext.getDatabasePath(oldDataBaseFileName).delete();
        }
        catch (Exception e)
        {
            // Errors are logged and not rethrown, so createDatabase keeps its flag set and does
            // not retry.
            LogUtil.e("old_move:既存アプリの[お気に入り]移行処理失敗:" + e.toString());
        }
        finally
        {
            if (targetDb != null)
            {
                // Closes the shared helper's connection; the next getWritableDatabase call on the
                // singleton opens a new one.
                targetDb.close();
            }
        }
        LogUtil.i("old_move:既存アプリの[お気に入り]移行処理成功");
    }

    /**
     * member_attribute_brand_masterテーブル作成
     * @param db
     * @param oldVersion 旧バージョン
     */
    private static void initDataBaseSupportMasterDataTable(SQLiteDatabase db, int oldVersion)
    {
        // Runs only when upgrading from below 4. It is a plain CREATE TABLE, so if the table
        // already exists the statement throws and the catch only logs it.
        if(oldVersion < VALUE_DB_VERSION_SUPPORTED_SHOP_INFO_EXTENTION)
        {
            try
            {
                db.execSQL(
                        "CREATE TABLE member_attribute_brand_master(" +
                                "id TEXT" +
                                ",type TEXT" +
                                ",type_id TEXT" +
                                ",text TEXT" +
                                ",sort_no TEXT" +
                                ");");
            }
            catch(Exception e)
            {
                LogUtil.e("派生アプリ側バーコード対応用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("派生アプリ側バーコード対応用マイグレーション処理成功");
        }
    }

    /**
     * バーコード対応用マイグレーション処理
     * @param db
     * @param oldVersion 旧バージョン
     */
    private static void initDataBaseSupportBarcode(final SQLiteDatabase db, final int oldVersion)
    {
    	// テーブル変更：どんなバーコードを入れてるのか情報に入れるためのカラム追加
        if (VALUE_DB_VERSION_SUPPORTED_BARCODE > oldVersion)
        {
            // Both statements need dl_coupon_master to exist already; no code in this class
            // creates that table.
            final String sqlAddTpCouponId = "ALTER TABLE dl_coupon_master ADD COLUMN tp_coupon_id TEXT";
            final String sqlAddTpBarcodeImage = "ALTER TABLE dl_coupon_master ADD COLUMN tp_barcode_image TEXT";

            LogUtil.d("sqlAddTpCouponId : " + sqlAddTpCouponId);
            LogUtil.d("sqlAddTpBarcodeImage : " + sqlAddTpBarcodeImage);

            // Both ALTERs share one try block. If the first throws, for instance because the
            // column already exists, the second never runs.
            try
            {
                db.execSQL(sqlAddTpCouponId);
                db.execSQL(sqlAddTpBarcodeImage);
            }
            catch (Exception e)
            {
                LogUtil.e("派生アプリ側バーコード対応用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("派生アプリ側バーコード対応用マイグレーション処理成功");
        }
    }


    /**
     * 個人向けクーポン対応用カラム追加
     * @param db
     * @param oldVersion 旧バージョン
     */
    private static void initDataBaseSupportIndividualCouponTable(SQLiteDatabase db, int oldVersion)
    {
        // テーブル変更：クーポンタイプを追加
        if (VALUE_DB_VERSION_SUPPORTED_INDIVIDUAL_COUPON > oldVersion)
        {
            try
            {
                // SQLite requires a non-null default when adding a NOT NULL column, and existing
                // rows receive '1'. The table comes from the version-5 step, which runs just
                // before this one.
                db.execSQL("ALTER TABLE dl_common_coupon_master ADD COLUMN coupon_type TEXT NOT NULL DEFAULT '1'");
            }
            catch (Exception e)
            {
                LogUtil.e("db:個人向けクーポン対応用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("db:個人向けクーポン対応用マイグレーション処理成功");
        }
    }

    /**
     * dl_common_coupon_masterテーブル作成
     * @param db
     * @param oldVersion 旧バージョン
     */
    private static void initDataBaseSupportCommonCouponTable(final SQLiteDatabase db, final int oldVersion)
    {
    	// テーブル作成：全店共通クーポンのテーブル(dl_common_coupon_master)を作る
        if (VALUE_DB_VERSION_SUPPORTED_COMMON_COUPON > oldVersion)
        {
            // Created only when upgrading from below 5. Later steps add coupon_type, the inactive
            // and exchange columns, the category columns and searchword to this table.
            try
            {
                //全店共通クーポン登録マスター
                db.execSQL(
                        "CREATE TABLE dl_common_coupon_master(" +
                                "common_coupon_id TEXT not null" +
                                ",common_coupon_title TEXT" +
                                ",common_coupon_image TEXT" +
                                ",common_coupon_text TEXT" +
                                ",notice_text TEXT" +
                                ",release_date TEXT not null" +
                                ",close_date TEXT" +
                                ",expire_limit TEXT" +
                                ",barcode TEXT" +
                                ",barcode_image TEXT" +
                                ",common_coupon_number TEXT" +
                                ",url TEXT" +
                                ",common_coupon_outline TEXT" +
                                ",max_sheet INTEGER " +
                                ",exchange_type INTEGER not null" +
                                ",download_count INTEGER" +
                                ",exchange_count INTEGER" +
                                ",status INTEGER" +
                                ",common_coupon_download_id TEXT" +
                                ",common_coupon_image_binary BLOB" +
                                ",barcode_image_binary BLOB" +
                                ");");
            }
            catch (Exception e)
            {
                LogUtil.e("db:全店共通クーポン対応用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("db:全店共通クーポン対応用マイグレーション処理成功");
        }
    }

    /**
     * 店舗URLカラム追加
     * マイグレーション処理
     * @param db
     * @param oldVersion 旧バージョン
     */
    private static void initDateBaseSupportShopExternalLink(SQLiteDatabase db, int oldVersion)
    {
        // For example, oldVersion 6 runs "ALTER TABLE dl_coupon_master ADD COLUMN
        // shop_external_link TEXT"; oldVersion 7 or higher skips it.
        if(oldVersion < VALUE_DB_VERSION_SUPPORTED_SHOP_EXTERNAL_LINK) {

            String sqlAddShopExternalLink = getSQLAddColumn("dl_coupon_master", "shop_external_link", "TEXT");

            try
            {
                db.execSQL(sqlAddShopExternalLink);
            }
            catch(Exception e)
            {
                LogUtil.e("店舗URL追加用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("店舗URL追加用マイグレーション処理成功");
        }
    }

    /**
     * クーポンデータのカラム追加
     * マイグレーション処理
     * @param db
     * @param oldVersion 旧バージョン
     */
    private static void initDataBaseSupportCheckInActiveCouponAndPrizeCoupon(SQLiteDatabase db, int oldVersion)
    {
        if(oldVersion < VALUE_DB_VERSION_SUPPORTED_CHECK_IN_ACTIVE_COUPON_AND_PRIZE_COUPON)
        {
            // Five separate statements are needed because SQLite's ALTER TABLE ADD COLUMN adds a
            // single column per statement.
            String sqlAddInactiveImage = getSQLAddColumn("dl_common_coupon_master", "inactive_image", "TEXT");
            String sqlAddInactiveText = getSQLAddColumn("dl_common_coupon_master", "inactive_text", "TEXT");
            String sqlAddInactiveTitle = getSQLAddColumn("dl_common_coupon_master", "inactive_title", "TEXT");
            String sqlAddIsActive = getSQLAddColumn("dl_common_coupon_master", "is_active", "TEXT");
            String sqlAddExchangeId = getSQLAddColumn("dl_common_coupon_master", "exchange_id", "TEXT");


            // If one ALTER fails, the rest of this block is skipped, but the later steps in the
            // chain still run.
            try
            {
                db.execSQL(sqlAddInactiveImage);
                db.execSQL(sqlAddInactiveText);
                db.execSQL(sqlAddInactiveTitle);
                db.execSQL(sqlAddIsActive);
                db.execSQL(sqlAddExchangeId);
            }
            catch(Exception exception)
            {
                LogUtil.e("チェックインクーポン/スタンプ景品クーポン用マイグレーション処理失敗" + exception.toString());
            }
            LogUtil.d("チェックインクーポン/スタンプ景品クーポン用マイグレーション処理成功");
        }
    }

    /**
     * 店舗情報拡張用マイグレーション処理
     * @param db
     * @param oldVersion 旧バージョン
     */
    private static void initDataBaseSupportShopInfoExtention(final SQLiteDatabase db, final int oldVersion)
    {
        // Builds 40 statements: for shop account and for agency, items 1 through 5, each with an
        // optional info id, its category, an info text and its category.
        if (VALUE_DB_VERSION_SUPPORTED_SHOP_INFO_EXTENTION > oldVersion)
        {
            // 店舗アカウント項目1経路コード
            final String sqlAddShopAccountOptionalInfoId1 = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id1" , "TEXT");

            // 店舗アカウント項目1経路カテゴリコード
            final String sqlAddShopAccountOptionalInfoId1Category = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id1_category" , "TEXT");

            // 店舗アカウント項目1テキスト番号
            final String sqlAddShopAccountInfoText1 = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text1" , "TEXT");

            // 店舗アカウント項目1テキスト番号カテゴリコード
            final String sqlAddShopAccountInfoText1Category = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text1_category" , "TEXT");

            // 店舗アカウント項目2経路コード
            final String sqlAddShopAccountOptionalInfoId2 = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id2" , "TEXT");

            // 店舗アカウント項目2経路カテゴリコード
            final String sqlAddShopAccountOptionalInfoId2Category = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id2_category" , "TEXT");

            // 店舗アカウント項目2テキスト番号
            final String sqlAddShopAccountInfoText2 = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text2" , "TEXT");

            // 店舗アカウント項目2テキスト番号カテゴリコード
            final String sqlAddShopAccountInfoText2Category = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text2_category" , "TEXT");

            // 店舗アカウント項目3経路コード
            final String sqlAddShopAccountOptionalInfoId3 = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id3" , "TEXT");

            // 店舗アカウント項目3経路カテゴリコード
            final String sqlAddShopAccountOptionalInfoId3Category = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id3_category" , "TEXT");

            // 店舗アカウント項目3テキスト番号
            final String sqlAddShopAccountInfoText3 = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text3" , "TEXT");

            // 店舗アカウント項目3テキスト番号カテゴリコード
            final String sqlAddShopAccountInfoText3Category = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text3_category" , "TEXT");

            // 店舗アカウント項目4経路コード
            final String sqlAddShopAccountOptionalInfoId4 = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id4" , "TEXT");

            // 店舗アカウント項目4経路カテゴリコード
            final String sqlAddShopAccountOptionalInfoId4Category = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id4_category" , "TEXT");

            // 店舗アカウント項目4テキスト番号
            final String sqlAddShopAccountInfoText4 = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text4" , "TEXT");

            // 店舗アカウント項目4テキスト番号カテゴリコード
            final String sqlAddShopAccountInfoText4Category = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text4_category" , "TEXT");

            // 店舗アカウント項目5経路コード
            final String sqlAddShopAccountOptionalInfoId5 = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id5" , "TEXT");

            // 店舗アカウント項目5経路カテゴリコード
            final String sqlAddShopAccountOptionalInfoId5Category = getSQLAddColumn("dl_coupon_master" , "shop_account_optional_info_id5_category" , "TEXT");

            // 店舗アカウント項目5テキスト番号
            final String sqlAddShopAccountInfoText5 = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text5" , "TEXT");

            // 店舗アカウント項目5テキスト番号カテゴリコード
            final String sqlAddShopAccountInfoText5Category = getSQLAddColumn("dl_coupon_master" , "shop_account_info_text5_category" , "TEXT");

            // 代理店アカウント項目1経路コード
            final String sqlAddAgencyOptionalInfoId1 = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id1" , "TEXT");

            // 代理店アカウント項目1経路カテゴリコード
            final String sqlAddAgencyOptionalInfoId1Category = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id1_category" , "TEXT");

            // 代理店アカウント項目1テキスト番号
            final String sqlAddAgencyInfoText1 = getSQLAddColumn("dl_coupon_master" , "agency_info_text1" , "TEXT");

            // 代理店アカウント項目1テキスト番号カテゴリコード
            final String sqlAddAgencyInfoText1Category = getSQLAddColumn("dl_coupon_master" , "agency_info_text1_category" , "TEXT");

            // 代理店アカウント項目2経路コード
            final String sqlAddAgencyOptionalInfoId2 = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id2" , "TEXT");

            // 代理店アカウント項目2経路カテゴリコード
            final String sqlAddAgencyOptionalInfoId2Category = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id2_category" , "TEXT");

            // 代理店アカウント項目2テキスト番号
            final String sqlAddAgencyInfoText2 = getSQLAddColumn("dl_coupon_master" , "agency_info_text2" , "TEXT");

            // 代理店アカウント項目2テキスト番号カテゴリコード
            final String sqlAddAgencyInfoText2Category = getSQLAddColumn("dl_coupon_master" , "agency_info_text2_category" , "TEXT");

            // 代理店アカウント項目3経路コード
            final String sqlAddAgencyOptionalInfoId3 = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id3" , "TEXT");

            // 代理店アカウント項目3経路カテゴリコード
            final String sqlAddAgencyOptionalInfoId3Category = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id3_category" , "TEXT");

            // 代理店アカウント項目3テキスト番号
            final String sqlAddAgencyInfoText3 = getSQLAddColumn("dl_coupon_master" , "agency_info_text3" , "TEXT");

            // 代理店アカウント項目3テキスト番号カテゴリコード
            final String sqlAddAgencyInfoText3Category = getSQLAddColumn("dl_coupon_master" , "agency_info_text3_category" , "TEXT");

            // 代理店アカウント項目4経路コード
            final String sqlAddAgencyOptionalInfoId4 = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id4" , "TEXT");

            // 代理店アカウント項目4経路カテゴリコード
            final String sqlAddAgencyAccountOptionalInfoId4Category = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id4_category" , "TEXT");

            // 代理店アカウント項目4テキスト番号
            final String sqlAddAgencyInfoText4 = getSQLAddColumn("dl_coupon_master" , "agency_info_text4" , "TEXT");

            // 代理店アカウント項目4テキスト番号カテゴリコード
            final String sqlAddAgencyInfoText4Category = getSQLAddColumn("dl_coupon_master" , "agency_info_text4_category" , "TEXT");

            // 代理店アカウント項目5経路コード
            final String sqlAddAgencyOptionalInfoId5 = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id5" , "TEXT");

            // 代理店アカウント項目5経路カテゴリコード
            final String sqlAddAgencyOptionalInfoId5Category = getSQLAddColumn("dl_coupon_master" , "agency_optional_info_id5_category" , "TEXT");

            // 代理店アカウント項目5テキスト番号
            final String sqlAddAgencyInfoText5 = getSQLAddColumn("dl_coupon_master" , "agency_info_text5" , "TEXT");

            // 代理店アカウント項目5テキスト番号カテゴリコード
            final String sqlAddAgencyInfoText5Category = getSQLAddColumn("dl_coupon_master" , "agency_info_text5_category" , "TEXT");

            // Every statement is logged before any is run, so the debug log shows the full set
            // even if execution stops partway.
            LogUtil.d("sqlAddShopAccountOptionalInfoId1 : " + sqlAddShopAccountOptionalInfoId1);
            LogUtil.d("sqlAddShopAccountOptionalInfoId1Category : " + sqlAddShopAccountOptionalInfoId1Category);
            LogUtil.d("sqlAddShopAccountInfoText1 : " + sqlAddShopAccountInfoText1);
            LogUtil.d("sqlAddShopAccountInfoText1Category : " + sqlAddShopAccountInfoText1Category);
            LogUtil.d("sqlAddShopAccountOptionalInfoId2 : " + sqlAddShopAccountOptionalInfoId2);
            LogUtil.d("sqlAddShopAccountOptionalInfoId2Category : " + sqlAddShopAccountOptionalInfoId2Category);
            LogUtil.d("sqlAddShopAccountInfoText2 : " + sqlAddShopAccountInfoText2);
            LogUtil.d("sqlAddShopAccountInfoText2Category : " + sqlAddShopAccountInfoText2Category);
            LogUtil.d("sqlAddShopAccountOptionalInfoId3 : " + sqlAddShopAccountOptionalInfoId3);
            LogUtil.d("sqlAddShopAccountOptionalInfoId3Category : " + sqlAddShopAccountOptionalInfoId3Category);
            LogUtil.d("sqlAddShopAccountInfoText3 : " + sqlAddShopAccountInfoText3);
            LogUtil.d("sqlAddShopAccountInfoText3Category : " + sqlAddShopAccountInfoText3Category);
            LogUtil.d("sqlAddShopAccountOptionalInfoId4 : " + sqlAddShopAccountOptionalInfoId4);
            LogUtil.d("sqlAddShopAccountOptionalInfoId4Category : " + sqlAddShopAccountOptionalInfoId4Category);
            LogUtil.d("sqlAddShopAccountInfoText4 : " + sqlAddShopAccountInfoText4);
            LogUtil.d("sqlAddShopAccountInfoText4Category : " + sqlAddShopAccountInfoText4Category);
            LogUtil.d("sqlAddShopAccountOptionalInfoId5 : " + sqlAddShopAccountOptionalInfoId5);
            LogUtil.d("sqlAddShopAccountOptionalInfoId5Category : " + sqlAddShopAccountOptionalInfoId5Category);
            LogUtil.d("sqlAddShopAccountInfoText5 : " + sqlAddShopAccountInfoText5);
            LogUtil.d("sqlAddShopAccountInfoText5Category : " + sqlAddShopAccountInfoText5Category);
            LogUtil.d("sqlAddAgencyOptionalInfoId1 : " + sqlAddAgencyOptionalInfoId1);
            LogUtil.d("sqlAddAgencyOptionalInfoId1Category : " + sqlAddAgencyOptionalInfoId1Category);
            LogUtil.d("sqlAddAgencyInfoText1 : " + sqlAddAgencyInfoText1);
            LogUtil.d("sqlAddAgencyInfoText1Category : " + sqlAddAgencyInfoText1Category);
            LogUtil.d("sqlAddAgencyOptionalInfoId2 : " + sqlAddAgencyOptionalInfoId2);
            LogUtil.d("sqlAddAgencyOptionalInfoId2Category : " + sqlAddAgencyOptionalInfoId2Category);
            LogUtil.d("sqlAddAgencyInfoText2 : " + sqlAddAgencyInfoText2);
            LogUtil.d("sqlAddAgencyInfoText2Category : " + sqlAddAgencyInfoText2Category);
            LogUtil.d("sqlAddAgencyOptionalInfoId3 : " + sqlAddAgencyOptionalInfoId3);
            LogUtil.d("sqlAddAgencyOptionalInfoId3Category : " + sqlAddAgencyOptionalInfoId3Category);
            LogUtil.d("sqlAddAgencyInfoText3 : " + sqlAddAgencyInfoText3);
            LogUtil.d("sqlAddAgencyInfoText3Category : " + sqlAddAgencyInfoText3Category);
            LogUtil.d("sqlAddAgencyOptionalInfoId4 : " + sqlAddAgencyOptionalInfoId4);
            // The variable for this column is named sqlAddAgencyAccountOptionalInfoId4Category. It
            // still adds agency_optional_info_id4_category.
            LogUtil.d("sqlAddAgencyOptionalInfoId4Category : " + sqlAddAgencyAccountOptionalInfoId4Category);
            LogUtil.d("sqlAddAgencyInfoText4 : " + sqlAddAgencyInfoText4);
            LogUtil.d("sqlAddAgencyInfoText4Category : " + sqlAddAgencyInfoText4Category);
            LogUtil.d("sqlAddAgencyOptionalInfoId5 : " + sqlAddAgencyOptionalInfoId5);
            LogUtil.d("sqlAddAgencyOptionalInfoId5Category : " + sqlAddAgencyOptionalInfoId5Category);
            LogUtil.d("sqlAddAgencyInfoText5 : " + sqlAddAgencyInfoText5);
            LogUtil.d("sqlAddAgencyInfoText5Category : " + sqlAddAgencyInfoText5Category);
            try
            {
                // Run in declaration order. A failure stops the rest of this block, and columns
                // already added stay in place.
                db.execSQL(sqlAddShopAccountOptionalInfoId1);
                db.execSQL(sqlAddShopAccountOptionalInfoId1Category);
                db.execSQL(sqlAddShopAccountInfoText1);
                db.execSQL(sqlAddShopAccountInfoText1Category);
                db.execSQL(sqlAddShopAccountOptionalInfoId2);
                db.execSQL(sqlAddShopAccountOptionalInfoId2Category);
                db.execSQL(sqlAddShopAccountInfoText2);
                db.execSQL(sqlAddShopAccountInfoText2Category);
                db.execSQL(sqlAddShopAccountOptionalInfoId3);
                db.execSQL(sqlAddShopAccountOptionalInfoId3Category);
                db.execSQL(sqlAddShopAccountInfoText3);
                db.execSQL(sqlAddShopAccountInfoText3Category);
                db.execSQL(sqlAddShopAccountOptionalInfoId4);
                db.execSQL(sqlAddShopAccountOptionalInfoId4Category);
                db.execSQL(sqlAddShopAccountInfoText4);
                db.execSQL(sqlAddShopAccountInfoText4Category);
                db.execSQL(sqlAddShopAccountOptionalInfoId5);
                db.execSQL(sqlAddShopAccountOptionalInfoId5Category);
                db.execSQL(sqlAddShopAccountInfoText5);
                db.execSQL(sqlAddShopAccountInfoText5Category);
                db.execSQL(sqlAddAgencyOptionalInfoId1);
                db.execSQL(sqlAddAgencyOptionalInfoId1Category);
                db.execSQL(sqlAddAgencyInfoText1);
                db.execSQL(sqlAddAgencyInfoText1Category);
                db.execSQL(sqlAddAgencyOptionalInfoId2);
                db.execSQL(sqlAddAgencyOptionalInfoId2Category);
                db.execSQL(sqlAddAgencyInfoText2);
                db.execSQL(sqlAddAgencyInfoText2Category);
                db.execSQL(sqlAddAgencyOptionalInfoId3);
                db.execSQL(sqlAddAgencyOptionalInfoId3Category);
                db.execSQL(sqlAddAgencyInfoText3);
                db.execSQL(sqlAddAgencyInfoText3Category);
                db.execSQL(sqlAddAgencyOptionalInfoId4);
                db.execSQL(sqlAddAgencyAccountOptionalInfoId4Category);
                db.execSQL(sqlAddAgencyInfoText4);
                db.execSQL(sqlAddAgencyInfoText4Category);
                db.execSQL(sqlAddAgencyOptionalInfoId5);
                db.execSQL(sqlAddAgencyOptionalInfoId5Category);
                db.execSQL(sqlAddAgencyInfoText5);
                db.execSQL(sqlAddAgencyInfoText5Category);
            }
            catch (Exception e)
            {
                LogUtil.e("派生アプリ側店舗情報拡張対応用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("派生アプリ側店舗情報拡張対応用マイグレーション処理成功");
        }
    }

    /**
     * カラム追加SQL生成用共通処理
     * @param tableName
     * @param columnName
     * @param dataType
     * @return
     */
    private static String getSQLAddColumn(final String tableName, final String columnName, final String dataType){

        // Joins the parts with no quoting, so names must be plain identifiers. For example,
        // ("dl_coupon_master", "shop_external_link", "TEXT") gives "ALTER TABLE dl_coupon_master
        // ADD COLUMN shop_external_link TEXT".
        return "ALTER TABLE " + tableName + " ADD COLUMN "+ columnName + " " + dataType;
    }
    /**
     * 全店共通クーポンカテゴリー対応用マイグレーション処理
     * @param db
     * @param oldVersion
     */
    private static void initDataBaseSupportCommonCouponCategory(final SQLiteDatabase db, final int oldVersion)
    {

        // Runs for oldVersion below 9 and needs dl_common_coupon_master from the version-5 step.
        if(oldVersion < VALUE_DB_VERSION_SUPPORTED_COMMON_COUPON_CATEGORY)
        {
            // テーブル変更：全店クーポン：クーポンカテゴリーを追加
            final String sqlAddCategoryId = getSQLAddColumn("dl_common_coupon_master", "category_id", "TEXT");
            final String sqlAddCategoryName = getSQLAddColumn("dl_common_coupon_master", "category_name", "TEXT");
            final String sqlAddCategoryOrder = getSQLAddColumn("dl_common_coupon_master", "category_order", "INTEGER");

            // The three ALTERs share one try block, so a failure on category_id also skips
            // category_name and category_order.
            try
            {

                db.execSQL(sqlAddCategoryId);
                db.execSQL(sqlAddCategoryName);
                db.execSQL(sqlAddCategoryOrder);
            }
            catch(Exception e)
            {
                LogUtil.e("全店共通カテゴリ対応用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("全店共通カテゴリ対応用マイグレーション処理成功");
        }
    }
    
    /**
     * 全店共通クーポン一覧にキーワード検索追加対応
     * マイグレーション処理
     */
    private static void initDataBaseSupportCommonCouponSearchWord(final SQLiteDatabase db, final int oldVersion)
    {
        // 全店共通クーポンテーブルにキーワードカラムを追加
    	if (VALUE_DB_VERSION_SUPPORTED_COMMON_COUPON_KEYWORD_SEARCH > oldVersion)
        {    	
            // Its gate is 20, the version the helper opens with, so this runs on every upgrade
            // from any earlier version.
            final String sqlAddSearchword  = getSQLAddColumn("dl_common_coupon_master", "searchword", "TEXT");

            try
            {                
                db.execSQL(sqlAddSearchword );
            }
            catch(Exception e)
            {
                LogUtil.e("キーワード追加用マイグレーション処理失敗" + e.toString());
            }
            LogUtil.d("キーワード追加用マイグレーション処理成功");
        }
    }


    /**
     * Creates nothing. For a new file SQLiteOpenHelper calls only onCreate, so none of the
     * migration steps run for it either.
     */
    @Override
    public void onCreate(final SQLiteDatabase db)
    {
    }
    /**
     * Called by SQLiteOpenHelper within its own transaction when the stored version is below 20.
     * Each step catches its own exceptions, so this returns normally and version 20 is recorded
     * even if a statement failed.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
        // newVersion is only logged; every step compares oldVersion with its own constant instead.
        LogUtil.d("DatabaseHelper#onUpgrade oldVersion:" + oldVersion + " newVersion: " + newVersion);
        // 【マイグレーション処理】コア分をそれぞれ呼び出す。
        initializeDataBaseForCore(db, oldVersion);
        // 【マイグレーション処理】派生先マイグレーション処理
        initDerivationAppDataBase(db, oldVersion);
    }

    /**
     * 派生先DB
     * @param db
     */
    private void initDerivationAppDataBase(final SQLiteDatabase db, final int oldVersion)
    {
    	LogUtil.e("マイグレーション処理");
        // The app-specific step runs after the whole core chain, so dl_common_coupon_master
        // already exists when searchword is added.
        initDataBaseSupportCommonCouponSearchWord(db, oldVersion);
    }
}
