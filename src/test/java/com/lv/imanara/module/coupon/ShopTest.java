/*
 * Drives the shop-search screens under Robolectric against StandInServer, which setUp starts and
 * resets along with a fresh temporary search condition. Most tests edit the static temporary
 * ShopSearchCondition and then open CouponMainActivity through searchScreen, which presses the
 * search button so the screen searches with that condition. They then wait with until for the
 * result list to fill. A row click starts ShopDetailHtmlActivity, and its intent is rebuilt by
 * hand to drive the page's buttons through PageScript, the favourites list and the shop map. The
 * position test places the device with PlayServicesStandIn and reads the map's markers and private
 * fields through MapsStandIn and ReflectionHelpers.
 */
package com.lv.imanara.module.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.lv.imanara.core.base.device.db.dao.SearchHistoryDao;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.MemberAttributeMasterDataItem;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchMunicipalityInputActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;
import com.google.android.gms.maps.model.Marker;
import com.dortalor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.shop.activity.ShopSearchKeywordInputActivity;
import standin.PageScript;
import jp.co.alledex.dvc.util.DoutorUtil;
import standin.MapsStandIn;
import standin.PlayServicesStandIn;
import standin.StandInServer;

import static com.lv.imanara.module.UiWait.clickPositive;
import static com.lv.imanara.module.UiWait.dialogAfter;
import static com.lv.imanara.module.UiWait.texts;
import static com.lv.imanara.module.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop search by keyword (with history) and tags, shop detail, favourites, an empty result. The
 * search from the device's position, its map and the route (Play services and its map: the host's stand-ins).
 * The municipalities of every prefecture offered.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Reset follows start so each test begins from the server's initial data, not from what an
        // earlier test stored in it.
        StandInServer.reset();
        // The temporary condition is static, so a new empty one keeps one test's keyword and tags
        // out of the next test.
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(new ShopSearchCondition());
    }

    @After
    public void tearDown() {
        // PageScript.on is set only in the detail test; clearing it here keeps the flag from
        // carrying into the next test.
        PageScript.on = false;
    }

    @Test
    public void aKeywordSearchListsTheMatchingShopsAndKeepsTheKeyword() {
        ShopSearchKeywordInputActivity input = Robolectric.buildActivity(ShopSearchKeywordInputActivity.class).setup().get();
        ((SearchView) input.findViewById(R.id.search_view)).setQuery("Shinjuku", true);
        assertTrue(input.isFinishing());
        assertEquals(Arrays.asList("Shinjuku"), new SearchHistoryDao(RuntimeEnvironment.getApplication()).selectResult());
        // A second input screen reads the history back, so its list holds exactly one row, the
        // keyword just submitted.
        ShopSearchKeywordInputActivity again = Robolectric.buildActivity(ShopSearchKeywordInputActivity.class).setup().get();
        assertEquals(1, ((ListView) again.findViewById(R.id.search_result_list)).getCount());

        // search() runs with the temporary condition, so getting the two Shinjuku shops shows that
        // the submitted keyword reached it; search() sorts the names before returning them.
        assertEquals(Arrays.asList("Shinjuku East Store", "Shinjuku West Exit Store"), search());
    }

    @Test
    public void aTagConditionNarrowsTheList() {
        ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        condition.setKeyword("Shinjuku");
        // Tag id "1" is added on top of the keyword; of the two Shinjuku shops only the East store
        // carries it, so the list shrinks from two to one.
        condition.setTag("1", "Wi-Fi");
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(condition);
        assertEquals(Arrays.asList("Shinjuku East Store"), search());
    }

    @Test
    public void anEmptyResultShowsTheNoItemTips() {
        ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        // No shop matches this keyword, which leads to the empty result.
        condition.setKeyword("Sapporo");
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(condition);
        CouponMainActivity map = searchScreen();
        // The result arrives after the click, hence the wait; then the no-item layout shows and
        // the result list itself is hidden.
        until(() -> map.findViewById(R.id.result_list_no_item_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, map.findViewById(R.id.favorite_list).getVisibility());
    }

    @Test
    public void aShopsDetailOpensAndAFavoriteShowsInTheFavoritesList() throws Exception {
        ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        condition.setKeyword("Shibuya");
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(condition);
        // "Shibuya" matches exactly one shop, so the wait below is for a count of exactly 1 before
        // row 0 is clicked with a freshly built row view.
        CouponMainActivity map = searchScreen();
        ListView list = map.findViewById(R.id.favorite_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // The row click starts the detail for a result, so the intent comes from the shadow; the
        // same intent opens the detail a second time further down.
        Intent detailIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(ShopDetailHtmlActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The flag is set before the detail is built, and idling the main looper afterwards lets
        // the page finish loading before its buttons are tapped.
        PageScript.on = true;
        ShopDetailHtmlActivity detail = Robolectric.buildActivity(ShopDetailHtmlActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiteralManager.getInstance().getStr("header_shop_detail_title"), String.valueOf(detail.getSupportActionBar().getTitle()));
        // The detail screen has made S002 the selected shop in User, and that shop has a limited
        // coupon.
        Shop shop = User.getInstance().getSelectedShopEntity(detail);
        assertEquals("S002", shop.getShopId());
        assertTrue(shop.hasLimitedCoupon());

        // the page's favourite buttons, whose links the page's script fills from the shop the screen hands it
        assertTrue(PageScript.tap(detail.findViewById(R.id.topWebView), "add_favorite"));
        // Adding takes two dialogs: a confirmation and then a report. Each dialogAfter call is
        // given the dialog before it, so the chain goes confirm, then added, then remove.
        Dialog confirm = dialogAfter(null);
        clickPositive(confirm);
        Dialog added = dialogAfter(confirm);
        clickPositive(added);

        // A new favourites screen must list the one shop just added, found by its name in the
        // row's texts.
        FavoriteShopListActivity favorites = Robolectric.buildActivity(FavoriteShopListActivity.class).setup().get();
        ListView favoriteList = favorites.findViewById(R.id.favorite_list);
        until(() -> favoriteList.getAdapter() != null && favoriteList.getAdapter().getCount() == 1);
        assertTrue(texts(favoriteList.getAdapter().getView(0, null, favoriteList)).contains("Shibuya Center Store"));

        // Reopened from the same intent, the page now treats S002 as a favourite, so the add link
        // no longer taps (false) while the delete link does.
        ShopDetailHtmlActivity again = Robolectric.buildActivity(ShopDetailHtmlActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PageScript.tap(again.findViewById(R.id.topWebView), "add_favorite"));
        assertTrue(PageScript.tap(again.findViewById(R.id.topWebView), "del_favorite"));
        // Removing also confirms and then reports, which takes two positive clicks; after that,
        // User no longer holds S002 as a favourite.
        Dialog remove = dialogAfter(added);
        clickPositive(remove);
        clickPositive(dialogAfter(remove));
        assertFalse(User.getInstance().isFavoriteIn(again, shop.getShopId()));
    }

    @Test
    public void fromTheDevicesPositionTheMapListsTheNearShopsWithTheirDistancesAndAMarkerTapSelectsItsShop() {
        // in Shinjuku: two shops within the default map's range, the others farther
        PlayServicesStandIn.deviceAt(35.6921, 139.7010);
        CouponMainActivity map = Robolectric.buildActivity(CouponMainActivity.class).setup().get();
        ListView list = map.findViewById(R.id.favorite_list);
        // Markers appear only after the map is ready and the search has returned, so the wait
        // needs the adapter, the map and at least one marker.
        until(() -> list.getAdapter() != null && MapsStandIn.map(map) != null && !MapsStandIn.markers(MapsStandIn.map(map)).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the carousel settles on the first shop
        // The list is ordered nearest first, so item 0 is S001, the shop closest to the device.
        Shop nearest = (Shop) list.getAdapter().getItem(0);
        assertEquals("S001", nearest.getShopId());
        float[] metres = new float[1];
        // The distance is computed the same way, from the device to S001's coordinates. The int
        // cast truncates, so 123.9 m would have to read "123m" in the row.
        Location.distanceBetween(35.6921, 139.7010, 35.6917, 139.7036, metres);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains((int) metres[0] + "m"));

        // the map's markers are the shops of the map's result, in its order
        List<Shop> shops = ReflectionHelpers.getField(map, "shopSearchResultForHorizontalList");
        List<Marker> markers = MapsStandIn.markers(MapsStandIn.map(map));
        assertEquals(shops.size(), markers.size());
        List<String> shopPlaces = new ArrayList<>();
        List<String> markerPlaces = new ArrayList<>();
        for (int i = 0; i < shops.size(); i++) {
            // Shop coordinates are strings; parsing them to double makes them print the same way
            // as the marker's double latitude and longitude.
            shopPlaces.add(Double.parseDouble(shops.get(i).getShopGpsLat()) + "," + Double.parseDouble(shops.get(i).getShopGpsLon()));
            markerPlaces.add(markers.get(i).getPosition().latitude + "," + markers.get(i).getPosition().longitude);
        }
        // Sorting both lists compares the two sets of places regardless of the order markers were
        // added.
        java.util.Collections.sort(markerPlaces);
        java.util.Collections.sort(shopPlaces);
        assertEquals(shopPlaces, markerPlaces);

        // The last shop of the result is tapped; its marker is picked by latitude alone.
        int last = shops.size() - 1;
        Shop tapped = shops.get(last);
        for (Marker marker : markers) {
            if (marker.getPosition().latitude == Double.parseDouble(tapped.getShopGpsLat())) {
                MapsStandIn.tap(marker);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the carousel's 100 ms, the static focus index of the horizontal list must equal
        // the tapped shop's index in the result.
        assertEquals(last, (int) ReflectionHelpers.getStaticField(CouponMainActivity.class, "saveFocusIndexOfHorizontalScrollView"));
        for (Marker marker : MapsStandIn.markers(MapsStandIn.map(map))) {
            // A marker counts as selected when its icon is the selected pin for its tag; it must
            // be selected exactly when it sits at the tapped shop's latitude.
            boolean selected = MapsStandIn.icon(marker) == DoutorUtil.getSelectedBrandPin((Integer) marker.getTag());
            assertEquals(marker.getPosition().latitude == Double.parseDouble(tapped.getShopGpsLat()), selected);
        }
        // No error dialog may be left showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMapOfAShopsDetailShowsTheShopAndItsRouteButtonOpensTheRouteToIt() {
        ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        // "Marunouchi" matches one shop, which the map below centres on at 35.6812.
        condition.setKeyword("Marunouchi");
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(condition);
        CouponMainActivity search = searchScreen();
        ListView list = search.findViewById(R.id.favorite_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShopDetailHtmlActivity detail = Robolectric.buildActivity(ShopDetailHtmlActivity.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup().get();
        // the page's map button, as the detail HTML calls it
        new Logic(detail).transShopMap(new HashMap<>());
        // transShopMap started ShopMapActivity from the detail; built from that intent, it shows a
        // single marker once the map is ready.
        ShopMapActivity screen = Robolectric.buildActivity(ShopMapActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        until(() -> MapsStandIn.map(screen) != null && MapsStandIn.markers(MapsStandIn.map(screen)).size() == 1);
        // The camera targets the shop's latitude, compared within 1e-9 because it is a double.
        assertEquals(35.6812, MapsStandIn.map(screen).getCameraPosition().target.latitude, 1e-9);

        screen.findViewById(R.id.route).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route button sends a view intent with an empty start and the shop as destination,
        // with coordinates at six decimals: 35.6812 becomes 35.681200.
        assertEquals("https://maps.google.com/maps?saddr=&daddr=35.681200,139.766000", route.getDataString());
    }

    /** Runs the search of the shop screen with the condition being edited, and lists the shops' names. */
    private static List<String> search() {
        CouponMainActivity map = searchScreen();
        ListView list = map.findViewById(R.id.favorite_list);
        // The list is hidden when nothing matches, so waiting for it to be visible also waits for
        // a non-empty result.
        until(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is a Shop, and the name compared is its company name.
            names.add(((Shop) list.getAdapter().getItem(i)).getCompanyName());
        }
        // nearest first from wherever the map stands; compared by name
        java.util.Collections.sort(names);
        return names;
    }

    /**
     * Presses the search button of a new CouponMainActivity so it searches with the temporary
     * condition; callers wait with until, since the results come in later.
     */
    private static CouponMainActivity searchScreen() {
        CouponMainActivity map = Robolectric.buildActivity(CouponMainActivity.class).setup().get();
        map.findViewById(R.id.search_condition_search_button).performClick();
        return map;
    }

    @Test
    public void everyPrefectureOfferedListsItsMunicipalities() {
        // Every prefecture in the member-attribute master data is tried, each with its id and its
        // name passed as extras.
        for (MemberAttributeMasterDataItem prefecture : MemberAttributeManager.getMasterData(
                RuntimeEnvironment.getApplication(), MemberAttributeManager.ATTRIBUTE_TYPE_PREFECTURE)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSearchMunicipalityInputActivity.class)
                    .putExtra(ShopSearchMunicipalityInputActivity.EXTRA_KEY_PREFECTURE_ID, prefecture.getId())
                    .putExtra(ShopSearchMunicipalityInputActivity.EXTRA_KEY_PREFECTURE_NAME, prefecture.getValue());
            ListView list = Robolectric.buildActivity(ShopSearchMunicipalityInputActivity.class, intent).setup().get()
                    .findViewById(R.id.category_list);
            // "all municipalities", then the prefecture's own
            until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        }
    }
}
