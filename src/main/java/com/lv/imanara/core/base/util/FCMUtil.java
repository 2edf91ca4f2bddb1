/*
 * Reads the push payload bundle that arrives in the launching Intent under INTENT_KEY, cancels the
 * matching system notification, and passes a PushPayload and its scheme command to MAApplication
 * for later handling. The public key constants name the bundle fields, and the availability check
 * reports whether Google Play services can be used.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.module.data.PushPayload;

import jp.co.alledex.dvc.util.AmplitudeUtil;

/**
 * FCMUtil
 * FCM系のユーティリティ
 */
public class FCMUtil {
	/**
	 * MAINコンテンツ(タイトル)
	 */
	public static final String PUSH_TITLE = "title";
	/**
	 * MAINコンテンツ(本文)
	 */
	public static final String MAIN_CONTENT = "message";
	/**
	 * スキームコマンド
	 */
	public static final String FCM_COMMAND = "cmd_trans";
	/**
	 * サウンド
	 */
	public static final String SOUND_MODE = "sound";
	/**
	 * 画像URL
	 */
	public static final String IMAGE_URL = "image_url";
	/**
	 * プッシュID
	 */
	private static final String PUSH_ID = "push_id";
	/**
	 * プッシュID種別
	 */
	private static final String PUSH_ID_TYPE = "push_id_type";

	/**
	 * fcmのキー
	 */
	public static final String INTENT_KEY = "this_is_FCM_key";

	/**
	 * isGooglePlayServicesAvailable
	 * @return Google Play開発者サービスが利用可能か否か
	 */
	public static boolean isGooglePlayServicesAvailable(final Context context) {
		// Any exception from the availability check is treated as unavailable rather than passed
		// on.
		boolean flg = false;
		try {
			flg = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
		} catch (Throwable pE) {
			flg = false;
		}
		return flg;
	}

	/**
	 * インテントに渡されたフラグからどの通知が起動したのかを取得するプログラム
	 * @param targetActivity
	 */
	public static void initFCMMessage(final Activity targetActivity) {
		LogUtil.e("FCMメッセージの中身を取得する");
		Bundle bundle = targetActivity.getIntent().getBundleExtra(INTENT_KEY);
		// With no bundle the launch did not come from a push, so only the plain START_APP event is
		// sent.
		if (bundle == null) {
            AmplitudeUtil.sendNautilusEvent("START_APP");
			return;
		}
		// Exactly one notification ID is cancelled: the today flag wins over the tomorrow flag,
		// and with neither flag set a third ID is cancelled.
		if(bundle.getBoolean("is_today_calendar_alert")){
			((NotificationManager)targetActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(22222);
		}
		else if(bundle.getBoolean("is_tomorrow_calendar_alert")){
			((NotificationManager)targetActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(33333);
		}
		else{
			((NotificationManager)targetActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(11111);		}
		final String pushId = bundle.getString(FCMUtil.PUSH_ID);
		final String pushIdType = bundle.getString(FCMUtil.PUSH_ID_TYPE);
		final String message = bundle.getString(FCMUtil.MAIN_CONTENT);
		final String command = bundle.getString(FCMUtil.FCM_COMMAND);

        LogUtil.d("initFCMMessage pushId: " + pushId);
        LogUtil.d("initFCMMessage pushIdType: " + pushIdType);
        LogUtil.d("initFCMMessage message: " + message);
        LogUtil.d("initFCMMessage command: " + command);

		// Push ID, ID type and message must all be non-empty, while command may be null; otherwise
		// the method returns after cancelling the notification, with no analytics event and
		// nothing stored on the application.
		if (TextUtils.isEmpty(pushId) || TextUtils.isEmpty(pushIdType) || TextUtils.isEmpty(message)) {
			return;
		}
		PushPayload pushPayload = new PushPayload(pushId, pushIdType, message, command);
		// アナリティクス イベント送信
		AmplitudeUtil.sendEventStartApp(pushPayload);

		((MAApplication) targetActivity.getApplicationContext()).setSchemeCommand(command);
		((MAApplication) targetActivity.getApplicationContext()).setPushPayload(pushPayload);
	}
}
