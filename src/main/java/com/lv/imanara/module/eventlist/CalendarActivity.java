/*
 * Shows the collection days of the chosen area as pager pages by month and lets the user change
 * the area. onCreateCalled either opens the area dialog or fetches at once, and both paths end in
 * fetchEvents. That method cancels any running request, loads events from the start of the current
 * month and gives the pager a new adapter. fetchDailyItems and toMapOfDailyItemsList turn Google
 * Calendar events into a map from yyyyMMdd to collection kinds, and AlarmReceiver uses the same
 * path. mSubscription holds the single running request until onDestroy releases it.
 */
package com.lv.imanara.module.eventlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.R;
import com.dortalor.databinding.ContentCalendarSelectBinding;
import com.dortalor.databinding.RowdataCalendarSelectBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.googleapi.GoogleCalendarApiUtil;
import com.lv.imanara.core.googleapi.entity.Events;
import com.lv.imanara.core.googleapi.entity.Item;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;

/**
 * ごみ収集カレンダー画面。
 * 選択した地区(garbage_calendar_master の id がGoogleカレンダーのID)の収集日を、今月から number_of_months か月分
 * 月ごとのページに種類のアイコンで表示する。地区が未選択の場合は地区の選択ダイアログを先に表示する。
 * メニューからアイコンの説明、地区の変更、通知設定へ遷移する。
 */
public class CalendarActivity extends MAActivity {
    private static final String SCREEN_NAME = "ごみカレンダー";

