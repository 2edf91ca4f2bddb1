/*
 * Stand-in for the app's host (an Android device) when the app is started from the README: Robolectric runs
 * MAApplication, then the manifest's launcher activity, with the stand-in back end of stubs/server on this machine.
 * It runs the main looper until the app rests and prints each screen it opens: activity, title and visible texts
 * (a web-content screen's page text too), and each call the stand-in back end hears. Where a screen of the first
 * start waits for the user (the terms, the member attributes), it taps the page's button as a user would.
 * Run it with: mvn -q test -Dtest=standin.AppStart  (see README.md; the test suite itself does not include it)
 * -Dstart.location and -Dstart.taps give a user's position and path after the start (see UserPath).
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The screens opened, in order, and the screen that started each; whether the user's taps (UserPath) began. */
    static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();
    static final Map<Intent, Activity> STARTED_BY = new HashMap<>();
    static boolean tapping;
    private static volatile long lastRequest;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        StandInServer.listener = request -> {
            lastRequest = System.currentTimeMillis();
            System.out.println("[back end] " + request);
        };
        android.app.Application app = RuntimeEnvironment.getApplication();
        UserPath.placeDevice(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("[host] application " + app.getClass().getName() + ", launcher " + name);
        launcher.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        run(launcher, app);
        UserPath.follow(app);
    }

    /** Opens the intent's activity, then each activity the app starts, until nothing new comes. */
    static void run(Intent first, android.app.Application app) throws Exception {
        Intent next = first;
        int screens = 0;
        while (next != null && screens < 20) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            OPEN.add(controller);
            screens++;
            Activity activity = controller.get();
            next = settle(app);
            print(activity);
            if (next == null && !tapping && tapPageLink(activity, null)) {
                next = settle(app);
                if (next == null) {
                    next = backFrom(activity, app);
                }
            }
            if (next != null) {
                STARTED_BY.put(next, activity);
            }
        }
    }

    /** A screen that closed with a result goes back to the screen that asked for it (and so on); what starts, or null. */
    static Intent backFrom(Activity activity, android.app.Application app) throws InterruptedException {
        Intent next = null;
        while (next == null && activity.isFinishing() && STARTED_BY.containsKey(activity.getIntent())) {
            Activity starter = STARTED_BY.get(activity.getIntent());
            // as on Android, it comes back to the front (restarts) with the result, unless it finished too
            ActivityController<? extends Activity> back = starter.isFinishing() ? null : UserPath.controllerOf(starter);
            if (back != null) {
                UserPath.stop(back);
                back.restart();
            }
            shadowOf(starter).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            if (back != null && !starter.isFinishing()) {
                back.resume();
            }
            next = settle(app);
            activity = starter;
        }
        return next;
    }

    /** A user's tap on the page's link showing the text (null: the first a.button) that calls the app (?method=…). */
    static boolean tapPageLink(Activity activity, String text) {
        WebView webView = activity.findViewById(com.dortalor.R.id.topWebView);
        if (webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null) {
            return false;
        }
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        Matcher button = Pattern.compile(text == null
                ? "<a class=\"button\"[^>]*href=\"(\\?method=[^\"]*)\"[^>]*>([^<]*)</a>"
                : "<a [^>]*href=\"(\\?method=[^\"]*)\"[^>]*>\\s*(" + Pattern.quote(text) + ")\\s*</a>").matcher(page.data);
        if (!button.find()) {
            return false;
        }
        if (text == null) {
            System.out.println("[user] taps \"" + button.group(2).trim() + "\"");
        }
        String url = URI.create(page.baseUrl).resolve(button.group(1)).toString();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        return true;
    }

    /**
     * Runs the main looper until the app rests (no task, no started activity) or an activity is started. Once the
     * clock runs, it passes with real time, and the app rests once the back end has heard nothing for 3 s.
     */
    static Intent settle(android.app.Application app) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long start = quietSince;
        while (System.currentTimeMillis() - start < 30000) {
            boolean busy = tapping ? lastRequest > quietSince : !shadowOf(Looper.getMainLooper()).isIdle();
            if (tapping) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                System.out.println("[host] opens " + started.getDataString() + (started.getPackage() != null ? " in " + started.getPackage() : ""));
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 3000) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static void print(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getName() + "  title: " + activity.getTitle()
                + (activity.isFinishing() ? "  (finished)" : ""));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String t : texts) {
            System.out.println("    " + t);
        }
        WebView webView = activity.findViewById(com.dortalor.R.id.topWebView);
        if (webView != null && shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
            String text = shadowOf(webView).getLastLoadDataWithBaseURL().data
                    .replaceAll("(?s)<(script|style|title)[^>]*>.*?</\\1>", " ")
                    .replaceAll("(?s)<(\\w+)[^>]*display:\\s*none[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim();
            System.out.println("    [page] " + text);
        }
        AHBottomNavigation tabBar = activity.findViewById(com.dortalor.R.id.ah_bottom_navigation);
        if (tabBar != null && tabBar.getVisibility() == View.VISIBLE) {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < tabBar.getItemsCount(); i++) {
                items.append(i == tabBar.getCurrentItem() ? " [" : " ").append(tabBar.getItem(i).getTitle(activity))
                        .append(i == tabBar.getCurrentItem() ? "]" : "");
            }
            System.out.println("    [tab bar]" + items);
        }
        UserPath.printMapAndDialog(activity);
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
