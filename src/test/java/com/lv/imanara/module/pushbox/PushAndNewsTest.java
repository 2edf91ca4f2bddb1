/*
 * Checks under Robolectric how a data push becomes a notification, and how tapping it starts the
 * app and routes to the screen named by the push's command. It also checks how the push box and
 * news screens show their items and report opens. pushAndTap hands a RemoteMessage to the
 * messaging service and returns the intent saved in the notification. startFrom runs that intent
 * through OpeningActivity into DoutorValueCardActivity, and nextStarted then reads whatever screen
 * was started after that. Before each test the server is reset and the start-up preferences are
 * set, and standin.news.Module.opened() lists the opens the app reports to the back end.
 */
package com.lv.imanara.module.pushbox;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.MAFCMListenerService;
import com.dortalor.R;
import com.google.firebase.messaging.RemoteMessage;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.UiWait;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import standin.AndroidKeyStoreStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push and its notification, the push box, the news list and detail. */
@RunWith(RobolectricTestRunner.class)
public class PushAndNewsTest {

    private Application app;

    @Before
    public void setUp() {
        // Installed before the server starts and any screen is built, so it is in place for
        // everything the tests run.
        AndroidKeyStoreStandIn.install();
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        // introduction shown, terms agreed and member attributes asked before: the start goes straight to the first tab
        PreferencesManager.setIsIntroductionAlreadyDisplayed(true);
        PreferencesManager.setAgreeToTerms(true);
        PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
        // Granted up front so the first tab does not stop to ask for them, which would put a
        // request ahead of the screen each test expects next.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Polls until some activity has been started, then takes it off the queue. Each call therefore
     * returns the next start in order and never reads the same intent twice.
     */
    private Intent nextStarted() {
        UiWait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The host hands a data push to the app's messaging service; the tap opens the notification's intent. */
    private Intent pushAndTap(String command) {
        // setupService creates the service with its context before a message is delivered to it.
        MAFCMListenerService service = Robolectric.setupService(MAFCMListenerService.class);
        // cmd_trans carries the command that picks the screen. The push_id 102 and push_id_type 1
        // are what the reported open is later checked against.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "News").addData("message", "The app has a new home screen.")
                .addData("cmd_trans", command).addData("push_id", "102").addData("push_id_type", "1").build());

        // The notification is looked up by the service's fixed NOTIFICATION_ID, the id it was
        // posted under.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MAFCMListenerService.NOTIFICATION_ID);
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The app has a new home screen.", shown.extras.getString(Notification.EXTRA_TEXT));
        // Takes the intent the notification's PendingIntent would send on a tap, without sending
        // it.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** Starts the app as the notification's intent does and opens the first tab it goes to. */
    private DoutorValueCardActivity startFrom(Intent tapped) {
        // Every entry point in these tests, push tap or URL scheme, must target OpeningActivity.
        assertEquals(OpeningActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(OpeningActivity.class, tapped).setup();
        // OpeningActivity hands over to DoutorValueCardActivity. The first tab is built from that
        // intent, and that is where the command is acted on in these tests.
        Intent first = nextStarted();
        assertEquals(DoutorValueCardActivity.class.getName(), first.getComponent().getClassName());
        return Robolectric.buildActivity(DoutorValueCardActivity.class, first).setup().get();
    }

    @Test
    public void aPushWithACommandShowsANotificationAndItsTapOpensThatScreen() {
        startFrom(pushAndTap("news"));
        // The first tab routes the news command by starting NewsActivity.
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the back end was told the push was opened from its notification
        UiWait.until(() -> !standin.news.Module.opened().isEmpty());
        // Each record is a string array: index 1 holds the push id and index 3 the push id type,
        // here the 1 sent with the push.
        String[] opened = standin.news.Module.opened().get(0);
        assertEquals("102", opened[1]);
        assertEquals("1", opened[3]);
    }

    @Test
    public void aPushWhoseCommandTheSettingsDisableStaysOnTheFirstTab() {
        Intent tapped = pushAndTap("news");
        // The setting is turned off after the notification exists but before the app starts, so
        // only the routing decision on start can refuse the command.
        ModuleSettingManager.getInstance().getDirectLaunchSetting().setBoolean("enable_news", "false");
        startFrom(tapped);
        // The open is still reported. Only after that report does the test check that no further
        // screen was started.
        UiWait.until(() -> !standin.news.Module.opened().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCheckInPushOpensTheReaderOnHomeAndTheScannedCodeChecksIn() {
        // The camera permission lets the reader start straight away instead of asking first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DoutorValueCardActivity home = startFrom(pushAndTap("check_in"));
        Intent scan = nextStarted();
        // The check-in command starts the scanner by this intent action, not by a class name.
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // the scanner answers with a shop's check-in code
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SHOP001"));
        // dialogAfter(null) waits for the results dialog. Its list has 3 entries, the same count
        // the stamp test gets for SHOP001.
        Dialog results = UiWait.dialogAfter(null);
        assertEquals(3, ((AlertDialog) results).getListView().getAdapter().getCount());
    }

    @Test
    public void aPushOpenedAfterAUrlSchemeStartIsReportedAsOpened() {
        // Builds the intent that a link with the app's scheme and the news host would send, aimed
        // at OpeningActivity.
        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_url_scheme_scheme) + "://news"))
                .setClass(app, OpeningActivity.class);
        startFrom(scheme);
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The second start, this time from a push, still routes and reports the open, so the
        // earlier scheme start leaves nothing behind that blocks it.
        startFrom(pushAndTap("news"));
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        UiWait.until(() -> !standin.news.Module.opened().isEmpty());
        assertEquals("102", standin.news.Module.opened().get(0)[1]);
    }

    @Test
    public void thePushBoxListsTheHistoryAndOpeningAnItemMarksItRead() {
        // the badge found pushes not seen yet
        PreferencesManager.setNewlyPushHistoryFlag(true);
        // Built after the flag is set, so opening the box is what clears the flag.
        PushBoxActivity box = Robolectric.buildActivity(PushBoxActivity.class).setup().get();
        RecyclerView list = box.findViewById(R.id.recycler);
        // The history the server returns after reset has three pushes.
        UiWait.until(() -> list.getAdapter().getItemCount() == 3);
        // Measured and laid out by hand so that row views exist for
        // findViewHolderForAdapterPosition.
        layout(list);
        // newest first
        assertTrue(UiWait.texts(row(list, 0)).contains("New coupons for iced drinks are out."));
        // seen now: the badge goes off and the next badge check asks only for newer pushes
        assertEquals(false, PreferencesManager.getNewlyPushHistoryFlag());
        assertTrue(PreferencesManager.getLastPushHistoryUpdateDate(null) != null);

        // a push without a command has no button
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.detail_label_area).getVisibility());
        // the detail button of the second push opens its command's screen, the news
        View row = row(list, 1);
        row.findViewById(R.id.detail_button).performClick();
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        UiWait.until(() -> !standin.news.Module.opened().isEmpty());
        List<String[]> opened = standin.news.Module.opened();
        assertEquals("102", opened.get(0)[1]);
        // An open from the push box is reported with type 2, where a notification tap reports 1.
        assertEquals("2", opened.get(0)[3]);
    }

    @Test
    public void theNewsListAndANewsDetailShowTheirItems() {
        // Two unread news items set the badge to 2; opening the list must bring it to 0.
        PreferencesManager.setNewsBadgeNum(2);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.recycler);
        UiWait.until(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        View summer = UiWait.withText(list, "Summer drinks");
        assertTrue(summer != null);
        assertEquals(0, PreferencesManager.getNewsBadgeNum());

        // rowOf climbs from the title view to its row, and the click goes to that row's
        // appinfo_layout.
        UiWait.rowOf(list, summer).findViewById(R.id.appinfo_layout).performClick();
        Intent detailIntent = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent).setup().get();
        WebView page = detail.findViewById(R.id.topWebView);
        // The detail page loads its HTML through loadDataWithBaseURL, so the last such load holds
        // the title and body.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Summer drinks"));
        assertTrue(html.contains("Iced drinks are back from June."));
    }

    /**
     * The position must already be laid out; every test calls layout before using this.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        // Exact specs of 1080 by 4000 pixels give the list room to lay out the rows the tests
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
