/*
 * Tests the benefits list screen against StandInServer. fetchedScreen starts a fetch of all
 * benefits and waits for a category tab to appear. page selects a ViewPager page, waits for its
 * fragment's view and lays its RecyclerView out by hand so rows bind and scrolling works. setUp
 * resets the server and clears the static field holding BenefitRepositoryImpl's single instance
 * before each test. The tests cover the tabs and loading more on scroll, a detail and its shop
 * list, and a fetch refused for maintenance that leaves the screen unchanged.
 */
package com.lv.imanara.module.benefits;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.coupon.shop.ShopListActivity;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

import static com.lv.imanara.module.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Benefits by category, more on scroll, detail, a benefit's shops, a failed fetch. */
@RunWith(RobolectricTestRunner.class)
public class BenefitsTest {

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // the repository is one per process; each test starts from an empty one
        ReflectionHelpers.setStaticField(BenefitRepositoryImpl.class, "INSTANCE", null);
    }

    @Test
    public void benefitsShowByCategoryAndMoreLoadOnScroll() {
        BenefitsListActivity screen = fetchedScreen();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The app tab comes first, then one tab per category from the server, then the shop tab.
        assertEquals(Arrays.asList(str("app_benefits_list_tab_text"), "Drinks", "Food", str("shop_benefits_list_tab_text")),
                titles(tabs));

        // the first fetch brought the newest ten benefits, five of them drinks; the tab's list loads the
        // rest of its thirteen as it reaches its end
        assertEquals(5, BenefitRepositoryImpl.getInstance(screen).getListByCategory(new BenefitCategory("10", "Drinks", 1)).size());
        RecyclerView drinks = page(screen, 1);
        // Scrolling far past the end brings the last row into view, which loads the rest; this
        // works only because page laid the list out.
        drinks.scrollBy(0, 10000);
        // 13 = the 5 drinks from the first fetch plus the 8 loaded on scroll.
        until(() -> drinks.getAdapter().getItemCount() == 13);

        RecyclerView shops = page(screen, 3);
        // The shop tab lists three items.
        assertEquals(3, shops.getAdapter().getItemCount());
    }

    @Test
    public void aBenefitsDetailOpensAndListsOnlyItsShops() {
        BenefitsListActivity screen = fetchedScreen();
        RecyclerView drinks = page(screen, 1);
        // The first row exists as a view holder only because page laid the list out.
        drinks.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BenefitsDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        BenefitsDetailActivity detail = Robolectric.buildActivity(BenefitsDetailActivity.class, detailIntent).setup().get();
        assertEquals(str("app_benefits_detail_title"), String.valueOf(detail.getSupportActionBar().getTitle()));
        // The tapped benefit is kept in User, so the detail reads it from there; B101 is the first
        // drinks row.
        BenefitData selected = User.getInstance().getSelectedBenefitData(detail);
        assertEquals("B101", selected.benefitId);

        // the page's "shops" link
        new Logic(detail).transShopListWithSelectedBenefit(new HashMap<>());
        Intent shopsIntent = shadowOf(detail).getNextStartedActivity();
        ShopListActivity shopList = Robolectric.buildActivity(ShopListActivity.class, shopsIntent).setup().get();
        ListView list = shopList.findViewById(R.id.favorite_list);
        // The adapter is set only after the shops arrive, so the wait checks both the adapter and
        // its rows.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> shops = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shops.add(((Shop) list.getAdapter().getItem(i)).getShopId());
        }
        // Only S001 and S003, in this order: shops not tied to B101 are left out.
        assertEquals(Arrays.asList("S001", "S003"), shops);
    }

    @Test
    public void aFailedFetchKeepsTheScreenAsItWas() {
        BenefitsListActivity screen = Robolectric.buildActivity(BenefitsListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        List<String> before = titles(tabs);
        // Before any fetch only the app and shop tabs exist.
        assertEquals(Arrays.asList(str("app_benefits_list_tab_text"), str("shop_benefits_list_tab_text")), before);

        // Puts the benefit module of the server out of service, so the fetch is answered with its
        // maintenance message.
        standin.benefit.Module.setOutOfService(true);
        // finished[0] marks that the callback ran; finished[1] starts true, so the later assertion
        // proves the callback set false.
        boolean[] finished = {false, true};
        BenefitRepositoryImpl.getInstance(screen).fetchAll(success -> {
            finished[0] = true;
            finished[1] = success;
        }, screen);
        until(() -> finished[0]);
        assertEquals(false, finished[1]);
        // The dialog's text is the module's MAINTENANCE message.
        assertEquals(standin.benefit.Module.MAINTENANCE, com.lv.imanara.module.UiWait.message(com.lv.imanara.module.UiWait.dialogAfter(null)));
        assertEquals(before, titles(tabs));
        RecyclerView app = page(screen, 0);
        // The app tab's first row still shows the no-benefit item, as it did before the fetch.
        assertEquals(View.VISIBLE, app.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.no_benefit_item).getVisibility());
    }

    /** The benefits screen after its fetch of all benefits from the stand-in. */
    private static BenefitsListActivity fetchedScreen() {
        BenefitsListActivity screen = Robolectric.buildActivity(BenefitsListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Same path as a tap on the fetch-all button.
        screen.onFetchAllButtonClick();
        // Drinks is a category from the server, so its tab shows that the fetch has been applied.
        until(() -> titles(tabs).contains("Drinks"));
        return screen;
    }

    private static String str(String key) {
        return LiteralManager.getInstance().getStr(key);
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static RecyclerView page(BenefitsListActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.container);
        pager.setCurrentItem(index);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        until(() -> {
            // instantiateItem hands back the fragment the pager made for this index, so its view
            // can be polled.
            Fragment f = (Fragment) adapter.instantiateItem(pager, index);
            return f.getView() != null;
        });
        RecyclerView list = ((Fragment) adapter.instantiateItem(pager, index)).getView().findViewById(R.id.recycler);
        // No real layout pass happens here, so the list is measured and laid out at 1080×1920 by
        // hand; without it no rows are bound and scrollBy does nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
