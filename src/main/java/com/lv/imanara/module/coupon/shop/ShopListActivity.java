/*
 * Lists shops in a ListView. A new search runs on every resume, and any running search is stopped
 * on pause. Without a benefit id it searches with ShopSearchExecutor; with one it calls the shop
 * list API with the benefit id and type. Both paths end in the same listener, which fills
 * mShopList and the adapter in the same order. Tapping a row stores that shop as the User's
 * selection and opens ShopDetailHtmlActivity. A null or empty result shows the no-item layout in
 * place of the list.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.ShopSearchExecutor;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 店舗の一覧
 */
public class ShopListActivity extends MAActivity {

	/**
	 * Intent extra keys a caller sets to limit the list to shops where a given benefit applies.
	 */
	public static final String EXTRA_KEY_BENEFIT_ID = "EXTRA_KEY_BENEFIT_ID";
	public static final String EXTRA_KEY_BENEFIT_TYPE = "EXTRA_KEY_BENEFIT_TYPE";
	private static final String SCREEN_NAME = "店舗検索";
	private FavoriteShopCouponAdapter mFavoriteShopCouponAdapter;
	private ListView mListView;
	private LinearLayout mFavoriteLayout;
	private LinearLayout mNoItemLayout;
	private ShopSearchExecutor mShopSearchExecutor;
	private Subscription mShopListSubscription;
	private ProgressBar mProgress;
	private String mBenefitId;
	private String mBenefitType;
	/**
	 * Holds the same non-null shops, in the same order, as the adapter, so a row position maps
	 * directly to an entry here.
	 */
	private List<Shop> mShopList;

	@Override
	public void onCreateCalled(Bundle savedInstanceState) {
		setContentView(R.layout.shop_list_activity);
		addTabBar();
		setToolbarTitleTextColor();
		initLabel();

		// If the extras are missing, both benefit fields stay null and the unfiltered search is
		// used.
		if(getIntent() != null) {
			mBenefitId = getIntent().getStringExtra(EXTRA_KEY_BENEFIT_ID);
			mBenefitType = getIntent().getStringExtra(EXTRA_KEY_BENEFIT_TYPE);
		}

		mShopList = new ArrayList<>();
		//リスト
		mFavoriteLayout = findViewById(R.id.favorite_layout);
		mNoItemLayout = findViewById(R.id.favorite_layout2);
		mProgress = findViewById(R.id.progressbar_small);

		mListView = findViewById(R.id.favorite_list);
		// The clicked position indexes mShopList, which relies on it matching the adapter's order.
		mListView.setOnItemClickListener((parent, view, position, id) -> {
			Shop shop = mShopList.get(position);
			GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_SHOP_LIST_ITEM", shop.getShopId());

			//選択された店舗情報を保存
			User.getInstance().setSelectedShopEntity(ShopListActivity.this, shop);
			//店舗の詳細へ
			startActivityForResult(new Intent(ShopListActivity.this, ShopDetailHtmlActivity.class), 0);
		});
	}

	private void initLabel() {
		Toolbar toolbar = findViewById(R.id.tool_bar);
		toolbar.setTitle(getStr("header_shop_list_title"));

		TextView tips = findViewById(R.id.favorite_non_item_tips);
		tips.setText(getStr("label_shop_list_non_item_tips"));
		TextView description = findViewById(R.id.favorite_non_item_description);
		description.setText(getStr("label_shop_list_non_item_description"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Searching on every resume means the list is refreshed after returning from the detail
		// screen.
		startShopSearch(mBenefitId, mBenefitType);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels pending work so a late result does not update the views while the activity is
		// paused.
		stopShopSearch();
	}

	private void startShopSearch(final String n_benefit_id, final String n_benefit_type) {
		// Loading state: the list and the no-item layout are hidden and the progress bar is shown
		// until the listener runs.
		mListView.setVisibility(View.GONE);
		mFavoriteLayout.setVisibility(View.VISIBLE);
		mNoItemLayout.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);

		LogUtil.e("店舗のクーポンを検索する");

		// The list is cleared and a new adapter is created each time, so repeated resumes do not
		// duplicate rows.
		mShopList.clear();

		mFavoriteShopCouponAdapter = new FavoriteShopCouponAdapter(this);

		// Only used to switch to the dark background when at least one favourite exists.
		List<?> favoriteList = User.getInstance().getFavoriteList(getApplicationContext());

		mShopSearchExecutor = new ShopSearchExecutor(this);

		// Only the benefit id and type filter this search: without a benefit every shop is listed,
		// with one only the shops where it can be used.
		final ShopSearchExecutor.SearchShopListFetcherListener listener = (shopList, errorMessage) -> {
					mProgress.setVisibility(View.GONE);
					// Null elements in the result are skipped, so both collections stay aligned.
					if (shopList != null && shopList.size() != 0) {
						for (Shop shop : shopList) {
							if (shop != null) {
								mShopList.add(shop);
								mFavoriteShopCouponAdapter.add(shop);
							}
						}
						mListView.setAdapter(mFavoriteShopCouponAdapter);
						if (favoriteList.size() > 0) {
							mFavoriteLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
						}
						mListView.setVisibility(View.VISIBLE);

					} else {
						mFavoriteLayout.setVisibility(View.GONE);
						mNoItemLayout.setVisibility(View.VISIBLE);
					}
				};
		if (n_benefit_id == null) {
			// With all other arguments null or 0, only the listener is given to the executor.
			mShopSearchExecutor.fetch(null, 0, null, 0, 0, null, null, 0L, listener);
			return;
		}
		// 新着順一覧APIには特典の条件がないので、特典の使える店舗は加盟店一覧APIで取得する
		mShopListSubscription = MaBaasApiUtil.execShopList(null, null, 0, null, null, null, null, null, 0, 0, null, null, null, null,
				n_benefit_id, n_benefit_type, getWindowId(), getUserAgent(), new Observer<MaBaasApiShopListResult>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// On an API error the failure check runs with a null result, and the
						// listener gets a null list so the no-item layout is shown.
						MaBaasApiUtil.checkApiFailure(null, ShopListActivity.this, null);
						listener.onFetched(null, 0L);
					}

					@Override
					public void onNext(MaBaasApiShopListResult result) {
						// A null result, or a stat other than "ok", is treated like an error.
						if (result == null || !"ok".equals(result.stat)) {
							MaBaasApiUtil.checkApiFailure(result, ShopListActivity.this, null);
							listener.onFetched(null, 0L);
							return;
						}
						listener.onFetched(result.getShopList(), 0L);
					}
				}, error -> error);
	}

	/**
	 * Either search may be the one running, so both are stopped; each is null-checked because it
	 * may never have been started.
	 */
	private void stopShopSearch() {
		if (mShopSearchExecutor != null) {
			mShopSearchExecutor.stop();
		}
		if (mShopListSubscription != null) {
			mShopListSubscription.unsubscribe();
		}
	}

}
