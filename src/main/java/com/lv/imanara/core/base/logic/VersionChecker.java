/*
 * Asks the backend whether the app and its downloaded resources are current, and reports the
 * answer through one of four listener callbacks. check() cancels any earlier request, then sends
 * the zip, module setting and literal file versions held by the application object, together with
 * the window id and user agent. Each result goes to one callback. A transport error, null result
 * or non-"ok" stat first goes through checkApiFailure and then to onCheckFailed. cancel() drops
 * the pending request without calling the listener.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;

import rx.Observer;
import rx.Subscription;

public class VersionChecker {
    private final MAActivity mMAActivity;
    private final VersionCheckListener mListener;
    private Subscription mVersionApiSubscription;

    public interface VersionCheckListener {
        /**
         * In every success callback, the flag is true only when the response's
         * commonResourceUpdate is "1".
         */
        void onChecked(boolean commonResourceUpdate);
        void onNewerVersionAvailable(boolean commonResourceUpdate);
        void onMustVersionUp(boolean commonResourceUpdate);
        void onCheckFailed();
    }

    public VersionChecker(MAActivity maActivity, VersionCheckListener listener) {
        mMAActivity = maActivity;
        mListener = listener;
    }

    public void check() {
        if (mVersionApiSubscription != null) {
            mVersionApiSubscription.unsubscribe();
        }
        // The application context must be an MAApplication, or these casts throw
        // ClassCastException.
        mVersionApiSubscription = MaBaasApiUtil.execVersionApi(((MAApplication) mMAActivity.getApplicationContext()).getZipFileVersion(),((MAApplication) mMAActivity.getApplicationContext()).getMouduleSettingFileVersion(),((MAApplication) mMAActivity.getApplicationContext()).getLiteralFileVersion(), mMAActivity.getWindowId(), mMAActivity.getUserAgent(),new Observer<MaBaasApiVersionResult>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                if (mListener != null) {
                    mListener.onCheckFailed();
                }
            }

            @Override
            public void onNext(MaBaasApiVersionResult maBaasApiVersionResult) {
                if (maBaasApiVersionResult == null || !"ok".equals(maBaasApiVersionResult.stat)) {
                    MaBaasApiUtil.checkApiFailure(maBaasApiVersionResult, mMAActivity, null);
                    // バージョンチェック失敗
                    if (mListener != null) {
                        mListener.onCheckFailed();
                    }
                    return;
                }

                // Any value other than "1", including null, means no common resource update.
                boolean bCommonResourceUpdate = "1".equals(maBaasApiVersionResult.commonResourceUpdate);

                // A status of "1" means an optional update and "2" a required one. Any other
                // value, including null, is reported as up to date through onChecked.
                if ("1".equals(maBaasApiVersionResult.status)) {
                    // 【新しいバージョンが存在する場合】
                    // 強制アップデートは不要
                    if (mListener != null) {
                        mListener.onNewerVersionAvailable(bCommonResourceUpdate);
                    }
                } else if ("2".equals(maBaasApiVersionResult.status)) {
                    // 【新しいバージョンがあり、かつ強制アップデートが必要な場合】
                    // 強制アップデートが必要
                    if (mListener != null) {
                        mListener.onMustVersionUp(bCommonResourceUpdate);
                    }
                } else {
                    // 【新しいバージョンが存在しない場合】
                    if (mListener != null) {
                        mListener.onChecked(bCommonResourceUpdate);
                    }
                }
            }
        },throwable->throwable);
    }

    /**
     * Does the same cancellation that check() performs first, and does nothing if check() was
     * never called.
     */
    public void cancel() {
        if (mVersionApiSubscription != null) {
            mVersionApiSubscription.unsubscribe();
        }
    }
}
