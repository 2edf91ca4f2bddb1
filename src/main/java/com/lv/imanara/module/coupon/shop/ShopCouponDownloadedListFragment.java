/*
 * Lists the downloaded shop coupons, or an empty-state panel when there are none. onCreateView
 * builds the list with an adapter that starts with no data and passes taps to the host's listener.
 * onResume reloads the data on every return through updateListItem. The listener lives from
 * onAttach to onDetach, so a tap after detach does nothing.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import java.util.ArrayList;

/**
 * ダウンロード済みの店舗クーポン（限定クーポン）一覧.
 * 期限切れのものは User.checkMyCoupon で消してから、DBに残っているものを表示する。
 * ホストは CouponListFragmentInteractionListener を実装すること。
 */
public class ShopCouponDownloadedListFragment extends Fragment {

	private RecyclerView mRecyclerView;
	private LinearLayout mNoCouponLayout;
	private CouponListFragmentInteractionListener mCouponListFragmentInteractionListener;

	/**
	 * Fragments must keep a public no-argument constructor, because the framework recreates them
	 * through it. Any state therefore has to go in arguments.
	 */
	public ShopCouponDownloadedListFragment() {
	}

	public static ShopCouponDownloadedListFragment newInstance() {
		final ShopCouponDownloadedListFragment fragment = new ShopCouponDownloadedListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_coupon_card_list, container, false);

		// No progress panel is shown, because updateListItem gets the whole list from one direct
		// call.
		view.findViewById(R.id.progress_layout).setVisibility(View.GONE);

		mNoCouponLayout = view.findViewById(R.id.no_coupon);
		mNoCouponLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

		final TextView noCouponTitle = mNoCouponLayout.findViewById(R.id.no_coupon_title);
		noCouponTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		noCouponTitle.setText(LiteralManager.getInstance().getStr(IfLiteral.LABEL_MY_COUPON_NON_ITEM_TIPS));

		final TextView noCouponDescription = mNoCouponLayout.findViewById(R.id.no_coupon_description);
		noCouponDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		noCouponDescription.setText(LiteralManager.getInstance().getStr(IfLiteral.LABEL_MY_COUPON_NON_ITEM_DESCRIPTION));

		mRecyclerView = view.findViewById(R.id.recycler);
		mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
		// The adapter starts with a null list and updateListItem supplies the data. The click
		// lambda checks the listener on every tap because onDetach may clear it while the view
		// still exists. The host activity must be an MAActivity because of the cast.
		mRecyclerView.setAdapter(new ShopCouponListRecyclerViewAdapter(
				null,
				shop -> {
					if (mCouponListFragmentInteractionListener != null) {
						mCouponListFragmentInteractionListener.onSeeDetail(shop);
					}
				},
				(MAActivity) getActivity(),
				ShopCouponListRecyclerViewAdapter.VIEWTYPE_MYCOUPON));

		view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 画面に戻るたびにDBから読み直す
		updateListItem();
	}

	private void updateListItem() {
		// Does nothing when there is no view yet, so a call before onCreateView has no effect.
		if (mRecyclerView == null) {
			return;
		}
		User.getInstance().checkMyCoupon(getContext());
		// The result is copied into a new ArrayList, so the adapter holds its own list apart from
		// the one User returns.
		final ArrayList<Shop> shopList = new ArrayList<>(User.getInstance().getDlShopList(getContext()));
		if (shopList.isEmpty()) {
			// The list and the empty panel are always toggled as a pair, so exactly one of them is
			// visible.
			mRecyclerView.setVisibility(View.GONE);
			mNoCouponLayout.setVisibility(View.VISIBLE);
		} else {
			mRecyclerView.setVisibility(View.VISIBLE);
			mNoCouponLayout.setVisibility(View.GONE);
		}
		((ShopCouponListRecyclerViewAdapter) mRecyclerView.getAdapter()).setCouponList(shopList);
		mRecyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throwing here makes a missing listener fail at attach time rather than silently dropping
		// taps.
		if (context instanceof CouponListFragmentInteractionListener) {
			mCouponListFragmentInteractionListener = (CouponListFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement CouponListFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment stops holding the activity after detach.
		mCouponListFragmentInteractionListener = null;
	}

	public interface CouponListFragmentInteractionListener {
		void onSeeDetail(Shop shop);
	}
}
