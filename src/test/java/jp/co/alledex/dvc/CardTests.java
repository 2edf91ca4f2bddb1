/*
 * The helpers the card tests share: a polling wait that runs the main looper, lookups and clicks
 * on dialogs, and the setup of a registered card. waitUntil is the basis of dialog(). click idles
 * the looper after each tap, so whatever the tap posted has run by the time it returns. The class
 * has only static members and a private constructor.
 */
package jp.co.alledex.dvc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.MemberAttributeManager;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.util.DoutorSecureUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the card tests share: waiting for the app's answers from the stand-in, dialogs, a registered card. */
public final class CardTests {

    /** The stand-in's cards (stubs/server/data/card/cards.json). */
    public static final String CARD = "1012345678901234";
    public static final String PIN = "123456";

    private CardTests() {
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Waits up to 15 seconds, polling every 20 ms. The looper is idled before each check, so a
        // condition that already holds returns after a single idle.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an unchecked exception, so callers need no
                // throws clause.
                throw new IllegalStateException(e);
            }
        }
        // Reached only when the time runs out; fail throws, so the test stops here.
        fail("timed out waiting");
    }

    /** The dialog shown last, once it is showing. */
    public static Dialog dialog() {
        // The latest dialog may exist without showing yet, so both conditions are checked.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Null when the dialog has no message view, as with a list dialog.
        return message == null ? null : message.getText().toString();
    }

    public static void click(Dialog dialog, int which) {
        // Handles both AlertDialog kinds; any other Dialog fails the cast.
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickPositive(Dialog dialog) {
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** A card registered as DoutorInputCardActivity leaves it. */
    public static void registerCard() {
        DoutorCredentialRepository.getInstance().setCardNumber(CARD);
        DoutorCredentialRepository.getInstance().setPinCode(PIN);
        // Stores the SHA-256 hash of the card number made by DoutorSecureUtil, not the number
        // itself.
        MemberAttributeManager.setValue("attribute_manage_code", DoutorSecureUtil.encryptHashing("SHA-256", CARD));
    }
}
