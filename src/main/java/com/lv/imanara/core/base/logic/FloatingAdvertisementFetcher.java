/*
 * Refreshes the stored advertisement before FloatingAdvertisement reads it. fetch first sets
 * CM_RESUME from the last display time in CM_TIME and resets COMMERCIAL to "error". Only when
 * resuming does it call the commercial API, which writes the result fields to PreferencesManager
 * and sets COMMERCIAL to "success" if an id came back. The listener is notified once the request
 * completes or fails, or right away when no request is made, and cancel unsubscribes a pending
 * request.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCommercialResult;

import rx.Observer;
import rx.Subscription;

public class FloatingAdvertisementFetcher {
    private final MAActivity mMAActivity;
    private final FloatingAdvertisementFetchedListener mListener;
    /**
     * Held so that a new fetch or a cancel can unsubscribe an earlier request still in flight.
     */
    private Subscription mCommercialApiSubscription;

    public interface FloatingAdvertisementFetchedListener {
        void onFetchFinished();
    }

    public FloatingAdvertisementFetcher(MAActivity activity,
            FloatingAdvertisementFetchedListener listener) {
        mMAActivity = activity;
        mListener = listener;
    }

    public void fetch() {
        final long now = MADateTimeUtil.nowJSTDateTime().getMillis();
        final long prev = PreferencesManager.getCM_TIME();
        // Zero means no ad has been displayed yet, so the ad is allowed. Example: a gap of
        // 100,000,000 ms is not above 172,800,000, so CM_RESUME becomes false.
        if (prev == 0) {
            PreferencesManager.setCM_RESUME(true);
        } else if (172800000L < (now - prev)) {
            // 48 hours have passed since the last display
            PreferencesManager.setCM_RESUME(true);
        } else {
            PreferencesManager.setCM_RESUME(false);
        }
        // Reset before the request so that a failed, non-ok or id-less response leaves the dialog
        // suppressed.
        PreferencesManager.setCOMMERCIAL("error");
        if (PreferencesManager.getCM_RESUME()) {
            if(mCommercialApiSubscription != null){
                mCommercialApiSubscription.unsubscribe();
            }
            mCommercialApiSubscription = MaBaasApiUtil.execCommercial(null,mMAActivity.getWindowId(), mMAActivity.getUserAgent(), new Observer<MaBaasApiCommercialResult>() {
                @Override
                public void onCompleted() {
                    if(mListener != null) {
                        mListener.onFetchFinished();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                    if(mListener != null) {
                        mListener.onFetchFinished();
                    }
                }

                @Override
                public void onNext(MaBaasApiCommercialResult result) {
                    // Fields are stored whenever stat is "ok", even when the id is empty; only the
                    // COMMERCIAL status gates display.
                    if (result != null && "ok".equals(result.stat)) {
                        PreferencesManager.setCM_IMAGE(result.cmImage);
                        PreferencesManager.setCM_LINK(result.cmLink);
                        PreferencesManager.setCM_ID(result.cmId);
                        PreferencesManager.setCM_TEXT(result.cmText);
                        if (!TextUtils.isEmpty(result.cmId)) {
                            PreferencesManager.setCOMMERCIAL("success");
                        }
                    } else {
                        // A null or non-ok result goes to the shared failure check, and the stored
                        // status stays "error".
                        MaBaasApiUtil.checkApiFailure(result, mMAActivity, null);
                    }
                }
            }, e -> e);
        }else{
            // No request was made, so the listener is notified synchronously within fetch.
            if (mListener != null) {
                mListener.onFetchFinished();
            }
        }
    }

    public void cancel(){
        if(mCommercialApiSubscription != null){
            mCommercialApiSubscription.unsubscribe();
        }
    }
}
