/*
 * Checks the stamp card and stamp rally screens under Robolectric against a server that is reset
 * before each test. A check-in is simulated by starting StampCardActivity with a check-in code
 * extra. The app then shows a list dialog of what the check-in gave; checkInResults reads that
 * dialog and dismisses it so later waits cannot pick it up again. After that, the tests wait with
 * until for the card count, prize text or rally marks that the server's answers put on screen.
 * shown is package-visible and matches any showing dialog against a predicate.
 */
package com.lv.imanara.module.stamp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.CheckInResult;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import standin.StandInServer;

import static com.lv.imanara.module.UiWait.clickPositive;
import static com.lv.imanara.module.UiWait.message;
import static com.lv.imanara.module.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Stamp card check-in, prize exchange, unknown QR code, stamp rally. */
@RunWith(RobolectricTestRunner.class)
public class StampTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Each test starts from the same server data, so check-ins from one test do not carry into
        // the next.
        StandInServer.reset();
        // an install that has started before: the stand-in keeps the stamps, points and receipts per install id
        PreferencesManager.setInstallId("SI-TEST-1");
    }

    /** Opens the stamp card as DoutorQRReader does after reading a check-in code. */
    private static StampCardActivity checkInWithQr(String code) {
        // The screen checks in with the code under this extra key. Without the extra it just loads
        // a card, as the fallback test does.
        Intent intent = new Intent().putExtra("stamp_card_checkIn_code", code);
        return Robolectric.buildActivity(StampCardActivity.class, intent).setup().get();
    }

    /** Waits for a showing dialog that matches. */
    static Dialog shown(Predicate<Dialog> matches) {
        // A one-element array lets the lambda pass the matching dialog out, since a lambda cannot
        // assign a local variable.
        Dialog[] found = new Dialog[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs that have been dismissed, so isShowing is
                // checked first.
                if (d.isShowing() && matches.test(d)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The check-in result dialog (a list of what the check-in gave); it is closed after reading. */
    private static ListAdapter checkInResults() {
        // Only a dialog with a list view and an adapter matches, which skips dialogs that carry
        // only a message.
        AlertDialog dialog = (AlertDialog) shown(d -> d instanceof AlertDialog && ((AlertDialog) d).getListView() != null
                && ((AlertDialog) d).getListView().getAdapter() != null);
        ListAdapter results = dialog.getListView().getAdapter();
        // Dismissed so the next call, after another check-in, cannot match this same dialog again.
        dialog.dismiss();
        return results;
    }

    private static String currentCount(StampCardActivity screen) {
        return ((TextView) screen.findViewById(R.id.current_number_of_stamp_card_value)).getText().toString();
    }

    @Test
    public void checkInAddsAStampAndShowsTheResult() {
        StampCardActivity screen = checkInWithQr("SHOP001");
        ListAdapter results = checkInResults();
        // SHOP001 gives three result entries, and the first is one stamp on the blend coffee card.
        assertEquals(3, results.getCount());
        assertEquals("Blend Coffee Stamp Card", ((CheckInResult) results.getItem(0)).cardTitle);
        assertEquals(1, ((CheckInResult) results.getItem(0)).addStampCount);

        // the card reloads with the new stamp
        until(() -> StampUtil.toPointString(1, screen).equals(currentCount(screen)));
    }

    @Test
    public void aFullCardOffersItsPrizeAndExchangingItResetsTheCount() {
        checkInWithQr("SHOP001");
        checkInResults();
        // The second check-in builds a new screen; the first screen is left as it is and only the
        // new one is checked.
        StampCardActivity screen = checkInWithQr("SHOP003");
        checkInResults();
        // Two check-ins bring the count to 3. The expected prize index text is built by StampUtil
        // itself with (1, 0, false), so it follows the app's own format.
        until(() -> StampUtil.toPointString(3, screen).equals(currentCount(screen)));
        TextView index = screen.findViewById(R.id.prizes_index_text);
        assertEquals(StampUtil.toPrizeExchangeString(1, 0, false, screen), index.getText().toString());

        screen.findViewById(R.id.prize_exchange_button).performClick();
        String confirmText = LiteralManager.getInstance().getStr("prize_exchange_confirm_message");
        clickPositive(shown(d -> confirmText.equals(message(d))));
        String doneText = PrizeExchanger.COMPLETED_MESSAGE;
        assertNotNull(shown(d -> doneText.equals(message(d))));
        // The exchange spends the stamps, so the count goes back to 0.
        until(() -> StampUtil.toPointString(0, screen).equals(currentCount(screen)));
    }

    @Test
    public void aSavedCardThatIsGoneFallsBackToTheFirstCard() {
        // 999 is not one of the server's cards, so the screen must drop it, show the first card
        // and save 101 in its place.
        SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", "999");
        StampCardActivity screen = Robolectric.buildActivity(StampCardActivity.class).setup().get();
        until(() -> screen.findViewById(R.id.stamp_card_exists_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.no_stamp_cards_layout).getVisibility());
        assertEquals("101", SharedPreferencesUtil.getString("STAMP_CARD_CURRENT_SELECTED_ID", null));
    }

    @Test
    public void anUnknownQrCodeGetsTheServersMessage() {
        checkInWithQr("NOSUCH1");
        // The dialog shows the server's error text exactly as received.
        assertNotNull(shown(d -> "このコードではチェックインできません。".equals(message(d))));
    }

    @Test
    public void theRallyShowsItsCheckPointsWithTheVisitedOneMarked() {
        // Checks in at one shop; the rally must then mark only Shibuya Center Store as visited.
        checkInWithQr("SHOP002");
        checkInResults();

        StampRallyActivity rally = Robolectric.buildActivity(StampRallyActivity.class).setup().get();
        ViewGroup points = rally.findViewById(R.id.stamp_images_table_layout);
        // Check points are found by content description, and waiting for one of them means the
        // table has been filled.
        until(() -> withDescription(points, "Shibuya Center Store") != null);
        assertTrue(withDescription(points, "Shibuya Center Store").isSelected());
        assertFalse(withDescription(points, "Shinjuku East Store").isSelected());
        assertFalse(withDescription(points, "Tokyo Marunouchi Store").isSelected());
    }

    /**
     * Depth-first search from root in child order. The first match wins, and null means no view
     * matched. contentEquals compares the CharSequence without turning it into a String.
     */
    private static View withDescription(View root, String description) {
        if (root.getContentDescription() != null && description.contentEquals(root.getContentDescription())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withDescription(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
