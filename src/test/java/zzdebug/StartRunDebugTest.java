package zzdebug;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dortalor.R;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.UiWait;
import com.lv.imanara.module.basic.OpeningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import standin.AndroidKeyStoreStandIn;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Temporary (start-run helper): prints what the URL-scheme start opens. */
@RunWith(RobolectricTestRunner.class)
public class StartRunDebugTest {
    @Test
    public void scheme() {
        AndroidKeyStoreStandIn.install();
        StandInServer.start();
        StandInServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.setAgreeToTerms(true);
        PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_url_scheme_scheme) + "://multipurpose2"));
        Robolectric.buildActivity(OpeningActivity.class, scheme).setup();
        UiWait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent first = shadowOf(app).getNextStartedActivity();
        System.out.println("DBG first " + first);
        Robolectric.buildActivity(DoutorValueCardActivity.class, first).setup();
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("DBG next " + i + " " + i.getExtras());
        }
    }
}
