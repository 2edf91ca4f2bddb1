/*
 * Robolectric tests of the home screen and card flows against the StandInServer: registering a
 * card by camera scan and PIN, balance, barcode and history, input errors, card removal, the tool
 * bar's menu, the benefit placeholder and banner taps. Each test follows the app's chain of
 * screens by taking the next started intent off the previous activity's shadow and building the
 * next activity from it. Intents must therefore be consumed in the order they were started. Home
 * begins with no card unless a test calls CardTests.registerCard. frame draws a Codabar barcode
 * into a synthetic camera frame.
 */
package jp.co.alledex.dvc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.module.UiWait;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.lv.imanara.module.codereader.CameraSourcePreview;
import com.lv.imanara.module.codereader.DoutorCardScanActivity;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.alledex.dvc.ui.activity.DoutorInputCardActivity;
import jp.co.alledex.dvc.ui.activity.DoutorPointHistoryActivity;
import jp.co.alledex.dvc.ui.activity.DoutorScratchActivity;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import jp.co.alledex.dvc.util.DoutorUtil;
import standin.StandInServer;

import static jp.co.alledex.dvc.CardTests.CARD;
import static jp.co.alledex.dvc.CardTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen, registering a card (scan, number and PIN), its balance and usage history; its menu;
 * its banners.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueCardTest {

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // Clearing the stored card number makes home start without a card.
        MAActivity.clearCardNumber();
    }

    @Test
    public void registerACardThenHomeShowsItsBalanceAndHistory() {
        DoutorValueCardActivity home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        // With no card, home offers the register button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.register_value_card_button).getVisibility());

        // register: the camera reads the card's barcode, the number goes to the input screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.register_value_card_button).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        DoutorCardScanActivity scanner = Robolectric.buildActivity(DoutorCardScanActivity.class, scan).setup().get();
        // The preview view's private camera field is read by reflection, so a preview callback can
        // be fed to it.
        Camera camera = ReflectionHelpers.getField(scanner.findViewById(R.id.preview), "camera");
        // Codabar needs start and stop characters, so the value is wrapped in A…A. The input
        // intent is expected to carry the bare CARD, without them.
        shadowOf(camera).invokePreviewCallback(frame(camera, "A" + CARD + "A"));
        // Decoding happens asynchronously. peek waits without consuming, so getNext below still
        // returns the intent.
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        Intent input = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(CARD, input.getStringExtra("input_dvc_number"));

        // the user types the PIN and starts using the card
        DoutorInputCardActivity register = Robolectric.buildActivity(DoutorInputCardActivity.class, input).setup().get();
        ((EditText) register.findViewById(R.id.input_pin_code_edit)).setText(CardTests.PIN);
        register.findViewById(R.id.start_dvc_use_button).performClick();
        CardTests.clickPositive(CardTests.dialog());
        assertTrue(register.isFinishing());
        // The register screen finishes with result code 200. The test hands that code to the
        // scanner, which is expected to pass the same code on as its own result.
        assertEquals(200, shadowOf(register).getResultCode());
        shadowOf(scanner).receiveResult(input, 200, null);
        assertEquals(200, shadowOf(scanner).getResultCode());

        // home shows the card's balance and point from the card API
        DoutorValueCardActivity registered = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        TextView balance = registered.findViewById(R.id.value_balance);
        // The balance is formatted with a thousands separator and may carry other text, so
        // contains is used.
        waitUntil(() -> balance.getText().toString().contains("3,200"));
        assertEquals("150", ((TextView) registered.findViewById(R.id.point_balance)).getText().toString());
        assertEquals(View.VISIBLE, registered.findViewById(R.id.card_content).getVisibility());
        assertTrue(((android.widget.ImageView) registered.findViewById(R.id.barcode_image)).getDrawable() != null);

        // usage history lists the card's records
        new Logic(registered).transDvcPointHistory(new HashMap<>());
        Intent history = shadowOf(registered).getNextStartedActivity();
        DoutorPointHistoryActivity historyScreen = Robolectric.buildActivity(DoutorPointHistoryActivity.class, history).setup().get();
        RecyclerView list = historyScreen.findViewById(R.id.point_recyclerView);
        // The history is filled once the adapter reports the three records the server holds.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // each row writes its amount and its points with their numbers
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Row 0 is created and bound directly through the adapter, so its texts can be read
        // without laying out the list.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        String texts = String.valueOf(com.lv.imanara.module.UiWait.texts(row.itemView));
        // (?s) lets the dot span line breaks. The row must hold a yen sign followed by an optional
        // minus and a digit, and a digit followed by "pt"; for example "¥-500" and "15pt" both
        // match.
        assertTrue(texts, texts.matches("(?s).*\u00A5-?[0-9].*") && texts.matches("(?s).*[0-9]pt.*"));
    }

    @Test
    public void aWrongPinAndAnEmptyNumberGetTheirMessages() {
        // The intent carries no card number extra, so the number field starts empty.
        DoutorInputCardActivity register = Robolectric.buildActivity(DoutorInputCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoutorInputCardActivity.class)).setup().get();
        // Clicking with an empty number sets an error on the number layout instead of sending a
        // request.
        register.findViewById(R.id.start_dvc_use_button).performClick();
        CharSequence error = ((TextInputLayout) register.findViewById(R.id.input_card_number_layout)).getError();
        assertTrue(String.valueOf(error), String.valueOf(error).startsWith(register.getString(R.string.input_error_dvc_num_empty)));

        ((EditText) register.findViewById(R.id.input_card_number_edit)).setText(CARD);
        ((EditText) register.findViewById(R.id.input_pin_code_edit)).setText("999999");
        register.findViewById(R.id.start_dvc_use_button).performClick();
        Dialog dialog = CardTests.dialog();
        assertEquals("カード番号またはPINが正しくありません。", CardTests.message(dialog));
        assertEquals(null, jp.co.alledex.dvc.repository.DoutorCredentialRepository.getInstance().getCardNumber());
    }

    @Test
    public void removingTheCardReturnsHomeToNoCard() {
        CardTests.registerCard();
        DoutorValueCardActivity home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_content).getVisibility());

        // Removal asks for confirmation first. After the dialog, home starts itself again through
        // a new intent.
        new Logic(home).removeDvc(new HashMap<>());
        CardTests.clickPositive(CardTests.dialog());
        Intent again = shadowOf(home).getNextStartedActivity();
        DoutorValueCardActivity fresh = (DoutorValueCardActivity) Robolectric.buildActivity(
                DoutorValueCardActivity.class, again).setup().get();
        // The home restarted after removal shows the register button again and hides the card
        // content.
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.register_value_card_button).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.card_content).getVisibility());
    }

    @Test
    public void theHomeMenuOpensTheQrReaderTheScratchTheCouponsAndTheQuiz() throws Exception {
        DoutorValueCardActivity home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        Menu menu = ((Toolbar) home.findViewById(R.id.tool_bar)).getMenu();
        UiWait.until(() -> menu.size() == 4); // the tool bar builds its menu on its next frame
        // the scratch and the quiz are in their periods (ModuleSetting.xml)
        assertTrue(menu.findItem(R.id.menu_scratch_coupon).isVisible() && menu.findItem(R.id.menu_quiz).isVisible());

        // QR reader: the code scanner reads a QR code, which goes to the app's QR reader (an allowed URL opens)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // These items are clicked through their action views, not through performIdentifierAction.
        menu.findItem(R.id.menu_qr_reader).getActionView().performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("QR_CODE_MODE", scan.getStringExtra("SCAN_MODE"));
        String quizUrl = DoutorUtil.getQuizUrl().toString();
        // The quiz URL comes back as the scan result. The QR reader opening it as the next
        // intent's data shows that the URL is accepted.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", quizUrl));
        assertEquals(quizUrl, shadowOf(home).getNextStartedActivity().getDataString());

        menu.findItem(R.id.menu_scratch_coupon).getActionView().performClick();
        assertEquals(DoutorScratchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // This item has no action view, so it is triggered through the menu.
        menu.performIdentifierAction(R.id.menu_common_coupon, 0);
        assertEquals(CommonCouponActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // quiz: the in-app browser at the quiz address, a page of the stand-in back end
        menu.performIdentifierAction(R.id.menu_quiz, 0);
        Intent quiz = shadowOf(home).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(quizUrl, quiz.getStringExtra("url"));
        // The quiz address is fetched directly from the server to show the page exists and holds
        // the first question.
        try (InputStream in = new URL(quizUrl).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Q1."));
        }
    }

    @Test
    public void homeTakesTheBenefitPlaceholderForNoBenefits() {
        // no cached benefits and a failed fetch: the repository holds only its placeholders
        ReflectionHelpers.setStaticField(BenefitRepositoryImpl.class, "INSTANCE", null);
        standin.benefit.Module.setOutOfService(true);
        DoutorValueCardActivity home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        TextView empty = home.findViewById(R.id.empty_content);
        // The placeholder text is the network-error string; single-benefit content stays hidden.
        waitUntil(() -> empty.getText().toString().equals(home.getString(R.string.benefit_network_error)));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.one_content).getVisibility());
    }

    @Test
    public void aTopBannersTapOpensItsPageInTheAppsBrowserWithItsTitle() {
        DoutorValueCardActivity home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        ArrayList<View> banners = new ArrayList<>();
        waitUntil(() -> {
            // Banners are matched by content description. Each attempt adds to the same list, and
            // the wait repeats until one is found.
            home.findViewById(R.id.banner_carousel_view).findViewsWithText(banners, "新メニューのご案内", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !banners.isEmpty();
        });
        banners.get(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新メニュー", page.getStringExtra("TITLE"));
        // The banner's page opens in the app's browser with the banner's title and a URL ending in
        // its page name.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/banner_11.html"));
    }

    /** A camera frame (NV21: its luminance plane first) showing the value in the card's barcode format. */
    static byte[] frame(Camera camera, String value) {
        // The buffer is the preview's NV21 size: a width×height luminance plane plus half that
        // again for chroma. For 640×480 that gives 460800 bytes, of which the first 307200 are
        // luminance.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte is set to 0xff, so the luminance is white wherever no bar is drawn.
        Arrays.fill(frame, (byte) 0xff);
        // The code is requested 40 px narrower than the frame and a third of its height, which
        // leaves a 20 px margin on each side.
        BitMatrix code = new CodaBarWriter().encode(value, BarcodeFormat.CODABAR, size.width - 40, size.height / 3);
        // The code is centred vertically; for a 480-high frame and a 160-high code, top is 160.
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luminance plane is written, row-major from top and offset 20
                    // columns; 0 marks a black bar.
                    frame[(top + y) * size.width + 20 + x] = 0;
                }
            }
        }
        return frame;
    }
}
