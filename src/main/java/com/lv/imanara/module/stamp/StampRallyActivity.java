/*
 * Stamp rally screen. Every resume or reload fetches the rally list, keeps only rallies that are
 * still checkable or have a completion to exchange, and picks the current rally by the ID saved in
 * SharedPreferences; if that ID is absent or not found, it falls back to the first rally and saves
 * that ID instead. onRefreshStampRallyData then rebuilds the whole content from
 * mCurrentStampRally: header, check-in buttons, period texts, a grid of checkpoint stamps, and
 * prize rows whose buttons start a PrizeExchanger. Picking another rally from the menu dialog
 * switches the current rally in place without a new fetch, and onPause cancels both the list
 * request and any running exchange.
 */
package com.lv.imanara.module.stamp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.maapi.result.entity.StampCard;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;
import com.dortalor.databinding.ActivityStampRallyBinding;
import com.dortalor.databinding.CellStampRallyImageBinding;
import com.dortalor.databinding.RowdataPrizeBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * スタンプラリー画面。選択中のラリーのチェックポイント（訪問済みは押印済みの画像）、期間、景品を表示し、景品を交換する。
 * ラリーの一覧は表示のたびに取得し、選択中のラリーIDは設定に保持する。
 */
public class StampRallyActivity extends MAActivity {
	// 本画面のScreen名
	private static final String SCREEN_NAME = "スタンプラリー";

	/**
	 * Used as the toolbar title when no rally is shown and as the rally name in the
	 * completed-count text.
	 */
	private static final String STAMP_RALLY_NAME = "スタンプラリー";

	/** 1行に並べるチェックポイントの数 */
	private static final int CHECK_POINTS_PER_ROW = 3;

	private ActivityStampRallyBinding mActivityStampRallyBinding;

	/**
	 * Kept so that a new fetch or onPause can cancel the previous request, leaving only the latest
	 * request able to update the screen.
	 */
	private Subscription mGetStampRallyApiSubscription;

	/**
	 * Filtered list from the last successful response. It is null before the first response and
	 * after an error, and it backs both the change-card menu item and the selection dialog.
	 */
	private List<StampCard> mStampRallies;

	/**
	 * The rally whose data is on screen; null means the empty state is shown.
	 */
	private StampCard mCurrentStampRally;

	/**
	 * The selection that outlives fetches; it is matched against cardId whenever a new list
	 * arrives.
	 */
	private String mSelectedStampRallyId;

	/**
	 * Only the latest exchange is kept, and this is the one onPause stops.
	 */
	private PrizeExchanger mPrizeExchanger;

	@Override
	public void onCreateCalled(Bundle savedInstanceState) {
		mActivityStampRallyBinding = DataBindingUtil.setContentView(this, R.layout.activity_stamp_rally);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(" ");
		setSupportActionBar(toolbar);

		//タブバーを表示
		addTabBar();

		// The floating button and the square button run the same check-in flow and send the same
		// analytics event.
		View.OnClickListener checkIn = view -> {
			GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_CHECKIN, getStampRallyIdForAnalytics());
			Logic l = new Logic(this);
			l.checkIn(new HashMap<>());
		};
		mActivityStampRallyBinding.fab.setOnClickListener(checkIn);
		mActivityStampRallyBinding.content.squareCheckInButton.setText(getStr("checkin_button"));
		mActivityStampRallyBinding.content.squareCheckInButton.setOnClickListener(checkIn);

		// 保存済みの選択を起点にし、Intentで指定されたラリーIDを優先する
		mSelectedStampRallyId = SharedPreferencesUtil.getString("STAMP_RALLY_CURRENT_SELECTED_ID", null);
		// For example, saved "A" with an Intent ID of "B" selects "B"; with no extra, "A" stays
		// selected. The Intent ID is not saved here; it is saved once a fetched list shows that
		// rally or another one replaces it.
		if (getIntent().getStringExtra("PARAM_KEY_STAMPRALLY_ID") != null) {
			mSelectedStampRallyId = getIntent().getStringExtra("PARAM_KEY_STAMPRALLY_ID");
		}
		// Removing the extra means any later read of this Intent falls back to the saved
		// selection.
		getIntent().removeExtra("PARAM_KEY_STAMPRALLY_ID");

