/*
 * Backs a ViewPager with one BenefitsListFragment per benefit category, building each page from
 * the category at its position in the held list. Because getItemPosition answers POSITION_NONE for
 * every page, a notifyDataSetChanged after setmBenefitCategoryList drops and rebuilds all pages.
 * destroyAllItem lets the caller tear pages down beforehand, so the base class keeps no saved
 * state for positions whose category may have changed. Page count, page content and titles are all
 * read from the same list.
 */
package com.lv.imanara.module.benefits;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 特典カテゴリごとに1ページ（BenefitsListFragment）を返すアダプタ
 */
public class BenefitsListSectionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference and not copied. A null list gives zero pages, but getItem and getPageTitle
     * expect a position inside a non-null list.
     */
    private List<BenefitCategory> mBenefitCategoryList;

    public BenefitsListSectionsPagerAdapter(FragmentManager fm, List<BenefitCategory> benefitCategoryList) {
        super(fm);
        mBenefitCategoryList = benefitCategoryList;
    }

    /**
     * 呼び出し側でnotifyDataSetChangedを呼ぶこと。getItemPositionがPOSITION_NONEを返すので全ページ作り直される。
     */
    public void setmBenefitCategoryList(List<BenefitCategory> benefitCategoryList) {
        mBenefitCategoryList = benefitCategoryList;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives its page index along with the category for that index.
        return BenefitsListFragment.newInstance(position, mBenefitCategoryList.get(position));
    }

    @Override
    public int getCount() {
        return mBenefitCategoryList == null ? 0 : mBenefitCategoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BenefitCategory benefitCategory = mBenefitCategoryList.get(position);
        if (benefitCategory != null) {
            return benefitCategory.getName();
        } else {
            // A null entry still gets a tab, titled with a dash.
            return "-";
        }
    }

    /**
     * 全ページのフラグメントを破棄する。
     * カテゴリ一覧が変わるとページ位置とカテゴリの対応も変わるので、破棄するページの状態は残さない
     * （残すと同じ位置に作る新しいページが前のカテゴリで復元される）。
     */
    public void destroyAllItem(ViewPager viewPager) {
        for (int i = 0; i < getCount(); i++) {
            try {
                // instantiateItem returns the fragment already bound to this position or creates
                // one, so every position yields a fragment to tear down.
                Object item = instantiateItem(viewPager, i);
                if (item != null) {
                    Fragment fragment = (Fragment) item;
                    if (fragment.isAdded()) {
                        // 先に外しておくと基底クラスは状態を保存しない
                        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                    }
                    destroyItem(viewPager, i, item);
                }
            } catch (Exception e) {
                // A failure on one page is only logged, and the loop goes on to the next page.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the base class has handled the page, the fragment is also queued for removal
        // through its own manager with an ordinary commit, which runs asynchronously.
        super.destroyItem(container, position, object);
        Fragment fragment = object instanceof Fragment ? (Fragment) object : null;
        if (fragment != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.remove(fragment);
                trans.commit();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is reported as gone, so a data-set change never keeps a fragment
        // whose position may now map to another category.
        return POSITION_NONE;
    }
}
