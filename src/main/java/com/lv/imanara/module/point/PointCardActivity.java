/*
 * Hosts the point card screen: a toolbar plus a TabLayout bound to a ViewPager whose pages come
 * from PointCardFragmentPagerAdapter, all coloured from ModuleSettingManager. It is the fragments'
 * listener. The card fragment reports the OCR buttons and the latest point summary here. The
 * activity keeps that summary and pushes it to any PointPrizeListFragment, which also reads it
 * through getPointSummary when its view is created. onReloadContents rebuilds the pager with a new
 * adapter so both tabs start over.
 */
package com.lv.imanara.module.point;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.dortalor.R;

import java.util.HashMap;

/**
 * ポイントカード画面。「ポイント履歴」と「景品交換」の2つのタブを持つ。
 */
public class PointCardActivity extends MAActivity implements PointCardFragment.PointCardFragmentInteractionListener {

	/** GoogleAnalyticsに送るスクリーン名 */
	private static final String SCREEN_NAME = "ポイントカード";

	/**
	 * Pager and adapter are kept because onReloadContents swaps in a new adapter on the same
	 * pager.
	 */
	private ViewPager mViewPager;

	private PointCardFragmentPagerAdapter mPointCardFragmentPagerAdapter;

	/** 最後に取得したポイント残高（景品交換タブで使う） */
	private MaBaasApiGetPointHistoryTotalResult mPointSummary;

	@Override
	protected void onCreateCalled(final Bundle savedInstanceState) {
		// The layout must be set before the findViewById lookups below, which search this content
		// view.
		setContentView(R.layout.activity_point_card);

		addTabBar();
		setToolbarTitleTextColor();
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(getStr("header_point_card"));

		mPointCardFragmentPagerAdapter = new PointCardFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.container);
		mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
		mViewPager.setAdapter(mPointCardFragmentPagerAdapter);

		final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
		tabLayout.setTabTextColors(
				CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB),
				CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
		tabLayout.setSelectedTabIndicatorColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
		// Called after setAdapter so the tabs are built from the adapter's pages and follow page
		// swipes.
		tabLayout.setupWithViewPager(mViewPager);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
	}

	/**
	 * レシート読み取りや景品交換のあと、両方のタブを作り直して最新の残高・履歴・景品を取得する。
	 */
	@Override
	public void onReloadContents() {
		super.onReloadContents();
		LogUtil.d("PointCardActivity onReloadContents");
		// The current index is kept so the user stays on the same tab after the rebuild; for
		// example, if page 1 was showing, setCurrentItem(1) restores it on the new adapter.
		int current = mViewPager.getCurrentItem();
		// The old adapter's pages are destroyed before it is replaced, while the old adapter still
		// tracks them.
		mPointCardFragmentPagerAdapter.destroyAllItem(mViewPager);
		mPointCardFragmentPagerAdapter = new PointCardFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPointCardFragmentPagerAdapter);
		mViewPager.setCurrentItem(current);
	}

	@Override
	public void onReadOCRButtonClick() {
		Logic logic = new Logic(this);
		// An empty map starts the OCR transition with no extra parameters.
		logic.transOCR(new HashMap<>());
	}

	@Override
	public void onOCRDescriptionButtonClick() {
		// Inflated with no parent because the view becomes the dialog's content.
		View v = LayoutInflater.from(this).inflate(R.layout.tutorial_dialog, null);
		new AlertDialog.Builder(this)
				.setTitle(getStr("receipt_ocr_tutorial_title"))
				.setIcon(R.drawable.ic_photo_camera_black_24dp)
				.setView(v)
				.setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss())
				.setCancelable(true)
				.create().show();
	}

	@Override
	public void onPointSummaryUpdated(MaBaasApiGetPointHistoryTotalResult pointSummary) {
		// Stored first, so getPointSummary returns the new value even for a prize fragment that
		// does not exist yet.
		mPointSummary = pointSummary;
		// 景品交換タブに現在のポイントを伝える
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			// Only attached prize fragments are told; when none exists the loop does nothing, and
			// the stored value covers the later one.
			if (fragment instanceof PointPrizeListFragment) {
				((PointPrizeListFragment) fragment).onPointSummaryUpdated(pointSummary);
			}
		}
	}

	/**
	 * @return 最後に取得したポイント残高。未取得なら null
	 */
	public MaBaasApiGetPointHistoryTotalResult getPointSummary() {
		return mPointSummary;
	}
}
