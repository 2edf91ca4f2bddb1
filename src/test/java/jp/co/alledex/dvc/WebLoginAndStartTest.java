package jp.co.alledex.dvc;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.activity.DoutorForceVersionUpActivity;
import jp.co.alledex.dvc.ui.activity.DoutorLoginActivity;
import jp.co.alledex.dvc.ui.activity.GreetingCardActivity;
import standin.StandInServer;
import standin.platform.PlatformData;

import static jp.co.alledex.dvc.CardTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the member web login, the forced version-up at start, the greeting at start. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginAndStartTest {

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
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(WebServiceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(new jp.co.alledex.dvc.util.DoutorBrowse(login).getSpMyPageUrl(), page.getStringExtra("url"));

        String session = standin.web.Module.SESSIONS.keySet().iterator().next();
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getStringExtra("url")).openConnection();
        connection.setRequestProperty("Cookie", login.getString(R.string.cookie_session_parameter_name) + "=" + session);
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("珈琲 太郎"));
        }
    }

    @Test
    public void aWrongOrEmptyPasswordGetsTheCodesMessage() {
        DoutorLoginActivity login = loginWith("wrong-password");
        // MAToast shows it as a snackbar on the screen's tool bar
        waitUntil(() -> snackbarText(login) != null);
        assertTrue(snackbarText(login).startsWith(login.getString(R.string.login_password_error)));
        assertTrue(standin.web.Module.SESSIONS.isEmpty());

        DoutorLoginActivity empty = loginWith("");
        CharSequence error = ((TextInputLayout) empty.findViewById(R.id.password_input_layout)).getError();
        assertEquals(empty.getString(R.string.input_error_login_password), String.valueOf(error));
    }

    @Test
    public void aRequiredVersionAboveTheAppsStopsTheStartAtTheForcedVersionUp() {
        PlatformData.set("version.properties", "required_version", "99.0.0");
        Robolectric.buildActivity(OpeningActivity.class).setup();
        waitUntil(() -> startedNow().contains(DoutorForceVersionUpActivity.class.getName()));

        DoutorForceVersionUpActivity versionUp = Robolectric.buildActivity(DoutorForceVersionUpActivity.class).setup().get();
        versionUp.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(versionUp.isFinishing());
    }

    @Test
    public void theGreetingShowsOnceAndIsThenSkipped() {
        PlatformData.set("greeting.properties", "image_url", StandInServer.baseUrl() + "/static/platform/greeting.png");
        Robolectric.buildActivity(OpeningActivity.class).setup();
        waitUntil(() -> startedNow().contains(GreetingCardActivity.class.getName()));
        GreetingCardActivity greeting = Robolectric.buildActivity(GreetingCardActivity.class).setup().get();
        greeting.findViewById(R.id.skip_view).performClick();
        assertTrue(greeting.isFinishing());

        started.clear();
        Robolectric.buildActivity(OpeningActivity.class).setup();
        waitUntil(() -> startedNow().contains(jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity.class.getName()));
        assertFalse(started.contains(GreetingCardActivity.class.getName()));
    }

    private static String snackbarText(android.app.Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The activities the app has started so far. */
    private List<String> startedNow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                started.add(next.getComponent().getClassName());
            }
        }
        return started;
    }
}
