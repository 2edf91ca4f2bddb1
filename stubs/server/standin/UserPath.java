/*
 * The user's path for the start command (AppStart), from system properties: -Dstart.location=LAT,LON puts the device
 * there (its GPS fix on Robolectric's location stand-in) with the user's leave to use it; -Dstart.taps=TAP,TAP,...
 * are the user's taps after the start, in order, each on the screen in front (see tap()). AppStart prints each screen
 * they lead to; from the first tap on, the app's clock runs with the user's.
 */
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

final class UserPath {

    private UserPath() {
    }

    /** -Dstart.location: the device stands there, and the user has let the app use its position. */
    static void placeDevice(android.app.Application app) {
        String position = System.getProperty("start.location", "");
        if (position.isEmpty()) {
            return;
        }
        String[] latLon = position.split(",");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLon[0]));
        fix.setLongitude(Double.parseDouble(latLon[1]));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        System.out.println("[host] the device is at " + position + " (GPS); the user lets the app use its position");
    }

    /** -Dstart.taps: the user's taps, in order. */
    static void follow(android.app.Application app) throws Exception {
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                AppStart.tapping = true;
                tap(tap.trim(), app);
            }
        }
    }

    /** The screen in front: the last opened that has not closed. */
    static Activity front() {
        for (int i = AppStart.OPEN.size() - 1; i >= 0; i--) {
            if (!AppStart.OPEN.get(i).get().isFinishing()) {
                return AppStart.OPEN.get(i).get();
            }
        }
        return null;
    }

    /**
     * A user's tap on the screen in front, by what the user sees: "allow" answers the system's permission prompt the
     * screen asked for; "marker N" taps the N-th marker of the screen's map (as printed); "leave" leaves the app
     * (every started screen stops) and comes back to the front screen a moment later; "@name" taps the view with that
     * id (one without text), "@name=text" types the text into it; any other text taps the view, tab, row or page link
     * of the screen (its dialog first) showing exactly that text. Then the screens it opens, or the screen again.
     */
    static void tap(String tap, android.app.Application app) throws Exception {
        Activity screen = front();
        if (tap.equals("allow")) {
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            System.out.println("[user] allows " + String.join(", ", asked.requestedPermissions));
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (tap.startsWith("marker ")) {
            System.out.println("[user] taps the map's " + tap);
            MapsStandIn.tap(MapsStandIn.markers(MapsStandIn.map((FragmentActivity) screen)).get(Integer.parseInt(tap.substring(7)) - 1));
        } else if (tap.equals("leave")) {
            System.out.println("[user] leaves the app and comes back");
            for (ActivityController<? extends Activity> controller : AppStart.OPEN) {
                stop(controller);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            controllerOf(screen).restart().resume();
        } else if (tap.startsWith("@")) {
            System.out.println("[user] " + (tap.contains("=") ? "types into " : "taps ") + tap);
            String[] idText = tap.substring(1).split("=", 2);
            View view = screen.findViewById(screen.getResources().getIdentifier(idText[0], "id", screen.getPackageName()));
            if (view == null || !view.isShown()) {
                throw new IllegalStateException("the screen shows no " + tap);
            } else if (idText.length == 2) {
                ((TextView) view).setText(idText[1]);
            } else {
                view.performClick();
            }
        } else {
            System.out.println("[user] taps \"" + tap + "\"");
            Dialog dialog = dialogOf(screen);
            View view = dialog != null ? withText(dialog.getWindow().getDecorView(), tap) : null;
            view = view != null ? view : withText(screen.getWindow().getDecorView(), tap);
            if (view == null && !AppStart.tapPageLink(screen, tap)) {
                throw new IllegalStateException("nothing shows \"" + tap + "\"");
            }
            while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view != null && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
            } else if (view != null) {
                view.performClick();
            }
        }
        Intent next = AppStart.settle(app);
        if (next == null && screen.isFinishing()) {
            next = AppStart.backFrom(screen, app);
        }
        if (next != null) {
            AppStart.STARTED_BY.put(next, screen);
            AppStart.run(next, app);
        } else {
            AppStart.print(front());
        }
    }

    /** The screen stops (pausing first if it is in front), as when it is covered or the app is left. */
    static void stop(ActivityController<? extends Activity> controller) {
        Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
        if (state == Lifecycle.State.RESUMED) {
            controller.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            controller.stop();
        }
    }

    static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : AppStart.OPEN) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** The dialog the screen shows, or null. */
    static Dialog dialogOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null || !dialog.isShowing() ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != activity) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == activity ? dialog : null;
    }

    /** The first visible view under root showing exactly this text, or null. */
    private static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What a screen shows besides its views: its map (centre, zoom, markers) and its dialog. */
    static void printMapAndDialog(Activity activity) {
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
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            List<String> texts = new ArrayList<>();
            AppStart.collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("    [dialog] " + String.join(" | ", texts));
        }
    }
}
