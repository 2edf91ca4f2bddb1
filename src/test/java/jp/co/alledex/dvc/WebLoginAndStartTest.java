/*
 * Robolectric tests of login, start-up and web flows against the StandInServer and its platform,
 * web and member data. They cover the member-page login and its cookie, password errors carrying
 * the contact code, the forced version-up and the greeting at start, the rank across two starts,
 * the charge page's return link and the forgotten-password redirector. Start-up tests see what was
 * launched through startedNow, which drains the application's started intents into the started
 * list. Some checks call the server with java.net clients to inspect the pages the app points at.
 */
package jp.co.alledex.dvc;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.activity.DoutorForceVersionUpActivity;
import jp.co.alledex.dvc.ui.activity.DoutorLoginActivity;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import jp.co.alledex.dvc.ui.activity.GreetingCardActivity;
import jp.co.alledex.dvc.util.DoutorLoginUtil;
import jp.co.alledex.dvc.util.Rank;
import standin.StandInServer;
import standin.platform.PlatformData;

import static jp.co.alledex.dvc.CardTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member web login, the forced version-up at start, the greeting at start; the member page's
 * cookie, the charge page's return, the contact code in error messages, the rank on every start; the
 * login screen's links through the platform's redirector.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLoginAndStartTest {

    /**
     * Class names of launched activities, gathered by startedNow; a test that watches a later
     * start clears it first.
     */
    private final List<String> started = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        MAActivity.clearCardNumber();
        // introduction shown, terms agreed and member attributes asked before: the start goes on to the first tab
        PreferencesManager.setIsIntroductionAlreadyDisplayed(true);
        PreferencesManager.setAgreeToTerms(true);
        PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
    }

    /**
     * Registers a card, opens the login screen in the member-page login type, types the password
     * and clicks login. It returns without waiting, so callers wait for the outcome themselves.
     */
    private DoutorLoginActivity loginWith(String password) {
        CardTests.registerCard();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoutorLoginActivity.class)
                .putExtra("login_type", Constants.LoginType.TransMyPage);
        DoutorLoginActivity login = Robolectric.buildActivity(DoutorLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void theRightPasswordOpensTheMemberPageOfThatMember() throws Exception {
        DoutorLoginActivity login = loginWith("coffee2024");
        // peek waits without consuming the intent, so the getNext call below still receives it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(WebServiceActivity.class.getName(), page.getComponent().getClassName());
        // The expected address comes from DoutorBrowse, the same source the app uses.
        assertEquals(new jp.co.alledex.dvc.util.DoutorBrowse(login).getSpMyPageUrl(), page.getStringExtra("url"));

        // the WebView loads the page with the cookies it holds for the page's address (its own store only)
        String cookie = android.webkit.CookieManager.getInstance().getCookie(page.getStringExtra("url"));
        assertNotNull(cookie);
        // The cookie is sent by hand with Java's HttpClient, outside the WebView. The page must
        // show the member's name from the server's data.
        HttpResponse<String> shown = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(page.getStringExtra("url")))
                .header("Cookie", cookie).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(shown.body().contains("珈琲 太郎"));
    }

    @Test
    public void aWrongOrEmptyPasswordGetsTheCodesMessage() {
        // the start fetches the contact code that error messages end with
        Robolectric.buildActivity(OpeningActivity.class).setup();
        waitUntil(() -> !SharedPreferencesUtil.getString("key_contact_code", "").isEmpty());
        DoutorLoginActivity login = loginWith("wrong-password");
        // MAToast shows it as a snackbar on the screen's tool bar
        waitUntil(() -> snackbarText(login) != null);
        // The quoted login error must be followed directly by a bracketed code of the form
        // 140502-dddd-dddd-dddd. Pattern.quote makes the message's own punctuation literal.
        assertTrue(snackbarText(login), snackbarText(login).matches(
                Pattern.quote(login.getString(R.string.login_password_error)) + "\\(140502-\\d{4}-\\d{4}-\\d{4}\\)"));
        // No session was created for the wrong password.
        assertTrue(standin.web.Module.SESSIONS.isEmpty());

        DoutorLoginActivity empty = loginWith("");
        // An empty password gets a field error on the password layout.
        CharSequence error = ((TextInputLayout) empty.findViewById(R.id.password_input_layout)).getError();
        assertEquals(empty.getString(R.string.input_error_login_password), String.valueOf(error));
    }

    @Test
    public void aRequiredVersionAboveTheAppsStopsTheStartAtTheForcedVersionUp() {
        // The platform's required version is set above the app's own, so the start stops at the
        // forced version-up.
        PlatformData.set("version.properties", "required_version", "99.0.0");
        Robolectric.buildActivity(OpeningActivity.class).setup();
        waitUntil(() -> startedNow().contains(DoutorForceVersionUpActivity.class.getName()));

        DoutorForceVersionUpActivity versionUp = Robolectric.buildActivity(DoutorForceVersionUpActivity.class).setup().get();
        versionUp.getOnBackPressedDispatcher().onBackPressed();
        // Back does not finish the version-up screen, so it cannot be left that way.
        assertFalse(versionUp.isFinishing());
    }

    @Test
    public void theGreetingShowsOnceAndIsThenSkipped() {
        PlatformData.set("greeting.properties", "image_url", StandInServer.baseUrl() + "/static/platform/greeting.png");
        Robolectric.buildActivity(OpeningActivity.class).setup();
        waitUntil(() -> startedNow().contains(GreetingCardActivity.class.getName()));
        // startedNow kept only the class name of the greeting's intent, so the test builds an
        // equivalent intent with the same image URL.
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), GreetingCardActivity.class).putExtra(
                GreetingCardActivity.EXTRA_KEY_GREETING_URL, StandInServer.baseUrl() + "/static/platform/greeting.png");
        GreetingCardActivity greeting = Robolectric.buildActivity(GreetingCardActivity.class, shown).setup().get();
        // the image loads and stays until the greeting's own close (its time on screen does not pass here)
        ImageView image = greeting.findViewById(R.id.greeting_image);
        waitUntil(() -> image.getDrawable() != null);
        assertFalse(greeting.isFinishing());
        greeting.findViewById(R.id.skip_view).performClick();
        assertTrue(greeting.isFinishing());

        // Clearing started means only the second start's launches are counted; that start must
        // reach home without the greeting.
        started.clear();
        Robolectric.buildActivity(OpeningActivity.class).setup();
        waitUntil(() -> startedNow().contains(jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity.class.getName()));
        assertFalse(started.contains(GreetingCardActivity.class.getName()));
    }

    @Test
    public void theCardsRankIsTheSameOnTheNextStart() {
        // A fixed install id is set before the starts.
        PreferencesManager.setInstallId("SI-TEST-RANK");
        CardTests.registerCard();
        // the first start asks get_dvc_rank, the next get_member_info
        for (int start = 1; start <= 2; start++) {
            // Each pass clears the list, waits until home is reached, and then expects GOLD on
            // both starts.
            started.clear();
            Robolectric.buildActivity(OpeningActivity.class).setup();
            waitUntil(() -> startedNow().contains(DoutorValueCardActivity.class.getName()));
            assertEquals("start " + start, Rank.GOLD, Rank.getRank());
        }
    }

    @Test
    public void theChargePagesReturnLinkClosesTheBrowser() throws Exception {
        CardTests.registerCard();
        DoutorValueCardActivity home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        home.findViewById(R.id.charge_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        WebServiceActivity browser = Robolectric.buildActivity(WebServiceActivity.class, intent).setup().get();

        // the charge page for what the browser posts, and its return link, resolved against the page as a WebView does
        String url = intent.getStringExtra("url");
        // setDoOutput makes the connection send a POST with the body the browser would post for
        // the charge login.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(new DoutorLoginUtil(browser).getChargeLoginValue().getBytes(StandardCharsets.UTF_8));
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The first anchor's href is taken as the return link.
        Matcher back = Pattern.compile("<a href=\"([^\"]*)\">").matcher(page);
        assertTrue(page, back.find());
        String link = back.group(1).contains(":") ? back.group(1) : url.substring(0, url.lastIndexOf('/') + 1) + back.group(1);

        // The browser's WebView is expected to be the first child of webview_parent.
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(R.id.webview_parent)).getChildAt(0);
        // The client's URL hook is called directly with the link; that hook is what closes the
        // browser.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theForgottenPasswordLinkLeadsThroughTheRedirectorToThePasswordPage() throws Exception {
        CardTests.registerCard();
        DoutorLoginActivity login = Robolectric.buildActivity(DoutorLoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password_button).performClick();
        String url = shadowOf(login).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("/redirector?url=forgot_password&os=android&ver="));
        // the redirector leads the name to the address registered for it
        HttpResponse<String> shown = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()
                .send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(shown.uri().toString(), shown.uri().getPath().endsWith("/web/password"));
    }

    private static String snackbarText(android.app.Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null while no snackbar is shown, which lets callers wait on it.
        return text == null ? null : text.getText().toString();
    }

    /** The activities the app has started so far. */
    private List<String> startedNow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Drains every pending started intent; intents with no component are skipped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                started.add(next.getComponent().getClassName());
            }
        }
        return started;
    }
}
