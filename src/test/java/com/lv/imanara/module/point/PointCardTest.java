/*
 * Drives the point card screen under Robolectric against a server that is reset before each test,
 * and checks the balance, the history list and the prize exchange flow. setUp builds a fresh
 * PointCardActivity for each test. The tests poll with until because the screen fills in only
 * after its calls answer. The exchange helper switches the pager to the prize tab, scrolls the
 * prize list to the named prize, taps that prize's button and confirms the dialog that shown
 * finds. Each test then waits for the completion or refusal dialog, and for the balance and
 * history count that should follow.
 */
package com.lv.imanara.module.point;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.stamp.PrizeExchanger;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static com.lv.imanara.module.UiWait.clickPositive;
import static com.lv.imanara.module.UiWait.message;
import static com.lv.imanara.module.UiWait.texts;
import static com.lv.imanara.module.UiWait.until;
import static com.lv.imanara.module.UiWait.withText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Point balance and history, prize exchange, a prize that costs too much. */
@RunWith(RobolectricTestRunner.class)
public class PointCardTest {

    /**
     * Built anew in setUp for every test, after the reset and the install id, so it always loads
     * the same starting data.
     */
    private PointCardActivity screen;

    @Before
    public void setUp() {
        // start comes before reset so the reset acts on a running server. The assertions read the
        // reset data as a balance of 150 with three history rows.
        StandInServer.start();
        StandInServer.reset();
        // an install that has started before: the stand-in keeps the stamps, points and receipts per install id
        PreferencesManager.setInstallId("SI-TEST-1");
        // setup() takes the activity through create, start and resume, so its loading of the
        // balance and history has begun when setUp returns.
        screen = Robolectric.buildActivity(PointCardActivity.class).setup().get();
    }

    /**
     * Gives the displayed literal for a key, so assertions compare against the same text the
     * screen uses.
     */
    private static String str(String key) {
        return LiteralManager.getInstance().getStr(key);
    }

    /**
     * The balance as shown, number and unit together, for example "150" followed by the point_unit
     * literal.
     */
    private String balance() {
        return ((TextView) screen.findViewById(R.id.point_balance)).getText().toString();
    }

    /**
     * One child view per history record, so the child count is the number of records shown.
     */
    private int historyRows() {
        return ((ViewGroup) screen.findViewById(R.id.point_history_base_layout)).getChildCount();
    }

    /** Opens the prize tab and taps the exchange button of the prize with this title, then confirms. */
    private void exchange(String prizeTitle) {
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(1);
        RecyclerView prizes = screen.findViewById(R.id.recycler);
        // Waits for the prize list to fill; the scrolling loop below uses its item count as its
        // bound.
        until(() -> prizes.getAdapter().getItemCount() > 0);
        // scroll the list until the prize's row is laid out
        for (int i = 0; withText(prizes, prizeTitle) == null && i < prizes.getAdapter().getItemCount(); i++) {
            prizes.scrollToPosition(i);
            until(() -> !prizes.isLayoutRequested());
        }
        View row = withText(prizes, prizeTitle);
        // withText can return a nested text view, so this climbs to the RecyclerView's direct
        // child, the row whose exchange button belongs to that prize.
        while (row.getParent() != prizes) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.prize_exchange_button).performClick();
        String confirm = str("prize_exchange_confirm_message");
        // The exchange goes ahead only after the positive button is clicked on the confirmation
        // dialog, which is found by its message.
        clickPositive(shown(confirm));
    }

    private static Dialog shown(String text) {
        // A one-element array lets the lambda hand the matching dialog back out, because a lambda
        // cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also lists dialogs that were shown earlier and dismissed, so
                // isShowing keeps only the live ones.
                if (d.isShowing() && text.equals(message(d))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void theCardShowsTheBalanceAndHistory() {
        String unit = str("point_unit");
        // The balance and the history can arrive separately, so the wait covers both.
        until(() -> ("150" + unit).equals(balance()) && historyRows() == 3);
        // Child 0 is the newest record; in the reset data it is a 50-point exchange to a coupon.
        View newest = ((ViewGroup) screen.findViewById(R.id.point_history_base_layout)).getChildAt(0);
        assertTrue(texts(newest).contains("-50" + unit));
        assertTrue(texts(newest).contains(str("point_type_lost_by_exchange_to_coupon")));
    }

    @Test
    public void exchangingAPrizeLowersTheBalanceAndAddsTheRecord() {
        String unit = str("point_unit");
        until(() -> ("150" + unit).equals(balance()));
        exchange("Free blend coffee (S) ticket");
        assertNotNull(shown(PrizeExchanger.COMPLETED_MESSAGE));
        // 150 - 100 = 50: the coffee ticket costs 100 points, and the exchange adds a fourth
        // history row at the top.
        until(() -> ("50" + unit).equals(balance()) && historyRows() == 4);
        View newest = ((ViewGroup) screen.findViewById(R.id.point_history_base_layout)).getChildAt(0);
        assertTrue(texts(newest).contains("-100" + unit));
    }

    @Test
    public void aPrizeCostingMoreThanTheBalanceIsRefused() {
        // No wait for the balance first, because exchange itself waits for the prize list to load.
        exchange("Original tumbler");
        // The refusal dialog is matched on this exact text as written.
        assertNotNull(shown("ポイントが足りないため、この景品と交換できません。"));
        // Nothing changed: the balance is still 150 points and there are still three rows.
        until(() -> ("150" + str("point_unit")).equals(balance()) && historyRows() == 3);
    }
}
