/*
 * Pager adapter with two fixed pages: the point card at position 0 and the prize list at position
 * 1, each titled with a LiteralManager string. getItemPosition always returns POSITION_NONE, so
 * every data-set change makes the pager rebuild its pages. destroyAllItem walks each position,
 * fetches or creates its fragment, and destroys it; destroyItem also removes that fragment through
 * its own FragmentManager.
 */
package com.lv.imanara.module.point;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.LogUtil;

/**
 * PointCardFragmentInteractionListener fragmentに付随して、ページを表示するアダプタ
 */
public class PointCardFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page positions; getItem and getPageTitle both switch on them, and getCount limits the pager
     * to these two.
     */
    private static final int SECTION_POINT = 0;
    private static final int SECTION_EXCHANGE = 1;

    public PointCardFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case SECTION_POINT:
                fragment = PointCardFragment.newInstance();
                break;
            case SECTION_EXCHANGE:
                fragment = PointPrizeListFragment.newInstance();
                break;
            default:
                // Any other position gets a null fragment.
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position) {
            case SECTION_POINT:
                title = LiteralManager.getInstance().getStr("tab_title_point_history");
                break;
            case SECTION_EXCHANGE:
                title = LiteralManager.getInstance().getStr("exchange_prize_button");
                break;
        }
        return title;
    }

    /**
     * instantiateItem returns the existing fragment for a position or creates one, which is then
     * destroyed. An exception on one page is logged if it has a message, and the loop still moves
     * on to the next page.
     */
    public void destroyAllItem(ViewPager pager){
        for (int i = 0; i < getCount(); i++) {
            try {
                Object obj = instantiateItem(pager, i);
                if (obj != null){
                    destroyItem(pager, i, obj);
                }
            } catch (Exception e) {
                if(!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e("PointCardFragmentPagerAdapter: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object o) {
        // After the base class runs, the fragment is also removed in a separate transaction;
        // commit only schedules it, so the removal runs later.
        super.destroyItem(viewGroup, position, o);
        Fragment fragment = null;
        if( position <= getCount() ) {
            if( o instanceof Fragment ) {
                fragment = (Fragment) o;
            }
            if( fragment != null ) {
                FragmentManager manager = fragment.getFragmentManager();
                if( manager != null ) {
                    FragmentTransaction trans = manager.beginTransaction();
                    trans.remove((Fragment) o);
                    trans.commit();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, no page is ever kept in place: notifyDataSetChanged destroys and
        // recreates both of them.
        return POSITION_NONE;
    }
}