    private Toolbar mToolbar;
    private ViewPager mViewPager;
    /**
     * The one request in flight. It is replaced on each fetchEvents and unsubscribed on destroy,
     * so a late result does not reach a destroyed screen.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calendar);

        setToolbarTitleTextColor();
        // タブバーを作成する
        addTabBar();

        mToolbar = findViewById(R.id.tool_bar);
        mToolbar.setTitle(getStr("header_calendar"));
        mToolbar.inflateMenu(R.menu.menu_calendar);
        mToolbar.setOnMenuItemClickListener(menuItem -> {
            int id = menuItem.getItemId();
            if (id == R.id.action_explain_icons) {
                startActivity(new Intent(getApplicationContext(), EventDescriptionListActivity.class));
            } else if (id == R.id.action_calendar_id_setting) {
                showCalendarSelectDialog();
            } else if (id == R.id.action_settings) {
                startActivity(new Intent(getApplicationContext(), AlertSettingActivity.class));
            }
            return false;
        });

        mViewPager = findViewById(R.id.container);
        mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // 表示中の月をサブタイトルに出す
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The adapter is null until the first result arrives, so a page change before then
                // sets no subtitle.
                if (mViewPager.getAdapter() != null) {
                    mToolbar.setSubtitle(mViewPager.getAdapter().getPageTitle(position));
                }
            }
        });

        // Without a saved area nothing is fetched until the user picks one in the dialog.
        // Cancelling the dialog leaves the pager empty.
        if (PreferencesManager.getSelectedCalendarId() == null) {
            showCalendarSelectDialog();
        } else {
            fetchEvents();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 地区(カレンダー)の選択ダイアログ。選択するとカレンダーを取得し直し、通知用の定期取得も登録し直す。
     */
    private void showCalendarSelectDialog() {
        final ArrayList<ModuleSettingListItem> calendars = ModuleSettingManager.getList("garbage_calendar_master");
        // With no areas configured the dialog is not shown, and on first start the screen then
        // stays empty.
        if (calendars == null || calendars.isEmpty()) {
            return;
        }
        // Read once when the dialog opens. The check mark follows this value, and a tap closes the
        // dialog at once, so it never has to move.
        final String selectedId = PreferencesManager.getSelectedCalendarId();
        ContentCalendarSelectBinding binding = ContentCalendarSelectBinding.inflate(getLayoutInflater());
        binding.calendarSelectListview.setAdapter(new ArrayAdapter<ModuleSettingListItem>(this, R.layout.rowdata_calendar_select, calendars) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // An existing row is rebound rather than inflated again.
                RowdataCalendarSelectBinding row = convertView == null
                        ? RowdataCalendarSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        : RowdataCalendarSelectBinding.bind(convertView);
                ModuleSettingListItem calendar = calendars.get(position);
                row.calendarSelectNameTextview.setText(calendar.getName());
                row.calendarSelectNameTextview.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                // Every area needs a non-null id. A null selectedId leaves every row unchecked.
                row.calendarSelectCheckedtextview.setChecked(calendar.getId().equals(selectedId));
                return row.getRoot();
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getStr("calendar_select_title"))
                .setView(binding.getRoot())
                .setNegativeButton(getStr("button_cancel"), null)
                .create();
        // Order on a tap: close the dialog, save the area, restart the periodic alarm fetch for
        // the new area, then reload the months.
        binding.calendarSelectListview.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            PreferencesManager.setSelectedCalendarId(calendars.get(position).getId());
            GoogleAnalyticsUtil.send(getApplicationContext(), "SELECTED_GARBAGE_CALENDAR", calendars.get(position).getName());
            // 通知の対象も選択したカレンダーになる
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
            fetchEvents();
        });
        dialog.show();
    }

    /**
     * 選択中のカレンダーから、今月の初めから表示する月数分の予定を取得して表示する
     */
    private void fetchEvents() {
        final DateTime today = MADateTimeUtil.nowJSTDateTime();
        // Example: on the 15th of a month with number_of_months 3, the range runs from midnight on
        // the 1st of that month to the 1st of the month three later. The later bound is passed as
        // timeMax.
        DateTime monthStart = today.withDayOfMonth(1).withTimeAtStartOfDay();
        DateTime monthEnd = monthStart.plusMonths(ModuleSettingManager.getInstance().getCalendar().getInt("number_of_months"));
        // Cancelling the previous request first stops an older, slower response from replacing the
        // pages of a newly chosen area.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = fetchDailyItems(this, PreferencesManager.getSelectedCalendarId(), monthStart, monthEnd,
                new Observer<HashMap<String, ArrayList<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("CalendarActivity: " + e.getMessage());
                        // On failure the existing pages, if any, stay in place.
                        MaBaasApiUtil.checkApiFailure(null, CalendarActivity.this, mViewPager);
                    }

                    @Override
                    public void onNext(HashMap<String, ArrayList<String>> mapOfDailyItemsList) {
                        // Each result gets a fresh adapter. The subtitle is set here for whichever
                        // page the pager shows after setAdapter.
                        EachMonthSectionsPagerAdapter adapter = new EachMonthSectionsPagerAdapter(getSupportFragmentManager(), mapOfDailyItemsList, today);
                        mViewPager.setAdapter(adapter);
                        mToolbar.setSubtitle(adapter.getPageTitle(mViewPager.getCurrentItem()));
                    }
                });
    }

    /**
     * カレンダーの timeMin から timeMax までの予定を取得し、日(yyyyMMdd)ごとのごみの種類の一覧にして observer に渡す。
     * 種類(garbage_category_master の name)に当たらない予定は除く。終日の予定は終了日の前日までの各日に入る。
     * AlarmReceiver からも使う。
     */
    static Subscription fetchDailyItems(final android.content.Context context, final String calendarId, final DateTime timeMin,
                                        final DateTime timeMax, final Observer<HashMap<String, ArrayList<String>>> observer) {
        // Passes the API key from resources, the Asia/Tokyo zone and the two bounds in ISO format.
        // Each Events response is converted to the day map before it reaches the caller's
        // observer, while completion and errors pass through unchanged. The returned Subscription
        // lets the caller cancel the request.
        return GoogleCalendarApiUtil.execGet(calendarId, context.getString(R.string.google_api_key), "startTime", "true", "Asia/Tokyo",
                MADateTimeUtil.convertToISODateTimeFormatString(timeMin), MADateTimeUtil.convertToISODateTimeFormatString(timeMax),
                "2500", null, new Observer<Events>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(Events events) {
                        // A null response becomes an empty map, so observers always receive a
                        // non-null map.
                        observer.onNext(toMapOfDailyItemsList(events == null ? null : events.items));
                    }
                }, throwable -> throwable);
    }

    /**
     * Each event whose summary matches a category name adds that summary, once, to every day the
     * event covers.
     */
    private static HashMap<String, ArrayList<String>> toMapOfDailyItemsList(List<Item> items) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        if (items == null) {
            return map;
        }
        ArrayList<ModuleSettingListItem> categories = ModuleSettingManager.getList("garbage_category_master");
        for (Item item : items) {
            // Events without a summary, or whose summary EventUtil does not accept as a category,
            // are skipped. The summary string itself is the kind that gets stored.
            if (item.summary == null || !EventUtil.checkCorrectItemSummary(categories, item.summary)) {
                continue;
            }
            DateTime day = EventUtil.getStartDateTime(item);
            if (day == null) {
                continue;
            }
            // The start is moved to midnight so the loop steps over whole days and each key is
            // that day's date.
            day = day.withTimeAtStartOfDay();
            // 終日の予定の終了日はその翌日なので含めない。時間指定の予定は開始日のみ
            DateTime end = item.end != null && item.end.date != null ? EventUtil.toDateFromyyyyMMddString(item.end.date) : day.plusDays(1);
            // Example: an all-day event starting on the 3rd with end date the 5th adds the 3rd and
            // the 4th. An event whose end has no date covers only its start day, even if it runs
            // past midnight.
            for (; day.isBefore(end); day = day.plusDays(1)) {
                String key = day.toString("yyyyMMdd");
                ArrayList<String> dayItems = map.get(key);
                if (dayItems == null) {
                    dayItems = new ArrayList<>();
                    map.put(key, dayItems);
                }
                // Keeps a kind from appearing twice on one day when two events share the same
                // summary.
                if (!dayItems.contains(item.summary)) {
                    dayItems.add(item.summary);
                }
            }
        }
        return map;
    }
}
