/*
 * Settings screen for the garbage notifications, built on the preferences in AlertConditionUtil.
 * onCreateCalled sets up the toolbar, colours, label texts and listeners. onResume fills in the
 * stored values each time the screen comes to the front, including on return from
 * EventTypeSelectActivity. Each change (a switch toggle, a picked time or a tap on the category
 * row) writes through AlertConditionUtil where it has a setting to write, then calls
 * startPeriodicFetchForAlert so the repeating fetch alarm is registered again or cancelled. Label
 * texts come from getStr keys and colours from ModuleSettingManager constants.
 */
package com.lv.imanara.module.eventlist;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

import java.util.ArrayList;

import org.joda.time.LocalTime;

public class AlertSettingActivity extends MAActivity {
    /**
     * Screen name sent to analytics in onStart.
     */
    private static final String SCREEN_NAME = "ごみ通知設定";

    /**
     * Only builds the views and attaches listeners; the current values are filled in by onResume.
     * Because the listeners exist before onResume runs, its setChecked calls can reach them.
     */
    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // レイアウト
        setContentView(R.layout.activity_alert_setting);

        // Toolbar
        setToolbarTitleTextColor();
        Toolbar tb = findViewById(R.id.tool_bar);
        tb.setTitle(getStr("header_calendar_alert_setting"));
        // setSupportActionBar must come before getSupportActionBar, which can return null, so the
        // up-arrow call is guarded.
        setSupportActionBar(tb);
        ActionBar aBar = getSupportActionBar();
        if (aBar != null) aBar.setDisplayHomeAsUpEnabled(true);

        // background
        findViewById(R.id.alert_setting_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.alert_setting_scrollview).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        // listeners
        // 今日の通知設定
        // 通知ON/OFF
        LinearLayout todayAlertEnableLayout = findViewById(R.id.today_alert_enable_layout);
        todayAlertEnableLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // Tapping anywhere on the row toggles the switch, which fires the checked-change listener
        // below; row and switch share one path.
        todayAlertEnableLayout.setOnClickListener(view -> {
            Switch sw = findViewById(R.id.today_alert_enable_switch);
            sw.toggle();
        });
        ((Switch)findViewById(R.id.today_alert_enable_switch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            TextView label = findViewById(R.id.today_alert_enable_label_sub);
            label.setText(getStr(isChecked?"calendar_notification_enable":"calendar_notification_disable"));
            AlertConditionUtil.setTodayAlertEnable(isChecked);
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });
        // 通知ON/OFF end

        // 明日の通知設定
        // 通知ON/OFF
        LinearLayout tomorrowAlertEnableLayout = findViewById(R.id.tomorrow_alert_enable_layout);
        tomorrowAlertEnableLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        tomorrowAlertEnableLayout.setOnClickListener(view -> {
            Switch sw = findViewById(R.id.tomorrow_alert_enable_switch);
            sw.toggle();
        });
        ((Switch)findViewById(R.id.tomorrow_alert_enable_switch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            TextView label = findViewById(R.id.tomorrow_alert_enable_label_sub);
            label.setText(getStr(isChecked?"calendar_notification_enable":"calendar_notification_disable"));
            AlertConditionUtil.setTomorrowAlertEnable(isChecked);
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });
        // 通知ON/OFF end

        // 今日の通知設定
        // 時間
        LinearLayout todayAlertTimeLayout = findViewById(R.id.today_alert_time_layout);
        todayAlertTimeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // Reads the stored time, seeding the default if unset, to preset the picker; the final
        // true argument makes the picker use 24-hour mode, matching the H:mm storage.
        todayAlertTimeLayout.setOnClickListener(view -> {
            LocalTime alertTime = AlertConditionUtil.getTodayAlertTime();
            new TimePickerDialog(AlertSettingActivity.this, (TimePickerDialog.OnTimeSetListener) (view1, hourOfDay, minute) -> {
                // Seconds are zero; picking 7 and 5 shows "7:05" and stores the same string.
                LocalTime selectedAlertTime = new LocalTime(hourOfDay, minute);
                TextView alertTimeValue = findViewById(R.id.today_alert_time_value);
                alertTimeValue.setText(selectedAlertTime.toString(AlertConditionUtil.PREFERENCE_TIME_FORMAT));
                
                AlertConditionUtil.setTodayAlertTime(selectedAlertTime);
                // The shown alarm registration takes no alert time, so a new time only restarts
                // the 12-hourly fetch from now.
                AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
            }, alertTime.getHourOfDay(), alertTime.getMinuteOfHour(), true).show();
        });

