/*
 * Keeps the garbage-notification settings in shared preferences and registers the alarm that
 * depends on them. The settings are a comma-joined list of selected category names, plus an
 * enabled flag and an "H:mm" time string for each of the today and tomorrow alerts. Each getter
 * falls back on a module-setting default when its key is unset and writes that default back, so
 * later reads come from the preference. updateAlertEventIds and isAlertEnabled both go through
 * loadAlertEventIds, which seeds the list with every category on first use.
 * startPeriodicFetchForAlert reads both enabled flags to decide between registering and cancelling
 * the repeating broadcast, so it must run after either flag changes.
 */
package com.lv.imanara.module.eventlist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatterBuilder;

public class AlertConditionUtil {
    /**
     * The enable keys hold a three-state int; -1 is the getInt fallback when nothing is stored,
     * and it makes the getters read and persist the module-setting default.
     */
    private static final int VALUE_NOTIFICATION_NOT_DETERMINED = -1;
    private static final int VALUE_NOTIFICATION_DISABLE = 0;
    private static final int VALUE_NOTIFICATION_ENABLE = 1;

    /**
     * Used both to store and to parse times and to show them; "H" has no leading zero, so 7:05 is
     * stored as "7:05" and 19:30 as "19:30".
     */
    public static final String PREFERENCE_TIME_FORMAT = "H:mm";
    /**
     * Values for the ALARM_TYPE intent extra; this file only ever puts ALARM_TYPE_PERIODIC_FETCH.
     */
    public static final int ALARM_TYPE_PERIODIC_FETCH = 0;
    public static final int ALARM_TYPE_TODAY_ALERT = 1;
    public static final int ALARM_TYPE_TOMORROW_ALERT = 2;
    public static final String ALARM_TYPE = "ALARM_TYPE";

