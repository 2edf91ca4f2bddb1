package jp.co.alledex.dvc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import jp.co.alledex.dvc.collection.activity.CollectionCardActivity;
import jp.co.alledex.dvc.collection.model.CollectionCard;
import jp.co.alledex.dvc.collection.model.CollectionCardDetail;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import jp.co.alledex.dvc.util.DoutorQRReader;
import standin.StandInServer;

import static jp.co.alledex.dvc.CardTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: check-in at the event's check point (data/member/collection.json: CP90 near Tokyo station); issue 22: by position. */
@RunWith(RobolectricTestRunner.class)
public class CollectionCardTest {

    private DoutorValueCardActivity home;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        MAActivity.clearCardNumber();
        CardTests.registerCard();
        home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
    }

    @Test
    public void theCollectionScreenChecksInWhereTheDeviceIsAndNearASpotGetsItsAreasCard() {
        CardTests.deviceAt(35.6745, 139.7600); // data/member/collection.json: spot 101 of area 13
        CollectionCardActivity.start(home);
        Robolectric.buildActivity(CollectionCardActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CardTests.dialog();
        assertEquals(java.util.Set.of("1301"), standin.member.Module.GRANTED.get(member()).keySet());
    }

    private CollectionCardActivity checkIn(String lat, String lon) {
        CollectionCardActivity.start(home, DoutorQRReader.QrType.Event, "CP90", lat, lon);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CollectionCardActivity.class, intent).setup().get();
    }

    private static String member() {
        return MemberAttributeManager.getValue("attribute_manage_code");
    }

    @Test
    public void checkInInsideTheAreaGetsACardAndChoosingItChangesHomesCard() {
        CollectionCardActivity collection = checkIn("35.6810", "139.7668");
        CardTests.clickPositive(CardTests.dialog());
        assertTrue(standin.member.Module.GRANTED.get(member()).containsKey("9001"));

        List<CollectionCard> rows = ReflectionHelpers.getField(collection, "collectionCards");
        CollectionCardDetail eventCard = rows.get(1).imageList.get(0);
        assertEquals("9001", eventCard.imageId);
        collection.collectionClick(eventCard, 1);
        CardTests.clickPositive(CardTests.dialog());
        waitUntil(collection::isFinishing);
        assertEquals("9001", standin.member.Module.SELECTED.get(member()));

        DoutorValueCardActivity again = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.collection_card_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.default_card_image).getVisibility());
    }

    @Test
    public void aSecondCheckInGetsNothingNewAndOneOutOfTheAreaIsRefused() {
        checkIn("35.6810", "139.7668");
        Dialog first = CardTests.dialog();
        first.dismiss();
        checkIn("35.6810", "139.7668");
        waitUntil(() -> standin.member.Module.CHECK_INS.get(member()).size() == 2);
        waitUntil(() -> true);
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(1, standin.member.Module.GRANTED.get(member()).size());

        CollectionCardActivity far = checkIn("34.7025", "135.4959");
        String message = CardTests.message(CardTests.dialog());
        assertTrue(message, message.startsWith(far.getString(R.string.qr_check_in_out_of_area)));
    }
}
