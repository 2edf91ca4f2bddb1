/*
 * Tests the event list, the collection-day calendar and the alert alarms against StandInServer
 * with the Joda clock pinned. now() fixes DateTimeUtils to an hour in Japan time, and tearDown
 * puts it back on the system clock. Screens are built with Robolectric and awaited with
 * UiWait.until, and recycler rows need an explicit measure and layout before their view holders
 * exist. Alarms are checked through ShadowAlarmManager: alarmOf picks one by the AlarmReceiver
 * component and the ALARM_TYPE extra of its PendingIntent, and firing one runs the receiver.
 * Calendar cells are found by walking the month view for the day_layout tagged with that day's
 * midnight.
 */
package com.lv.imanara.module.eventlist;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.R;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.module.UiWait;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event list, the collection-day calendar, the alerts and their alarms. */
@RunWith(RobolectricTestRunner.class)
public class EventsAndCalendarTest {

    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Joda's clock is static, so without this the fixed time from now() would stay for every
        // later test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** The app's clock (Joda) stands at this Japan time. */
    private static void now(int year, int month, int day, int hour) {
        // For example, now(2030, 1, 10, 10) fixes the clock at 10:00 JST on 10 January 2030, which
        // is 01:00 UTC.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, hour, 0, MADateTimeUtil.DATE_TIME_ZONE_JST).getMillis());
    }

