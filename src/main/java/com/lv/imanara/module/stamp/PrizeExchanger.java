/*
 * Runs one stamp prize exchange against the API for a given stamp card or rally and prize.
 * exchange() shows a non-cancelable spinner, starts the request and keeps its Subscription, and
 * the observer callbacks dismiss the spinner before reporting the outcome. An "ok" result shows
 * the completion dialog and calls onReloadContents on the owning activity; other results and
 * errors go to MaBaasApiUtil.checkApiFailure. stop() is what the owner calls when leaving: it
 * unsubscribes, so no callback will dismiss the spinner, and it therefore dismisses the spinner
 * itself.
 */
package com.lv.imanara.module.stamp;

import android.app.ProgressDialog;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;

import rx.Observer;
import rx.Subscription;

/**
 * スタンプカード・スタンプラリーの景品を交換する。交換中は進捗ダイアログを出し、成功したら完了メッセージを出して
 * 画面を再読み込みする（スタンプ数が交換分だけ減る）。失敗はAPI共通のエラー表示に任せる。
 */
public class PrizeExchanger {

    /** 交換完了のメッセージ（ポイントの景品交換と共通） */
    public static final String COMPLETED_MESSAGE = "景品と交換しました。";

    private final MAActivity mActivity;
    private final String mStampId;
    private final PrizeData mPrizeData;
    /**
     * Held so stop() can cancel the pending request; it stays null until exchange() has run.
     */
    private Subscription mExchangeSubscription;
    private ProgressDialog mProgressDialog;

    /**
     * @param activity  表示中の画面（交換後に onReloadContents を呼ぶ）
     * @param stampId   スタンプカードまたはスタンプラリーのID
     * @param prizeData 交換する景品
     */
    public PrizeExchanger(MAActivity activity, String stampId, PrizeData prizeData) {
        mActivity = activity;
        mStampId = stampId;
        mPrizeData = prizeData;
    }

    public void exchange() {
        LogUtil.d("PrizeExchanger exchange stampId:" + mStampId + " prizeId:" + mPrizeData.prizeId);
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage(mActivity.getStr("lbl_update_progress"));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the screen stays blocked until a callback or stop() dismisses the
        // dialog, and no second exchange can be started from this screen in the meantime.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        mExchangeSubscription = MaBaasApiUtil.execExchangeStampPrize(mStampId, mPrizeData.prizeId, mPrizeData.prizeType,
                mActivity.getWindowId(), mActivity.getUserAgent(), new Observer<MaBaasApiExchangeStampPrizeResult>() {
                    @Override
                    public void onCompleted() {
                        Log.d(getClass().getPackage().getName(), "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                        // The spinner is dismissed on both the error path and the result path, so
                        // it never stays up after the request ends.
                        dismissProgress();
                        MaBaasApiUtil.checkApiFailure(null, mActivity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiExchangeStampPrizeResult result) {
                        dismissProgress();
                        // A null result or any stat other than "ok" counts as failure, and that
                        // result is passed on to checkApiFailure.
                        if (result != null && "ok".equals(result.stat)) {
                            new AlertDialog.Builder(mActivity)
                                    .setMessage(COMPLETED_MESSAGE)
                                    .setNeutralButton(mActivity.getStr("button_close"), (dialog, which) -> dialog.dismiss())
                                    .create().show();
                            // 交換でスタンプが減ったカードを取り直す
                            mActivity.onReloadContents();
                        } else {
                            MaBaasApiUtil.checkApiFailure(result, mActivity, null);
                        }
                    }
                },
                error -> {
                    LogUtil.d("PrizeExchanger handleError");
                    return error;
                });
    }

    /**
     * 画面を離れるときに交換の結果待ちをやめる。
     */
    public void stop() {
        // Null when stop() runs before any exchange, for example when the owner pauses without
        // having exchanged anything.
        if (mExchangeSubscription != null) {
            mExchangeSubscription.unsubscribe();
        }
        // After unsubscribe no callback will arrive to dismiss the spinner, so it is dismissed
        // here.
        dismissProgress();
    }

    private void dismissProgress() {
        // Covers stop() before any exchange, when the dialog is null, and a second dismissal after
        // a callback has already closed it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
