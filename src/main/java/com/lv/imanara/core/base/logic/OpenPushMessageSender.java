/*
 * Reports to the backend that a push message was opened, from a notification or from the push box,
 * using values fixed at construction. start() skips the call when the push id or its type is
 * empty, cancels any earlier request through stop(), then subscribes to the open-push API. The
 * result is only logged and never handed back to the caller. stop() cancels whatever request the
 * subscription field holds, so it can be called from screen teardown.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiOpenPushMessageResult;
import com.lv.imanara.core.module.data.LVLocation;

import rx.Observer;
import rx.Subscription;

/**
 * プッシュ開封送信制御クラス
 *
 */
public class OpenPushMessageSender {
    /**
     * 開封種別(PUSH通知からの開封)
     */
    public static final String OPEN_TYPE_NOTIFICATION = "1";
    /**
     * 開封種別(プッシュBOXからの開封)
     */
    public static final String OPEN_TYPE_PUSH_BOX = "2";

    private final String pushId;
    private final String pushIdType;
    /**
     * 開封種別
     */
    private final String openType;
    private final String windowId;
    /**
     * 管理コード
     */
    private String manageCode;
    private final String userAgent;
    private final LVLocation lvLocation;

    /**
     * Handle of the request made by the latest start(); stop() uses it to cancel that request.
     */
    private Subscription subscription;

    public OpenPushMessageSender(final String pushId, final String pushIdType, final String openType, final String manageCode,
                                 final LVLocation lvLocation, final String windowId, final String userAgent) {
        this.pushId = pushId;
        this.pushIdType = pushIdType;
        this.openType = openType;
        this.manageCode = manageCode;
        this.lvLocation = lvLocation;
        this.windowId = windowId;
        this.userAgent = userAgent;
    }

    /**
     * プッシュ開封送信処理を開始する
     */
    public void start() {
        // Both identifiers are required. With either one null or empty, nothing is sent, and a
        // request that is already running is left going because stop() is not reached.
        if (TextUtils.isEmpty(pushId) || TextUtils.isEmpty(pushIdType))
            return;

        stop();

        // An empty manage code is sent as null rather than as an empty string. lvLocation is read
        // without a null check, so it must be non-null whenever both ids are present.
        subscription = MaBaasApiUtil.execOpenPushMessage(pushId, pushIdType, TextUtils.isEmpty(manageCode) ? null : manageCode,
                lvLocation.getLat(), lvLocation.getLon(), openType,
                windowId, userAgent, new Observer<MaBaasApiOpenPushMessageResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OpenPushMessageSender: " + e.getMessage());
                    }

                    @Override
                    public void onNext(MaBaasApiOpenPushMessageResult maBaasApiOpenPushMessageResult) {
                        // Any stat other than "ok" counts as a failure, and its error message is
                        // logged only when there is one.
                        if (TextUtils.equals(maBaasApiOpenPushMessageResult.stat, "ok")) {
                            LogUtil.d("プッシュ開封記録送信OK");
                        } else {
                            if (!TextUtils.isEmpty(maBaasApiOpenPushMessageResult.errorMsg)) {
                                LogUtil.e("OpenPushMessageSender: " + maBaasApiOpenPushMessageResult.errorMsg);
                            }
                        }
                    }
                }, throwable->throwable);
    }

    /**
     * プッシュ開封送信処理を停止する
     */
    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
