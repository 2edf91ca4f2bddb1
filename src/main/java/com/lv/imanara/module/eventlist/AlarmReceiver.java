/*
 * Handles the garbage-collection alarms in two roles, chosen by the ALARM_TYPE extra. An intent
 * without a type, or with the periodic type, fetches the next days of the selected calendar and
 * registers one-shot alarms for the next same-day and day-before times. Those alarms come back
 * here with their own type and only show a notification built from the title and item list stored
 * in their intent. goAsync keeps the receiver alive during the fetch, so each path through
 * fetchForAlert must call finish once.
 */
package com.lv.imanara.module.eventlist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import rx.Observer;

/**
 * ごみ収集日の通知のアラームを受け取る(AlertConditionUtil の ALARM_TYPE で種類を見分ける)。
 * 定期取得(ALARM_TYPE_PERIODIC_FETCH): 選択中のカレンダーの予定を取得し、次の「当日の通知」と「前日の通知」の時刻に
 * 通知する種類の収集があれば、その時刻のアラームを登録する(なければ取り消す)。
 * 当日・前日の通知(ALARM_TYPE_TODAY_ALERT / ALARM_TYPE_TOMORROW_ALERT): 通知を表示する。タップでアプリを起動する。
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * 通知ID。アプリ起動時に FCMUtil.initFCMMessage がこのIDの通知を消す。
     */
    private static final int NOTIFICATION_ID_TODAY_ALERT = 22222;
    private static final int NOTIFICATION_ID_TOMORROW_ALERT = 33333;
    /**
     * NotificationHelper.showAlarmMessage が読むextra
     */
    private static final String EXTRA_KEY_ALERT_TITLE = "ALERT_TITLE";
    private static final String EXTRA_KEY_ALERT_DESCRIPTION = "ALERT_DESCRIPTION";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing extra defaults to the periodic fetch, so an intent without ALARM_TYPE
        // reschedules rather than notifies.
        int alarmType = intent.getIntExtra(AlertConditionUtil.ALARM_TYPE, AlertConditionUtil.ALARM_TYPE_PERIODIC_FETCH);
        LogUtil.d("AlarmReceiver onReceive type: " + alarmType);
        if (alarmType == AlertConditionUtil.ALARM_TYPE_TODAY_ALERT) {
            NotificationHelper.showAlarmMessage(context, intent, AlertConditionUtil.ALARM_TYPE_TODAY_ALERT, NOTIFICATION_ID_TODAY_ALERT);
        } else if (alarmType == AlertConditionUtil.ALARM_TYPE_TOMORROW_ALERT) {
            NotificationHelper.showAlarmMessage(context, intent, AlertConditionUtil.ALARM_TYPE_TOMORROW_ALERT, NOTIFICATION_ID_TOMORROW_ALERT);
        } else {
            // The application context is used because the fetch finishes after onReceive returns,
            // and the receiver's own context is not meant to outlive that call.
            fetchForAlert(context.getApplicationContext(), goAsync());
        }
    }

    /**
     * 今日から3日分の収集日を取得し、次の通知時刻のアラームを登録し直す
     */
    private void fetchForAlert(final Context context, final PendingResult pendingResult) {
        String calendarId = PreferencesManager.getSelectedCalendarId();
        if (calendarId == null) {
            // カレンダー未選択の場合は通知するものがない
            pendingResult.finish();
            return;
        }
        final DateTime now = MADateTimeUtil.nowJSTDateTime();
        // A three-day window from midnight covers every key read below. The next alert is at most
        // one day ahead, and the day-before alert looks one day further, so the latest day read is
        // today plus two.
        final DateTime today = now.withTimeAtStartOfDay();
        CalendarActivity.fetchDailyItems(context, calendarId, today, today.plusDays(3), new Observer<HashMap<String, ArrayList<String>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("AlarmReceiver: " + e.getMessage());
                // Finishing here ends the goAsync window on failure and leaves already registered
                // alarms unchanged.
                pendingResult.finish();
            }

            @Override
            public void onNext(HashMap<String, ArrayList<String>> mapOfDailyItemsList) {
                // 当日の通知: 次の通知時刻のその日の収集
                DateTime todayAlertAt = nextTime(now, AlertConditionUtil.getTodayAlertTime());
                // Example: at 20:00 with a same-day time of 07:00, the alarm is tomorrow at 07:00
                // and reads tomorrow's items. With a day-before time of 19:00, it is tomorrow at
                // 19:00 and reads the items of the day after tomorrow.
                scheduleAlert(context, AlertConditionUtil.ALARM_TYPE_TODAY_ALERT, AlertConditionUtil.isTodayAlertEnable(), todayAlertAt,
                        mapOfDailyItemsList.get(todayAlertAt.toString("yyyyMMdd")),
                        LiteralManager.getInstance().getStr("calendar_today_alert_title"), "is_today_calendar_alert");
                // 前日の通知: 次の通知時刻の翌日の収集
                DateTime tomorrowAlertAt = nextTime(now, AlertConditionUtil.getTomorrowAlertTime());
                scheduleAlert(context, AlertConditionUtil.ALARM_TYPE_TOMORROW_ALERT, AlertConditionUtil.isTomorrowAlertEnable(), tomorrowAlertAt,
                        mapOfDailyItemsList.get(tomorrowAlertAt.plusDays(1).toString("yyyyMMdd")),
                        LiteralManager.getInstance().getStr("calendar_tomorrow_alert_title"), "is_tomorrow_calendar_alert");
                // Called only after both alarm types have been set or cancelled.
                pendingResult.finish();
            }
        });
    }

    /**
     * now より後で最初の、指定時刻の日時(JST)
     */
    private static DateTime nextTime(DateTime now, LocalTime time) {
        // Seconds and milliseconds are zeroed, and a time equal to now counts as passed. Example:
        // now 07:00:00.000 with time 07:00 gives 07:00 the next day.
        DateTime at = now.withTime(time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
        return at.isAfter(now) ? at : at.plusDays(1);
    }

    /**
     * 通知が有効で、その日に通知する種類の収集があればアラームを登録し、なければ登録済みのアラームを取り消す
     */
    private static void scheduleAlert(Context context, int alarmType, boolean enable, DateTime alertAt, ArrayList<String> dayItems,
                                      String title, String bundleFlagKey) {
        // Only kinds whose notification is enabled are kept. A day that has items but none enabled
        // cancels the alarm below.
        ArrayList<String> alertItems = new ArrayList<>();
        if (dayItems != null) {
            for (String item : dayItems) {
                if (AlertConditionUtil.isAlertEnabled(item)) {
                    alertItems.add(item);
                }
            }
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(AlertConditionUtil.ALARM_TYPE, alarmType);
        intent.putExtra(EXTRA_KEY_ALERT_TITLE, title);
        // The notification text is the enabled kinds joined with the ideographic comma.
        intent.putExtra(EXTRA_KEY_ALERT_DESCRIPTION, TextUtils.join("、", alertItems));
        // 通知から起動した時に、この通知を消すためのフラグ
        Bundle bundle = new Bundle();
        bundle.putBoolean(bundleFlagKey, true);
        intent.putExtra("this_is_FCM_key", bundle);
        // 種類ごとに1つのアラーム。登録し直すと前のものを置き換える
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmType, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The PendingIntent is built even to cancel, because cancel matches an existing alarm by
        // an equal PendingIntent: the same receiver and the same request code, here the alarm
        // type.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (!enable || alertItems.isEmpty()) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        LogUtil.d("AlarmReceiver schedule type: " + alarmType + " at: " + alertAt + " items: " + alertItems);
        // A one-shot wake-up alarm in wall-clock time. It fires once, and the next periodic fetch
        // sets the following one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alertAt.getMillis(), pendingIntent);
    }
}
