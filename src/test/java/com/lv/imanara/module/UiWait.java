/*
 * Polling helpers for Robolectric tests whose app code waits on replies from StandInServer that
 * arrive on other threads. Each wait advances the paused main looper in small steps, rechecks a
 * condition and fails the test after 15 s. untilBackEndQuiet builds on until by timing the
 * requests reported through StandInServer.listener, and dialogAfter builds on it by watching
 * ShadowDialog's latest dialog. The view helpers walk a view tree depth first and skip any subtree
 * that is not VISIBLE, to read its texts, find a view by exact text, or climb from a found view to
 * its list row.
 */
package com.lv.imanara.module;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers for the coupon, shop and benefit tests: wait for the stand-in's answers, find views by text. */
public final class UiWait {

    private UiWait() {
    }

    /**
     * Runs the main looper until the stand-in back end has heard nothing for a second: the requests of the app's
     * start (each without an install id, so each is issued one) have all been answered.
     */
    public static void untilBackEndQuiet() {
        // A one-element array lets the lambda store the time of the latest request heard.
        long[] last = {System.currentTimeMillis()};
        StandInServer.listener = request -> last[0] = System.currentTimeMillis();
        // Quiet means more than 1000 ms since the last request; if requests keep coming for 15 s,
        // until fails.
        until(() -> System.currentTimeMillis() - last[0] > 1000);
        // The listener is a static field, so it is cleared to stop timing requests made later in
        // the test.
        StandInServer.listener = null;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void until(BooleanSupplier condition) {
        // Wall-clock deadline of 15 s; each round idles 10 ms of looper time and sleeps 20 ms, so
        // there are at most about 500 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // a little of the app's clock passes too, so layout frames and timers run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives the server's threads time to post their replies to the main
                // looper before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Waits for a showing dialog other than the given one (null: any); a progress dialog is passed over. */
    public static Dialog dialogAfter(Dialog previous) {
        // Compares by identity, so passing the dialog just clicked waits for the next one; only
        // the latest dialog is looked at, so an earlier one that is still showing is never
        // returned.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the standard android.R.id.message view of the dialog, and returns null when the dialog
     * has no such view.
     */
    public static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The cast accepts only an androidx AlertDialog; any other dialog type throws
     * ClassCastException.
     */
    public static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as the dismiss and any follow-up dialog, so
        // the next dialogAfter can see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        // An invisible or gone root hides its whole subtree, so nothing under it is matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact, case-sensitive match on the whole text; the first match in depth-first order
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The direct child of the list (its row) that holds the view. */
    public static View rowOf(ViewGroup list, View inside) {
        View v = inside;
        // inside must lie under list, or the walk leaves the view tree and fails on a missing or
        // non-View parent.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so a blank label adds no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
