/*
 * Fetches the user's contact code from the server, caches it in shared preferences and reports it
 * through OnContactCodeFetchedListener. start() replaces any running request with a new one built
 * from the activity's window id and user agent, and cancel() unsubscribes from it. A response
 * whose stat is not "ok" goes to MaBaasApiUtil.checkApiFailure and the listener hears nothing. A
 * thrown error reaches the listener's onError.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetContactCodeResult;

import rx.Observer;
import rx.Subscription;

public class ContactCodeFetcher {

    public interface OnContactCodeFetchedListener {
        void onContactCodeFetched(String contactCode);

        void onError();
    }

    private final OnContactCodeFetchedListener mOnContactCodeFetchedListener;
    /**
     * Holds the request in flight so that start() and cancel() can unsubscribe it; it stays null
     * until the first start().
     */
    private Subscription mContactCodeSubscription;
    private final MAActivity mMAActivity;

    public ContactCodeFetcher(MAActivity maActivity, OnContactCodeFetchedListener listener) {
        this.mMAActivity = maActivity;
        this.mOnContactCodeFetchedListener = listener;
    }

    public void start() {
        // Unsubscribing the earlier request first stops two responses from both writing the cache
        // and both calling the listener.
        if (mContactCodeSubscription != null) {
            mContactCodeSubscription.unsubscribe();
        }
        this.mContactCodeSubscription = MaBaasApiUtil.execGetContactCd(
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiGetContactCodeResult>() {

                    @Override
                    public void onCompleted() {
                        LogUtil.d(mMAActivity.getClass().getName() + " onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(mMAActivity.getClass().getName() + " onError: " + e.getMessage());
                        if (mOnContactCodeFetchedListener != null) {
                            mOnContactCodeFetchedListener.onError();
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiGetContactCodeResult result) {
                        if (result == null || !"ok".equals(result.stat)) {
                            LogUtil.d(mMAActivity.getClass().getName() + " onNext 3");
                            MaBaasApiUtil.checkApiFailure(result, mMAActivity, null);
                            return;
                        }
                        LogUtil.d(mMAActivity.getClass().getName() + " onNext 1");
                        // The code is written to preferences before the listener runs, so a
                        // listener that reads key_contact_code already sees the new value.
                        SharedPreferencesUtil.setString("key_contact_code", result.contactCode);
                        if (mOnContactCodeFetchedListener != null) {
                            mOnContactCodeFetchedListener.onContactCodeFetched(result.contactCode);
                        }
                        LogUtil.d(mMAActivity.getClass().getName() + " onNext 2");
                    }
                },
                errorCause -> {
                    // The error handler only logs the cause and returns it unchanged to the API
                    // utility.
                    LogUtil.d(mMAActivity.getClass().getName() + " ErrorHandler cause: " + String.valueOf(errorCause));
                    return errorCause;
                });
    }

    public void cancel() {
        if (mContactCodeSubscription != null) {
            mContactCodeSubscription.unsubscribe();
        }
    }
}