    @Test
    public void theEventListShowsTheComingEventsInDateOrderAndAPlaceOpensTheMap() {
        now(2030, 1, 10, 10);
        EventListActivity screen = Robolectric.buildActivity(EventListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        UiWait.until(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // the past event is left out; the rest come by start date
        assertTrue(UiWait.texts(row(list, 0)).contains("Latte art class"));
        assertTrue(UiWait.texts(row(list, 1)).contains("Coffee tasting"));

        // The first row's location button opens a geo URI whose query is the event's address.
        row(list, 0).findViewById(R.id.event_location_button).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Dogenzaka 1-1-1, Shibuya, Tokyo", map.getData().toString());
    }

    @Test
    public void theCalendarShowsTheMonthsCollectionDaysOfTheChosenArea() {
        now(2030, 5, 1, 10);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // no area chosen yet: the area list comes first
        Dialog dialog = UiWait.dialogAfter(null);
        ListView areas = dialog.findViewById(R.id.calendar_select_listview);
        // populateItems makes the ListView create its rows so that performItemClick(0) can pick
        // the first area, whose calendar id is then stored.
        shadowOf(areas).populateItems();
        shadowOf(areas).performItemClick(0);
        assertEquals("garbage@example.com", PreferencesManager.getSelectedCalendarId());

        ViewPager pager = screen.findViewById(R.id.container);
        UiWait.until(() -> pager.getAdapter() != null);
        // instantiateItem returns the fragment of page 0, May 2030; its view exists only after the
        // fragment is created, hence the wait.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        UiWait.until(() -> ((Fragment) adapter.instantiateItem(pager, 0)).getView() != null);
        View month = ((Fragment) adapter.instantiateItem(pager, 0)).getView();

        // In May 2030 the 6th and 13th show the burnable icon and the 8th the recyclable one,
        // while the 7th has no collection, so its upper-left image stays invisible.
        assertEquals(R.drawable.garbage_burnable, icon(month, 6));
        assertEquals(R.drawable.garbage_recyclable, icon(month, 8));
        assertEquals(R.drawable.garbage_burnable, icon(month, 13));
        assertEquals(View.INVISIBLE, dayCell(month, 7).findViewById(R.id.day_image_upper_left).getVisibility());
    }

    @Test
    public void categoriesTurnedOffStayOffOnceNoneIsLeft() {
        // Turns off every category one by one; the last one leaves the stored set empty, and an
        // empty set still leaves Burnable without alerts.
        for (String id : AlertConditionUtil.loadAlertEventIds()) {
            AlertConditionUtil.updateAlertEventIds(id, false);
        }
        assertTrue(AlertConditionUtil.loadAlertEventIds().isEmpty());
        assertFalse(AlertConditionUtil.isAlertEnabled("Burnable"));
    }

    @Test
    public void anAlertTurnedOnSchedulesItsAlarmAndTheAlarmShowsTheNotification() {
        now(2030, 5, 5, 12);
        PreferencesManager.setSelectedCalendarId("garbage@example.com");
        AlertSettingActivity settings = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        // Tapping the row turns the tomorrow alert on, which schedules the periodic fetch alarm
        // fired below.
        settings.findViewById(R.id.tomorrow_alert_enable_layout).performClick();

        // the switch started the periodic fetch; its alarm fetches the collection days and sets the alerts
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarmOf(alarms, AlertConditionUtil.ALARM_TYPE_PERIODIC_FETCH));
        UiWait.until(() -> alarmOf(alarms, AlertConditionUtil.ALARM_TYPE_TODAY_ALERT) != null
                && alarmOf(alarms, AlertConditionUtil.ALARM_TYPE_TOMORROW_ALERT) != null);
        // burnable on the 6th: at 7:00 that day, and the evening before at 20:00
        ShadowAlarmManager.ScheduledAlarm today = alarmOf(alarms, AlertConditionUtil.ALARM_TYPE_TODAY_ALERT);
        // The clock stands at 12:00 on 5 May, so the next burnable day is the 6th. The today alert
        // fires at 07:00 JST on the 6th, and the tomorrow alert at 20:00 JST on the 5th.
        assertEquals(new DateTime(2030, 5, 6, 7, 0, MADateTimeUtil.DATE_TIME_ZONE_JST).getMillis(), today.getTriggerAtMs());
        assertEquals(new DateTime(2030, 5, 5, 20, 0, MADateTimeUtil.DATE_TIME_ZONE_JST).getMillis(),
                alarmOf(alarms, AlertConditionUtil.ALARM_TYPE_TOMORROW_ALERT).getTriggerAtMs());

        // Firing today's alarm posts notification 22222, whose title is the today-alert literal
        // and whose text is the category name.
        alarms.fireAlarm(today);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        UiWait.until(() -> shadowOf(notifications).getNotification(22222) != null);
        Notification shown = shadowOf(notifications).getNotification(22222);
        assertEquals(LiteralManager.getInstance().getStr("calendar_today_alert_title"), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Burnable", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void afterAPackageUpdateTheAlertsAreScheduledAgain() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Nothing is scheduled beforehand, so the alarm found below must come from the broadcast.
        assertEquals(0, alarms.getScheduledAlarms().size());
        // The broadcast is limited to the app's own package, and the receiver schedules the
        // periodic fetch again.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        UiWait.until(() -> alarmOf(alarms, AlertConditionUtil.ALARM_TYPE_PERIODIC_FETCH) != null);
        // 12 × 60 × 60 × 1000 = 43,200,000 ms, a repeat every twelve hours.
        assertEquals(12 * 60 * 60 * 1000L, alarmOf(alarms, AlertConditionUtil.ALARM_TYPE_PERIODIC_FETCH).getIntervalMs());
    }

    /** The scheduled alarm of AlarmReceiver for this alarm type, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarmOf(ShadowAlarmManager alarms, int type) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The PendingIntent's saved intent is matched on both its component and its alarm
            // type; -1 is the default when the extra is missing.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (AlarmReceiver.class.getName().equals(intent.getComponent().getClassName())
                    && intent.getIntExtra(AlertConditionUtil.ALARM_TYPE, -1) == type) {
                return alarm;
            }
        }
        return null;
    }

    /** The cell of the month page for the given day of May 2030. */
    private static View dayCell(View month, int day) {
        List<View> found = new ArrayList<>();
        // Joda's DateTime.equals compares the instant and the chronology, zone included, so the
        // cell's tag must be midnight in the same JST zone.
        collect(month, new DateTime(2030, 5, day, 0, 0, MADateTimeUtil.DATE_TIME_ZONE_JST), found);
        // Exactly one cell must match, so a missing or duplicated day tag fails here rather than
        // later.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static int icon(View month, int day) {
        ImageView image = dayCell(month, day).findViewById(R.id.day_image_upper_left);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // The id of the resource the drawable was created from, compared against R.drawable
        // values.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * A depth-first walk over the whole view tree, collecting every day_layout whose tag equals
     * the day.
     */
    private static void collect(View view, DateTime day, List<View> found) {
        if (view.getId() == R.id.day_layout && day.equals(view.getTag())) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), day, found);
            }
        }
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why tests call layout() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        // Exact 1080×8000 specs make the list tall enough to bind every row at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }
}
