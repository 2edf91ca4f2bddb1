/*
 * Exercises the app's start and its web-content screens under Robolectric with StandInServer
 * answering, by building activities, reading the Intents they queue on the application and
 * building the next activity from them. Web screens are driven by handing the WebViewClient an
 * app-asset URL with a method query, as a link tap would. nextStarted waits for the next queued
 * Intent and takes it off the queue. The preference flags set before a start, through
 * agreedAndRegistered or directly, decide which screen comes first. setUp installs
 * AndroidKeyStoreStandIn and resets the server before each test.
 */
package com.lv.imanara.module.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.UiWait;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.member.MembershipCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.AndroidKeyStoreStandIn;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import standin.StandInServer;
import standin.platform.PlatformData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start; web-content screens, tab bar, URL scheme, member attributes, licences; the first start's introduction,
 * the Info page's links; push registration.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Base of the pages' links; appending a method name gives the URL that a link on the page
     * would hand to the WebView client.
     */
    private static final String PAGE = "https://appassets.androidplatform.net/html/?method=";

    private Application app;

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The next activity the app starts (waits for the stand-in's answers; passes over permission prompts). */
    private Intent nextStarted() {
        // An Intent without a component names no class to start, so it is taken off the queue and
        // the wait goes on; otherwise callers' getComponent() would be null.
        UiWait.until(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // Takes the Intent off the queue, so the next call sees the one queued after it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The html the screen loaded into its WebView (after the Mustache keywords). */
    private static String page(Activity activity) {
        WebView webView = activity.findViewById(R.id.topWebView);
        // Reads the last loadDataWithBaseURL call the WebView shadow recorded, so it works only
        // for screens that load their page that way.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** A tap on a link of the page: the WebView hands it to the app's client (MAWebViewClient -> Dispatcher). */
    private static void tapLink(Activity activity, String url) throws InterruptedException {
        Thread.sleep(150); // Dispatcher drops a second dispatch within 100 ms
        WebView webView = activity.findViewById(R.id.topWebView);
        // The call must return true, meaning the app's client took the URL instead of the WebView
        // loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
    }

    /** An install that has agreed to the terms and seen the introduction and the member attributes. */
    static void agreedAndRegistered() {
        PreferencesManager.setIsIntroductionAlreadyDisplayed(true);
        PreferencesManager.setAgreeToTerms(true);
        PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
    }

    @Test
    public void theStartReachesTheFirstTabWithTheTabBar() {
        agreedAndRegistered();
        Robolectric.buildActivity(OpeningActivity.class).setup();

        // With all three flags set, the start goes straight to the first tab's activity.
        Intent first = nextStarted();
        assertEquals(DoutorValueCardActivity.class.getName(), first.getComponent().getClassName());
        // the startup steps asked the stand-in back end
        assertFalse(SharedPreferencesUtil.getString("key_contact_code", "").isEmpty());

        // Built from the queued Intent, so the screen gets the extras the start gave it.
        Activity home = Robolectric.buildActivity(DoutorValueCardActivity.class, first).setup().get();
        AHBottomNavigation tabBar = home.findViewById(R.id.ah_bottom_navigation);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        assertEquals(5, tabBar.getItemsCount());
    }

    @Test
    public void theStartRegistersTheInstallsPushTokenWithThePlatform() {
        agreedAndRegistered();
        Robolectric.buildActivity(OpeningActivity.class).setup();

        // the registration worker runs, gets the token from Play services and sends it with token_regist
        UiWait.until(() -> PlatformData.pushToken(PreferencesManager.getInstallId()) != null);
        // The token stored for the install id must equal the one the local FirebaseInstanceId
        // gives.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PlatformData.pushToken(PreferencesManager.getInstallId()));
    }

    @Test
    public void theFirstStartShowsTheIntroductionThenAsksForTheTermsThenTheMemberAttributes() throws Exception {
        // No preference flags are set, so this is a first start: introduction, then terms, then
        // the member attribute editor.
        Activity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();
        Intent intro = nextStarted();
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        Activity introScreen = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
        tapLink(introScreen, PAGE + "didFinishIntroductionView");
        // Robolectric doesn't hand results back by itself, so the introduction's result code is
        // fed to the opening activity to let it move on.
        shadowOf(opening).receiveResult(intro, shadowOf(introScreen).getResultCode(), null);

        Intent terms = nextStarted();
        assertEquals(Multipurpose1Activity.class.getName(), terms.getComponent().getClassName());

        Activity termsScreen = Robolectric.buildActivity(Multipurpose1Activity.class, terms).setup().get();
        // The agree link must be on the terms page before the test taps it.
        assertTrue(page(termsScreen).contains("?method=agreeTermsOfService"));
        tapLink(termsScreen, PAGE + "agreeTermsOfService");
        // Agreeing finishes the terms screen and stores the agreement before any result goes back.
        assertTrue(termsScreen.isFinishing());
        assertTrue(PreferencesManager.isAgreedToTerms());

        // RESULT_OK is fed back as the terms screen would return it, which moves the start on to
        // the editor.
        shadowOf(opening).receiveResult(terms, Activity.RESULT_OK, null);
        Intent editor = nextStarted();
        assertEquals(MemberAttributeEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The extra is the string "true", not a boolean.
        assertEquals("true", editor.getStringExtra("KEY_CALL_FROM_OPENING"));
    }

    @Test
    public void theMemberAttributeEditorSavesAndSendsTheAttributes() throws Exception {
        Robolectric.buildActivity(OpeningActivity.class).setup(); // gets the install id and the multi-select list
        // Waits until the start's requests are answered, so an install id exists before the
        // attributes are sent.
        UiWait.untilBackEndQuiet();
        MemberAttributeEditorActivity editor = Robolectric.buildActivity(MemberAttributeEditorActivity.class).setup().get();
        assertTrue(page(editor).contains("updateMemberAttribute"));

        // The multi-select value is percent-encoded twice in the link; the assertion below expects
        // it stored as "1,3".
        tapLink(editor, PAGE + "updateMemberAttribute&attribute_gender=2&attribute_birth_year=1990"
                + "&attribute_birth_month=4&attribute_prefecture=13&multi_favorite_drink=1%252C3");
        // The values are saved locally as soon as the link is handled.
        assertEquals("2", MemberAttributeManager.getValue("attribute_gender"));
        assertEquals("1,3", MemberAttributeManager.getValue("multi_favorite_drink"));
        // Waiting until the editor finishes gives the send time to reach the server before
        // PlatformData is read.
        UiWait.until(editor::isFinishing);
        Map<String, String> sent = PlatformData.memberAttributes(PreferencesManager.getInstallId());
        // The server keeps the attributes under n_ names, so attribute_gender arrives as n_gender.
        assertEquals("2", sent.get("n_gender"));
        assertEquals("1990", sent.get("n_birth_year"));
    }

    @Test
    public void aRequiredAttributeLeftEmptyIsNotSaved() throws Exception {
        agreedAndRegistered(); // the editor opened later (the first start's editor moves on to the first tab anyway)
        MemberAttributeEditorActivity editor = Robolectric.buildActivity(MemberAttributeEditorActivity.class).setup().get();
        // The link carries only gender and birth year; with the rest missing the editor saves
        // nothing, so gender stays empty and the screen stays open.
        tapLink(editor, PAGE + "updateMemberAttribute&attribute_gender=1&attribute_birth_year=1990");
        assertEquals("", MemberAttributeManager.getValue("attribute_gender"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aTabTapOpensItsScreen() {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AHBottomNavigation tabBar = setting.findViewById(R.id.ah_bottom_navigation);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        // Index 1 is the second tab; selecting it starts that tab's screen.
        tabBar.setCurrentItem(1);
        // The class is named by string because it isn't imported here.
        assertEquals("com.lv.imanara.module.coupon.common.CommonCouponActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPageLinkWithAMethodOpensTheNamedScreen() throws Exception {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The link must be on the page before it is tapped.
        assertTrue(page(setting).contains("?method=showLegalNotices"));
        tapLink(setting, PAGE + "showLegalNotices");
        assertEquals(LicensesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theInfoPageLinksOpenTheirScreens() throws Exception {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // LinkedHashMap keeps insertion order, so the links are tapped in a fixed order and a
        // failure names the first broken one.
        Map<String, String> screens = new java.util.LinkedHashMap<>();
        screens.put("transMyCoupon", "com.lv.imanara.module.coupon.shop.MyCouponActivity");
        screens.put("transPointCard", "com.lv.imanara.module.point.PointCardActivity");
        screens.put("transStampCard", "com.lv.imanara.module.stamp.StampCardActivity");
        screens.put("transEventList", "com.lv.imanara.module.eventlist.EventListActivity");
        screens.put("transCalendar", "com.lv.imanara.module.eventlist.CalendarActivity");
        screens.put("transMenu", "com.lv.imanara.module.gallery.GalleryListActivity");
        screens.put("transNews", "com.lv.imanara.module.news.NewsActivity");
        screens.put("transMultipurpose4", Multipurpose4Activity.class.getName());
        screens.put("transIntroduction", IntroductionActivity.class.getName()); // the common-resource introduction
        for (Map.Entry<String, String> link : screens.entrySet()) {
            // The key is the failure message, and the closing quote makes the match exact, so a
            // method name can't match as the prefix of a longer one.
            assertTrue(link.getKey(), page(setting).contains("?method=" + link.getKey() + "\""));
            // tapLink sleeps 150 ms each time, so consecutive taps in this loop aren't dropped.
            tapLink(setting, PAGE + link.getKey());
            // nextStarted takes each Intent off the queue, so the next round sees only the one its
            // own tap caused.
            assertEquals(link.getValue(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void theUrlSchemeWithACommandOpensThatScreen() {
        agreedAndRegistered();
        // The scheme comes from the app's resources, and multipurpose2 is the command in the host
        // part.
        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_url_scheme_scheme) + "://multipurpose2"));
        Robolectric.buildActivity(OpeningActivity.class, scheme).setup();
        // The command is acted on only after the first tab's screen is built from the start's
        // Intent; that screen then starts the named one.
        Intent first = nextStarted();
        Robolectric.buildActivity(DoutorValueCardActivity.class, first).setup();
        assertEquals(Multipurpose2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theMembershipCardShowsTheMembersCode() {
        // Sets an install id before the card is built; the code is then read from User and must be
        // non-empty.
        PreferencesManager.setInstallId("install-0001");
        MACommonResourceHtmlActivity card = Robolectric.buildActivity(MembershipCardActivity.class).setup().get();
        String code = User.getInstance().getImanaraId();
        assertFalse(code.isEmpty());
        // Wrapped in > and <, so the code must be an element's entire text.
        assertTrue(page(card).contains(">" + code + "<"));
    }

    @Test
    public void theLicencesListOpensALicenceText() {
        Activity licences = Robolectric.buildActivity(LicensesActivity.class).setup().get();
        ListView list = licences.findViewById(R.id.licenses_listview);
        // Makes the ListView create its rows without a layout pass, so the count and the item
        // click below work.
        shadowOf(list).populateItems();
        assertTrue(list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        Intent detail = nextStarted();
        assertEquals(LicensesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The library name extra equals the first item, so the list's items are the library names.
        assertEquals(list.getItemAtPosition(0), detail.getStringExtra(LicensesDetailActivity.EXTRA_LIBRARY_NAME));
        assertTrue(detail.getStringExtra(LicensesDetailActivity.EXTRA_LICENSE_TEXT).contains("License"));
    }
}
