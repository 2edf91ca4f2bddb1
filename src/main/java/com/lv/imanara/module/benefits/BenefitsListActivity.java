/*
 * Activity that lists benefits with one tab per category, using a ViewPager fed by
 * BenefitsListSectionsPagerAdapter with the category list from the BenefitRepositoryImpl
 * singleton. onCreateCalled builds the toolbar, tabs and pager and picks the starting page.
 * onResume reloads the category list into the adapter and clears the new-benefits state, while
 * onPause records the current page and calls the repository's cancel. Fragment callbacks open a
 * detail page, open the shop map, or refetch everything and rebuild the pages. The current page
 * index and the adapter state are saved to and restored from the instance state bundle.
 */
package com.lv.imanara.module.benefits;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.dortalor.R;

import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.util.AmplitudeUtil;

public class BenefitsListActivity extends MAActivity implements BenefitsListFragment.OnListFragmentInteractionListener {

	private static final String SCREEN_NAME = "汎用コンテンツ一覧";

	private static final String INSTANCESTATE_KEY_VIEWPAGER_CURRENT = "INSTANCESTATE_KEY_VIEWPAGER_CURRENT";
	private static final String INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER = "INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER";
	/**
	 * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
	 * fragments for each of the sections.
	 */
	private BenefitsListSectionsPagerAdapter mBenefitsListSectionsPagerAdapter;

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	private ViewPager mViewPager;

	private List<BenefitCategory> mBenefitCategoryList;

