/*
 * Stand-in for the app's host (an Android device) when the app is started from the README: Robolectric runs
 * MAApplication, then the manifest's launcher activity, with the stand-in back end of stubs/server on this machine.
 * It runs the main looper until the app rests and prints each screen it opens: activity, title and visible texts
 * (a web-content screen's page text too, its tool bar menu), and each call the stand-in back end hears. Where a
 * screen of the first start waits for the user (the introduction, the terms, the member attributes), it taps the
 * page's button as a user would.
 * Run it with: mvn -q test -Dtest=standin.AppStart  (see README.md; the test suite itself does not include it)
 * Then, where the app rests, -Dstart.taps=A,B,... taps on as a user would, each on the nearest screen back that
 * offers it: a button of a showing dialog or one of its list items (its text), a tool bar menu item (its title or id
 * name), a tab (its title), a page link (its id, text or ?method=; pages run their scripts, see PageScript) or a
 * shown view with that text (a button, a list row); ID=TEXT types TEXT into the field with that id name. What a tap
 * changes without opening a screen is printed: a dialog, or the screen again.
 * A permission the app asks for is allowed; -Dstart.scan=CODE is what the code scanner app reads when it is asked.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the device starts the app once the back end is up
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        PageScript.on = true;
        StandInServer.listener = request -> System.out.println("[back end] " + request);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("[host] application " + app.getClass().getName() + ", launcher " + name);
        launcher.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        run(launcher, app);
    }

    /** The screen the user is on (permission prompts answer to it). */
    private static Activity top;

    /** Opens the intent's activity, then each activity the app starts, until nothing new comes (then the taps). */
    static void run(Intent first, android.app.Application app) throws Exception {
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        Map<Intent, Activity> startedBy = new HashMap<>();
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("start.taps", "").split(",")));
        taps.removeIf(String::isEmpty);
        Intent next = first;
        int screens = 0;
        while (screens < 40) {
            if (next == null) {
                if (taps.isEmpty()) {
                    break;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                next = tap(open, taps.remove(0), app);
                if (next == null && top.isFinishing() && startedBy.containsKey(top.getIntent())) {
                    // the screen closed with a result: it goes back to the screen that asked for it
                    Activity closed = top;
                    top = startedBy.get(closed.getIntent());
                    System.out.println("[host] " + closed.getClass().getName() + " closes, back to " + top.getClass().getName());
                    shadowOf(top).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                    next = settle(app);
                }
                if (next == null && ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                    print(ShadowDialog.getLatestDialog());
                } else if (next == null) {
                    print(top);
                }
                if (next != null) {
                    startedBy.put(next, top);
                }
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            open.add(controller);
            screens++;
            Activity activity = controller.get();
            top = activity;
            next = settle(app);
            print(activity);
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                print(ShadowDialog.getLatestDialog());
            }
            Activity starter = activity;
            if (next == null && tapPageButton(activity)) {
                next = settle(app);
                if (next == null && activity.isFinishing() && startedBy.containsKey(activity.getIntent())) {
                    // the screen closed with a result: it goes back to the screen that asked for it
                    starter = startedBy.get(activity.getIntent());
                    shadowOf(starter).receiveResult(activity.getIntent(),
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    next = settle(app);
                }
            }
            if (next != null) {
                startedBy.put(next, starter);
            }
        }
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

    /** A user's tap on what the nearest screen back offers under this name; the activity it starts, or null. */
    static Intent tap(List<ActivityController<? extends Activity>> open, String name, android.app.Application app)
            throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View inDialog = dialog == null || !dialog.isShowing() ? null : withText(dialog.getWindow().getDecorView(), name);
        if (inDialog != null) {
            click(inDialog, name);
            return settle(app);
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity screen = open.get(i).get();
            Runnable action = screen.isFinishing() ? null : tapOn(screen, name);
            if (action != null) {
                if (screen != top) {
                    if (!top.isFinishing()) {
                        System.out.println("[user] goes back to " + screen.getClass().getName());
                    }
                    open.subList(i + 1, open.size()).forEach(above -> above.get().finish());
                    open.subList(i + 1, open.size()).clear();
                    top = screen;
                }
                action.run();
                return settle(app);
            }
        }
        System.out.println("[user] finds nothing to tap named \"" + name + "\"");
        return null;
    }

    private static Runnable tapOn(Activity screen, String name) {
        if (name.contains("=")) {
            String[] field = name.split("=", 2);
            int id = screen.getResources().getIdentifier(field[0], "id", screen.getPackageName());
            TextView input = id == 0 ? null : screen.findViewById(id);
            return input == null ? null : () -> {
                System.out.println("[user] types \"" + field[1] + "\" into " + field[0]);
                input.setText(field[1]);
            };
        }
        Toolbar toolbar = find(screen.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; toolbar != null && i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (item.isVisible() && (name.equals(String.valueOf(item.getTitle()))
                    || name.equals(screen.getResources().getResourceEntryName(item.getItemId())))) {
                return () -> {
                    System.out.println("[user] taps menu item \"" + item.getTitle() + "\"");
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
                return () -> {
                    System.out.println("[user] taps tab \"" + name + "\"");
                    tabBar.setCurrentItem(tab);
                };
            }
        }
        WebView webView = screen.findViewById(com.dortalor.R.id.topWebView);
        if (webView != null && PageScript.text(webView) != null) {
            return PageScript.link(webView, name) == null ? tapView(screen, name) : () -> {
                System.out.println("[user] taps \"" + name + "\"");
                try {
                    PageScript.tap(webView, name);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            };
        }
        ShadowWebView.LoadDataWithBaseURL page = webView == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL();
        Matcher link = Pattern.compile("<a [^>]*href=\"(\\?method=(\\w+)[^\"]*)\"[^>]*>([^<]*)<").matcher(page == null ? "" : page.data);
        while (link.find()) {
            if (name.equals(link.group(2)) || name.equals(link.group(3).trim())) {
                String url = URI.create(page.baseUrl).resolve(link.group(1)).toString();
                return () -> {
                    System.out.println("[user] taps \"" + link.group(3).trim() + "\"");
                    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
                };
            }
        }
        return tapView(screen, name);
    }

    /** A tap on a shown view with this text (a button, a list row), null: none. */
    private static Runnable tapView(Activity screen, String name) {
        View view = withText(screen.getWindow().getDecorView(), name);
        return view == null ? null : () -> click(view, name);
    }

    /** Clicks the view, or the nearest clickable view or list row around it. */
    private static void click(View view, String name) {
        System.out.println("[user] taps \"" + name + "\"");
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() && v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    /** The first shown view under view whose text is this, depth first; null: none. */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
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
            String[] asked = started == null ? null : started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (asked != null && top != null) {
                System.out.println("[user] allows " + String.join(", ", asked));
                shadowOf(app).grantPermissions(asked);
                shadowOf(top).receiveResult(started, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
            } else if (started != null) {
                System.out.println("[host] the app asks another app: " + started.getAction() + " "
                        + (started.getData() != null ? started.getData() : started.getExtras()));
                String scanned = System.getProperty("start.scan");
                if (scanned != null && "com.google.zxing.client.android.SCAN".equals(started.getAction())) {
                    System.out.println("[user] scans a code: " + scanned);
                    shadowOf(top).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
                }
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
            String shown = PageScript.text(webView);
            System.out.println("    [page] " + (shown != null ? shown : text(shadowOf(webView).getLastLoadDataWithBaseURL().data)));
        }
        WebView browser = find(activity.getWindow().getDecorView(), WebView.class);
        String url = browser == null ? null : shadowOf(browser).getLastLoadedUrl();
        if (url != null && !url.startsWith("javascript:")) {
            // Robolectric's WebView loads nothing: the host loads a page of the stand-in back end for it
            System.out.println("    [web] " + url);
            if (url.startsWith(StandInServer.baseUrl())) {
                try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                    System.out.println("    [web page] " + text(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)));
                } catch (java.io.IOException e) {
                    System.out.println("    [web page] " + e);
                }
            }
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

    static void print(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("[dialog] " + String.join(" | ", texts));
    }

    /** The visible text of an html page. */
    private static String text(String html) {
        return html.replaceAll("(?s)<(script|style|title)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?s)<(\\w+)[^>]*display:\\s*none[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replaceAll("\\s+", " ").trim();
    }

    private static void collect(View view, List<String> texts) {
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
