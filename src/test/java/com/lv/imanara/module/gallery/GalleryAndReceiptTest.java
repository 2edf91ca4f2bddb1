/*
 * Walks the menu gallery level by level and sends receipt photos through the OCR camera, against
 * StandInServer keyed by the install id set in setUp. tap finds a row by its text, climbs to its
 * list_layout ancestor and clicks it, returning the started intent from which the next screen is
 * built. camera() registers a back camera with ShadowCamera and hands the CameraView a surface.
 * takeAndSend then clicks the shutter, completes autofocus and confirms sending. shown waits for a
 * showing dialog whose message matches exactly, so later assertions can read the server's replies.
 */
package com.lv.imanara.module.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.reciptocr.CameraUtil;
import com.lv.imanara.module.reciptocr.CameraView;
import com.lv.imanara.module.reciptocr.OCRCameraActivity;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static com.lv.imanara.module.UiWait.clickPositive;
import static com.lv.imanara.module.UiWait.message;
import static com.lv.imanara.module.UiWait.texts;
import static com.lv.imanara.module.UiWait.until;
import static com.lv.imanara.module.UiWait.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu gallery from level 1 to a product's detail; a receipt photographed and sent, and refused. */
@RunWith(RobolectricTestRunner.class)
public class GalleryAndReceiptTest {

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // an install that has started before: the stand-in keeps the stamps, points and receipts per install id
        PreferencesManager.setInstallId("SI-TEST-1");
    }

    private static String str(String key) {
        // Dialog texts are compared against the same literals the app shows, so the checks do not
        // hang on the wording.
        return LiteralManager.getInstance().getStr(key);
    }

    private static Dialog shown(String text) {
        // A one-element array, because the lambda cannot assign a local variable; it carries the
        // matching dialog out of the wait.
        Dialog[] found = new Dialog[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && text.equals(message(d))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the row with this name in the gallery list and returns the screen it starts. */
    private static Intent tap(Activity list, String name) {
        View recycler = list.findViewById(R.id.recycler);
        until(() -> withText(recycler, name) != null);
        View row = withText(recycler, name);
        // withText returns the view holding the text; climbing its parents reaches the clickable
        // row layout.
        while (row.getId() != R.id.list_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void theGalleryWalksFromTheFirstLevelToAProductsDetail() {
        Activity level = Robolectric.buildActivity(GalleryListActivity.class).setup().get();
        // Each tap starts the next GalleryListActivity level, which is built from that intent,
        // three levels deep before the product.
        for (String name : new String[]{"Drinks", "Coffee", "Hot coffee"}) {
            level = Robolectric.buildActivity(GalleryListActivity.class, tap(level, name)).setup().get();
        }
        Intent detail = tap(level, "Blend Coffee");
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());

        GalleryDetailActivity product = Robolectric.buildActivity(GalleryDetailActivity.class, detail).setup().get();
        View page = product.findViewById(R.id.menu_detail_view_pager);
        // The product page in the pager shows its price and description.
        assertTrue(texts(page).contains("250 yen. Rich body and a clean finish."));
    }

    /** Opens the receipt camera as Logic.transOCR does, with the preview surface the host gives. */
    private static OCRCameraActivity camera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing before the screen is built.
        ShadowCamera.addCameraInfo(0, back);
        OCRCameraActivity screen = Robolectric.buildActivity(OCRCameraActivity.class).setup().get();
        CameraView view = screen.findViewById(R.id.view_camera);
        // The preview size is passed straight to the view's listener, in place of a real surface
        // becoming available.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        return screen;
    }

    /** Taps the shutter; the camera focuses, takes the picture, and the user sends it. */
    private static void takeAndSend(OCRCameraActivity screen) {
        screen.findViewById(R.id.fab).performClick();
        Camera camera = CameraUtil.getInstance().getmCamera();
        // A successful autofocus lets the app take the picture and ask whether to continue;
        // clicking positive on that dialog sends the receipt.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        clickPositive(shown(str("receipt_ocr_continue")));
    }

    @Test
    public void aReceiptSentReachesTheStandInAndItsRewardShowsOnThePointCard() {
        OCRCameraActivity screen = camera();
        takeAndSend(screen);
        shown(str("receipt_ocr_send_succeeded"));
        // Exactly one receipt has reached the server.
        assertEquals(1, standin.gallery.Module.receipts().size());

        PointCardActivity card = Robolectric.buildActivity(PointCardActivity.class).setup().get();
        String unit = str("point_unit");
        ViewGroup history = card.findViewById(R.id.point_history_base_layout);
        // The wait needs both a balance of 160 in the point unit and at least one history row; the
        // first row is the newest and shows +10.
        until(() -> ("160" + unit).equals(((TextView) card.findViewById(R.id.point_balance)).getText().toString())
                && history.getChildCount() > 0);
        View newest = history.getChildAt(0);
        assertTrue(texts(newest).contains("+10" + unit));
    }

    @Test
    public void theSameReceiptAgainIsRefusedWithTheServersMessage() {
        takeAndSend(camera());
        shown(str("receipt_ocr_send_succeeded")).dismiss();
        takeAndSend(camera());
        // The refusal dialog shows the server's message verbatim, and the server still holds only
        // the first receipt.
        assertNotNull(shown("このレシートはすでに送信されています。"));
        assertEquals(1, standin.gallery.Module.receipts().size());
    }
}
