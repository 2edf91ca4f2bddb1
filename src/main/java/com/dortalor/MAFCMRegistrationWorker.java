/*
 * Does all its work synchronously on the Worker's background thread: it blocks on Firebase for the
 * instance-id token, then sends it through the blocking API client and turns each outcome into a
 * Result. Every failure path returns retry, which leaves the timing to WorkManager's backoff, and
 * only a non-null registration result ends in success.
 */
package com.dortalor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lv.imanara.core.base.logic.network.result.ApiRegistrationIdResult;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.LVWindowManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.module.basic.OpeningActivity;

/**
 * FCMのトークンを取得してサーバー(token_regist)に登録するワーカー.
 * WorkerManager.enqueueMAFCMRegistrationWorkerで起動時とトークン更新時に登録される.
 * トークン取得・登録に失敗した場合はWorkManagerの再試行に任せる.
 */
public class MAFCMRegistrationWorker extends Worker {

    public MAFCMRegistrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtil.d("MAFCMRegistrationWorker doWork");
        final String token;
        try {
            // Tasks.await blocks until the task completes, and throws if the task fails, if the
            // wait is interrupted or if it is called on the main thread.
            token = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
        } catch (Exception e) {
            LogUtil.e("MAFCMRegistrationWorker token取得失敗: " + e);
            return Result.retry();
        }
        // A null or empty token is retried rather than sent to the server.
        if (TextUtils.isEmpty(token)) {
            return Result.retry();
        }

        // 登録は同期で結果を返す旧APIクライアントで行う(結果がnullなら通信・解析失敗)
        final ApiRegistrationIdResult result = ApiConnectManager.getInstance()
                .registFCMId(LVWindowManager.getWindowId(OpeningActivity.class), getApplicationContext(), token);
        if (result == null) {
            LogUtil.e("MAFCMRegistrationWorker token_regist失敗");
            return Result.retry();
        }
        LogUtil.d("MAFCMRegistrationWorker token_regist result: " + result.getResult());
        // Any non-null result counts as success; its result value is only logged.
        return Result.success();
    }
}
