package zzcardrun;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.module.basic.OpeningActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import jp.co.alledex.dvc.CardTests;
import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.activity.DoutorLoginActivity;
import jp.co.alledex.dvc.ui.activity.GreetingCardActivity;
import standin.StandInServer;
import standin.platform.PlatformData;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardRunTest {
    static void spin(int n) throws Exception {
        for (int i = 0; i < n; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }
    @Test
    public void login() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        MAActivity.clearCardNumber();
        CardTests.registerCard();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoutorLoginActivity.class)
                .putExtra("login_type", Constants.LoginType.TransMyPage);
        DoutorLoginActivity login = Robolectric.buildActivity(DoutorLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.password)).setText("wrong-password");
        login.findViewById(R.id.login_button).performClick();
        spin(60);
        View v = login.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        System.out.println("SNACK=" + (v == null ? null : ((TextView) v).getText()) + " TOAST=" + ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void greeting() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        MAActivity.clearCardNumber();
        PlatformData.set("greeting.properties", "image_url", StandInServer.baseUrl() + "/static/platform/greeting.png");
        Robolectric.buildActivity(OpeningActivity.class).setup();
        spin(100);
        dump("FIRST");
        Robolectric.buildActivity(OpeningActivity.class).setup();
        spin(200);
        dump("SECOND");
    }
    static void dump(String tag) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println(tag + " STARTED " + next);
        }
    }
}
