/*
 * Robolectric tests of Nautilus SDK screens backed by NautilusServer: the scratch lottery leading
 * to a coupon, the coupon list's error, filled and empty states, and the native introduction
 * pager. setUp waits for the SDK's queued initialize to finish and then resets the server, which
 * leaves this install unknown to it. A test that needs a known user calls startNautilus to
 * register again. find and visible walk the window's view tree depth first and skip every view
 * that is not VISIBLE, together with its subtree, so text on hidden pages or tabs never matches.
 */
package jp.co.alledex.dvc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.seldedex.ma2.core.NautilusApp;
import com.seldedex.ma2.core.NautilusAppConfig;
import com.seldedex.ma2.coupon.view.CommonCouponListPagerActivity;
import com.seldedex.ma2.coupon.view.CouponDetailActivity;
import com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailViewActivity;
import com.seldedex.ma2.view.NautilusListEmptyView;
import com.seldedex.ma2.view.NautilusListErrorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.alledex.dvc.ui.activity.DoutorScratchActivity;
import jp.co.alledex.dvc.ui.activity.DoutorValueCardActivity;
import standin.StandInServer;
import standin.nautilus.NautilusServer;
import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;

import static jp.co.alledex.dvc.CardTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Nautilus SDK's scratch and coupon screens, the list states, and the native introduction. */
@RunWith(RobolectricTestRunner.class)
public class NautilusSdkTest {

    @Before
    public void setUp() throws InterruptedException {
        StandInServer.start();
        // the SDK's calls run in order on one thread: once this one has run, the start's initialize is over
        CountDownLatch started = new CountDownLatch(1);
        // The latch task goes through the same executor as the SDK's own calls.
        NautilusApp.execute(started::countDown);
        // The 15-second bound makes setUp fail instead of hanging if the SDK's thread never
        // reaches the task.
        assertTrue(started.await(15, TimeUnit.SECONDS));
        // The reset comes after initialize has finished, so a late registration cannot refill the
        // server after it was cleared.
        StandInServer.reset();
    }

    /** The SDK registers this install again, as MAApplication does at start (the reset forgot it). */
    private static void startNautilus() {
        Application app = RuntimeEnvironment.getApplication();
        // The application is cast to MAApplication, so this needs the test application to be one.
        NautilusApp.initialize(app, new NautilusAppConfig.Builder().build(), (MAApplication) app);
        // Both conditions are needed: the SDK may hold a pId before the server has stored a user
        // for it.
        waitUntil(() -> NautilusApp.getPId() != null && NautilusServer.user(NautilusApp.getPId()) != null);
    }

    @Test
    public void scratchShowsTheLotteriesAndAWonCouponOpensTheCouponScreen() {
        startNautilus();
        DoutorScratchActivity scratch = Robolectric.buildActivity(DoutorScratchActivity.class).setup().get();
        // The list is loaded once the daily lottery's title shows; the ended lottery is listed as
        // well.
        waitUntil(() -> find(scratch, "毎日スクラッチ") != null);
        assertNotNull(find(scratch, "春のスクラッチ（終了）"));

        ((View) find(scratch, "毎日スクラッチ").getParent()).performClick();
        Intent detailIntent = shadowOf(scratch).getNextStartedActivity();
        assertEquals(NautilusLotteryDetailViewActivity.class.getName(), detailIntent.getComponent().getClassName());
        NautilusLotteryDetailViewActivity detail = Robolectric.buildActivity(NautilusLotteryDetailViewActivity.class, detailIntent).setup().get();
        // The detail screen loads asynchronously, so the test waits for the scratch button before
        // clicking it.
        waitUntil(() -> find(detail, "スクラッチする") != null);
        find(detail, "スクラッチする").performClick();
        // The test waits until the winning text is on screen before it touches the prize.
        waitUntil(() -> find(detail, "当たり！ カフェ・ラテ無料券") != null);

        // the won prize goes to DoutorScratchActivity's listener, which opens the coupon detail
        find(detail, "カフェ・ラテ無料券 を見る").performClick();
        // The coupon intent is taken from the scratch activity's shadow, because that activity's
        // listener starts it.
        Intent couponIntent = shadowOf(scratch).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), couponIntent.getComponent().getClassName());
        CouponDetailActivity coupon = Robolectric.buildActivity(CouponDetailActivity.class, couponIntent).setup().get();
        waitUntil(() -> find(coupon, "スクラッチ当選 カフェ・ラテ無料") != null);
        // The coupon detail shows the coupon code line as well as its title.
        assertNotNull(find(coupon, "クーポンコード: NP901"));
    }

    @Test
    public void couponListShowsTheErrorViewThenTheCouponsAndTheEmptyView() {
        // the server forgot this install, so it refuses the list
        CommonCouponListPagerActivity list = Robolectric.buildActivity(CommonCouponListPagerActivity.class).setup().get();
        // The reset left the install unknown, so the first load ends in the error view.
        waitUntil(() -> visible(list, NautilusListErrorView.class));
        assertNotNull(find(list, "読み込みに失敗しました"));

        // Registering again before the reload button lets the second request succeed with four
        // coupons.
        startNautilus();
        find(list, "再読み込み").performClick();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(4, recycler.getAdapter().getItemCount());

        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // Selecting the last tab switches the list to a category the test expects to be empty.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitUntil(() -> visible(list, NautilusListEmptyView.class));
        assertNotNull(find(list, "クーポンはありません"));
    }

    @Test
    public void nativeIntroductionShowsItsPagesAndReturns() {
        // The opening setting is set to native before home is built, so transIntroduction starts
        // the in-app tutorial.
        ModuleSettingManager.getInstance().getOpening().setBoolean("showIntroduction", "native");
        DoutorValueCardActivity home = Robolectric.buildActivity(DoutorValueCardActivity.class).setup().get();
        new Logic(home).transIntroduction(new HashMap<>());

        // The tutorial is started for a result, so it appears among the for-result intents of
        // home's shadow.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MaterialTutorialActivity.class.getName(), intent.getComponent().getClassName());
        MaterialTutorialActivity tutorial = Robolectric.buildActivity(MaterialTutorialActivity.class, intent).setup().get();
        assertNotNull(find(tutorial, "バリューカードで支払い"));
        find(tutorial, "次へ").performClick();
        assertNotNull(find(tutorial, "クーポン"));
        find(tutorial, "はじめる").performClick();
        // Pressing the last page's start button finishes the tutorial with RESULT_OK.
        assertTrue(tutorial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    }

    /** The shown view with exactly this text, or null. */
    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // A hidden view ends the search of its whole branch, even if a matching TextView lies
        // inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters exactly, so a substring or differently spaced text
        // does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are searched in index order and the first match wins.
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean visible(Activity activity, Class<? extends View> type) {
        return visible(activity.getWindow().getDecorView(), type);
    }

    private static boolean visible(View view, Class<? extends View> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // isInstance also accepts subclasses of the given view type.
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (visible(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
