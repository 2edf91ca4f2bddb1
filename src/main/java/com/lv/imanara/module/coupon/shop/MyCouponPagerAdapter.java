/*
 * Builds the My Coupon tabs from module settings. The constructor checks once whether the limited
 * coupon and common coupon modules are enabled and records a page kind for each, and getItem,
 * getCount and getPageTitle read that list by tab position. With both enabled, the shop tab is 0
 * and the common tab is 1; with only the common module enabled, the common tab becomes 0.
 */
package com.lv.imanara.module.coupon.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.coupon.common.CommonCouponDownloadedListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * マイクーポンのページ. 使う設定になっている方だけを、店舗クーポン（限定クーポン）、共通クーポンの順に並べる。
 */
public class MyCouponPagerAdapter extends FragmentStatePagerAdapter {

	private static final int PAGE_SHOP_COUPON = 0;
	private static final int PAGE_COMMON_COUPON = 1;

	/**
	 * Page kinds in tab order. The list is fixed after the constructor, so the tab count never
	 * changes for this adapter.
	 */
	private final List<Integer> mPages = new ArrayList<>();

	public MyCouponPagerAdapter(final FragmentManager fm) {
		super(fm);
		final ModuleSettingData limitCoupon = ModuleSettingManager.getInstance().getLimitCoupon();
		final ModuleSettingData commonCouponList = ModuleSettingManager.getInstance().getCommonCouponList();
		if (limitCoupon != null && limitCoupon.getUse()) {
			mPages.add(PAGE_SHOP_COUPON);
		}
		if (commonCouponList != null && commonCouponList.getUse()) {
			mPages.add(PAGE_COMMON_COUPON);
		}
	}

	@Override
	public Fragment getItem(final int position) {
		// Any kind other than the common one falls through to the shop coupon list.
		if (mPages.get(position) == PAGE_COMMON_COUPON) {
			return CommonCouponDownloadedListFragment.newInstance();
		}
		return ShopCouponDownloadedListFragment.newInstance();
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		if (mPages.get(position) == PAGE_COMMON_COUPON) {
			return LiteralManager.getInstance().getStr("my_coupon_tab_common_coupon");
		}
		return LiteralManager.getInstance().getStr("my_coupon_tab_shop_coupon");
	}
}
