/*
 * Receives Firebase Cloud Messaging callbacks: incoming data messages are handed to
 * NotificationHelper for display, and a refreshed token schedules the registration worker.
 */
package com.dortalor;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lv.imanara.core.base.manager.WorkerManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.module.data.PendingIntentId;

import java.util.Map;

public class MAFCMListenerService extends FirebaseMessagingService {
    /**
     * Passed unchanged with every message, so all notifications from this service share one id.
     */
    public static final int NOTIFICATION_ID = 11111;
    private static final int PENDING_INTENT_ID = PendingIntentId.FCM.id();

    /**
     * プッシュを受信したときの処理
     * 通知パネルにプッシュの内容を表示
     * @param remoteMessage 受信データ
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        LogUtil.d("MAFCMListenerService onMessageReceived: メッセージが到着しました");
        Map<String, String> res = remoteMessage.getData();
        // Messages whose data payload is empty are only logged on arrival and produce no
        // notification.
        if (res.size() > 0) {
            LogUtil.d("remoteMessage: data " + res);
            NotificationHelper.showNotification(getApplicationContext(), res, PENDING_INTENT_ID, NOTIFICATION_ID);
        }
    }

    /**
     * トークンが更新されたときの処理
     * 登録用のワーカーを起動
     * @param token 新しいトークン
     */
    @Override
    public void onNewToken(String token) {
        LogUtil.d("MAFCMListenerService onNewToken");
        // The new token is not passed on; the worker is enqueued with this service as its context.
        WorkerManager.enqueueMAFCMRegistrationWorker(this);
    }
}
