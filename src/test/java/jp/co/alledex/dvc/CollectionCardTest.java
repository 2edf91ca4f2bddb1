/*
 * Robolectric tests of collection-card check-in against StandInServer. setUp resets the server,
 * registers a card and opens the home screen, whose next started intent is used to build each
 * CollectionCardActivity. A check-in arrives in one of several ways: by a QR scan, by explicit
 * coordinates through checkIn, by a device position set through PlayServicesStandIn, or by a fix
 * handed to the screen's location listener. Results are read from the dialogs and snackbar the
 * screen shows and from the server's per-member maps GRANTED, SELECTED and CHECK_INS, which are
 * keyed by the code that member returns.
 */
package jp.co.alledex.dvc;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.LocationListener;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import jp.co.alledex.dvc.collection.activity.CollectionCardActivity;
import jp.co.alledex.dvc.collection.model.CollectionCard;
import jp.co.alledex.dvc.collection.model.CollectionCardDetail;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import jp.co.alledex.dvc.util.DoutorQRReader;
import standin.PlayServicesStandIn;
import standin.StandInServer;

import static jp.co.alledex.dvc.CardTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check-in at the event's check point (data/member/collection.json: CPDT0001 near Tokyo station); check-in
 * by position; the event QR code's check point (ModuleSetting.xml) is the stand-in's, a location check-in
 * far from every shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionCardTest {

    /**
     * Home screen built in setUp; each collection screen is built from the intent this activity
     * started.
     */
    private DoutorValueCardActivity home;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // The stored card number is cleared before a card is registered, so each test starts from
        // a freshly registered card.
        MAActivity.clearCardNumber();
        CardTests.registerCard();
        home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
    }

    @Test
    public void theCollectionScreenChecksInWhereTheDeviceIsAndNearASpotGetsItsAreasCard() {
        PlayServicesStandIn.deviceAt(35.6745, 139.7600); // data/member/collection.json: spot 101 of area 13
        CollectionCardActivity.start(home);
        // The intent that start sent from home is used to build the screen, so its extras reach
        // the activity.
        Robolectric.buildActivity(CollectionCardActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CardTests.dialog();
        // Exactly one card, 1301, is expected for the member, as the set of keys is compared
        // whole.
        assertEquals(java.util.Set.of("1301"), standin.member.Module.GRANTED.get(member()).keySet());
    }

    private CollectionCardActivity checkIn(String lat, String lon) {
        // Sends the Event QR type with check point CPDT0001 and the coordinates as strings.
        CollectionCardActivity.start(home, DoutorQRReader.QrType.Event, "CPDT0001", lat, lon);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CollectionCardActivity.class, intent).setup().get();
    }

    /** The QR reader's code as a logged-in member scans it; the reader opens the collection cards. */
    private CollectionCardActivity scan(String code) {
        SharedPreferencesUtil.setBoolean("key_app_login_flg", true);
        new DoutorQRReader(home, code).detectedQrCode();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CollectionCardActivity.class, intent).setup().get();
    }

    private static String member() {
        // The code under which the server's maps record this member's check-ins, grants and
        // selection.
        return MemberAttributeManager.getValue("attribute_manage_code");
    }

    @Test
    public void checkInInsideTheAreaGetsACardAndChoosingItChangesHomesCard() {
        CollectionCardActivity collection = scan("CPDT_90_1");
        CardTests.clickPositive(CardTests.dialog());
        assertTrue(standin.member.Module.GRANTED.get(member()).containsKey("9001"));

        // Reads the screen's private row list; the first image of row 1 is expected to be the
        // event card 9001.
        List<CollectionCard> rows = ReflectionHelpers.getField(collection, "collectionCards");
        CollectionCardDetail eventCard = rows.get(1).imageList.get(0);
        assertEquals("9001", eventCard.imageId);
        // Choosing the card opens a confirmation, and accepting it is expected to finish the
        // screen after the choice is sent.
        collection.collectionClick(eventCard, 1);
        CardTests.clickPositive(CardTests.dialog());
        waitUntil(collection::isFinishing);
        assertEquals("9001", standin.member.Module.SELECTED.get(member()));

        // A freshly built home screen shows the collection card layout and hides the default card
        // image.
        DoutorValueCardActivity again = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.collection_card_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.default_card_image).getVisibility());
    }

    @Test
    public void aSecondCheckInGetsNothingNewAndOneOutOfTheAreaIsRefused() {
        checkIn("35.6810", "139.7668");
        Dialog first = CardTests.dialog();
        // The first dialog is dismissed so it can be compared with whatever dialog is latest after
        // the repeat check-in.
        first.dismiss();
        checkIn("35.6810", "139.7668");
        // Two recorded check-ins show that the repeat request reached the server.
        waitUntil(() -> standin.member.Module.CHECK_INS.get(member()).size() == 2);
        waitUntil(() -> true);
        // The latest dialog is still the first one, so the repeat check-in opened no new dialog,
        // and the member still holds a single granted card.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(1, standin.member.Module.GRANTED.get(member()).size());

        // Coordinates away from the check point; the message only has to start with the
        // out-of-area string and may carry more text.
        CollectionCardActivity far = checkIn("34.7025", "135.4959");
        String message = CardTests.message(CardTests.dialog());
        assertTrue(message, message.startsWith(far.getString(R.string.qr_check_in_out_of_area)));
    }

    @Test
    public void aLocationCheckInFarFromEveryShopSaysItFailed() {
        // Fine location permission and high accuracy mode are set before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        CollectionCardActivity collection = Robolectric.buildActivity(CollectionCardActivity.class).setup().get();
        // the fused provider's fix (Sapporo) reaches the listener of the screen's location sender
        Location sapporo = new Location("fused");
        sapporo.setLatitude(43.0687);
        sapporo.setLongitude(141.3508);
        // The LocationListener sits in the mLocationManager field of the screen's
        // currentLocationSender; calling it directly delivers the fix without a real provider.
        LocationListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(collection, "currentLocationSender"), "mLocationManager");
        listener.onLocationChanged(sapporo);

        View root = collection.getWindow().getDecorView();
        // The failure is shown in a snackbar after the check-in answer, so the test waits for its
        // text view to appear.
        waitUntil(() -> root.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        String message = ((TextView) root.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        assertTrue(message, message.startsWith(collection.getString(R.string.collection_card_check_in_error)));
    }

    @Test
    public void anAreaWhoseLastEntryHasNoImageStillHasACollection() {
        CollectionCardDetail held = new CollectionCardDetail();
        held.url = "http://localhost:18080/static/member/1301.png";
        CollectionCard area = new CollectionCard();
        // The last entry has no url, yet the area is expected to count as having a collection
        // because an earlier entry has one.
        area.imageList = java.util.Arrays.asList(held, new CollectionCardDetail());
        assertTrue(area.hasCollection());
    }
}
