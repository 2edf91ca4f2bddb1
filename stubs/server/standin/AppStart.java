/*
 * Stand-in for the app's host (an Android device) when the app is started from the README: Robolectric runs
 * MAApplication, then the manifest's launcher activity, with the stand-in back end of stubs/server on this machine.
 * It runs the main looper until the app rests and prints each screen it opens: activity, title and visible texts
 * (a web-content screen's page text too), and each call the stand-in back end hears. Where a screen of the first
 * start waits for the user (the terms, the member attributes), it taps the page's button as a user would.
 * Run it with: mvn -q test -Dtest=standin.AppStart  (see README.md; the test suite itself does not include it)
 *
 * A user's path after the start: -Dstart.taps="step;step;..." where a step is a visible text (or an EditText's hint)
 * to tap, on the latest dialog, the page a WebView shows or the screen; "hint=value" types into the field with that
 * hint ("=value": the one with none); "back"; "wait" (a second passes); "restart" (the app is started again from the
 * launcher); "scan=CODE" (the scanner app asked for a code reads CODE); "location=LAT,LON" (the device's position
 * reaches the location listener of the screen); "?method=NAME" (a link of the shown app page, as its pages call the
 * app). The host stands in for the device's WebView too: it loads the http pages the app asks for (with the
 * WebView's cookies, following redirects through the app's client) and prints them. -Dstart.greeting=true: the back
 * end has a greeting for the member (greeting.properties' image_url is the stand-in's greeting.png).
 */
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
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

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.textfield.TextInputLayout;
import com.lv.imanara.core.base.logic.CurrentLocationSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.platform.PlatformData;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.HostWebView.class)
public class AppStart {