        // 明日の通知設定
        // 時間
        LinearLayout tomorrowAlertTimeLayout = findViewById(R.id.tomorrow_alert_time_layout);
        tomorrowAlertTimeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        tomorrowAlertTimeLayout.setOnClickListener(view -> {
            LocalTime alertTime = AlertConditionUtil.getTomorrowAlertTime();
            new TimePickerDialog(AlertSettingActivity.this, (TimePickerDialog.OnTimeSetListener) (view1, hourOfDay, minute) -> {
                // Mirrors the today picker; the chosen time is shown and stored under the tomorrow
                // key.
                LocalTime selectedAlertTime = new LocalTime(hourOfDay, minute);
                TextView tomorrowAlertTimeValue = findViewById(R.id.tomorrow_alert_time_value);
                tomorrowAlertTimeValue.setText(selectedAlertTime.toString(AlertConditionUtil.PREFERENCE_TIME_FORMAT));

                AlertConditionUtil.setTomorrowAlertTime(selectedAlertTime);
                AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
            }, alertTime.getHourOfDay(), alertTime.getMinuteOfHour(), true).show();
        });

        // ごみの種類 (Start Activity)
        LinearLayout alertEventTypeLayout = findViewById(R.id.alert_event_type_layout);
        alertEventTypeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // startActivity returns at once, so the alarm is registered again before the user picks
        // categories; the chosen names appear through onResume on return.
        alertEventTypeLayout.setOnClickListener(view -> {
            Intent i = new Intent(getApplicationContext(), EventTypeSelectActivity.class);
            startActivity(i);

            // start fetch for getting events for alert
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });

