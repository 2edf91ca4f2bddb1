/*
 * Fetches the common resources (an HTML zip, the module setting XML and the literal XML) by
 * sending the versions currently held by MAApplication. It writes each part the reply contains to
 * local storage and re-initializes the matching manager. On an "ok" reply the listener gets
 * onProceed, then the files are written, then onSucceeded. Any failure goes through
 * MaBaasApiUtil.checkApiFailure and then onFailed. execute() keeps one request at a time, and
 * cancel() unsubscribes it.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCommonResourceResult;

import rx.Observer;
import rx.Subscription;

/**
 * リソースデータを取得します。
 */
public class CommonResourceUpdater {

    /**
     * onFailed can follow onSucceeded when onSucceeded itself throws, and an exception from
     * onProceed skips renewal and ends in onFailed.
     */
    public interface CommonResourceFetchedListener {
        /**
         * 取得成功後、リソース更新前に呼び出されます。
         */
        void onProceed();

        /**
         * リソース更新完了時に呼び出されます。
         */
        void onSucceeded();

        /**
         * 取得または更新に失敗した場合呼び出されます。
         *
         * @param e 発生した例外。APIエラー時はnull
         */
        void onFailed(Throwable e);
    }

    private final MAActivity mMAActivity;
    /**
     * May be null; every call to it is guarded.
     */
    private final CommonResourceFetchedListener mCommonResourceFetchedListener;
    private Subscription mGetCommonResourceApiSubscription;

    public CommonResourceUpdater(final MAActivity maActivity, final CommonResourceFetchedListener commonResourceFetchedListener) {
        this.mMAActivity = maActivity;
        this.mCommonResourceFetchedListener = commonResourceFetchedListener;
    }

