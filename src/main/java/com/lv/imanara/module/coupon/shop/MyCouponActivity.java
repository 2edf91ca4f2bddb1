/*
 * A "my coupons" screen that pages between coupon lists in a ViewPager with tabs. On a fresh start
 * it picks the first tab from the coupon state. The tab bar is hidden when exactly one of the
 * limit-coupon and common-coupon-list settings is in use. The pager adapter state and current page
 * are saved, with the page recorded in onPause, and restored after recreation. As the fragments'
 * listener, it opens a detail dialog for common coupons and notifies registered listeners when
 * that dialog reports an update; shop coupons open in a separate screen.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.coupon.common.CommonCouponDetailDialog;
import com.lv.imanara.module.coupon.common.CommonCouponDownloadedListFragment;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;
import com.dortalor.R;

import java.util.ArrayList;

/**
 * マイクーポン画面
 *
 */
public class MyCouponActivity extends MAActivity implements
		ShopCouponDownloadedListFragment.CouponListFragmentInteractionListener, CommonCouponDownloadedListFragment.DownloadedCommonCouponListFragmentInteractionListener {
	/** pageViewer */
	private ViewPager mViewPager;

	/** viewの管理 */
	private MyCouponPagerAdapter mMyCouponPagerAdapter;

	/** GoogleAnalyticsに送るスクリーン名 */
	private static final String SCREEN_NAME = "マイクーポン一覧";

	/** Key: MyCouponPagerAdapter */
	private static final String STATE_COUPON_SECTIONS_PAGER_ADAPTER = "STATE_COUPON_SECTIONS_PAGER_ADAPTER";

	/** 現在のタブの位置 */
	private static final String STATE_VIEWPAGER_CURRENT = "STATE_VIEWPAGER_CURRENT";
	/**
	 * The page recorded at the most recent onPause, saved and restored with the instance state.
	 */
	private int mViewPagerCurrent;

	/**
	 * 共通クーポン詳細ダイアログ
	 */
	private CommonCouponDetailDialog mCommonCouponDetailDialog;

	/**
	 * 共通クーポン更新時リスナー
	 */
	public interface CommonCouponsUpdatedListener {
		void onUpdated();
	}
	/**
	 * The list is iterated when a dialog reports an update, so a listener that adds or removes
	 * listeners inside onUpdated would break that loop.
	 */
	private final ArrayList<CommonCouponsUpdatedListener> mCommonCouponsUpdatedListeners = new ArrayList<CommonCouponsUpdatedListener>();

	/**
	 *
	 * 画面作成のライフサイクル.
	 * @param savedInstanceState bundle
	 */
	@Override
	protected void onCreateCalled(final Bundle savedInstanceState) {
		//layoutの取得
		setContentView(R.layout.activity_my_coupon_card);
		LogUtil.d("MyCouponActivity onCreateCalled");

		addTabBar();
		setToolbarTitleTextColor();
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(getStr("header_my_coupon"));

		final ModuleSettingData setting = ModuleSettingManager.getInstance().getLimitCoupon();
		final ModuleSettingData commonCouponList = ModuleSettingManager.getInstance().getCommonCouponList();

		//タブスライドに必要な初期化を実施
		mMyCouponPagerAdapter = new MyCouponPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.container);
		mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mViewPager.setAdapter(mMyCouponPagerAdapter);

		final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
		tabLayout.setTabTextColors(
				CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB),
				CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
		tabLayout.setSelectedTabIndicatorColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
		tabLayout.setupWithViewPager(mViewPager);

		// The starting tab is decided only on a fresh start, not after recreation.
		if(savedInstanceState == null) {
			//有効な共通クーポンがあれば共通クーポンのタブを表示する
			if (commonCouponList.getUse() && CommonCouponUtils.existsActiveCouponsInDB(this.getApplicationContext())) {
				// Page 1 is chosen when the common coupon list is in use and the DB holds an
				// active coupon; otherwise page 0 if isDLCoupon() is true, and if neither holds
				// the pager keeps its default page.
				this.mViewPager.setCurrentItem(1);
			} else if (User.getInstance().isDLCoupon()) {
				this.mViewPager.setCurrentItem(0);
			}
		}
            // This is an exclusive or: with setting in use and commonCouponList not, or the
            // reverse, the tabs are hidden. When both or neither are in use the tabs stay.
            if (setting.getUse() && !commonCouponList.getUse()
                    || !setting.getUse() && commonCouponList.getUse()) {
				findViewById(R.id.tabs).setVisibility(View.GONE);
				final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
				// Clearing the scroll flags keeps the toolbar fixed once there are no tabs beside
				// it.
				params.setScrollFlags(0);
			}
		if (savedInstanceState != null) {
			//画面回転等が発生した場合の処理
			LogUtil.d("MyCouponActivity onCreateCalled savedInstanceState not null");
			// Restoring here, and not only in onRestoreInstanceState, lets the saved page be
			// applied to the pager in the same step.
			mMyCouponPagerAdapter.restoreState(savedInstanceState.getParcelable(STATE_COUPON_SECTIONS_PAGER_ADAPTER), getClassLoader());
			this.mViewPagerCurrent = savedInstanceState.getInt(STATE_VIEWPAGER_CURRENT);
			this.mViewPager.setCurrentItem(this.mViewPagerCurrent);
		}
	}

	/**
	 * 状態の再生.
	 *
	 * @param savedInstanceState bundle
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		LogUtil.d("MyCouponActivity onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
		mMyCouponPagerAdapter.restoreState(savedInstanceState.getParcelable(STATE_COUPON_SECTIONS_PAGER_ADAPTER), getClassLoader());
		// Only the field is updated here; the pager page itself was already set in onCreateCalled.
		this.mViewPagerCurrent = savedInstanceState.getInt(STATE_VIEWPAGER_CURRENT);
	}

	/**
	 * 状態の保持.
	 *
	 * @param savedInstanceState bundle
	 */
	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		LogUtil.d("MyCouponActivity onSaveInstanceState");
		super.onSaveInstanceState(savedInstanceState);
		// The adapter state is saved only when the adapter exists, while the page index is always
		// written.
		if(mMyCouponPagerAdapter != null) {
			savedInstanceState.putParcelable(STATE_COUPON_SECTIONS_PAGER_ADAPTER, mMyCouponPagerAdapter.saveState());
		}
		savedInstanceState.putInt(STATE_VIEWPAGER_CURRENT, this.mViewPagerCurrent);
	}

	/**
	 * 状態の保持.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The page is recorded here so the save step stores the page the user was on.
		this.mViewPagerCurrent = this.mViewPager.getCurrentItem();
	}

	/**
	 * 画面表示のGoogle Analyticsへの通知.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
	}

	/**
	 * 画面作成後の処理
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 画面の再作成処理.
	 */
	@Override
	public void onReloadContents() {
		super.onReloadContents();

		//アダプタを作り直してセットする
		this.mMyCouponPagerAdapter = new MyCouponPagerAdapter(this.getSupportFragmentManager());
		this.mViewPager = (ViewPager) findViewById(R.id.container);
		this.mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		this.mViewPager.setAdapter(mMyCouponPagerAdapter);
	}

	/**
	 * 共通クーポンの詳細を表示させる.
	 *
	 * @param commonCoupon クーポン情報
	 */
	@Override
	public void onSeeDetail(final CommonCoupon commonCoupon) {
		// The label joins the type and id with an underscore, such as type "A" and id 12 giving
		// "A_12".
		GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_C_COUPON_LIST_ITEM",
				commonCoupon.couponType + "_" + commonCoupon.commonCouponId);
		showCouponDetailDialog(this, commonCoupon);
	}

	/**
	 * クーポンのダイアログを表示.
	 * @param targetActivity アクティビティ
	 * @param entity クーポンの情報
	 */
	private void showCouponDetailDialog(final MAActivity targetActivity, final CommonCoupon entity) {
		// An open dialog is dismissed first, so at most one detail dialog is shown at a time.
		if (mCommonCouponDetailDialog != null) {
			mCommonCouponDetailDialog.dismiss();
		}
		mCommonCouponDetailDialog = new CommonCouponDetailDialog(targetActivity, entity, () -> {
			// On update, the tab badges are refreshed first, and then every registered listener is
			// notified in the order it was added.
			targetActivity.tabBarController.refreshAllTabBarBadge();
			for (CommonCouponsUpdatedListener callback : mCommonCouponsUpdatedListeners) {
				callback.onUpdated();
			}
		});
		mCommonCouponDetailDialog.show();
	}

	/**
	 * The list accepts duplicates, so a listener added twice is notified twice, and one removal
	 * takes away only one copy.
	 */
	public void addCouponsUpdatedListener(CommonCouponsUpdatedListener listener) {
		this.mCommonCouponsUpdatedListeners.add(listener);
	}

	public void removeCouponsUpdatedListener(CommonCouponsUpdatedListener listener) {
		this.mCommonCouponsUpdatedListeners.remove(listener);
	}

	/**
	 * ダウンロードしたクーポンの詳細を表示させる.
	 *
	 * @param entity クーポン情報
	 */
	@Override
	public void onSeeDetail(final Shop entity) {
		// The chosen coupon is stored on the User singleton before ShopCouponHtmlActivity starts,
		// so that screen can read it from there.
		User.getInstance().setSelectedDownloadedCoupon(this.getApplicationContext(), entity);
		final Intent intent = new Intent(this, ShopCouponHtmlActivity.class);
		intent.putExtra("RESPONSE", 1);
		startActivityForResult(intent, 0);
	}

	/**
	 * オプションメニュー作成の処理
	 *
	 * @param menu メニュー
	 * @return 実行結果
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Returns true without adding any items, and the base class's version is not called.
		return true;
	}
}
