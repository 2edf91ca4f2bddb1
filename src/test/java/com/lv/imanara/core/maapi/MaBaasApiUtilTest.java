/*
 * Drives VersionChecker against StandInServer the way the app's start does, recording each
 * listener callback as a word in a list and waiting until a new entry arrives. One test asks twice
 * with a newer version on offer and checks that the install id issued by the first call is stored
 * and kept by the second. The other points the API domain at a port with nothing listening and
 * expects a failed check plus the network error dialog. ModuleSettingManager.MA_BAAS_API_DOMAIN is
 * static and shared by later tests, so tearDown puts back the value setUp saved.
 */
package com.lv.imanara.core.maapi;

import android.app.Dialog;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.VersionChecker;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.TermsOfUseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.platform.PlatformData;

import static com.lv.imanara.module.UiWait.dialogAfter;
import static com.lv.imanara.module.UiWait.message;
import static com.lv.imanara.module.UiWait.until;
import static com.lv.imanara.module.UiWait.untilBackEndQuiet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The platform API client through VersionChecker, the way the start uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class MaBaasApiUtilTest {

    /**
     * Callback names in arrival order; check() compares the size before and after a call, so each
     * call waits until at least one more entry lands.
     */
    private final List<String> heard = new ArrayList<>();
    private MAActivity activity;
    private String domain;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        activity = Robolectric.buildActivity(TermsOfUseActivity.class).create().get();
        domain = ModuleSettingManager.MA_BAAS_API_DOMAIN;
        // Lets the requests sent by the activity's own creation be answered before a test sets or
        // reads the install id.
        untilBackEndQuiet();
    }

    @After
    public void tearDown() {
        ModuleSettingManager.MA_BAAS_API_DOMAIN = domain;
        StandInServer.reset();
    }

    @Test
    public void theVersionAnswerReachesTheCheckerAndTheIssuedInstallIdIsKeptAndSentAgain() {
        // With no install id the first request goes without one, so one is issued, and the second
        // check must send and keep that same id.
        PreferencesManager.setInstallId(null);
        // The stored latest_version is what the checker's answer carries; both checks expect it to
        // arrive as the "newer" callback.
        PlatformData.set("version.properties", "latest_version", "99.0");

        check();
        assertEquals("newer", heard.get(0));
        String installId = PreferencesManager.getInstallId();
        assertNotNull(installId);

        check();
        assertEquals("newer", heard.get(1));
        assertEquals(installId, PreferencesManager.getInstallId());
    }

    @Test
    public void anUnreachableBackEndShowsTheNetworkErrorDialogAndFailsTheCheck() throws IOException {
        // Binding port 0 takes a free local port, and closing the socket at the block's end leaves
        // that port with no listener, so the client's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            ModuleSettingManager.MA_BAAS_API_DOMAIN = "http://localhost:" + closed.getLocalPort();
        }

        check();

        assertEquals("failed", heard.get(0));
        // A null previous dialog accepts any showing dialog that is not a progress dialog.
        Dialog dialog = dialogAfter(null);
        assertEquals(LiteralManager.getInstance().getStr("dlg_network_error"), message(dialog));
    }

    private void check() {
        int before = heard.size();
        new VersionChecker(activity, new VersionChecker.VersionCheckListener() {
            @Override
            public void onChecked(boolean commonResourceUpdate) {
                heard.add("checked");
            }

            @Override
            public void onNewerVersionAvailable(boolean commonResourceUpdate) {
                heard.add("newer");
            }

            @Override
            public void onMustVersionUp(boolean commonResourceUpdate) {
                heard.add("must");
            }

            @Override
            public void onCheckFailed() {
                heard.add("failed");
            }
        }).check();
        // The checker answers asynchronously, so the main looper is run until a callback adds an
        // entry; until fails the test after 15 s if none comes.
        until(() -> heard.size() > before);
    }
}
