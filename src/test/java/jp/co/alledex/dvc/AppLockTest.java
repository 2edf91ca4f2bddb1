/*
 * Exercises the passcode lock under Robolectric: registering a passcode from the security
 * settings, the lock that appears when the app comes back, checking an entry, and resetting the
 * passcode with the card PIN. setUp resets the server and registers a card through CardTests, and
 * every test begins with registerPasscode. That helper drives the settings switch, the
 * registration screen, and the result sent back to settings. Digits are typed by clicking the
 * numeric key views. Activities started for a result are read from Robolectric's shadows and built
 * by hand.
 */
package jp.co.alledex.dvc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.security.activity.PassCodeRegistrationActivity;
import jp.co.alledex.dvc.security.activity.SecurityResetActivity;
import jp.co.alledex.dvc.security.activity.SecurityRockActivity;
import jp.co.alledex.dvc.security.activity.SecuritySettingActivity;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passcode lock, from the settings screen to the lock on return and its reset by card PIN. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Indexed by digit value, so KEYS[c - '0'] maps '7' to num_key_7.
     */
    private static final int[] KEYS = {R.id.num_key_0, R.id.num_key_1, R.id.num_key_2, R.id.num_key_3, R.id.num_key_4,
            R.id.num_key_5, R.id.num_key_6, R.id.num_key_7, R.id.num_key_8, R.id.num_key_9};

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // Cleared before registerCard stores the card, so a card number from an earlier test
        // cannot stay behind in MAActivity.
        MAActivity.clearCardNumber();
        CardTests.registerCard();
        // the user has let the app notify and use the location before (home asks for them otherwise)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void type(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            // Only the characters '0' to '9' map to a key in KEYS.
            screen.findViewById(KEYS[c - '0']).performClick();
        }
        // Advancing the main looper by a second lets any delayed work posted by the last key run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The settings' switch opens the registration; the passcode is typed twice; then the user leaves the settings. */
    private void registerPasscode(String passcode) {
        ActivityController<SecuritySettingActivity> settingsScreen = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
        SecuritySettingActivity settings = settingsScreen.get();
        ((android.widget.CompoundButton) settings.findViewById(R.id.switch_use_pass_code_rock)).setChecked(true);
        Intent registration = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<PassCodeRegistrationActivity> registrationScreen =
                Robolectric.buildActivity(PassCodeRegistrationActivity.class, registration).setup();
        PassCodeRegistrationActivity screen = registrationScreen.get();
        // Typed twice, first the entry and then the confirmation; when they match, the screen
        // finishes.
        type(screen, passcode);
        type(screen, passcode);
        assertTrue(screen.isFinishing());
        // Destroyed before its result reaches settings, and settings is left right after, so no
        // screen from this flow stays alive into the test.
        registrationScreen.pause().stop().destroy();
        // Robolectric does not pass results between separately built activities, so the
        // registration's result code is delivered to settings by hand.
        shadowOf(settings).receiveResult(registration, shadowOf(screen).getResultCode(), null);
        settingsScreen.pause().stop().destroy();
    }

    @Test
    public void registerAPasscodeInTheSettings() {
        registerPasscode("2580");
        assertEquals("2580", DoutorCredentialRepository.getInstance().getPassCode());
        assertTrue(SharedPreferencesUtil.getBoolean("use_dvc_security_rock", false));
    }

    @Test
    public void leavingAndComingBackAsksForThePasscode() {
        registerPasscode("2580");
        ActivityController<DoutorValueCardActivity> home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup();
        // Right after registration, the first start does not ask for the passcode.
        assertNull(shadowOf(home.get()).getNextStartedActivityForResult());
        // the user leaves the app and comes back
        home.pause().stop();
        // Two seconds pass while the app is stopped; the lock is expected when it comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.restart().resume();
        // Idling runs the work posted by resume, which starts the lock, before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(SecurityRockActivity.class.getName(), lock.getComponent().getClassName());
    }

    @Test
    public void aWrongPasscodeIsRefusedAndTheRightOneLetsTheAppGoOn() {
        registerPasscode("2580");
        SecurityRockActivity lock = Robolectric.buildActivity(SecurityRockActivity.class).setup().get();
        TextView description = lock.findViewById(R.id.pass_code_description);
        String asked = description.getText().toString();
        // A wrong entry keeps the screen open and changes the prompt text.
        type(lock, "1111");
        assertFalse(lock.isFinishing());
        assertNotEquals(asked, description.getText().toString());
        type(lock, "2580");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void theCardPinResetsThePasscode() {
        registerPasscode("2580");
        SecurityResetActivity reset = Robolectric.buildActivity(SecurityResetActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.input_pin_code_edit)).setText(CardTests.PIN);
        reset.findViewById(R.id.reset_pass_code).performClick();
        Intent registration = shadowOf(reset).getNextStartedActivityForResult().intent;
        PassCodeRegistrationActivity screen = Robolectric.buildActivity(PassCodeRegistrationActivity.class, registration).setup().get();
        type(screen, "1357");
        type(screen, "1357");
        // Returning the registration's result finishes the reset screen, and the new passcode
        // replaces 2580.
        shadowOf(reset).receiveResult(registration, shadowOf(screen).getResultCode(), null);
        assertTrue(reset.isFinishing());
        assertEquals("1357", DoutorCredentialRepository.getInstance().getPassCode());
    }
}