    /**
     * The three versions come from the application context cast to MAApplication, so a different
     * Application class would throw ClassCastException here.
     */
    public void execute() {
        // 共通リソース＋モジュール利用設定＋リテラルを取得
        // 各バージョンは現在の値を送信する。
        if (mGetCommonResourceApiSubscription != null) {
            mGetCommonResourceApiSubscription.unsubscribe();
        }
        mGetCommonResourceApiSubscription = MaBaasApiUtil.execGetCommonResource(
                ((MAApplication) mMAActivity.getApplicationContext()).getZipFileVersion(),
                ((MAApplication) mMAActivity.getApplicationContext()).getMouduleSettingFileVersion(),
                ((MAApplication) mMAActivity.getApplicationContext()).getLiteralFileVersion(),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiGetCommonResourceResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not passed on: onFailed receives null here, just as it
                        // does for a non-ok reply.
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                        if (mCommonResourceFetchedListener != null) {
                            mCommonResourceFetchedListener.onFailed(null);
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiGetCommonResourceResult getCommonResourceResult) {
                        if (getCommonResourceResult != null && "ok".equals(getCommonResourceResult.stat)) {
                            // An exception from onProceed or from any write ends here and returns
                            // before onSucceeded; parts written before the failure stay on disk,
                            // for example a zip already extracted when the module setting write
                            // fails.
                            try {
                                if (mCommonResourceFetchedListener != null) {
                                    mCommonResourceFetchedListener.onProceed();
                                }
                                renewCommonResource(getCommonResourceResult);
                            } catch (Exception e) {
                                MaBaasApiUtil.checkApiFailure(getCommonResourceResult, mMAActivity, null);
                                if (mCommonResourceFetchedListener != null) {
                                    mCommonResourceFetchedListener.onFailed(e);
                                }
                                LogUtil.d("CommonResourceUpdater#onNext: " + e.toString());
                                return;
                            }

                            // Kept in a separate try because the resources are already renewed at
                            // this point; an exception thrown by the listener is reported as
                            // onFailed(e).
                            try {
                                if (mCommonResourceFetchedListener != null) {
                                    mCommonResourceFetchedListener.onSucceeded();
                                }
                            } catch (Exception e) {
                                // 完了通知での失敗は取得結果なしとして扱う
                                MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                                if (mCommonResourceFetchedListener != null) {
                                    mCommonResourceFetchedListener.onFailed(e);
                                }
                                LogUtil.d("CommonResourceUpdater#onNext: " + e.toString());
                            }
                        } else {
                            // Covers a null reply or any status other than "ok".
                            MaBaasApiUtil.checkApiFailure(
                                    getCommonResourceResult,
                                    mMAActivity,
                                    null);
                            if (mCommonResourceFetchedListener != null) {
                                mCommonResourceFetchedListener.onFailed(null);
                            }
                        }
                    }
                }, (throwable) -> throwable);
    }

    /**
     * Stops delivery of the pending reply; files already written are left in place.
     */
    public void cancel() {
        if (mGetCommonResourceApiSubscription != null) {
            mGetCommonResourceApiSubscription.unsubscribe();
        }
    }

    /**
     * 取得したリソースファイルをローカルに保存します。
     *
     * @param result 取得した取得結果
     * @throws Exception
     */
    private void renewCommonResource(final MaBaasApiGetCommonResourceResult result) throws Exception {
        // Unreachable from onNext, which checks for null first, but a null result writes nothing.
        if (result == null) {
            return;
        }
        LogUtil.e("更新バイナリバージョン：" + result.zipFileVersion);
        LogUtil.e("更新バイナリデータ　　：" + result.zipFileData);
        LogUtil.e("更新設定：" + result.moduleSettingData);
        LogUtil.e("更新リテラル：" + result.literalData);

        // HTMLファイル(Base64)を反映
        if (result.zipFileVersion != null && result.zipFileData != null) {
            byte[] byteZipFileData = CoreUtil.getBase64Decode(result.zipFileData);
            writeAndReloadBinaryData(mMAActivity.getApplicationContext(), byteZipFileData);
            PreferencesManager.setZipFileVersion(MAApplication.getZipFileVersion(mMAActivity.getApplicationContext()));
        }

        // 設定ファイル(Base64)を反映
        if (result.moduleSettingData != null) {
            String moduleSetting = CoreUtil.getBase64DecodeToStr(result.moduleSettingData);
            LogUtil.e("設定ファイルの更新:" + moduleSetting);
            writeAndReloadModuleSettingFileData(mMAActivity.getApplicationContext(), moduleSetting);
        }

        // リテラルファイル(Base64)を反映
        if (result.literalData != null) {
            String literalSetting = CoreUtil.getBase64DecodeToStr(result.literalData);
            LogUtil.e("文言ファイルの更新:" + literalSetting);
            writeAndReloadLiteralFileData(mMAActivity.getApplicationContext(), literalSetting);
        }
    }

    /**
     * バイナリデータ（Zipファイル）を保存して展開します。<br>
     * <br>
     *
     * @param context 共通リソースを保存するためのインスタンス
     * @param zipData Zipファイルのバイナリデータ
     * @throws Exception
     */
    private void writeAndReloadBinaryData(final Context context, final byte[] zipData) throws Exception {
        // The archive is saved under the fixed name "html.zip" and must be written before
        // deCompress reads that same file.
        LocalStorage.writeBinaryFile(
                context,
                zipData,
                "html.zip");

        LocalStorage.deCompress(context, "html.zip");
    }

    /**
     * 各モジュールの情報が記述された設定ファイル（ModuleSetting.xml）を更新します。<br>
     * <br>
     * @param context 共通リソースを保存するためのインスタンス
     * @param data ModuleSetting.xmlの内容
     * @throws Exception
     */
    private void writeAndReloadModuleSettingFileData (final Context context, final String data) throws Exception {
        // Writing comes before init so the manager reloads the new contents; reversing the order
        // would reload the old file.
        LocalStorage.write(
                context,
                "ModuleSetting.xml",
                data);
        // 設定ファイルを再読み込み
        ModuleSettingManager.getInstance().init(context);
    }

    /**
     * リテラル情報が記述された設定ファイル（Literal.xml）を更新します。<br>
     * <br>
     * @param context 共通リソースを保存するためのインスタンス
     * @param data Literal.xmlの内容
     * @throws Exception
     */
    private void writeAndReloadLiteralFileData (final Context context, final String data) throws Exception {
        // As with the module settings, the file must be written before LiteralManager
        // re-initializes, or the old wording would be reloaded.
        LocalStorage.write(
                context,
                "Literal.xml",
                data);
        // リテラルファイルを再読み込み
        LiteralManager.getInstance().init(context);
    }
}
