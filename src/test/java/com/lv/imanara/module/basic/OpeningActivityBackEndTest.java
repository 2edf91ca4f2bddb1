package com.lv.imanara.module.basic;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import standin.StandInServer;
import standin.platform.PlatformData;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's back-end branch for a refused contact code, as the stand-in back end gives it (the version answer's
 * branch is in WebLoginAndStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class OpeningActivityBackEndTest {

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
    }

    @After
    public void tearDown() {
        StandInServer.reset();
    }

    @Test
    public void contactCodeRefusedForAnUnknownInstallShowsTheBackEndsMessageAndStops() {
        PlatformData.set("contact.properties", "refuse_unknown_install_id", "true");
        PreferencesManager.setInstallId("NOT-GIVEN-BY-THE-BACK-END");

        Robolectric.buildActivity(OpeningActivity.class).setup();

        String refusal = PlatformData.get("contact.properties", "refuse_error_msg", null);
        Dialog dialog = await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(android.R.id.message);
                if (d.isShowing() && message != null && refusal.contentEquals(message.getText())) {
                    return d;
                }
            }
            return null;
        });
        assertNotNull(dialog);
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the value shows (the app's calls answer on background threads), at most 20 s. */
    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
