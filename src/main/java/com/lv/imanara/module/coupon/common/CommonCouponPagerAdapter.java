/*
 * Supplies one ViewPager page per CommonCouponCategory. Category id "-1" gets the
 * downloaded-coupons fragment, and every other id gets a CommonCouponListFragment carrying the
 * current connected flag. Because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged recreates every page. That is how new values from setConnected or
 * setCommonCouponCategoryList reach pages that already exist.
 */
package com.lv.imanara.module.coupon.common;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CommonCouponPagerAdapter extends FragmentStatePagerAdapter {
    private List<CommonCouponCategory> mCommonCouponCategoryList;
    /**
     * Read in getItem when a page fragment is created; fragments that already exist keep the value
     * they were built with.
     */
    private boolean connected = false;

    public CommonCouponPagerAdapter(FragmentManager fm, final List<CommonCouponCategory> commonCouponCategoryList) {
        super(fm);
        mCommonCouponCategoryList = commonCouponCategoryList;
    }

    public void setConnected(final boolean connected){
        this.connected = connected;
    }

    public void setCommonCouponCategoryList(List<CommonCouponCategory> commonCouponCategoryList) {
        mCommonCouponCategoryList = commonCouponCategoryList;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within the list, or get throws.
        final CommonCouponCategory commonCouponCategory = mCommonCouponCategoryList.get(position);

        // Calling equals on the literal means a null id simply takes the normal branch instead of
        // throwing.
        if ("-1".equals(commonCouponCategory.getId())) {
            //ダウンロード済みPager
            return CommonCouponDownloadedListFragment.newInstance();
        }else {
            return CommonCouponListFragment.newInstance(position, commonCouponCategory, connected);
        }
    }

    @Override
    public int getCount() {
        return mCommonCouponCategoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CommonCouponCategory commonCouponCategory = mCommonCouponCategoryList.get(position);

        // A null list entry gets "-" as its tab title.
        if (commonCouponCategory != null) {
            return commonCouponCategory.getName();
        } else {
            return "-";
        }
    }

    /**
     * instantiateItem returns the existing page or builds one through getItem, and then each page
     * is destroyed. An exception on one page is printed and the loop moves on to the next page.
     */
    public void destroyAllItem(ViewPager viewPager) {
        for (int i = 0; i < getCount(); i++) {
            try {
                Object item = instantiateItem(viewPager, i);
                if (item != null) {
                    destroyItem(viewPager, i, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the superclass handles the page, the fragment is also removed in its own
        // transaction. This is skipped when the fragment has no FragmentManager.
        super.destroyItem(container, position, object);
        if (position <= getCount()) {
            Fragment fragment = object instanceof Fragment ? (Fragment) object : null;
            if (fragment != null) {
                FragmentManager fragmentManager = fragment.getFragmentManager();
                if(fragmentManager != null) {
                    FragmentTransaction trans = fragmentManager.beginTransaction();
                    trans.remove((Fragment) object);
                    trans.commit();
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be treated as gone on notifyDataSetChanged, so pages are rebuilt
        // from the current list and flag.
        return POSITION_NONE;
    }
}