	@Override
	public void onCreateCalled(Bundle savedInstanceState) {

		setContentView(R.layout.benefitslist_activity);

		this.addTabBar();
		this.setToolbarTitleTextColor();

		Toolbar toolbar = findViewById(R.id.tool_bar);
		// A configured string takes precedence; the intent extra is used only when that string is
		// null or empty.
		String navbarTitle = getStr("benefits_list_title");

		if (navbarTitle == null || navbarTitle.length() <= 0) {
			// Intent引数のナビゲーションバータイトルを取得
			navbarTitle = getIntent().getStringExtra("navbarTitle");
		}

		toolbar.setTitle(navbarTitle);

		// With use_simple_benefits the tab strip is hidden; otherwise the toolbar gets scroll
		// flags so it scrolls away with the content and reappears as soon as the content scrolls
		// back.
		if (ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("use_simple_benefits")) {
			TabLayout tabs = findViewById(R.id.tabs);
			tabs.setVisibility(View.GONE);
		} else {
			AppBarLayout.LayoutParams params =
					(AppBarLayout.LayoutParams) toolbar.getLayoutParams();
			params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
		}

		mBenefitCategoryList = BenefitRepositoryImpl.getInstance(this).getCategoryList();
		// Set up the ViewPager with the sections adapter.
		mBenefitsListSectionsPagerAdapter = new BenefitsListSectionsPagerAdapter(getSupportFragmentManager(), mBenefitCategoryList);
		mViewPager = findViewById(R.id.container);
		mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mViewPager.setAdapter(mBenefitsListSectionsPagerAdapter);

		TabLayout tabLayout = findViewById(R.id.tabs);

		tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
		tabLayout.setTabTextColors(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB),
				CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
		tabLayout.setSelectedTabIndicatorColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

		tabLayout.setupWithViewPager(mViewPager);

		// On recreation the adapter state and the saved page index are restored; the index takes
		// effect only at the setCurrentItem call at the end of this method.
		if (savedInstanceState != null) {
			LogUtil.d("BenefitsListActivity onCreateCalled savedInstanceState not null");
			mBenefitsListSectionsPagerAdapter.restoreState(savedInstanceState.getParcelable(INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER), getClassLoader());

			mViewPagerCurrent = savedInstanceState.getInt(
					INSTANCESTATE_KEY_VIEWPAGER_CURRENT);

		}
		LogUtil.d("BenefitsListActivity onCreateCalled mViewPagerCurrent:" + mViewPager.getCurrentItem());

		// 特定のカテゴリーが指定されている場合は、そのカテゴリーのタブを開く
		String targetCategory = getIntent().getStringExtra("target_category_page");
		// An intent target page overrides any restored index; it is parsed as a decimal integer
		// and used directly as the pager position, so "2" opens the third tab.
		if (!TextUtils.isEmpty(targetCategory)) {
			mViewPagerCurrent = Integer.valueOf(targetCategory);

		}

		AmplitudeUtil.sendNautilusEvent("TAP_CONTENTS_LIST");

		mViewPager.setCurrentItem(mViewPagerCurrent);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil.d("BenefitsListActivity onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);

		mBenefitsListSectionsPagerAdapter.restoreState(
				savedInstanceState.getParcelable(INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER),
				getClassLoader());

		// This local copy is applied to the pager only; the mViewPagerCurrent field keeps its
		// value until onPause records the page again.
		int mViewPagerCurrent = savedInstanceState.getInt(
				INSTANCESTATE_KEY_VIEWPAGER_CURRENT);

		mViewPager.setCurrentItem(mViewPagerCurrent);
	}

    @Override
    public void onSeeDetail(BenefitData benefitData) {
		BenefitsUtil.seeDetail(this, benefitData);
    }

    @Override
	public void onSearchShopAndAddToFavoriteButtonClick() {

		Logic logic = new Logic(this);
		HashMap<String, String> params = new HashMap<>();

		logic.transMap(params);

	}

	@Override
	public void onFetchAllButtonClick() {

		// Nothing changes on failure; on success the existing page fragments are destroyed before
		// the adapter receives the new category list, so each tab is rebuilt from the fetched
		// data.
		BenefitRepositoryImpl.getInstance(this).fetchAll(success -> {
            if (success) {
                mBenefitsListSectionsPagerAdapter.destroyAllItem(mViewPager);
                mBenefitCategoryList = BenefitRepositoryImpl.getInstance(this).getCategoryList();
                final List<BenefitCategory> benefitCategories = mBenefitCategoryList;
                mBenefitsListSectionsPagerAdapter.setmBenefitCategoryList(benefitCategories);
                mBenefitsListSectionsPagerAdapter.notifyDataSetChanged();
            }
        }, this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Analytics screen send.
		GoogleAnalyticsUtil.sendIfNeededCustomScreen(getApplicationContext(), SCREEN_NAME, "benefits_list");
	}

    /**
     * Page index applied in onCreateCalled; it starts at 0, is set from saved state or the
     * target_category_page extra, and is updated in onPause.
     */
    private int mViewPagerCurrent = 0;

    @Override
    protected void onPause() {
        super.onPause();

        mViewPagerCurrent = mViewPager.getCurrentItem();

        // The page index is remembered and the repository's cancel is called each time the screen
        // leaves the foreground, the counterpart of the reload in onResume.
        BenefitRepositoryImpl.getInstance(this).cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The category list is read again on each resume, so changes made while the screen was
        // away reach the tabs.
        mBenefitCategoryList = BenefitRepositoryImpl.getInstance(this).getCategoryList();
        final List<BenefitCategory> benefitCategoryList = mBenefitCategoryList;
        mBenefitsListSectionsPagerAdapter.setmBenefitCategoryList(benefitCategoryList);
        mBenefitsListSectionsPagerAdapter.notifyDataSetChanged();

        PreferencesManager.setLastAppBenefitsUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(BenefitRepositoryImpl.getInstance(this).getLatestBenefitReleaseDate()));       // お知らせ一覧画面を開いたことを検知したタイミングで、現在の最新お知らせ日にNEWフラグを更新
        // After the latest release date is stored, the new-benefits flag is cleared and all tab
        // bar badges are refreshed to reflect it.
        PreferencesManager.setNewlyBenefitsFlag(false);
        tabBarController.refreshAllTabBarBadge();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.d("BenefitsListActivity onSaveInstanceState");
		super.onSaveInstanceState(outState);

		// Each value is written only if its field has been set; otherwise its key is absent from
		// the bundle.
		if (mViewPager != null) {
			outState.putInt(INSTANCESTATE_KEY_VIEWPAGER_CURRENT, mViewPager.getCurrentItem());
		}

		if (mBenefitsListSectionsPagerAdapter != null) {
			outState.putParcelable(INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER, mBenefitsListSectionsPagerAdapter.saveState());
		}
	}

}
