/*
 * Robolectric tests drive the common coupon screen against StandInServer. Each test builds
 * CommonCouponActivity, waits through UiWait.until for the category tabs to fill, then switches
 * pager pages, taps list rows and follows the chain of dialogs each tap opens. The page and pageOf
 * helpers select an index, wait until that page's fragment has its recycler, and lay the recycler
 * out at a fixed size so its rows can be searched by text. Each dialog is fetched with
 * dialogAfter, given the dialog shown before it or null for the first. setUp resets the server and
 * clears the CommonCouponRepository singleton, so a list cached by an earlier test is not reused.
 */
package com.lv.imanara.module.coupon;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.coupon.common.CommonCouponRepository;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.dortalor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static com.lv.imanara.module.UiWait.clickPositive;
import static com.lv.imanara.module.UiWait.dialogAfter;
import static com.lv.imanara.module.UiWait.rowOf;
import static com.lv.imanara.module.UiWait.texts;
import static com.lv.imanara.module.UiWait.until;
import static com.lv.imanara.module.UiWait.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Common coupons by category, download and use, my coupons; sold-out and ended coupons; a wrong
 * store code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Title used to find the same coupon's row on the Drinks page, the downloaded page and the my
     * coupons page.
     */
    private static final String BLEND = "Blend coffee 50 yen off";

    @Before
    public void setUp() {
        StandInServer.start();
        // The server is started before its data is reset, and the repository singleton is cleared
        // so the activity fetches the coupon list again.
        StandInServer.reset();
        CommonCouponRepository.getInstance().clear();
    }

    @Test
    public void downloadThenUseMovesTheCouponToDownloadedAndMyCoupons() {
        CommonCouponActivity screen = Robolectric.buildActivity(CommonCouponActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The tabs fill only after the list arrives, so the test waits for a server category
        // before checking the order: the default category, the filter tab, then the server's
        // categories in order.
        until(() -> tabTitles(tabs).contains("Drinks"));
        assertEquals(Arrays.asList(str("common_coupon_category_default"), str("common_coupon_filter_button_2"), "Drinks", "Food"),
                tabTitles(tabs));

        // open the coupon in its tab and download it
        ViewGroup drinks = page(screen, 2);
        // Index 2 is the Drinks tab, following the tab order asserted above.
        View row = rowOf(drinks, withText(drinks, BLEND));
        row.performClick();
        // null because no dialog has been shown yet in this test.
        Dialog detail = dialogAfter(null);
        detail.findViewById(R.id.button_download).performClick();
        // The download result comes as a new dialog following the detail one.
        Dialog ok = dialogAfter(detail);
        assertEquals(str("common_coupon_download_result_ok"), com.lv.imanara.module.UiWait.message(ok));
        clickPositive(ok);

        // the downloaded tab now lists it, marked as downloaded
        ViewGroup downloaded = page(screen, 1);
        // Index 1 is the downloaded tab; its list updates after the download, so the row is
        // awaited before it is checked.
        until(() -> withText(downloaded, BLEND) != null);
        assertTrue(texts(rowOf(downloaded, withText(downloaded, BLEND))).contains(str("common_coupon_downnload_status_label")));

        // use it: confirm, then the server's answer marks it used
        rowOf(downloaded, withText(downloaded, BLEND)).performClick();
        // Passing ok means the wait is for a dialog newer than the download result already shown.
        Dialog again = dialogAfter(ok);
        again.findViewById(R.id.button_exchange).performClick();
        Dialog confirm = dialogAfter(again);
        // Accepting the confirmation sends the use request, and its result arrives in yet another
        // dialog.
        clickPositive(confirm);
        Dialog used = dialogAfter(confirm);
        assertEquals(str("common_coupon_exchange_result_ok"), com.lv.imanara.module.UiWait.message(used));
        clickPositive(used);

        // my coupons shows it with its used state, after the list is fetched again from the stand-in
        CommonCouponRepository.getInstance().clear();
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ViewPager pager = mine.findViewById(R.id.container);
        // The pager has no pages until its data loads; the last page is the one expected to list
        // common coupons.
        until(() -> pager.getAdapter().getCount() > 0);
        ViewGroup common = pageOf(mine, pager, pager.getAdapter().getCount() - 1);
        until(() -> withText(common, BLEND) != null);
        assertTrue(texts(rowOf(common, withText(common, BLEND))).contains(str("common_coupon_exchange_status_label")));
    }

    @Test
    public void aSoldOutCouponShowsSoldOutAndAnEndedOneIsNotListed() {
        CommonCouponActivity screen = Robolectric.buildActivity(CommonCouponActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        until(() -> tabTitles(tabs).contains("Food"));

        ViewGroup drinks = page(screen, 2);
        View soldOut = rowOf(drinks, withText(drinks, "Royal milk tea 30 yen off"));
        assertTrue(texts(soldOut).contains(str("common_coupon_sold_out")));
        soldOut.performClick();
        Dialog detail = dialogAfter(null);
        // The sold-out detail hides the download button completely with GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.button_download).getVisibility());

        // the stand-in still sends the coupon that ended yesterday; the list leaves it out
        assertTrue(CommonCouponRepository.getInstance().getCommonCouponList().stream()
                .anyMatch(c -> "203".equals(c.commonCouponId)));
        ViewGroup food = page(screen, 3);
        // The sandwich row is awaited first so the absence check below runs on a loaded list, not
        // an empty one.
        until(() -> withText(food, "Milano sandwich 100 yen off") != null);
        assertFalse(texts(food).contains("Winter soup 80 yen off"));
    }

    @Test
    public void aWrongStoreCodeLeavesTheCouponUnusedWithTheMessageForIt() {
        String cake = "Cake set 150 yen off";
        CommonCouponActivity screen = Robolectric.buildActivity(CommonCouponActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        until(() -> tabTitles(tabs).contains("Food"));
        tapFoodCoupon(screen, cake);
        Dialog detail = dialogAfter(null);
        detail.findViewById(R.id.button_download).performClick();
        Dialog ok = dialogAfter(detail);
        clickPositive(ok);

        // use it with a store code that is not the coupon's
        tapFoodCoupon(screen, cake);
        // Waiting for a dialog newer than ok skips the download result that is already shown.
        Dialog opened = dialogAfter(ok);
        opened.findViewById(R.id.button_exchange).performClick();
        Dialog confirm = dialogAfter(opened);
        // The code is typed into the first EditText that field finds under the confirmation
        // dialog's decor view.
        field(confirm.getWindow().getDecorView()).setText("0000");
        clickPositive(confirm);
        assertEquals(str("common_coupon_connect_ng_ecc100"), com.lv.imanara.module.UiWait.message(dialogAfter(confirm)));
    }

    @Test
    public void pagesThatComeAndGoLeaveOneUpdateListenerForEachList() {
        CommonCouponActivity screen = Robolectric.buildActivity(CommonCouponActivity.class).setup().get();
        until(() -> tabTitles(screen.findViewById(R.id.tabs)).contains("Food"));
        page(screen, 3);
        page(screen, 0);
        // The private list is expected to hold one listener for each fragment the manager still
        // holds, after paging from the last page back to the first has torn pages down and rebuilt
        // them.
        List<?> listeners = ReflectionHelpers.getField(screen, "mCouponsUpdatedListeners");
        assertEquals(screen.getSupportFragmentManager().getFragments().size(), listeners.size());
    }

    /** A tap on the coupon with that title on the food page (the page as it is now), once it shows. */
    private static void tapFoodCoupon(CommonCouponActivity screen, String title) {
        ViewGroup food = page(screen, 3);
        until(() -> withText(food, title) != null);
        rowOf(food, withText(food, title)).performClick();
    }

    /**
     * Depth-first search that checks a view's children before the view itself and returns the
     * first EditText found, or null when there is none.
     */
    private static EditText field(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    private static String str(String key) {
        // Expected texts come from LiteralManager by key, so the assertions compare against the
        // same strings the app shows.
        return LiteralManager.getInstance().getStr(key);
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The list of the coupon screen's page at the index, once it shows. */
    private static ViewGroup page(CommonCouponActivity screen, int index) {
        return pageOf(screen, screen.findViewById(R.id.container), index);
    }

    private static ViewGroup pageOf(android.app.Activity screen, ViewPager pager, int index) {
        // Selecting the item makes the pager create that page's fragment if it is not already
        // there.
        pager.setCurrentItem(index);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        until(() -> {
            // instantiateItem hands back the fragment the adapter already holds for the position,
            // so the wait and the lookup below reach the same page.
            Fragment f = (Fragment) adapter.instantiateItem(pager, index);
            return f.getView() != null && f.getView().findViewById(R.id.recycler) != null;
        });
        ViewGroup list = ((Fragment) adapter.instantiateItem(pager, index)).getView().findViewById(R.id.recycler);
        // An explicit measure and layout at 1080 by 4000 pixels gives the recycler room to bind
        // rows, which the text lookups need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
