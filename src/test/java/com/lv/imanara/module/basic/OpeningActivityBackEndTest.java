/*
 * Starts OpeningActivity under Robolectric after setting StandInServer's answers through
 * PlatformData, then polls the main looper until the expected effect shows. A refused contact code
 * must end at a dialog carrying the server's refusal text, with no activity started. A refused
 * common resource update must still lead on to the first tab's activity. setUp and tearDown reset
 * the server so that one test's settings don't carry into the next.
 */
package com.lv.imanara.module.basic;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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

import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import standin.StandInServer;
import standin.platform.PlatformData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's back-end branches for a refused contact code and a refused common resource update, as the stand-in
 * back end gives them (the version answer's branch is in WebLoginAndStartTest).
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
        // With refusal of unknown ids on, an install id the server never issued makes the contact
        // code request fail.
        PlatformData.set("contact.properties", "refuse_unknown_install_id", "true");
        PreferencesManager.setInstallId("NOT-GIVEN-BY-THE-BACK-END");

        Robolectric.buildActivity(OpeningActivity.class).setup();

        // The expected text is read from the same data the server answers with, so the test
        // doesn't depend on its wording.
        String refusal = PlatformData.get("contact.properties", "refuse_error_msg", null);
        Dialog dialog = await(() -> {
            // Scans every shown dialog rather than only the latest, so the refusal is found even
            // if another dialog was shown after it.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(android.R.id.message);
                if (d.isShowing() && message != null && refusal.contentEquals(message.getText())) {
                    return d;
                }
            }
            return null;
        });
        assertNotNull(dialog);
        // No started activity is queued, so the start stopped at the dialog.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void aRefusedCommonResourceUpdateStillLeavesTheOpeningScreen() {
        // The changed setting_version makes the start ask for a common resource update, which
        // refuse_common_resource then turns down.
        PlatformData.set("version.properties", "setting_version", "M02");
        PlatformData.set("version.properties", "refuse_common_resource", "true");
        // Marks introduction, terms and member attributes as done, so the first activity started
        // is the tab screen.
        StartTest.agreedAndRegistered();

        Robolectric.buildActivity(OpeningActivity.class).setup();

        Intent first = await(() -> shadowOf(app()).peekNextStartedActivity());
        assertNotNull(first);
        assertEquals(DoutorValueCardActivity.class.getName(), first.getComponent().getClassName());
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