    /**
     * Drops every copy of eventId and then appends it once if enable is true, so after the call it
     * appears at most once and moves to the end. For example, with "a,b," stored,
     * updateAlertEventIds("a", true) saves "b,a,". The return value is just the enable argument.
     */
    public static boolean updateAlertEventIds(String eventId, boolean enable) {
        // すでにStoreされていたEventID配列を取得
        ArrayList<String> ids = loadAlertEventIds();

        // 対象のIDを除いたリストを作り、有効化する場合のみ末尾に追加
        ArrayList<String> newIds = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                if (!id.equals(eventId)) {
                    newIds.add(id);
                }
            }
        }
        if (enable) newIds.add(eventId);
        saveAlertEventIds(newIds);
        
        return enable;
    }

    /**
     * A linear scan that logs each stored id; on an unset preference the load seeds all categories
     * first, so the answer is then true for any category name.
     */
    public static boolean isAlertEnabled(String eventId) {
        // すでにStoreされていたEventID配列を取得
        ArrayList<String> ids = loadAlertEventIds();

        boolean isEnable = false;
        if (ids != null) {
            for (String id : ids) {
                LogUtil.d("isAlertEnabled: " + id);
                if (id.equals(eventId)) {
                    isEnable = true;
                }
            }
        }
        return isEnable;
    }

    /**
     * Each id is followed by a comma, trailing one included; split drops trailing empty strings,
     * so "a,b," loads back as [a, b]. An id holding a comma would load back as two ids.
     */
    private static void saveAlertEventIds(ArrayList<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(id);
            sb.append(",");
        }
        // An empty list is stored as an empty string, so loadAlertEventIds can tell it apart from
        // unset.
        String idsStr = "";
        if (ids.size() > 0) {
            idsStr = sb.toString();
        }
        LogUtil.d("saveAlertEventIds data: " + idsStr);
        SharedPreferencesUtil.setString("PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS", idsStr);
    }

    private static void saveAllAlertEventIds() {
        saveAlertEventIds(getAllAlertEventIds());
    }

    /**
     * Each stored id is the getName of an entry in the "garbage_category_master" list, so ids are
     * category names, which the settings screen joins for display.
     */
    private static ArrayList<String> getAllAlertEventIds() {
        // Storeからイベントタイプのリストを取得
        ArrayList<ModuleSettingListItem> msgList = ModuleSettingManager.getList("garbage_category_master");
        ArrayList<String> ids = new ArrayList<>();
        for (ModuleSettingListItem msg : msgList) {
            ids.add(msg.getName());
        }
        return ids;
    }

    /**
     * Returns a new mutable list in each case: an unset key seeds and persists every category, an
     * empty string means the user deselected all, and anything else is split.
     */
    public static ArrayList<String> loadAlertEventIds() {
        String idsStr = SharedPreferencesUtil.getString("PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS", null);
        LogUtil.d("loadAlertEventIds idsStr: " + idsStr);
        // On first use every category is selected and persisted.
        if (idsStr == null) {
            saveAllAlertEventIds();
            return getAllAlertEventIds();
        }
        if (idsStr.isEmpty()) {
            return new ArrayList<>();
        }
        String[] ids = idsStr.split(",");
        for (String id : ids) {
            LogUtil.d("loadAlertEventIds id: " + id);
        }
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * Once the default from "default_nortification_enable1" is persisted as 1 or 0, later changes
     * to that module default no longer reach this user.
     */
    public static boolean isTodayAlertEnable() {
        int val = SharedPreferencesUtil.getInt("PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE", VALUE_NOTIFICATION_NOT_DETERMINED);
        if (val == VALUE_NOTIFICATION_NOT_DETERMINED) { // 未決定
            boolean enable = ModuleSettingManager.getInstance().getCalendar().getBoolean("default_nortification_enable1");
            val = enable ? VALUE_NOTIFICATION_ENABLE : VALUE_NOTIFICATION_DISABLE;
            SharedPreferencesUtil.setInt("PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE", val);
            return enable;
        } else {
            return val == VALUE_NOTIFICATION_ENABLE;
        }
    }

    public static void setTodayAlertEnable(boolean enable) {
        SharedPreferencesUtil.setInt("PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE", enable?VALUE_NOTIFICATION_ENABLE:VALUE_NOTIFICATION_DISABLE);
    }

    /**
     * Falls back on "default_nortification_time1" and persists it; a string not in H:mm form makes
     * LocalTime.parse throw IllegalArgumentException.
     */
    public static LocalTime getTodayAlertTime() {
        String timeStr = SharedPreferencesUtil.getString("PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME", null);

        if(timeStr == null) {
            timeStr = ModuleSettingManager.getInstance().getCalendar().getString("default_nortification_time1");
            SharedPreferencesUtil.setString("PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME", timeStr);
        }

        return LocalTime.parse(timeStr, new DateTimeFormatterBuilder().appendPattern(PREFERENCE_TIME_FORMAT).toFormatter());
    }

    public static void setTodayAlertTime(LocalTime time) {
        // A null time is ignored and the previously stored time stays.
        if (time == null) return;
        SharedPreferencesUtil.setString("PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME", time.toString(PREFERENCE_TIME_FORMAT));
    }

    /**
     * Same scheme as isTodayAlertEnable, with the tomorrow key and
     * "default_nortification_enable2".
     */
    public static boolean isTomorrowAlertEnable() {
        int val = SharedPreferencesUtil.getInt("PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE", VALUE_NOTIFICATION_NOT_DETERMINED);
        if (val == VALUE_NOTIFICATION_NOT_DETERMINED) {
            boolean enable = ModuleSettingManager.getInstance().getCalendar().getBoolean("default_nortification_enable2");
            val = enable ? VALUE_NOTIFICATION_ENABLE : VALUE_NOTIFICATION_DISABLE;
            SharedPreferencesUtil.setInt("PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE", val);
            return enable;
        } else {
            return val == VALUE_NOTIFICATION_ENABLE;
        }
    }

    public static void setTomorrowAlertEnable(boolean enable) {
        SharedPreferencesUtil.setInt("PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE", enable?VALUE_NOTIFICATION_ENABLE:VALUE_NOTIFICATION_DISABLE);
    }

    /**
     * Same scheme as getTodayAlertTime, with "default_nortification_time2".
     */
    public static LocalTime getTomorrowAlertTime() {
        String timeStr = SharedPreferencesUtil.getString("PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME", null);
        if(timeStr == null) {
            timeStr = ModuleSettingManager.getInstance().getCalendar().getString("default_nortification_time2");
            SharedPreferencesUtil.setString("PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME", timeStr);
        }
        return LocalTime.parse(timeStr, new DateTimeFormatterBuilder().appendPattern(PREFERENCE_TIME_FORMAT).toFormatter());
    }

    public static void setTomorrowAlertTime(LocalTime time) {
        if (time == null) return;
        SharedPreferencesUtil.setString("PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME", time.toString(PREFERENCE_TIME_FORMAT));
    }

    // アラート用に12時間毎にイベント情報取得のためAlarmManager登録
    public static void startPeriodicFetchForAlert(Context context) {
        // The same component and request code 0 on every call make each PendingIntent match the
        // earlier one, so FLAG_UPDATE_CURRENT re-targets one alarm and cancel removes that same
        // alarm.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(ALARM_TYPE, ALARM_TYPE_PERIODIC_FETCH);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The start time is the current instant, so the first broadcast is due at once;
        // AlarmManager may deliver inexact alarms later.
        DateTime startTime = new DateTime(MADateTimeUtil.DATE_TIME_ZONE_JST); // 実行する時間
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Both getters may seed their defaults here; with both alerts off, no fetch alarm stays
        // registered.
        if (!isTodayAlertEnable() && !isTomorrowAlertEnable()) {
            alarmManager.cancel(pendingIntent);
        }
        else {
            // 初回取得フラグを立てる
            SharedPreferencesUtil.setBoolean("PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG", true);
            // The interval is 12 * 60 * 60 * 1000 = 43,200,000 ms; registering again with the
            // matching PendingIntent replaces the earlier alarm and moves its start to now.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTime.getMillis(), 12 * 60 * 60 * 1000, pendingIntent);
        }
    }
}