		mActivityStampRallyBinding.stampRallyCoordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mActivityStampRallyBinding.content.stampRallyExistsLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mActivityStampRallyBinding.content.noStampRallyLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mActivityStampRallyBinding.content.noStampRallyTips.setText("開催中のスタンプラリーはありません");
		mActivityStampRallyBinding.content.noStampRallyDescription.setText("新しいスタンプラリーをお待ちください。");

		// mCurrentStampRally is still null at this point, so this draws the empty state without
		// animation until the fetch started in onResume returns.
		onRefreshStampRallyData(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_stamp_rally, menu);
		MenuItem changeCard = menu.findItem(R.id.action_change_card);
		changeCard.setTitle(getStr("change_card_button"));
		// The change-card item is shown only with two or more rallies; invalidateOptionsMenu after
		// each fetch reapplies this rule.
		changeCard.setVisible(mStampRallies != null && mStampRallies.size() > 1);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_change_card) {
			GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_CARDCHANGE, "");
			// Rechecked at tap time so the dialog is never built from a null or single-entry list.
			if (mStampRallies != null && mStampRallies.size() > 1) {
				showRallySelectDialog();
			}
			return true;
		}
		return false;
	}

	private void showRallySelectDialog() {
		// pos indexes mStampRallies because the adapter gets a copy in the same order. The choice
		// is saved and drawn at once from the cached list, without a fetch.
		DialogInterface.OnClickListener listener = (dialogInterface, pos) -> {
			mCurrentStampRally = mStampRallies.get(pos);
			mSelectedStampRallyId = mCurrentStampRally.cardId;
			SharedPreferencesUtil.setString("STAMP_RALLY_CURRENT_SELECTED_ID", mSelectedStampRallyId);
			onRefreshStampRallyData(true);
		};
		// The adapter takes an ArrayList, so the current list is copied into one.
		new AlertDialog.Builder(this).setTitle("スタンプラリー一覧")
				.setAdapter(new StampCardListAdapter(this, new ArrayList<>(mStampRallies)), listener)
				.setCancelable(true)
				.setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss()).create().show();
	}

	private String getStampRallyIdForAnalytics() {
		// Analytics receives an empty string rather than null when no rally, or no rally ID, is
		// shown.
		return mCurrentStampRally != null && mCurrentStampRally.cardId != null ? mCurrentStampRally.cardId : "";
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause cancelling the request, this fetches a fresh rally list every time
		// the screen comes back.
		execGetStampRallyCard();
	}

	@Override
	public void onReloadContents() {
		super.onReloadContents();
		// PrizeExchanger calls this after a successful exchange, so the rally's completion and
		// prize state are fetched again.
		execGetStampRallyCard();
	}

	/**
	 * チェックイン結果から選ばれたラリーを表示する。反映は再取得した一覧が届いたとき。
	 */
	public void setSelectedStampRallyId(final String selectedStampRallyId) {
		mSelectedStampRallyId = selectedStampRallyId;
		SharedPreferencesUtil.setString("STAMP_RALLY_CURRENT_SELECTED_ID", mSelectedStampRallyId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both requests are cancelled here; onResume starts a new fetch.
		if (mGetStampRallyApiSubscription != null) {
			mGetStampRallyApiSubscription.unsubscribe();
		}
		if (mPrizeExchanger != null) {
			mPrizeExchanger.stop();
		}
	}

	private void execGetStampRallyCard() {
		// Both content layouts are hidden and the spinner shown; whichever callback runs then
		// calls onRefreshStampRallyData, which hides the spinner again.
		mActivityStampRallyBinding.content.noStampRallyLayout.setVisibility(View.GONE);
		mActivityStampRallyBinding.content.stampRallyExistsLayout.setVisibility(View.GONE);
		mActivityStampRallyBinding.content.loadingProgressLayout.setVisibility(View.VISIBLE);

		// Cancelling first means an older response cannot overwrite a newer one.
		if (mGetStampRallyApiSubscription != null) {
			mGetStampRallyApiSubscription.unsubscribe();
		}
		mGetStampRallyApiSubscription = MaBaasApiUtil.execGetStampRallyCard(getWindowId(), getUserAgent(),
				new Observer<MaBaasApiGetStampRallyCardResult>() {
					@Override
					public void onCompleted() {
						Log.d(getClass().getPackage().getName(), "onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
						// On error the list and the selection are cleared, so the screen falls
						// back to the empty state before the API error handling runs.
						mStampRallies = null;
						mCurrentStampRally = null;
						onRefreshStampRallyData(true);
						MaBaasApiUtil.checkApiFailure(null, StampRallyActivity.this, null);
					}

					@Override
					public void onNext(MaBaasApiGetStampRallyCardResult result) {
						// Cleared first, so a response that is not "ok" or that has no rally left
						// after filtering ends in the empty state.
						mStampRallies = null;
						mCurrentStampRally = null;
						if (result != null && "ok".equals(result.stat)) {
							// Observable.from over a list emits synchronously, so
							// toBlocking().single() returns the filtered list at once; that list
							// may be empty.
							if (result.stampCardList != null) {
								// 期間中のラリーと、景品を交換できるラリーだけを表示する
								mStampRallies = Observable.from(result.stampCardList)
										.filter(rally -> rally.isCheckable() || rally.getCompleteNumberOfTimes() > 0)
										.toList().toBlocking().single();
							}
							// Example: saved ID "B" with a filtered list [A, C] finds no match, so
							// A is shown and "A" becomes the saved ID; with [A, B], B is shown and
							// nothing is written.
							if (mStampRallies != null && mStampRallies.size() > 0) {
								for (StampCard rally : mStampRallies) {
									if (rally.cardId != null && rally.cardId.equals(mSelectedStampRallyId)) {
										mCurrentStampRally = rally;
										break;
									}
								}
								// 選択がない（または見つからない）ときは先頭のラリーを表示する
								if (mCurrentStampRally == null) {
									mCurrentStampRally = mStampRallies.get(0);
									mSelectedStampRallyId = mCurrentStampRally.cardId;
									SharedPreferencesUtil.setString("STAMP_RALLY_CURRENT_SELECTED_ID", mSelectedStampRallyId);
								}
							}
						} else {
							MaBaasApiUtil.checkApiFailure(result, StampRallyActivity.this, null);
						}
						// Runs for every response, so the spinner is hidden and the screen redrawn
						// whatever the outcome.
						onRefreshStampRallyData(true);
						// Rebuilds the options menu so the change-card item follows the new list
						// size.
						invalidateOptionsMenu();
					}
				},
				error -> {
					LogUtil.d("handleError");
					return error;
				});
	}

	/**
	 * 表示中のスタンプラリーの内容で画面を更新する.
	 */
	private void onRefreshStampRallyData(boolean animate) {
		// Checkpoint rows and prize rows are appended further down, so both containers are emptied
		// first or each refresh would add duplicates.
		mActivityStampRallyBinding.content.prizesBaseLayout.removeAllViews();
		mActivityStampRallyBinding.content.stampImagesTableLayout.removeAllViews();
		mActivityStampRallyBinding.content.loadingProgressLayout.setVisibility(View.GONE);

		if (mCurrentStampRally == null) {
			// With no rally, the app bar collapses and both check-in buttons are hidden. animate
			// is false only for the first call, from onCreateCalled.
			mActivityStampRallyBinding.appBar.setExpanded(false, animate);
			mActivityStampRallyBinding.toolbarLayout.setTitle(STAMP_RALLY_NAME);
			mActivityStampRallyBinding.content.stampRallyExistsLayout.setVisibility(View.GONE);
			StampUtil.setFabVisibility(mActivityStampRallyBinding.fab, false);
			mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(View.GONE);
			mActivityStampRallyBinding.content.noStampRallyLayout.setVisibility(View.VISIBLE);
			return;
		}

		StampCard rally = mCurrentStampRally;
		mActivityStampRallyBinding.appBar.setExpanded(true, animate);
		mActivityStampRallyBinding.toolbarLayout.setTitle(rally.cardTitle);
		mActivityStampRallyBinding.content.noStampRallyLayout.setVisibility(View.GONE);
		mActivityStampRallyBinding.content.stampRallyExistsLayout.setVisibility(View.VISIBLE);

		// 期間中だけチェックインできる
		StampUtil.setFabVisibility(mActivityStampRallyBinding.fab, rally.isCheckable());
		mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(rally.isCheckable() ? View.VISIBLE : View.GONE);

		int textColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT);
		mActivityStampRallyBinding.content.stampRallyOverviewHeader.setTextColor(textColor);
		mActivityStampRallyBinding.content.stampRallyOverviewHeader.setText("スタンプラリーについて");

		// 残りのチェックポイント数
		mActivityStampRallyBinding.content.stampRallyRemainCheckpoints.setTextColor(textColor);
		// Here the first argument is 0, while the prize header below passes the real completion
		// count together with the same remaining count.
		mActivityStampRallyBinding.content.stampRallyRemainCheckpoints.setText(StampUtil.toPrizeExchangeString(0, rally.getRemainStampCountOfThisTime(), true, this));

		// The completed count is shown only while the rally can be exchanged; otherwise the view
		// is removed from the layout.
		if (rally.isExchangable()) {
			mActivityStampRallyBinding.content.stampRallyCompletedCount.setVisibility(View.VISIBLE);
			mActivityStampRallyBinding.content.stampRallyCompletedCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
			mActivityStampRallyBinding.content.stampRallyCompletedCount.setText(
					StampUtil.toPresentationAlreadyCompletedCount(rally.getCompleteNumberOfTimes(), STAMP_RALLY_NAME, this));
		} else {
			mActivityStampRallyBinding.content.stampRallyCompletedCount.setVisibility(View.GONE);
		}

		mActivityStampRallyBinding.content.stampRallyExpireDate.setTextColor(textColor);
		mActivityStampRallyBinding.content.stampRallyExpireDate.setText(StampUtil.toPresentationCardExpireDate(rally.exchangeLimitDate, this));
		mActivityStampRallyBinding.content.stampRallyCollectableTerm.setTextColor(textColor);
		mActivityStampRallyBinding.content.stampRallyCollectableTerm.setText(
				StampUtil.toPresentationStampCollectableTerm(rally.cardStartDate, rally.cardEndDate, this, true));

		if (!TextUtils.isEmpty(rally.noticeText)) {
			mActivityStampRallyBinding.content.stampRallyNotice.setVisibility(View.VISIBLE);
			mActivityStampRallyBinding.content.stampRallyNotice.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT_SUB));
			mActivityStampRallyBinding.content.stampRallyNotice.setText(rally.noticeText);
		} else {
			mActivityStampRallyBinding.content.stampRallyNotice.setVisibility(View.GONE);
		}

		// A rally without a header URL shows the bundled default image.
		if (TextUtils.isEmpty(rally.headerImage)) {
			Picasso.with(this).load(R.drawable.stamp_header_image).into(mActivityStampRallyBinding.headerImage);
		} else {
			Picasso.with(this).load(rally.headerImage).into(mActivityStampRallyBinding.headerImage);
		}

		prepareCheckPoints(mActivityStampRallyBinding.content.stampImagesTableLayout, rally);

		// 説明（テキストがあればダイアログ、なければURLを開く）
		mActivityStampRallyBinding.content.stampExplainButton.setText(getStr("see_description"));
		// Hidden only when both the description text and the description URL are empty.
		mActivityStampRallyBinding.content.stampExplainButton.setVisibility(
				TextUtils.isEmpty(rally.cardDescription) && TextUtils.isEmpty(rally.cardDescriptionUrl) ? View.GONE : View.VISIBLE);
		mActivityStampRallyBinding.content.stampExplainButton.setOnClickListener(view -> {
			GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_DETAIL, getStampRallyIdForAnalytics());
			// Reads mCurrentStampRally at tap time, which always matches this drawing because
			// every rally switch redraws. Empty text implies the URL is set, since the button
			// would otherwise be hidden; with text, a dialog shows it and adds a detail button
			// only when a URL exists.
			if (TextUtils.isEmpty(mCurrentStampRally.cardDescription)) {
				openDescriptionUrl();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(mCurrentStampRally.cardDescription);
				builder.setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss());
				if (!TextUtils.isEmpty(mCurrentStampRally.cardDescriptionUrl)) {
					builder.setPositiveButton(getStr("see_detail"), (dialog, which) -> openDescriptionUrl());
				}
				builder.show();
			}
		});

		preparePrizes(rally);
	}

	private void openDescriptionUrl() {
		GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_DESCRIPTION_URL, getStampRallyIdForAnalytics());
		HashMap<String, String> params = new HashMap<>();
		// The URL goes to Logic.transWebContents under PARAM_KEY_OUTSIDE_URL.
		params.put("PARAM_KEY_OUTSIDE_URL", mCurrentStampRally.cardDescriptionUrl);
		new Logic(this).transWebContents(params);
	}

	/**
	 * チェックポイントを1行 CHECK_POINTS_PER_ROW 個ずつ並べる。訪問済みは押印済みの画像で示し、タップすると地図を開く。
	 */
	private void prepareCheckPoints(LinearLayout baseLayout, StampCard rally) {
		// A rally without a checkpoint list leaves the stamp table empty.
		if (rally.checkPointList == null) {
			return;
		}
		LinearLayout row = null;
		for (int i = 0; i < rally.checkPointList.size(); i++) {
			// Example: 7 checkpoints at 3 per row start rows at i = 0, 3 and 6, so the last row
			// holds a single cell. i = 0 always creates a row, so row is set before first use.
			if (i % CHECK_POINTS_PER_ROW == 0) {
				row = new LinearLayout(this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				baseLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			final Shop checkPoint = rally.checkPointList.get(i);
			// A checkpoint counts as visited when its shop ID is in checkedInPointIdList; a null
			// list means none are visited.
			boolean visited = rally.checkedInPointIdList != null && rally.checkedInPointIdList.contains(checkPoint.getShopId());

			CellStampRallyImageBinding cell = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.cell_stamp_rally_image, row, false);
			// Only the last checkpoint, for example index 6 of 7, uses the final before and after
			// stamp images.
			boolean last = i == rally.checkPointList.size() - 1;
			if (visited) {
				String image = last ? rally.afterFinalStampImage : rally.afterStampImage;
				loadStampImage(cell, image, last ? R.drawable.final_after_stamp : R.drawable.after_stamp);
			} else {
				String image = last ? rally.beforeFinalStampImage : rally.beforeStampImage;
				loadStampImage(cell, image, last ? R.drawable.final_before_stamp : R.drawable.before_stamp);
			}
			cell.stampRallyImageFrame.setContentDescription(checkPoint.getCompanyName());
			cell.stampRallyImageFrame.setSelected(visited);
			cell.stampRallyImageFrame.setOnClickListener(view -> {
				GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_CHECKPOINT, checkPoint.getShopId());
				// The map transition gets an empty parameter map, so the tapped checkpoint reaches
				// it only through the User instance.
				User.getInstance().setSelectedCheckPoint(getApplicationContext(), checkPoint);
				new Logic(this).transCheckPointMap(new HashMap<>());
			});
			// Width 0 with weight 1 gives every cell an equal share of its row, so a row with
			// fewer than three cells spreads them wider.
			row.addView(cell.getRoot(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	private void loadStampImage(CellStampRallyImageBinding cell, String imageUrl, int defaultResId) {
		// An empty URL shows the bundled drawable directly, and a URL that fails to load falls
		// back to the same drawable.
		if (TextUtils.isEmpty(imageUrl)) {
			cell.stampRallyImage.setImageResource(defaultResId);
		} else {
			Picasso.with(this).load(imageUrl).error(defaultResId).into(cell.stampRallyImage);
		}
	}

	private void preparePrizes(StampCard rally) {
		// Without prizes the whole prizes section is hidden.
		if (rally.prizeDataList == null || rally.prizeDataList.size() == 0) {
			mActivityStampRallyBinding.content.prizesLayout.setVisibility(View.GONE);
			return;
		}
		mActivityStampRallyBinding.content.prizesLayout.setVisibility(View.VISIBLE);
		mActivityStampRallyBinding.content.prizesIndexText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		mActivityStampRallyBinding.content.prizesIndexText.setText(StampUtil.toPrizeExchangeString(rally.getCompleteNumberOfTimes(), rally.getRemainStampCountOfThisTime(), true, this));

		for (PrizeData prizeData : rally.prizeDataList) {
			RowdataPrizeBinding rowdataPrizeBinding =
					DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.rowdata_prize, mActivityStampRallyBinding.content.prizesBaseLayout, false);
			rowdataPrizeBinding.prizeTitle.setText(prizeData.prizeTitle);
			if (!TextUtils.isEmpty(prizeData.prizeText)) {
				rowdataPrizeBinding.prizeText.setVisibility(View.VISIBLE);
				rowdataPrizeBinding.prizeText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
				rowdataPrizeBinding.prizeText.setText(prizeData.prizeText);
			} else {
				rowdataPrizeBinding.prizeText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(prizeData.prizeCloseDay)) {
				rowdataPrizeBinding.prizeCloseDate.setVisibility(View.VISIBLE);
				// prizeCloseDay is parsed as a JST yyyyMMddHHmmss string and then formatted for
				// display after the label.
				rowdataPrizeBinding.prizeCloseDate.setText(getStr("expiration_date_of_exchanged_coupon") + " " +
						MADateTimeUtil.convertToJSTPresentationDateTimeString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(prizeData.prizeCloseDay)));
			} else {
				rowdataPrizeBinding.prizeCloseDate.setVisibility(View.GONE);
			}
			rowdataPrizeBinding.imageLoadProgress.setVisibility(View.GONE);
			if (TextUtils.isEmpty(prizeData.prizeImage)) {
				rowdataPrizeBinding.prizeImage.setImageResource(R.drawable.no_image);
			} else {
				Picasso.with(this).load(prizeData.prizeImage).error(R.drawable.no_image).into(rowdataPrizeBinding.prizeImage);
			}

			// すべてのチェックポイントを回ったラリーだけ交換できる
			rowdataPrizeBinding.prizeExchangeButton.setText(getStr("exchange_prize_button"));
			// Rows are built whether or not the rally can be exchanged; only the button's enabled
			// state changes.
			rowdataPrizeBinding.prizeExchangeButton.setEnabled(rally.isExchangable());
			rowdataPrizeBinding.prizeExchangeButton.setOnClickListener(view -> {
				GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_EXCHANGE, prizeData.prizeId);
				new AlertDialog.Builder(this).setMessage(getStr("prize_exchange_confirm_message"))
						.setPositiveButton(getStr("exchange_prize_button"), (dialog, which) -> {
							// Uses the rally current at confirm time. The exchanger is stored so
							// onPause can stop it, and each confirmation replaces the previous
							// one.
							mPrizeExchanger = new PrizeExchanger(this, mCurrentStampRally.cardId, prizeData);
							mPrizeExchanger.exchange();
							dialog.dismiss();
						}).setNegativeButton(getStr("button_close"), (dialog, which) -> dialog.dismiss())
						.setCancelable(true).create().show();
			});
			mActivityStampRallyBinding.content.prizesBaseLayout.addView(rowdataPrizeBinding.getRoot());
		}
	}
}
