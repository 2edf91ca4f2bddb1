/*
 * Writes each receipt photo's bytes to a JPEG in the activity's cache directory when the object is
 * built, then uploads those files through MaBaasApiUtil when start() is called and reports the
 * outcome to a listener. The constructor fills the map of part names to files that start() sends,
 * so the files must still exist when the upload runs. start() and cancel() share one Subscription:
 * starting again unsubscribes the previous upload first, and cancel() drops it. The listener hears
 * success only when stat is "ok" and rewardResult is "SUCCESS"; every other outcome reaches
 * onReceiptUploadFailed.
 */
package com.lv.imanara.module.reciptocr;

import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

import rx.Observer;
import rx.Subscription;

public class ReceiptUploader  {
    private final MAActivity mMAActivity;
    private final ReceiptUploadFinishListener mReceiptUploadFinishListener;
    /**
     * Keys are part names image01, image02 and so on in list order, and each value wraps the
     * matching cache file with the image/jpeg type.
     */
    private final HashMap<String, TypedFile> mFileHashMap;
    Subscription mReceiptUploadSubscription;
    /**
     * イメージのバイナリデータを配列から一時ファイルを作成してHashMapへ格納
     * @param maActivity MAActivity
     * @param byteArraysOfEachPhoto アップロードするList
     */
    public ReceiptUploader(final MAActivity maActivity, final ArrayList<MAReceiptImage> byteArraysOfEachPhoto, final ReceiptUploadFinishListener receiptUploadFinishListener) {
        mMAActivity = maActivity;
        mReceiptUploadFinishListener = receiptUploadFinishListener;

        mFileHashMap = new HashMap<String, TypedFile>();
        mFileHashMap.clear();

        // 一時ファイルの事前削除
        for(int i = 0; i < 10; i++) {
            // Removes image01.jpeg through image10.jpeg left from an earlier upload; delete() on a
            // missing file just returns false.
            String prefix = "image"+String.format("%02d", (i+1));
            File receiptTempFile = new File(mMAActivity.getCacheDir(), prefix+".jpeg");
            receiptTempFile.delete();
        }

        // 一時ファイルの作成とHashMapへ格納
        for(int i = 0; i < byteArraysOfEachPhoto.size(); i++ ) {
            // Index 0 becomes image01 and index 9 becomes image10; the same name is used for both
            // the file name and the map key.
            String prefix = "image"+String.format("%02d", (i+1));
            FileOutputStream fos = null;
            try {

                File receiptTempFile = new File(mMAActivity.getCacheDir(), prefix+".jpeg");
                // createNewFile returns false rather than throwing when the file already exists,
                // so the write still happens in that case.
                receiptTempFile.createNewFile();
                if (receiptTempFile.exists()) {
                    fos = new FileOutputStream(receiptTempFile);
                    fos.write(byteArraysOfEachPhoto.get(i).getImageData());
                }

            } catch (IOException e) {
                // A failed write is only logged, and the loop still goes on to the map check and
                // the next photo.
                if(!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e("ReceiptUploader: " + e.getMessage());
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        if(!TextUtils.isEmpty(e.getMessage())) {
                            LogUtil.e("ReceiptUploader: " + e.getMessage());
                        }
                    }
                }
            }

            File receiptTempFile = new File(mMAActivity.getCacheDir(), prefix+".jpeg");
            // Only photos whose file exists are added, so a failed creation leaves a gap in the
            // keys instead of stopping the upload.
            if (!receiptTempFile.exists()) {
                continue;
            }
            mFileHashMap.put(prefix, new TypedFile("image/jpeg", receiptTempFile));
        }
    }

    public void start() {
        if(mReceiptUploadSubscription != null) {
            mReceiptUploadSubscription.unsubscribe();
        }
        // Sends every file in the map with the activity's window id and user agent; the
        // ErrorHandler returns each Retrofit error unchanged so it reaches onError.
        mReceiptUploadSubscription = MaBaasApiUtil.execUploadReceipt(mFileHashMap, mMAActivity.getWindowId(), mMAActivity.getUserAgent(), new Observer<MaBaasApiUploadReceiptResult>() {
            @Override
            public void onCompleted() {
                LogUtil.d(this.getClass().getName() + "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(this.getClass().getName() + "onError: " + e.getMessage());
                // Transport failures carry no server message or code, so the listener receives two
                // nulls.
                MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);

                if(mReceiptUploadFinishListener != null) {
                    mReceiptUploadFinishListener.onReceiptUploadFailed(null, null);
                }
            }

            @Override
            public void onNext(MaBaasApiUploadReceiptResult maBaasApiUploadReceiptResult) {
                LogUtil.d(this.getClass().getName() + "onNext");
                // A result with stat "ok" but any rewardResult other than "SUCCESS" still counts
                // as a failure and passes the server's errorMsg and errorCode.
                if (maBaasApiUploadReceiptResult != null && "ok".equals(maBaasApiUploadReceiptResult.stat)) {
                    // 成功
                    if ("SUCCESS".equals(maBaasApiUploadReceiptResult.rewardResult)) {
                        if(mReceiptUploadFinishListener != null) {
                            mReceiptUploadFinishListener.onReceiptUploadFinished();
                        }
                    }
                    // その他
                    else {
                        if(mReceiptUploadFinishListener != null) {
                            mReceiptUploadFinishListener.onReceiptUploadFailed(maBaasApiUploadReceiptResult.errorMsg, maBaasApiUploadReceiptResult.errorCode);
                        }
                    }
                }
                // 失敗の場合
                else {
                    if(mReceiptUploadFinishListener != null) {
                        mReceiptUploadFinishListener.onReceiptUploadFailed(maBaasApiUploadReceiptResult.errorMsg, maBaasApiUploadReceiptResult.errorCode);
                    }
                }
            }
        }, new ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError cause) {
                LogUtil.d(this.getClass().getName() + "handleError: " + cause.getMessage());
                return cause;
            }
        });
    }

    /**
     * Stops delivery of any pending callbacks; the temporary files are not deleted here.
     */
    public void cancel() {
        if(mReceiptUploadSubscription != null) {
            mReceiptUploadSubscription.unsubscribe();
        }
    }

    interface ReceiptUploadFinishListener {

        public void onReceiptUploadFinished();
        /**
         * start() passes the result's errorCode as the second argument.
         */
        public void onReceiptUploadFailed(final String errorMessage, final String errorApiName);
    }
}