    /** The screens opened, in order; the screen that started each intent; the intents started for a result. */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();
    private static final Map<Intent, Activity> STARTED_BY = new HashMap<>();
    private static final List<Intent> FOR_RESULT = new ArrayList<>();
    private static final List<Dialog> DIALOGS_PRINTED = new ArrayList<>();
    /** The scanner app's request the app is waiting on (com.google.zxing.client.android.SCAN), and who asked. */
    private static Intent scanRequest;
    private static Activity scanAsker;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        StandInServer.listener = request -> System.out.println("[back end] " + request);
        if (Boolean.getBoolean("start.greeting")) {
            PlatformData.set("greeting.properties", "image_url", StandInServer.baseUrl() + "/static/platform/greeting.png");
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("[host] application " + app.getClass().getName() + ", launcher " + name);
        launcher.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String taps = System.getProperty("start.taps", "").trim();
        if (!taps.isEmpty()) {
            // the user's device: location on, and the user allows what the app asks (camera, location)
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        }
        run(launcher, null, app);
        for (String step : taps.split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim(), launcher, app);
            }
        }
    }

    /** Opens the intent's activity, then each activity the app starts, until nothing new comes. */
    static void run(Intent first, Activity starter, android.app.Application app) throws Exception {
        Intent next = first;
        int screens = 0;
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
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            OPEN.add(controller);
            screens++;
            Activity activity = controller.get();
            browse(activity);
            next = settle(app);
            print(activity);
            if (next == null && tapPageButton(activity)) {
                next = settle(app);
                if (next == null && activity.isFinishing() && STARTED_BY.containsKey(activity.getIntent())) {
                    // the screen closed with a result: it goes back to the screen that asked for it
                    shadowOf(STARTED_BY.get(activity.getIntent())).receiveResult(activity.getIntent(),
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    next = settle(app);
                }
            } else if (next == null && activity.isFinishing()) {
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
        }
        for (ActivityController<? extends Activity> c : OPEN) {
            if (c.get() == below) {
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
        } else if (step.startsWith("location=")) {
            String[] at = step.substring(9).split(",");
            Location fix = new Location("fused");
            fix.setLatitude(Double.parseDouble(at[0]));
            fix.setLongitude(Double.parseDouble(at[1]));
            locate(top, fix);
        } else if (step.startsWith("?method=") && top.findViewById(com.dortalor.R.id.topWebView) != null) {
            follow(top.findViewById(com.dortalor.R.id.topWebView), step);
        } else if (step.contains("=")) {
            type(top, step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (!tap(top, step)) {
            System.out.println("[host] nothing shows \"" + step + "\"");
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

    /** A tap on what shows the text: on the latest dialog, a link of the page a WebView shows, or on the screen. */
    static boolean tap(Activity activity, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && tapIn(dialog.getWindow().getDecorView(), text)) {
            return true;
        }
        WebView webView = find(activity.getWindow().getDecorView(), WebView.class);
        HostWebView host = webView == null ? null : Shadow.extract(webView);
        String page = host == null ? null : host.page != null ? host.page
                : shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
        if (page != null) {
            Matcher link = Pattern.compile("<a [^>]*href=\"([^\"]*)\"[^>]*>\\s*" + Pattern.quote(text) + "\\s*</a>").matcher(page);
            if (link.find()) {
                follow(webView, link.group(1));
                return true;
            }
        }
        return tapIn(activity.getWindow().getDecorView(), text);
    }

    /** The WebView hands a link of its page to the app's client; one the client leaves to it, it loads. */
    static void follow(WebView webView, String href) {
        String base = shadowOf(webView).getLastLoadDataWithBaseURL() != null ? shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl
                : ((HostWebView) Shadow.extract(webView)).url;
        String url = base == null ? href : URI.create(base).resolve(href).toString();
        if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url)) {
            webView.loadUrl(url);
        }
    }

    private static boolean click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                return v.performClick();
            }
        }
        return false;
    }

    /** The user types into the field with the hint (an empty hint: the first field with none). */
    static void type(Activity activity, String hint, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog != null && dialog.isShowing() ? field(dialog.getWindow().getDecorView(), hint) : null;
        if (field == null) {
            field = field(activity.getWindow().getDecorView(), hint);
        }
        if (field == null) {
            System.out.println("[host] no field \"" + hint + "\"");
        } else {
            field.setText(value);
        }
    }

    private static EditText field(View view, String hint) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            CharSequence own = ((EditText) view).getHint();
            TextInputLayout layout = null;
            for (ViewParent p = view.getParent(); p != null && layout == null; p = p.getParent()) {
                layout = p instanceof TextInputLayout ? (TextInputLayout) p : null;
            }
            CharSequence shown = own != null ? own : layout != null ? layout.getHint() : null;
            if (hint.isEmpty() ? shown == null || shown.length() == 0 : shown != null && hint.contentEquals(shown)) {
                return (EditText) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the first visible view that shows the text (an empty field: as hint; or as description) and takes taps. */
    private static boolean tapIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        TextView t = view instanceof TextView ? (TextView) view : null;
        boolean shows = t != null && (text.contentEquals(t.getText().toString().trim())
                || t.getText().length() == 0 && t.getHint() != null && text.contentEquals(t.getHint()))
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription());
        if (shows && click(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The device's position fix: the fused location provider hands it to the listener (LocationManager) of the
     * screen's location sender, as it does once the app has asked for the position.
     */
    static void locate(Activity activity, Location fix) throws Exception {
        for (Class<?> c = activity.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == CurrentLocationSender.class) {
                    f.setAccessible(true);
                    Object sender = f.get(activity);
                    if (sender != null) {
                        ((LocationListener) ReflectionHelpers.getField(sender, "mLocationManager")).onLocationChanged(fix);
                        return;
                    }
                }
            }
        }
        System.out.println("[host] nothing on this screen asked for the position");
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
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        return true;
    }

    /** Runs the main looper until the app rests (no task, no started activity) or an activity is started. */
    static Intent settle(android.app.Application app) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long start = quietSince;
        while (System.currentTimeMillis() - start < 30000) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            if (started != null && "com.google.zxing.client.android.SCAN".equals(started.getAction())) {
                // the device's scanner app opens on the screen in front and waits for a code (step scan=CODE)
                System.out.println("[host] the scanner app opens");
                scanRequest = started;
                scanAsker = top();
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
        WebView browser = find(activity.getWindow().getDecorView(), WebView.class);
        HostWebView host = browser == null ? null : Shadow.extract(browser);
        if (host != null && host.page != null) {
            System.out.println("    [page " + host.url + "] " + text(host.page));
        }
        if (webView != null && shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
            System.out.println("    [page] " + text(shadowOf(webView).getLastLoadDataWithBaseURL().data));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !DIALOGS_PRINTED.contains(dialog) && !(dialog instanceof ProgressDialog)) {
                DIALOGS_PRINTED.add(dialog);
                List<String> said = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), said);
                System.out.println("    [dialog] " + String.join(" / ", said));
            }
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
    }

    /** A page's visible text. */
    static String text(String html) {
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
     * The device's WebView, as far as the host stands in for it: it loads the http page the app asks for (loadUrl,
     * postUrl) with the WebView's cookies and keeps those the site sets, hands each redirect to the app's client as
     * the WebView does, and tells the client when the page has started and finished.
     */
    @Implements(WebView.class)
    public static class HostWebView extends ShadowWebView {
        String url;
        String page;
        private String asked;
        private byte[] form;

        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            asked = url.startsWith("http") ? url : null;
            form = null;
        }

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            asked = url;
            form = postData;
        }

        void load(WebView view) {
            String at = asked;
            byte[] body = form;
            asked = null;
            WebViewClient client = getWebViewClient();
            // the WebView's own cookie store only (the process-wide CookieHandler the app sets is not the WebView's)
            HttpClient http = HttpClient.newHttpClient();
            try {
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
                        body = null;
                        if (client.shouldOverrideUrlLoading(view, at)) {
                            return;
                        }
                        continue;
                    }
                    client.onPageStarted(view, at, null);
                    page = response.body();
                    url = at;
                    client.onPageFinished(view, at);
                    return;
                }
            } catch (java.io.IOException | InterruptedException e) {
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, String.valueOf(e), at);
                client.onPageFinished(view, at);
            }
        }
    }
}
