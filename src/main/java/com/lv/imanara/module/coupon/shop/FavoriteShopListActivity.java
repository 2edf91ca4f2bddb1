/*
 * Shows the user's favorite shops in a ListView, or a placeholder with tips when no favorites are
 * registered. onCreateCalled styles and wires the views once, and each onResume either starts a
 * new shop search or shows the placeholder. The search callback fills shopList and the adapter
 * with the same entries in the same order. That shared order lets the click listener use the row
 * position as an index into shopList. onPause stops any search still running.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.ShopSearchExecutor;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import jp.co.alledex.dvc.util.AmplitudeUtil;

/**
 * お気に入り店舗一覧の画面.
 *
 */
public class FavoriteShopListActivity extends MAActivity {
	//一覧
	private ListView listView;
	//アダプタ
	private FavoriteShopCouponAdapter adapter;
	//店舗検索エグゼキュータ
	private ShopSearchExecutor mShopSearchExecutor;
	//お気に入りが存在しない場合のレイアウト
	private LinearLayout favoriteLayoutNonItem;
	//検索中を示すビュー
	private View progress;
	//お気に入り店舗一覧のリスト
	private List<Shop> shopList;

	/** GoogleAnalyticsに送るスクリーン名 */
	private static final String SCREEN_NAME = "お気に入り店舗";

	/**
	 * 初期化処理.
	 */
	@Override
	public void onCreateCalled(final Bundle savedInstanceState) {
		//レイアウトをセット
		setContentView(R.layout.favorite_activity);

		addTabBar();
		setToolbarTitleTextColor();
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(getStr("header_favorite"));

		final View layout1 = findViewById(R.id.favorite_layout);
		layout1.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

		final TextView text1 = (TextView) findViewById(R.id.favorite_non_item_tips);
		final TextView text2 = (TextView) findViewById(R.id.favorite_non_item_description);
		text1.setText(getStr("label_favorite_non_item_tips"));
		text2.setText(getStr("label_favorite_non_item_description"));
		text1.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		text2.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

		// Created here, before onResume can start a search, so the search callback always has a
		// list to clear.
		this.shopList = new ArrayList<Shop>();
		favoriteLayoutNonItem = (LinearLayout) findViewById(R.id.favorite_layout2);
		favoriteLayoutNonItem.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

		progress = findViewById(R.id.progressbar_small);

		this.listView = (ListView) findViewById(R.id.favorite_list);
		this.listView.setOnItemClickListener(new ItemClick());

		this.initTransMapButton();
	}

	/**
	 *  地図に遷移するボタンの設定.
	 */
	private void initTransMapButton() {
		ModuleSettingData moduleSetting = ModuleSettingManager.getInstance().getModuleSetting("favorite");
		// The map shortcut appears only when a "favorite" module setting exists and its
		// show_shortcut_to_map flag is true; otherwise the button keeps the visibility set in the
		// layout.
		if(moduleSetting != null && moduleSetting.getBoolean("show_shortcut_to_map")) {
			ColorStateList colorStateList = ColorStateList.valueOf(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
			FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.favorite_add_button2);
			floatingActionButton.setBackgroundTintList(colorStateList);
			floatingActionButton.setVisibility(View.VISIBLE);
			floatingActionButton.setOnClickListener((View view) -> {
				if(view.getId() == R.id.favorite_add_button2) {
					// Opens the map with an empty parameter map.
					new Logic(this).transMap(new HashMap<>());
				}
			});
		}
	}

	// ---------------------------------------------
	// Activity life cycle
	// ---------------------------------------------

	/**
	 * 開始の処理.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Sent on every onStart, so each return to this screen is counted, not only the first
		// creation.
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
		AmplitudeUtil.sendNautilusEvent("TAP_FAVORITE_STORE_LIST");
	}

	/**
	 * 再開の処理.
	 */
	@Override
	public void onResume() {
		super.onResume();
		listView.setVisibility(View.GONE);
		// Having favorites shows the list and the progress bar and starts a fresh search; with
		// none, the placeholder is shown instead and no search runs.
		if (User.getInstance().isRegisteringFavorites(this.getApplicationContext()) == true) {
			listView.setVisibility(View.VISIBLE);
			favoriteLayoutNonItem.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			this.startShopSearch();
		} else {
			listView.setVisibility(View.GONE);
			favoriteLayoutNonItem.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			// With no favorites, the stored favorite-shop coupon count is reset to 0.
			User.getInstance().setFavoriteShopCouponNum(0);
		}
	}

	/**
	 * ポーズの処理.
	 */
	@Override
	public void onPause() {
		super.onPause();
		//店舗検索を停止
		if (mShopSearchExecutor != null) {
			// mShopSearchExecutor stays null until the first search starts, so this check covers a
			// pause that comes before any search.
			mShopSearchExecutor.stop();
		}
	}

	//----------------------------------------------
	// Data Readers
	//----------------------------------------------

	/**
	 * 店舗の検索の処理.
	 */
	private void startShopSearch() {
		LogUtil.e("店舗のクーポンを検索する");
		//アダプタ作成
		adapter = new FavoriteShopCouponAdapter(this);
		listView.setAdapter(adapter);
		mShopSearchExecutor = new ShopSearchExecutor(this);

		// Only the user's favorite list is passed; every other search argument is left null or
		// zero, and the results come back through the callback.
		mShopSearchExecutor.fetch(null, 0, null, 0, 0, null, null, 0L, User.getInstance().getNewFavoriteList(this), (entities, responseHeader)-> {
			// Both collections are cleared before refilling, so the callback can run more than
			// once without duplicating rows.
			this.shopList.clear();
			adapter.clear();
			if (entities != null) {
				// Walks the results from last to first, so the rows appear in reverse order:
				// results A, B, C are shown as C, B, A.
				for (ListIterator<Shop> li = entities.listIterator(entities.size()); li.hasPrevious();) {
					Shop mShopEntity = li.previous();
					// Null entries are skipped in both collections together, which keeps row
					// positions and shopList indexes equal.
					if (mShopEntity != null) {
                        // The distance to each shop is measured from the user's current latitude
                        // and longitude at the moment the results arrive.
                        mShopEntity.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(), User.getInstance().getCurrentLocation().getLonToDouble());
						this.shopList.add(mShopEntity);
						adapter.add(mShopEntity);
					}
				}
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 *  ListViewのクリックリスナ.
	 *
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            Intent intent = new Intent(FavoriteShopListActivity.this, ShopDetailHtmlActivity.class);
            // The position is used directly as an index into shopList, which depends on shopList
            // and the adapter holding the same entries in the same order.
            Shop mShopEntity = shopList.get(position);
            GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_FAVORITE_LIST_ITEM", mShopEntity.getShopId());
            // The chosen shop is stored on the User singleton before the detail screen starts, so
            // that screen can read it from there.
            User.getInstance().setSelectedShopEntity(FavoriteShopListActivity.this, mShopEntity);
            intent.putExtra("RESPONSE", 1);
            // The detail screen is started with request code 0 and a RESPONSE extra of 1.
            startActivityForResult(intent, 0);
        }
    }
}
