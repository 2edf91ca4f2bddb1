/*
 * Stand-in for the app's host (an Android device) when the app is started from the README: Robolectric runs
 * MAApplication, then the manifest's launcher activity, with the stand-in back end of stubs/server on this machine.
 * It runs the main looper until the app rests and prints each screen it opens: activity, title and visible texts
 * (a web-content screen's page as its script leaves it, see PageScript; its tool bar menu; its dialogs), and each call
 * the stand-in back end hears. Where a screen of the first start waits for the user (the introduction, the terms, the
 * member attributes), it taps the page's button as a user would. A permission the app asks for is allowed.
 * Run it with: mvn -q test -Dtest=standin.AppStart  (see README.md; the test suite itself does not include it)
 *
 * A user's path after the start: -Dstart.taps="step;step;..." where a step is
 * - a text to tap, on the nearest screen back that offers it: a button or list item of a showing dialog, a tool bar
 *   menu item (its title or id name), a tab (its title), a page link (its id, text or ?method= name) or a shown view
 *   with that text, hint or description (a button, a list row);
 * - "@NAME": a tap on the shown view with that id name (one that shows no text); "@NAME N": on the N-th of them;
 * - "NAME=VALUE": VALUE typed into the field whose id name or hint is NAME ("=VALUE": the field with no hint);
 * - "back"; "wait" (a second passes); "restart" (the app is started again from the launcher);
 * - "scan=CODE": the scanner app the app asked for a code reads CODE;
 * - "push=COMMAND": a push with that command reaches the app, and the user taps its notification;
 * - "link=URL": the user opens a link of the app's URL scheme;
 * - "location=LAT,LON": the device is there now (its GPS fix on Robolectric's location stand-in; -Dstart.location=LAT,LON
 *   puts it there from the start), and the user lets the app use its position;
 * - "marker N": a tap on the N-th marker of the screen's map (as printed);
 * - "focus": the camera the app opened has focused (after its shutter is tapped);
 * - "leave": the user leaves the app (every screen stops) and comes back to the screen in front two seconds later.
 * From the first step on, the app's clock runs with the user's. What a step changes without opening a screen is
 * printed: the screen again, with a dialog it opened, and its map (centre, zoom, markers). The host stands
 * in for the device's WebView too (HostWebView): it loads the http pages the app asks for, with the WebView's cookies,
 * following redirects through the app's client, and prints them. -Dstart.greeting=true: the back end has a greeting
 * for the member (greeting.properties' image_url is the stand-in's greeting.png).
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.MAFCMListenerService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.reciptocr.CameraUtil;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.platform.PlatformData;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the device starts the app once the back end is up
@Config(shadows = AppStart.HostWebView.class)
public class AppStart {

    /** The screens opened, in order; the screen that started each intent; the intents started for a result. */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();
    private static final Map<Intent, Activity> STARTED_BY = new HashMap<>();
    private static final List<Intent> FOR_RESULT = new ArrayList<>();
    private static final List<Dialog> DIALOGS_PRINTED = new ArrayList<>();
    private static final List<View> SNACKBARS_PRINTED = new ArrayList<>();
    /** The scanner app's request the app is waiting on (com.google.zxing.client.android.SCAN), and who asked. */
    private static Intent scanRequest;
    private static Activity scanAsker;
    /** Whether the user's steps began (the app's clock runs with the user's), and when the back end last heard a call. */
    private static boolean stepping;
    private static volatile long lastRequest;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        PageScript.on = true;
        StandInServer.listener = request -> {
            lastRequest = System.currentTimeMillis();
            System.out.println("[back end] " + request);
        };
        if (Boolean.getBoolean("start.greeting")) {
            PlatformData.set("greeting.properties", "image_url", StandInServer.baseUrl() + "/static/platform/greeting.png");
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the user's device has a back camera and its location on
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        if (!System.getProperty("start.location", "").isEmpty()) {
            placeDevice(System.getProperty("start.location"));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("[host] application " + app.getClass().getName() + ", launcher " + name);
        launcher.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        run(launcher, null, app);
        // the install's push token, as Play services issued it and as the platform keeps it for the install
        String install = PreferencesManager.getInstallId();
        System.out.println("[host] push token Play services issued: " + PlayServicesStandIn.InstanceIdService.issued
                + "; the platform keeps for install " + install + ": " + PlatformData.pushToken(install));
        for (String step : System.getProperty("start.taps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                stepping = true;
                step(step.trim(), launcher, app);
            }
        }
    }

    /** Opens the intent's activity, then each activity the app starts, until nothing new comes. */
    static void run(Intent first, Activity starter, android.app.Application app) throws Exception {
        Intent next = first;
        int screens = 0;
        // At most 20 screens open in one run; a device has no such cap, so a longer chain of
        // started screens ends here.
        while (next != null && screens < 20) {
            if (starter != null) {
                STARTED_BY.put(next, starter);
                IntentForResult forResult;
                while ((forResult = shadowOf(starter).getNextStartedActivityForResult()) != null) {
                    FOR_RESULT.add(forResult.intent);
                }
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Every started intent becomes a new screen on top whatever its flags: CLEAR_TOP or
            // SINGLE_TOP reuse or clear no screen as on a device. The starter is neither paused
            // nor stopped while the new one shows.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            OPEN.add(controller);
            screens++;
            Activity activity = controller.get();
            TextureView preview = find(activity.getWindow().getDecorView(), TextureView.class);
            // Only the first TextureView gets a surface, always 1080x1920 and only after the
            // screen is set up, where a device gives each view its laid-out size.
            if (preview != null && preview.getSurfaceTextureListener() != null) {
                // the device's display gives a camera preview its surface
                preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
            }
            browse(activity);
            next = settle(app);
            print(activity);
            if (next == null && !stepping && tapPageButton(activity)) {
                next = settle(app);
            }
            if (next == null && activity.isFinishing()) {
                next = closed(activity, app);
            }
            starter = top();
        }
    }

    /** The screen closed itself: its result goes to the screen that opened it, which comes back to the front. */
    static Intent closed(Activity activity, android.app.Application app) throws InterruptedException {
        Activity below = STARTED_BY.get(activity.getIntent());
        if (below == null || below.isFinishing()) {
            return null;
        }
        if (FOR_RESULT.remove(activity.getIntent())) {
            shadowOf(below).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            Intent next = settle(app);
            if (next != null) {
                // the result moves the app on: the screen shows only briefly
                return next;
            }
        }
        for (ActivityController<? extends Activity> c : OPEN) {
            if (c.get() == below) {
                // On a device the screen below was stopped and comes back through onRestart and
                // onStart; here it never stopped, so it is only paused and resumed.
                c.pause().resume();
            }
        }
        Intent next = settle(app);
        return next == null && below.isFinishing() ? closed(below, app) : next;
    }

    /** One step of the user's path (see the top of this file), then what it led to. */
    static void step(String step, Intent launcher, android.app.Application app) throws Exception {
        System.out.println("[user] " + step);
        Activity top = top();
        if (step.equals("restart")) {
            for (ActivityController<? extends Activity> c : OPEN) {
                c.get().finish();
            }
            run(launcher, null, app);
            return;
        } else if (step.equals("back")) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else if (step.startsWith("scan=") && scanRequest == null) {
            System.out.println("[host] no scanner app is open");
        } else if (step.startsWith("scan=")) {
            shadowOf(scanAsker).receiveResult(scanRequest, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", step.substring(5)));
            scanRequest = null;
        } else if (step.startsWith("push=")) {
            // a data push reaches the app's messaging service; the user taps the notification it shows
            Robolectric.setupService(MAFCMListenerService.class).onMessageReceived(new RemoteMessage.Builder("host")
                    .addData("title", "お知らせ").addData("message", step.substring(5)).addData("cmd_trans", step.substring(5))
                    .addData("push_id", "102").addData("push_id_type", "1").build());
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(MAFCMListenerService.NOTIFICATION_ID);
            System.out.println("[host] notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + " / "
                    + shown.extras.getString(Notification.EXTRA_TEXT));
            // The notification's saved intent opens with no screen below it, so closed finds no
            // screen to hand a result to or come back to.
            run(shadowOf(shown.contentIntent).getSavedIntent(), null, app);
            return;
        } else if (step.startsWith("link=")) {
            // a link of the app's URL scheme opens the activity whose filter takes it
            Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(step.substring(5)));
            ResolveInfo taker = app.getPackageManager().resolveActivity(link, 0);
            run(link.setClassName(app, taker.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, app);
            return;
        } else if (step.startsWith("location=")) {
            placeDevice(step.substring(9));
        } else if (step.startsWith("marker ")) {
            MapsStandIn.tap(MapsStandIn.markers(MapsStandIn.map((FragmentActivity) top)).get(Integer.parseInt(step.substring(7)) - 1));
        } else if (step.equals("focus")) {
            Camera camera = CameraUtil.getInstance().getmCamera();
            // The focus always succeeds and comes only with this step, where a device focuses by
            // itself and can fail.
            shadowOf(camera).invokeAutoFocusCallback(true, camera);
        } else if (step.equals("leave")) {
            for (ActivityController<? extends Activity> c : OPEN) {
                Lifecycle.State state = ((LifecycleOwner) c.get()).getLifecycle().getCurrentState();
                if (state == Lifecycle.State.RESUMED) {
                    // No onSaveInstanceState is called on leaving, unlike a device, which saves
                    // each stopped screen's state.
                    c.pause();
                }
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    c.stop();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            for (ActivityController<? extends Activity> c : OPEN) {
                if (c.get() == top) {
                    // Only the screen in front comes back; the others stay stopped until a step
                    // reaches them.
                    c.restart().resume();
                }
            }
        } else if (step.startsWith("@")) {
            String[] name = step.substring(1).split(" ");
            List<View> shown = new ArrayList<>();
            withId(top.getWindow().getDecorView(), top.getResources().getIdentifier(name[0], "id", top.getPackageName()), shown);
            int n = name.length > 1 ? Integer.parseInt(name[1]) : 1;
            if (shown.size() < n) {
                System.out.println("[host] nothing shows " + step);
            } else {
                shown.get(n - 1).performClick();
            }
        } else if (step.contains("=") && !step.startsWith("?")) {
            type(top, step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else {
            top = tap(step);
        }
        browse(top);
        Intent next = settle(app);
        if (next == null && top.isFinishing()) {
            next = closed(top, app);
        }
        if (next != null) {
            run(next, top(), app);
        } else {
            print(top());
        }
    }

    /** The screen in front: the last opened that has not closed. */
    static Activity top() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            if (!OPEN.get(i).get().isFinishing()) {
                return OPEN.get(i).get();
            }
        }
        return OPEN.get(OPEN.size() - 1).get();
    }

    /** A tap on what the latest dialog, or else the nearest screen back, offers under this name; the screen in front. */
    static Activity tap(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View inDialog = dialog == null || !dialog.isShowing() ? null : withText(dialog.getWindow().getDecorView(), name);
        if (inDialog != null) {
            click(inDialog);
            return top();
        }
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            Activity screen = OPEN.get(i).get();
            Runnable action = screen.isFinishing() ? null : tapOn(screen, name);
            if (action != null) {
                if (screen != top()) {
                    System.out.println("[user] goes back to " + screen.getClass().getName());
                    // A tap on a screen further back first finishes every screen above it, as if
                    // the user had gone back to it; their results reach no screen.
                    OPEN.subList(i + 1, OPEN.size()).forEach(above -> above.get().finish());
                }
                action.run();
                return screen;
            }
        }
        System.out.println("[host] nothing shows \"" + name + "\"");
        return top();
    }

    private static Runnable tapOn(Activity screen, String name) {
        Toolbar toolbar = find(screen.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; toolbar != null && i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (item.isVisible() && (name.equals(String.valueOf(item.getTitle()))
                    || name.equals(screen.getResources().getResourceEntryName(item.getItemId())))) {
                return () -> {
                    if (item.getActionView() != null) {
                        item.getActionView().performClick();
                    } else {
                        toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
                    }
                };
            }
        }
        AHBottomNavigation tabBar = screen.findViewById(com.dortalor.R.id.ah_bottom_navigation);
        for (int i = 0; tabBar != null && tabBar.getVisibility() == View.VISIBLE && i < tabBar.getItemsCount(); i++) {
            if (name.equals(tabBar.getItem(i).getTitle(screen))) {
                int tab = i;
                return () -> tabBar.setCurrentItem(tab);
            }
        }
        WebView webView = screen.findViewById(com.dortalor.R.id.topWebView);
        if (webView != null && PageScript.link(webView, name) != null) {
            return () -> {
                try {
                    PageScript.tap(webView, name);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            };
        }
        WebView browser = find(screen.getWindow().getDecorView(), WebView.class);
        HostWebView host = browser == null ? null : Shadow.extract(browser);
        if (host != null && host.page != null) {
            // The link is found by a regular expression over the page's HTML: only an a tag with
            // an href whose whole content, apart from spaces, is the name counts. No script of the
            // page runs, unlike a device's WebView.
            Matcher link = Pattern.compile("<a [^>]*href=\"([^\"]*)\"[^>]*>\\s*" + Pattern.quote(name) + "\\s*</a>").matcher(host.page);
            if (link.find()) {
                return () -> follow(browser, link.group(1));
            }
        }
        View view = withText(screen.getWindow().getDecorView(), name);
        return view == null ? null : () -> click(view);
    }

    /** The WebView hands a link of its page to the app's client; one the client leaves to it, it loads. */
    static void follow(WebView webView, String href) {
        String url = URI.create(((HostWebView) Shadow.extract(webView)).url).resolve(href).toString();
        // The URL is only recorded by loadUrl; it is fetched at the next browse, not while the
        // client is still being asked.
        if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url)) {
            webView.loadUrl(url);
        }
    }

    /** Clicks the view, or the nearest clickable view or list row around it. */
    private static void click(View view) {
        View v = target(view);
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /** The view a tap on this one reaches: itself or the nearest clickable view or list row around it; null: none. */
    private static View target(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView || v.isClickable() || v.hasOnClickListeners()) {
                return v;
            }
        }
        return null;
    }

    /**
     * The first shown view under view that shows the text (an empty field: as hint; or as description) and takes a
     * tap; null: none.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        TextView t = view instanceof TextView ? (TextView) view : null;
        if ((t != null && (text.contentEquals(t.getText().toString().trim())
                || t.getText().length() == 0 && t.getHint() != null && text.contentEquals(t.getHint()))
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription()))
                && target(view) != null) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user types into the field with this id name or hint (an empty name: the first field with no hint). */
    static void type(Activity activity, String name, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog != null && dialog.isShowing() ? field(dialog.getWindow().getDecorView(), name) : null;
        if (field == null) {
            field = field(activity.getWindow().getDecorView(), name);
        }
        if (field == null) {
            System.out.println("[host] no field \"" + name + "\"");
        } else {
            field.setText(value);
        }
    }

    private static EditText field(View view, String name) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            CharSequence own = ((EditText) view).getHint();
            TextInputLayout layout = null;
            for (ViewParent p = view.getParent(); p != null && layout == null; p = p.getParent()) {
                layout = p instanceof TextInputLayout ? (TextInputLayout) p : null;
            }
            CharSequence shown = own != null ? own : layout != null ? layout.getHint() : null;
            if (name.isEmpty() ? shown == null || shown.length() == 0 : shown != null && name.contentEquals(shown)
                    || view.getId() > 0 && name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                return (EditText) view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown views with that id, in layout order. */
    private static void withId(View view, int id, List<View> shown) {
        if (view.getId() == id && view.isShown()) {
            shown.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, shown);
        }
    }

    /** The first view of the type under view, depth first. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device is at LAT,LON (its GPS fix on Robolectric's location stand-in), and the user lets the app use it. */
    static void placeDevice(String position) {
        String[] at = position.split(",");
        PlayServicesStandIn.deviceAt(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        System.out.println("[host] the device is at " + position + " (GPS); the user lets the app use its position");
    }

    /** A user's tap on the page's button (the first a.button that calls the app, ?method=…); false: none. */
    static boolean tapPageButton(Activity activity) {
        WebView webView = activity.findViewById(com.dortalor.R.id.topWebView);
        if (webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null) {
            return false;
        }
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        Matcher button = Pattern.compile("<a class=\"button\"[^>]*href=\"(\\?method=[^\"]*)\"[^>]*>([^<]*)</a>").matcher(page.data);
        if (!button.find()) {
            return false;
        }
        System.out.println("[user] taps \"" + button.group(2).trim() + "\"");
        String url = URI.create(page.baseUrl).resolve(button.group(1)).toString();
        // Only the client sees the URL: whatever it returns, no page is loaded, where a device
        // would load one the client leaves to the WebView.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        return true;
    }

    /**
     * Runs the main looper until the app rests (no task, no started activity) or an activity is started. Once the
     * user's steps began, the app's clock passes with real time, and the app rests once the back end has heard nothing
     * for 3 s. A permission the app asks for is allowed; the scanner app asked for a code waits for it (scan=CODE).
     */
    static Intent settle(android.app.Application app) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long start = quietSince;
        // After 30 s of real time the wait ends with null as if the app rested, even while it is
        // still busy.
        while (System.currentTimeMillis() - start < 30000) {
            // Once stepping, only calls the back end hears keep the app busy; main looper tasks
            // still queued do not, so a screen can be printed before a delayed task runs.
            boolean busy = stepping ? lastRequest > quietSince : !shadowOf(Looper.getMainLooper()).isIdle();
            if (stepping) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                // Before the first step, idle() runs only tasks due now and the clock stands
                // still, so a task posted with a delay does not run during the first start as it
                // would on a device. From then on, idleFor moves the clock 50 ms a round.
                shadowOf(Looper.getMainLooper()).idle();
            }
            Snackbar.SnackbarLayout bar = OPEN.isEmpty() ? null : find(top().getWindow().getDecorView(), Snackbar.SnackbarLayout.class);
            if (bar != null && !SNACKBARS_PRINTED.contains(bar)) {
                // a bar shows for a few seconds: printed as it shows
                SNACKBARS_PRINTED.add(bar);
                List<String> said = new ArrayList<>();
                collect(bar, said);
                System.out.println("    [snackbar] " + String.join(" / ", said));
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            String[] asked = started == null ? null : started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (asked != null && !OPEN.isEmpty()) {
                System.out.println("[user] allows " + String.join(", ", asked));
                // Every permission asked for is granted at once with no dialog, where a device
                // asks the user, who may deny it.
                shadowOf(app).grantPermissions(asked);
                // Each result entry is 0, PERMISSION_GRANTED, one per asked name.
                shadowOf(top()).receiveResult(started, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
            } else if (started != null && "com.google.zxing.client.android.SCAN".equals(started.getAction())) {
                System.out.println("[host] the scanner app opens");
                // No scanner opens: the request waits for a scan=CODE step, and a later request
                // replaces this one.
                scanRequest = started;
                scanAsker = top();
            } else if (started != null) {
                System.out.println("[host] the app asks another app: " + started.getAction() + " "
                        + (started.getData() != null ? started.getData() : started.getExtras()));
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
        WebView browser = find(activity.getWindow().getDecorView(), WebView.class);
        HostWebView host = browser == null ? null : Shadow.extract(browser);
        if (host != null && host.page != null) {
            System.out.println("    [page " + host.url + "] " + text(host.page));
        }
        WebView webView = activity.findViewById(com.dortalor.R.id.topWebView);
        if (webView != null && shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
            String shown = PageScript.text(webView);
            System.out.println("    [page] " + (shown != null ? shown : text(shadowOf(webView).getLastLoadDataWithBaseURL().data)));
        }
        Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class);
        if (toolbar != null && toolbar.getMenu().hasVisibleItems()) {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                if (toolbar.getMenu().getItem(i).isVisible()) {
                    items.append(items.length() == 0 ? " " : " | ").append(toolbar.getMenu().getItem(i).getTitle());
                }
            }
            System.out.println("    [menu]" + items);
        }
        GoogleMap map = activity instanceof FragmentActivity ? MapsStandIn.map((FragmentActivity) activity) : null;
        if (map != null) {
            StringBuilder markers = new StringBuilder();
            for (Marker marker : MapsStandIn.markers(map)) {
                markers.append(String.format(Locale.ROOT, " %.4f,%.4f", marker.getPosition().latitude, marker.getPosition().longitude))
                        .append(activity.getResources().getResourceEntryName(MapsStandIn.icon(marker)).endsWith("selected") ? "(selected)" : "");
            }
            System.out.println(String.format(Locale.ROOT, "    [map] centre %.4f,%.4f zoom %.1f; markers:", map.getCameraPosition().target.latitude,
                    map.getCameraPosition().target.longitude, map.getCameraPosition().zoom) + markers);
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
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !DIALOGS_PRINTED.contains(dialog) && !(dialog instanceof ProgressDialog)) {
                DIALOGS_PRINTED.add(dialog);
                List<String> said = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), said);
                System.out.println("    [dialog] " + String.join(" / ", said));
            }
        }
    }

    /** A page's visible text. */
    static String text(String html) {
        // Hidden content is found by regular expressions. A script, style or title element, or an
        // element with display:none in its own tag, is dropped, and a nested element of the same
        // name ends the match early. CSS rules and script changes that a device applies are not
        // seen.
        return html.replaceAll("(?s)<(script|style|title)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?s)<(\\w+)[^>]*display:\\s*none[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replaceAll("\\s+", " ").trim();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() > 0) {
            // the pictures the app puts in its *_image views: resource name, or the size of a loaded one
            android.graphics.drawable.Drawable picture = ((ImageView) view).getDrawable();
            String id = view.getResources().getResourceEntryName(view.getId());
            int res = shadowOf(picture).getCreatedFromResId();
            if (id.endsWith("_image")) {
                texts.add("[image " + id + "] " + (res > 0 ? view.getResources().getResourceEntryName(res)
                        : picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + " picture"));
            }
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

    /** The page a WebView of the screen was asked for, loaded as the device's WebView would. */
    static void browse(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = find(activity.getWindow().getDecorView(), WebView.class);
        if (webView != null) {
            ((HostWebView) Shadow.extract(webView)).load(webView);
        }
    }

    /**
     * The device's WebView, as far as the host stands in for it: it runs the app's own pages (PageScript), loads the
     * http page the app asks for (loadUrl, postUrl) with the WebView's cookies and keeps those the site sets, hands each
     * redirect to the app's client as the WebView does, and tells the client when the page has started and finished.
     */
    @Implements(WebView.class)
    public static class HostWebView extends PageScript {
        String url;
        String page;
        private String asked;
        private byte[] form;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (!url.startsWith("javascript:")) {
                // Only an http or https URL is fetched; any other URL except javascript: clears
                // the pending load, so nothing shows where a device would load a file:, about: or
                // data: page.
                asked = url.startsWith("http") ? url : null;
                form = null;
            }
        }

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            asked = url;
            form = postData;
        }

        void load(WebView view) {
            String at = asked;
            byte[] body = form;
            // The page loads only when AppStart.browse calls load, at once and on the calling
            // thread, not on its own after loadUrl as on a device. A second loadUrl or postUrl
            // before that replaces the first.
            asked = null;
            WebViewClient client = getWebViewClient();
            // the WebView's own cookie store only (the process-wide CookieHandler the app sets is not the WebView's)
            HttpClient http = HttpClient.newHttpClient();
            try {
                // At most 5 redirects are followed, and after the fifth the loop ends with no
                // callback, where a device follows more and reports an error.
                for (int hops = 0; at != null && hops < 5; hops++) {
                    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(at));
                    String cookie = CookieManager.getInstance().getCookie(at);
                    if (cookie != null) {
                        request.header("Cookie", cookie);
                    }
                    if (body != null) {
                        request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofByteArray(body));
                    }
                    HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
                    for (String set : response.headers().allValues("Set-Cookie")) {
                        CookieManager.getInstance().setCookie(at, set);
                    }
                    if (response.statusCode() / 100 == 3) {
                        at = URI.create(at).resolve(response.headers().firstValue("Location").orElse("")).toString();
                        // A redirect always drops the form and goes on as GET, even after a 307 or
                        // 308, which a device repeats as POST.
                        body = null;
                        if (client.shouldOverrideUrlLoading(view, at)) {
                            return;
                        }
                        continue;
                    }
                    // onPageStarted comes only once the whole response has arrived. A 4xx or 5xx
                    // page shows like any other: onReceivedHttpError is never called, unlike a
                    // device.
                    client.onPageStarted(view, at, null);
                    page = response.body();
                    url = at;
                    client.onPageFinished(view, at);
                    return;
                }
            } catch (java.io.IOException | InterruptedException e) {
                // Every IOException is reported as ERROR_CONNECT through the four-argument
                // onReceivedError, where a device tells timeouts and host lookups apart and also
                // calls the form with a WebResourceRequest.
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, String.valueOf(e), at);
                client.onPageFinished(view, at);
            }
        }
    }
}