        // 文字色設定.
        // ボタン名
        TextView eventTypeLabel = findViewById(R.id.alert_event_type_label);
        eventTypeLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        eventTypeLabel.setText(getStr("index_calendar_event_item_category_select"));
        // 選択した項目名
        TextView eventTypeValue = findViewById(R.id.alert_event_type_value);
        // Its text is set in onResume, not here, so it refreshes after the category screen.
        eventTypeValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        // 今日の通知設定
        TextView todayAlertLabel = findViewById(R.id.today_alert_label);
        // Section headers use COLOR_MAIN_BACKGROUND as their text colour, drawn on the normal
        // background.
        todayAlertLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        todayAlertLabel.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        todayAlertLabel.setText(getStr("index_calendar_today_notification_setting"));
        // 今日の通知設定の有効化
        TextView todayAlertEnableLabel = findViewById(R.id.today_alert_enable_label);
        todayAlertEnableLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        todayAlertEnableLabel.setText(getStr("index_calendar_today_notification_switch"));
        // 今日の通知設定の有効化のサブ
        TextView todayAlertEnableSubLabel = findViewById(R.id.today_alert_enable_label_sub);
        todayAlertEnableSubLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        // 今日の通知時間の設定
        TextView todayAlertTimeLabel = findViewById(R.id.today_alert_time_lavel);
        todayAlertTimeLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        todayAlertTimeLabel.setText(getStr("index_calendar_today_notification_time"));
        TextView todayAlertTimeValue = findViewById(R.id.today_alert_time_value);
        todayAlertTimeValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        // 明日の通知設定
        TextView tomorrowAlertLabel = findViewById(R.id.tomorrow_alert_label);
        tomorrowAlertLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        tomorrowAlertLabel.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        tomorrowAlertLabel.setText(getStr("index_calendar_tomorrow_notification_setting"));
        // 明日の通知設定の有効化
        TextView tomorrowAlertEnableLabel = findViewById(R.id.tomorrow_alert_enable_label);
        tomorrowAlertEnableLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        tomorrowAlertEnableLabel.setText(getStr("index_calendar_tomorrow_notification_switch"));
        // 明日の通知設定の有効化のサブ
        TextView tomorrowAlertEnableSubLabel = findViewById(R.id.tomorrow_alert_enable_label_sub);
        tomorrowAlertEnableSubLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        // 明日の通知時間の設定
        TextView tomorrowAlertTimeLabel = findViewById(R.id.tomorrow_alert_time_label);
        tomorrowAlertTimeLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        tomorrowAlertTimeLabel.setText(getStr("index_calendar_tomorrow_notification_time"));
        TextView tomorrowAlertTimeValue = findViewById(R.id.tomorrow_alert_time_value);
        tomorrowAlertTimeValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        // 境界線設定
        findViewById(R.id.border1).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border2).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border3).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border4).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border5).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
    }

    /**
     * Runs on each start, so the screen view is sent again when the user comes back from another
     * screen or app.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // GA
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Refreshes every value shown, so edits made on EventTypeSelectActivity or through the default
     * seeding appear here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 選択した項目名
        // 選択したイベントの配列を取得して表示
        TextView eventTypeValue = findViewById(R.id.alert_event_type_value);
        // Names are joined with spaces and a trailing space, so [a, b] shows "a b ", and an empty
        // selection shows blank text. On a first visit loading seeds and shows every category.
        ArrayList<String> eventIds = AlertConditionUtil.loadAlertEventIds();
        StringBuilder sb = new StringBuilder();
        if (eventIds != null) {
            for (String evtId : eventIds) {
                sb.append(evtId);
                sb.append(" ");
            }
        }

        eventTypeValue.setText(sb.toString());

        // 今日の通知設定の有効化のサブ
        TextView todayAlertEnableSubLabel = findViewById(R.id.today_alert_enable_label_sub);
        // These getters persist the module defaults on the first visit, so the switches below read
        // the same stored values.
        todayAlertEnableSubLabel.setText(AlertConditionUtil.isTodayAlertEnable() ? getStr("calendar_notification_enable") : getStr("calendar_notification_disable"));
        // 明日の通知設定の有効化のサブ
        TextView tomorrowAlertEnableSubLabel = findViewById(R.id.tomorrow_alert_enable_label_sub);
        tomorrowAlertEnableSubLabel.setText(AlertConditionUtil.isTomorrowAlertEnable() ? getStr("calendar_notification_enable") : getStr("calendar_notification_disable"));

        // switch
        Switch todayAlertEnableSwitch = findViewById(R.id.today_alert_enable_switch);
        // setChecked fires the listener only when the state changes; if it does, the listener
        // rewrites the same flag, updates the sub-label and calls startPeriodicFetchForAlert
        // again.
        todayAlertEnableSwitch.setChecked(AlertConditionUtil.isTodayAlertEnable());
        Switch tomorrowAlertEnableSwitch = findViewById(R.id.tomorrow_alert_enable_switch);
        tomorrowAlertEnableSwitch.setChecked(AlertConditionUtil.isTomorrowAlertEnable());

        // 時間
        TextView todayAlertTimeValue = findViewById(R.id.today_alert_time_value);
        // Shown in the H:mm form in which they are stored, so a stored "7:05" displays as "7:05".
        todayAlertTimeValue.setText(AlertConditionUtil.getTodayAlertTime().toString(AlertConditionUtil.PREFERENCE_TIME_FORMAT));
        TextView tomorrowAlertTimeValue = findViewById(R.id.tomorrow_alert_time_value);
        tomorrowAlertTimeValue.setText(AlertConditionUtil.getTomorrowAlertTime().toString(AlertConditionUtil.PREFERENCE_TIME_FORMAT));
    }
}
