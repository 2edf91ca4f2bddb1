/*
 * Builds and posts notifications on one shared channel id, either from a push data map or from an
 * alarm Intent. A tap on either kind opens OpeningActivity with the push payload in a Bundle under
 * the same extra key. showNotification first removes any notification with the given id,
 * optionally downloads an image, and picks a big-picture or big-text style. showAlarmMessage takes
 * its title and text from Intent extras and forwards the payload bundle unchanged.
 * createDefaultNotificationChannel registers the channel both builders target. All three reach the
 * system service through getManager.
 */
package com.lv.imanara.core.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.lv.imanara.module.basic.OpeningActivity;
import com.dortalor.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class NotificationHelper {

	/**
	 * Extra keys that showAlarmMessage reads for the title and body from the incoming alarm
	 * Intent.
	 */
	private static final String EXTRA_KEY_ALERT_TITLE="ALERT_TITLE";
	private static final String EXTRA_KEY_ALERT_DESCRIPTION="ALERT_DESCRIPTION";
	/**
	 * Shared by both builders and by createDefaultNotificationChannel, so notifications land in
	 * the channel that method creates.
	 */
	private static final String CHANNEL_DEFAULT_ID = "core_default_channel";

	/**
	 * プッシュ通知を表示する
	 *
	 * @param context Context
	 * @param data プッシュ通知のデータ
	 * @param pushId プッシュの種類
	 * @param notificationId 通知ID
	 */
	public static void showNotification(Context context, Map<String, String> data, int pushId, int notificationId) {

		NotificationManager notificationManager = getManager(context);
		// Removes any notification currently shown under this id before the new one is built and
		// posted under the same id.
		notificationManager.cancel(notificationId);

		// Falls back to the app name when the payload has no title. The message may stay null,
		// leaving the body empty.
		String title = data.get("title") != null ? data.get("title") : context.getString(R.string.app_name);
		String info = data.get("message");
		var image_url = data.get("image_url");

		//通知に表示する画像を取得
		Bitmap bitmap = null;
		// The image is fetched synchronously on the calling thread. An IOException, or data
		// BitmapFactory cannot decode, leaves bitmap null, and the code falls back to the text
		// style.
		if(image_url != null) {
			InputStream in = null;
			try {
				in = new URL(image_url).openStream();
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
			} finally {
				// The stream is closed in finally even when decoding fails, and errors from close
				// are ignored.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		}

		// ①Intent の作成
		// 通知領域から起動させるアプリを指定
		Intent intent = new Intent(context, OpeningActivity.class);
		Bundle bundle = new Bundle();
		// Copies every payload entry into the Bundle, so OpeningActivity receives the whole push
		// data under the extra key.
		for(var entry: data.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		// プッシュ通知情報をIntentで渡す
		intent.putExtra("this_is_FCM_key",bundle);

		// With these flags, each tap starts OpeningActivity in a new task rather than reusing an
		// existing one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

		// ②PendingIntent の作成
		// 第1引数：Context
		// 第2引数：要求コード（PendingIntentを複数作るときに指定）
		// 第3引数：Intent
		// 第4引数：フラグ（既存のPendingIntentのextraを更新し、変更不可にする）
		PendingIntent pending = PendingIntent.getActivity(context, pushId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The builder targets the default channel id, which createDefaultNotificationChannel
		// registers.
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_DEFAULT_ID);
		notification.setSmallIcon(R.drawable.gcm_icon);

		// The large icon is always the app resource, and the downloaded image appears only in the
		// expanded big-picture view.
		notification.setLargeIcon( BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
		notification.setContentTitle(title);
		notification.setContentText(info);
		notification.setContentIntent(pending);
		notification.setWhen(System.currentTimeMillis());
		// The notification is dismissed when the user taps it.
		notification.setAutoCancel(true);

		//画像が含まれているお知らせ場合は画像を表示する。
		if (bitmap != null) {
			var bpStyle = new NotificationCompat.BigPictureStyle()
					.bigPicture(bitmap);
			// When an image is present, the expanded view shows the picture in place of the long
			// message text.
			notification.setStyle(bpStyle);
		}else{
			//画像データがない場合
			var btStyle = new NotificationCompat.BigTextStyle()
					.setBigContentTitle(title)
					.bigText(info);
			// Without an image, the expanded view shows the full title and message text.
			notification.setStyle(btStyle);
		}

		//通知音やバイブレーションなどを変更する
		notification.setDefaults(Notification.DEFAULT_VIBRATE |
				Notification.DEFAULT_SOUND |
				Notification.DEFAULT_LIGHTS);

		//通知を表示
		notificationManager.notify(notificationId, notification.build());
	}

	/**
	 * アラームのメッセージ表示
	 *
	 * @param context Context
	 * @param intent アラームのIntent
	 * @param pushId プッシュの種類
	 * @param notificationId 通知ID
	 */
	public static void showAlarmMessage(Context context, Intent intent, int pushId, int notificationId){

		// Unlike showNotification, this path does not cancel an existing notification first.
		// notify with the same id still replaces it.
		NotificationManager m = getManager(context);

		// ①Intent の作成
		Intent push_intent = new Intent(context, OpeningActivity.class);

		push_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		push_intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		// Forwards the bundle the alarm Intent carries, so a tap opens with the original push
		// data. If that extra is absent, the value is null.
		push_intent.putExtra("this_is_FCM_key",intent.getBundleExtra("this_is_FCM_key"));

		// ②PendingIntent の作成
		// 第1引数：Context
		// 第2引数：要求コード（PendingIntentを複数作るときに指定）
		// 第3引数：Intent
		// 第4引数：フラグ（既存のPendingIntentのextraを更新し、変更不可にする）
		PendingIntent pending = PendingIntent.getActivity(context, pushId, push_intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_DEFAULT_ID);

		notification.setSmallIcon(R.drawable.gcm_icon);
		// Missing extras give a null title or text, so the notification shows those fields empty.
		notification.setContentTitle(intent.getStringExtra(EXTRA_KEY_ALERT_TITLE));
		notification.setContentText(intent.getStringExtra(EXTRA_KEY_ALERT_DESCRIPTION));
		notification.setContentIntent(pending);
		notification.setAutoCancel(true);
		notification.setWhen(System.currentTimeMillis());
		notification.setStyle( new NotificationCompat.BigTextStyle()
				.setBigContentTitle(intent.getStringExtra(EXTRA_KEY_ALERT_TITLE))
				.bigText(intent.getStringExtra(EXTRA_KEY_ALERT_DESCRIPTION)));

		//通知音やバイブレーションなどを変更する
		notification.setDefaults(Notification.DEFAULT_VIBRATE |
				Notification.DEFAULT_SOUND |
				Notification.DEFAULT_LIGHTS);

		// The notification is posted under notificationId, and a later call with the same id
		// replaces it.
		m.notify(notificationId, notification.build());
	}


	/**
	 * デフォルトの通知チャンネルを作成する
	 *
	 * @param context コンテキスト
	 */
	public static void createDefaultNotificationChannel(Context context) {

		// Default importance. Creating a channel whose id already exists does not recreate it, so
		// repeated calls are harmless.
		var defaultChannel = new NotificationChannel(
				CHANNEL_DEFAULT_ID,
				context.getString(R.string.notification_channel_title),
				NotificationManager.IMPORTANCE_DEFAULT
		);
		getManager(context).createNotificationChannel(defaultChannel);
	}

	private static NotificationManager getManager(Context context) {
		// Returns the platform notification service that every method here uses to cancel, post or
		// register channels.
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

}
