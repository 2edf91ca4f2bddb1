/*
 * Fetches the user's point total from the point summary API and hands a successful result to
 * OnCurrentPointFetchedListener. start() cancels any earlier request and starts a new one with the
 * activity's window id and user agent, and cancel() unsubscribes it. Failures are never reported
 * to the listener: both a non-ok response and a thrown error go to MaBaasApiUtil.checkApiFailure
 * instead.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;

import rx.Observer;
import rx.Subscription;

public class CurrentPointFetcher {

    public interface OnCurrentPointFetchedListener {

        void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult result);
    }

    /**
     * Read only when a response arrives, so it may be set before or after start(). When it is
     * null, successful results are dropped.
     */
    private OnCurrentPointFetchedListener mOnCurrentPointFetchedListener;
    private Subscription mPointSummarySubscription;
    private final MAActivity mMAActivity;

    public CurrentPointFetcher(MAActivity activity) {
        mMAActivity = activity;
    }

    public void start() {
        // ポイントサマリーAPIを実行して、ユーザーのポイントを更新
        if (null != mPointSummarySubscription) {
            // Keeps a single request alive so that an older response cannot reach the listener
            // after a newer start().
            mPointSummarySubscription.unsubscribe();
        }
        mPointSummarySubscription = MaBaasApiUtil.execGetPointHistoryTotal(
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiGetPointHistoryTotalResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(mMAActivity.getClass().getName() + " onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(mMAActivity.getClass().getName() + " onError: " + e.getMessage());
                        //ネットワークエラーの場合はレスポンスデータが取れていないのと同じ扱いとなる
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetPointHistoryTotalResult result) {
                        // Success needs both a non-null result and stat equal to "ok". A null
                        // result takes the failure branch and is passed to checkApiFailure as
                        // null.
                        if (result != null && "ok".equals(result.stat)) {
                            LogUtil.d(mMAActivity.getClass().getName() + " onNext 1");

                            if (null != mOnCurrentPointFetchedListener) {
                                mOnCurrentPointFetchedListener.onCurrentPointFetched(result);
                            }
                            LogUtil.d(mMAActivity.getClass().getName() + " onNext 2");
                        } else {
                            LogUtil.d(mMAActivity.getClass().getName() + " onNext 3");
                            MaBaasApiUtil.checkApiFailure(result, mMAActivity, null);
                        }
                    }
                }, errorCause -> {
                    // Logs the cause and passes it back unchanged.
                    LogUtil.d(mMAActivity.getClass().getName() + " ErrorHandler cause: " + String.valueOf(errorCause));
                    return errorCause;
                });
    }

    public void cancel() {
        if (null != mPointSummarySubscription) {
            mPointSummarySubscription.unsubscribe();
        }
    }

    public void setOnCurrentPointFetchedListener(OnCurrentPointFetchedListener listener) {
        this.mOnCurrentPointFetchedListener = listener;
    }
}
