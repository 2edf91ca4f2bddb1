package zzshopsrun;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.module.benefits.*;
import com.dortalor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;
import static com.lv.imanara.module.UiWait.until;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void debug() {
        StandInServer.start();
        StandInServer.reset();
        ReflectionHelpers.setStaticField(BenefitRepositoryImpl.class, "INSTANCE", null);
        BenefitsListActivity screen = Robolectric.buildActivity(BenefitsListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        screen.onFetchAllButtonClick();
        until(() -> tabs.getTabCount() > 2);
        for (String c : new String[]{"0", "10", "20", "CATEGORY_ID_SHOP_BENEFIT"}) {
            for (BenefitData b : BenefitRepositoryImpl.getInstance(screen).getListByCategory(new BenefitCategory(c, "x", 1))) {
                System.out.println("DBG cat " + c + " " + b.benefitId + " shop=" + b.shopId + " catId=" + b.categoryId);
            }
        }
        ShadowLog.stream = System.out;
        ViewPager pager = screen.findViewById(R.id.container);
        pager.setCurrentItem(1);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        until(() -> ((Fragment) adapter.instantiateItem(pager, 1)).getView() != null);
        RecyclerView list = ((Fragment) adapter.instantiateItem(pager, 1)).getView().findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("DBG tab " + tabs.getTabAt(i).getText());
        for (int i = 0; i < 4; i++) { Object f = adapter.instantiateItem(pager, i); System.out.println("DBG page " + i + " " + ((Fragment) f).getArguments() + " view=" + (((Fragment) f).getView() != null)); }
        System.out.println("DBG count " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        list.scrollBy(0, 10000);
        try { until(() -> list.getAdapter().getItemCount() == 13); } catch (Throwable t) { System.out.println("DBG timeout"); }
        System.out.println("DBG count after " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        ShadowLog.stream = null;
    }
}
