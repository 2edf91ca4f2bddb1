/*
 * Shows the user's stamp cards. Each resume fetches the card list from the API, keeps only cards
 * that can still be checked in or have been completed at least once, picks the current card and
 * rebuilds the screen from it. The chosen card comes from a saved preference, overridden by an
 * intent extra, and falls back to the first card; when there are several, the toolbar menu opens a
 * list dialog to switch between them. onRefreshStampCardData draws the header, counters, stamp
 * grid or progress bar and prize rows for mCurrentStampCard, or an empty state when it is null.
 * onPause cancels the fetch and any prize exchange and clears the built views, which the next
 * resume rebuilds.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.GridPattern;
import com.lv.imanara.core.base.util.GridUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;
import com.lv.imanara.core.maapi.result.entity.StampCard;
import com.dortalor.R;
import com.dortalor.databinding.ActivityStampCardBinding;
import com.dortalor.databinding.RowdataPrizeBinding;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class StampCardActivity extends MAActivity {
	// 本画面のScreen名
	private static final String SCREEN_NAME = "スタンプカード";

	/**
	 * Data binding for the whole layout; every view update in this class goes through it, so it
	 * must be set before any refresh runs.
	 */
	private ActivityStampCardBinding mActivityStampCardBinding;

	/**
	 * Subscription of the running card fetch, kept so onPause can unsubscribe it; only the latest
	 * fetch is held.
	 */
	private Subscription mGetStampCardApiSubscription;

	/**
	 * Filtered card list from the last successful fetch; null before the first result, after an
	 * error or on a non-ok response.
	 */
	private List<StampCard> mStampCards;

	/**
	 * Card being shown; null switches onRefreshStampCardData to the empty state and makes the
	 * collapsing title fall back to the generic card name.
	 */
	private StampCard mCurrentStampCard;
	
	/**
	 * Id of the card to show. It is matched against the next fetched list; it is set from
	 * preferences, the intent extra, the list dialog or setSelectedStampCardId.
	 */
	private String mSelectedStampCardId;
	
	/**
	 * Latest prize exchange started from a prize row; onPause stops it. Each new exchange replaces
	 * this reference.
	 */
	private PrizeExchanger mPrizeExchanger;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
		// Binding must be created first, because the listeners and refreshes below all reach views
		// through it.
		mActivityStampCardBinding = DataBindingUtil.setContentView(this, R.layout.activity_stamp_card);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		// A blank title keeps the toolbar from showing the activity label; the collapsing layout
		// sets the visible title instead.
		toolbar.setTitle(" ");

		setSupportActionBar(toolbar);

        //タブバーを表示
        addTabBar();

		final CollapsingToolbarLayout collapsingToolbarLayout = mActivityStampCardBinding.toolbarLayout;
		// Shows a title only while the app bar is fully collapsed, because the expanded header
		// already shows the card image.
		mActivityStampCardBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			boolean isShow = false;
			int scrollRange = -1;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Without a card the generic name is set on every offset change. If the bar is not
				// fully collapsed, the else branch below clears it again, so with no card the name
				// only stays while collapsed.
				if (mCurrentStampCard == null) {
					collapsingToolbarLayout.setTitle(getStr("stamp_card_name"));
					isShow = true;
				}
				// The total scroll range is read once, on the first callback, with -1 marking it
				// as unread; it is not read again if the layout later changes height.
				if (scrollRange == -1) {
					scrollRange = appBarLayout.getTotalScrollRange();
				}
				// Offsets run from 0 (expanded) down to minus the range, so with a range of 300 an
				// offset of -300 sums to 0 and means fully collapsed.
				if (scrollRange + verticalOffset == 0) {
					if (mCurrentStampCard != null) {
						collapsingToolbarLayout.setTitle(mCurrentStampCard.cardTitle);
					}
					isShow = true;
				} else if (isShow) {
					collapsingToolbarLayout.setTitle(" ");
					isShow = false;
				}
			}
		});

		// The floating button and the square button below run the same check-in: an analytics
		// event with the current card id, then Logic.checkIn with no parameters.
		mActivityStampCardBinding.fab.setOnClickListener(view -> {
			//GA:チェックインしたスタンプカード
			GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_CHECKIN " , getStampCardIdForAnalytics());
			Logic l = new Logic(this);
			l.checkIn(new HashMap<>());
		});
		mActivityStampCardBinding.content.squareCheckInButton.setText(getStr("checkin_button"));
		mActivityStampCardBinding.content.squareCheckInButton.setOnClickListener(view -> {
			//GA:チェックインしたスタンプカード
			GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_CHECKIN " , getStampCardIdForAnalytics());
			Logic l = new Logic(this);
			l.checkIn(new HashMap<>());
		});

		// Starts with no data so the first refresh below shows the empty state until the fetch in
		// onResume returns.
		mStampCards = null;
		mCurrentStampCard = null;

		mSelectedStampCardId = SharedPreferencesUtil.getString("STAMP_CARD_CURRENT_SELECTED_ID", null);

		// Intentで指定されたスタンプカードIDを優先する
		if(getIntent().getStringExtra("PARAM_KEY_STAMPCARD_ID") != null){
			mSelectedStampCardId = getIntent().getStringExtra("PARAM_KEY_STAMPCARD_ID");
		}
		// The extra is removed after use so a later read of this intent does not pick the same
		// card again over a selection made since.
		getIntent().removeExtra("PARAM_KEY_STAMPCARD_ID");

		// No animation here, because this only sets up the initial empty state before the first
		// fetch.
		onRefreshStampCardData(false);

		mActivityStampCardBinding.stampCardCoordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

		mActivityStampCardBinding.content.stampCardExistsLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mActivityStampCardBinding.content.noStampCardsLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		mActivityStampCardBinding.content.noStampCardsTips.setText(getStr("label_stamp_card_non_item_tips"));
		mActivityStampCardBinding.content.noStampCardsDescription.setText(getStr("label_stamp_card_non_item_description"));

		// Runs only on a fresh start, not when the activity is recreated from saved state, so a QR
		// check-in code passed in the intent is not submitted twice.
		if (null == savedInstanceState) {
			// チェックインコード付きで起動された場合は、QRCodeのチェックインを呼び出す。
			String checkInCode = getIntent().getStringExtra("stamp_card_checkIn_code");
			if (!TextUtils.isEmpty(checkInCode)) {
				mExplicitCheckInExecutor = new ExplicitCheckInExecutor(this);
				mExplicitCheckInExecutor.startCheckInWithQRCode(checkInCode);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_stamp_card, menu);

		Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
		// The menu was inflated into the toolbar, which is the support action bar, so the item is
		// looked up there to set its label from the string resources.
		MenuItem showCard = toolbar.getMenu().findItem(R.id.action_change_card);
		showCard.setTitle(getStr("change_card_button"));

		return true;
	}

	/**
	 * Get stamp card id the user now viewing.
	 *
	 * @return stamp card id
	 */
	private String getStampCardIdForAnalytics() {
		// Returns an empty string when no card is shown or the card has no id, so analytics calls
		// always get a non-null value.
		String cardId = "";
		if (mCurrentStampCard != null && mCurrentStampCard.cardId != null) {
			cardId = mCurrentStampCard.cardId;
			LogUtil.d("GA:StampCardID: " + cardId);
		}
		return cardId;
	}

	/**
	 * Called when Action bar selected.
	 *
	 * @param item selected item
	 * @return result
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_change_card) {
			//GA:カード切り替え
			GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_CARDCHANGE " , "");
			// The dialog opens only with two or more cards; with one or none a tap sends the
			// analytics event and does nothing else.
			boolean hasMultipleCards = mStampCards != null && mStampCards.size() > 1;
			if (hasMultipleCards) {
				showCardSelectDialog();
			}

			// Returns false even after handling the item.
			return false;
		}

		return false;
	}

	private void showCardSelectDialog() {
		DialogInterface.OnClickListener listener = (dialogInterface, pos) -> {
			// The dialog position indexes mStampCards directly, so the adapter must list the cards
			// in the same order.
			StampCard newSelectedCard = mStampCards.get(pos);
			mCurrentStampCard = newSelectedCard;
			if (mCurrentStampCard != null) {
				mSelectedStampCardId = mCurrentStampCard.cardId;
			}

			// The new id is held in the field but not saved to preferences, so the next fetch in
			// onResume keeps this card, but a fresh launch returns to the stored one.
			onRefreshStampCardData(true);
		};

		// The adapter needs an ArrayList, so mStampCards is cast; the list comes from the fetch
		// result in execGetStampCard.
		new AlertDialog.Builder(this).setTitle("スタンプカード一覧")
				.setAdapter(new StampCardListAdapter(this, (ArrayList<StampCard>)mStampCards), listener)

				.setCancelable(true).setOnCancelListener(DialogInterface::dismiss)

				.setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss()).create().show();

	}

	/**
	 * Called when track google analytics.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Sent on every start, so returning from another screen counts as a new screen view.
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refetches on every resume, so check-ins or exchanges made elsewhere show up when the
		// user comes back.
		execGetStampCard();
	}

	@Override
	public void onReloadContents() {
		super.onReloadContents();
		execGetStampCard();
	}

	/**
	 * Public entry for changing the card from outside. The id is stored and a reload fetches
	 * again, and the fetch then selects this id if it is still in the filtered list.
	 */
	public void setSelectedStampCardId(final String selectedStampCardId) {
		mSelectedStampCardId = selectedStampCardId;
		onReloadContents();
	}

	private void execGetStampCard() {
		// Hides both content layouts and shows the spinner until onNext or onError calls
		// onRefreshStampCardData, which hides it again.
		showProgress();

		// onPauseで解除できるよう、サブスクリプションを保持しておく。
		mGetStampCardApiSubscription = MaBaasApiUtil.execGetStampCard(
				getWindowId(),
				getUserAgent(),
				new Observer<MaBaasApiGetStampCardResult>() {
					@Override
					public void onCompleted() {
						Log.d(getClass().getPackage().getName(), "onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						Log.d(getClass().getPackage().getName(), "Error : " + e.toString());

						// On failure both fields are cleared, so the refresh shows the empty state
						// instead of stale data, and then the shared failure handling runs.
						mStampCards = null;
						mCurrentStampCard = null;

						onRefreshStampCardData(true);
						MaBaasApiUtil.checkApiFailure(null, StampCardActivity.this, null);
					}

					@Override
					public void onNext(MaBaasApiGetStampCardResult maBaasApiGetStampCardResult) {
						Log.d(getClass().getPackage().getName(), "onNext");

						mStampCards = null;
						mCurrentStampCard = null;

						if (maBaasApiGetStampCardResult != null && "ok".equals(maBaasApiGetStampCardResult.stat)) {
							if (maBaasApiGetStampCardResult.stampCardList != null) {
								// Keeps cards that are checkable or completed at least once. For
								// example, a non-checkable card with 0 completions is dropped,
								// while a non-checkable card completed twice stays so its prizes
								// can still be exchanged. The stream is built from an in-memory
								// list, and blocking on its single list result gives it
								// synchronously.
								mStampCards = Observable.from(maBaasApiGetStampCardResult.stampCardList)
										.filter(stampCard -> stampCard.isCheckable() || stampCard.getCompleteNumberOfTimes() > 0)
										.toList().toBlocking().single();
							}

							if (mStampCards != null && mStampCards.size() > 0) {
								// A stored or passed-in id wins over the first card. If that id
								// matches no card in the filtered list, the first card is used.
								if (!TextUtils.isEmpty(mSelectedStampCardId)) {
									for (StampCard stampCard : mStampCards) {
										if (mSelectedStampCardId.equals(stampCard.cardId)) {
											mCurrentStampCard = stampCard;
											break;
										}
									}
								}
								if (mCurrentStampCard == null) {
									// With no id yet, or one matching no card, the first card is
									// chosen and its id is saved, so the next launch opens the
									// same card. This is the only place the selection is written
									// to preferences.
									mCurrentStampCard = mStampCards.get(0);
									if (mCurrentStampCard != null) {
										mSelectedStampCardId = mCurrentStampCard.cardId;
										SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", mSelectedStampCardId);
									}
								}
							}
						} else {
							// On a non-ok status both fields stay null, so the refresh below shows
							// the empty state after the failure is reported.
							MaBaasApiUtil.checkApiFailure(maBaasApiGetStampCardResult, StampCardActivity.this, null);
						}

						// Runs on every result, including empty and non-ok ones, so the spinner
						// from showProgress is always replaced.
						onRefreshStampCardData(true);

						Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
						// The item can be null if the options menu has not been inflated yet when
						// the result arrives; in that case its visibility is left as the menu XML
						// defines it.
						MenuItem changeCardItem = toolbar.getMenu().findItem(R.id.action_change_card);
						if (changeCardItem != null) {
							if (mStampCards != null && 1 < mStampCards.size()) {
								changeCardItem.setVisible(true);
							} else {
								changeCardItem.setVisible(false);
							}
						}
					}
				},
				error -> {
					// Logs and returns the throwable unchanged to MaBaasApiUtil.
					LogUtil.d("handleError");
					return error;
				});
	}

	private void showProgress() {
		// Both content layouts are hidden so only the spinner shows while loading.
		mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.GONE);
		mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.GONE);
		mActivityStampCardBinding.content.loadingProgressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mGetStampCardApiSubscription != null) {
			// Unsubscribing drops a fetch that is still running, so its callbacks do not touch
			// views while paused.
			mGetStampCardApiSubscription.unsubscribe();
		}

		if (mPrizeExchanger != null) {
			mPrizeExchanger.stop();
		}

		// Built rows and stamp cells are dropped on pause; onResume fetches again and rebuilds
		// them.
		mActivityStampCardBinding.content.prizesBaseLayout.removeAllViewsInLayout();
		mActivityStampCardBinding.content.stampImagesTableLayout.removeAllViewsInLayout();
	}

	/**
	 * 表示中のスタンプカードの内容で画面を更新する.
	 */
	private void onRefreshStampCardData(boolean animate) {
		// Cleared first so repeated refreshes, for example from both onNext and the card dialog,
		// never stack duplicate prize rows or grid rows.
		mActivityStampCardBinding.content.prizesBaseLayout.removeAllViewsInLayout();
		mActivityStampCardBinding.content.stampImagesTableLayout.removeAllViewsInLayout();
		mActivityStampCardBinding.content.loadingProgressLayout.setVisibility(View.GONE);

		// Empty state: collapse the header, hide the check-in controls and show the no-cards
		// message, then stop, since every later step reads mCurrentStampCard.
		if (mCurrentStampCard == null) {
			mActivityStampCardBinding.appBar.setExpanded(false, animate);

			mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.GONE);

			StampUtil.setFabVisibility(mActivityStampCardBinding.fab, false);
			mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.GONE);
			mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.GONE);

			mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.VISIBLE);

			return;
		} else {
			// From here on mCurrentStampCard is non-null.
			mActivityStampCardBinding.appBar.setExpanded(true, animate);

			mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.VISIBLE);

			mActivityStampCardBinding.fab.setVisibility(View.VISIBLE);

			mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.VISIBLE);

			mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.GONE);
		}

		mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.VISIBLE);

		StampUtil.setFabVisibility(mActivityStampCardBinding.fab, true);
		mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.VISIBLE);
		mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.GONE);

		// Check able.
		if (mCurrentStampCard.isCheckable()) {
			StampUtil.setFabVisibility(mActivityStampCardBinding.fab, true);
			mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.VISIBLE);
		} else {
			// Check unable.
			StampUtil.setFabVisibility(mActivityStampCardBinding.fab, false);
			mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.GONE);
		}

		// StampView or ProgressBar
		if (GridUtil.getGridPattern(mCurrentStampCard.stampCount) != null) {
			mActivityStampCardBinding.content.stampProgressBarLayout.setVisibility(View.GONE);
			mActivityStampCardBinding.content.stampImagesTableLayout.setVisibility(View.VISIBLE);

		} else {
			mActivityStampCardBinding.content.stampProgressBarLayout.setVisibility(View.VISIBLE);
			mActivityStampCardBinding.content.stampImagesTableLayout.setVisibility(View.GONE);
		}

		mActivityStampCardBinding.content.stampCardOverviewHeader.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		mActivityStampCardBinding.content.stampCardOverviewHeader.setText(getStr("stamp_card_overview_header"));

		mActivityStampCardBinding.content.currentNumberOfStampCardValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		// 現在の回数.
		mActivityStampCardBinding.content.currentNumberOfStampCardValue.setText(StampUtil.toPointString(mCurrentStampCard.getCheckedInStampCountOfThisTime(), this));

		// 最大回数 (残り回数).
		mActivityStampCardBinding.content.maxNumberOfStampCardValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

		// Reads as "/ max (remaining N)". With a stampCount of 10 and 3 stamps in this round, it
		// is built from toPointString of 10 and of the remaining 7.
		mActivityStampCardBinding.content.maxNumberOfStampCardValue.setText("/ " + StampUtil.toPointString(mCurrentStampCard.stampCount, this) + " (" + getStr("remaining") + StampUtil.toPointString(mCurrentStampCard.getRemainStampCountOfThisTime(), this) + ")");

		// Stamp Progress Bar
		mActivityStampCardBinding.content.stampCardProgressBar.setMax(mCurrentStampCard.stampCount);
		mActivityStampCardBinding.content.stampCardProgressBar.setProgress(mCurrentStampCard.getCheckedInStampCountOfThisTime());

		// スタンプカードのプログレスバーの最小値の数字.
		mActivityStampCardBinding.content.stampCardProgresssBarMinLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		mActivityStampCardBinding.content.stampCardProgresssBarMinLabel.setText(StampUtil.toPointString(0, this));

		// プログレスバーの最大値の数字と、合計スタンプ数.
		mActivityStampCardBinding.content.stampCardProgresssBarMaxLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		mActivityStampCardBinding.content.stampCardProgresssBarMaxLabel.setText(StampUtil.toPointString(mCurrentStampCard.stampCount, this));

		// The completed-count line appears only for exchangeable cards, in the accent color.
		if (mCurrentStampCard.isExchangable()) {
			mActivityStampCardBinding.content.stampCardCompletedCount.setVisibility(View.VISIBLE);
			mActivityStampCardBinding.content.stampCardCompletedCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
			mActivityStampCardBinding.content.stampCardCompletedCount.setText(
					StampUtil.toPresentationAlreadyCompletedCount(
							mCurrentStampCard.getCompleteNumberOfTimes(),
							getStr("stamp_card_name"),
							this
					)
			);
		} else {
			mActivityStampCardBinding.content.stampCardCompletedCount.setVisibility(View.GONE);
		}

		mActivityStampCardBinding.content.stampCardExpireDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		mActivityStampCardBinding.content.stampCardExpireDate.setText(StampUtil.toPresentationCardExpireDate(mCurrentStampCard.exchangeLimitDate,this));

		mActivityStampCardBinding.content.stampCardCollectableTerm.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		mActivityStampCardBinding.content.stampCardCollectableTerm.setText(StampUtil.toPresentationStampCollectableTerm(
				mCurrentStampCard.cardStartDate,
				mCurrentStampCard.cardEndDate,
				this,
				false));

		if (!TextUtils.isEmpty(mCurrentStampCard.noticeText)) {
			mActivityStampCardBinding.content.stampCardNotice.setVisibility(View.VISIBLE);
			mActivityStampCardBinding.content.stampCardNotice.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT_SUB));
			mActivityStampCardBinding.content.stampCardNotice.setText(mCurrentStampCard.noticeText);

		} else {
			mActivityStampCardBinding.content.stampCardNotice.setVisibility(View.GONE);
		}

		prepareStampsGrid(mActivityStampCardBinding.content.stampImagesTableLayout, mCurrentStampCard);

		// 祝完了の画像表示.
		if (mCurrentStampCard.isJustCleared()) {
			// The image matching the layout in use (grid or progress bar, chosen by the same
			// pattern test as above) is shown, and the other is hidden.
			if (GridUtil.getGridPattern(mCurrentStampCard.stampCount) != null) {
				mActivityStampCardBinding.content.congratulationImage2.setVisibility(View.GONE);
				mActivityStampCardBinding.content.congratulationImage.setVisibility(View.VISIBLE);
			} else {
				mActivityStampCardBinding.content.congratulationImage2.setVisibility(View.VISIBLE);
				mActivityStampCardBinding.content.congratulationImage.setVisibility(View.GONE);
			}
		} else {
			mActivityStampCardBinding.content.congratulationImage.setVisibility(View.GONE);
			mActivityStampCardBinding.content.congratulationImage2.setVisibility(View.GONE);
		}


        // Without a header URL the bundled default header drawable is loaded.
        if (TextUtils.isEmpty(mCurrentStampCard.headerImage)) {
            Picasso.with(this)
                    .load(R.drawable.stamp_header_image)
                    .into(mActivityStampCardBinding.headerImage);
        } else {
            Picasso.with(this)
                    .load(mCurrentStampCard.headerImage)
                    .into(mActivityStampCardBinding.headerImage);
        }

        // The explain button is hidden only when both the description text and its URL are empty.
        if(TextUtils.isEmpty(mCurrentStampCard.cardDescription) && TextUtils.isEmpty(mCurrentStampCard.cardDescriptionUrl)) {
            mActivityStampCardBinding.content.stampExplainButton.setVisibility(View.GONE);
        } else {
            mActivityStampCardBinding.content.stampExplainButton.setVisibility(View.VISIBLE);
        }

		mActivityStampCardBinding.content.stampExplainButton.setText(getStr("see_description"));
		// The listener reads mCurrentStampCard when tapped, not when bound, so it always uses the
		// card shown at that moment.
		mActivityStampCardBinding.content.stampExplainButton.setOnClickListener(view -> {
			//GA:スタンプカード詳細
			GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_DETAIL ", getStampCardIdForAnalytics());
			// With no text (so only a URL, as the button would be hidden otherwise), the URL opens
			// directly; with text a dialog shows it, adding a detail button only when a URL
			// exists.
			if (TextUtils.isEmpty(mCurrentStampCard.cardDescription)) {
				Logic logic = new Logic(this);
				HashMap<String, String> params = new HashMap<String, String>();
				//GA:スタンプカード詳細URL
				GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_STAMPCARD_DESCRIPTION_URL", getStampCardIdForAnalytics());
				params.put("PARAM_KEY_OUTSIDE_URL", mCurrentStampCard.cardDescriptionUrl);
				logic.transWebContents(params);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(mCurrentStampCard.cardDescription);
				builder.setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss());
				if (!TextUtils.isEmpty(mCurrentStampCard.cardDescriptionUrl)) {
					builder.setPositiveButton(getStr("see_detail"), (dialog, which) -> {
						//GA:スタンプカード詳細URL
						GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_STAMPCARD_DESCRIPTION_URL", getStampCardIdForAnalytics());
						Logic logic = new Logic(this);
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("PARAM_KEY_OUTSIDE_URL", mCurrentStampCard.cardDescriptionUrl);
						logic.transWebContents(params);
					});
				}
				builder.show();
			}
		});

		// Prizes.
		if (mCurrentStampCard.prizeDataList == null || mCurrentStampCard.prizeDataList.size() == 0) {
			mActivityStampCardBinding.content.prizesLayout.setVisibility(View.GONE);
			return;
		}

		mActivityStampCardBinding.content.prizesLayout.setVisibility(View.VISIBLE);

		mActivityStampCardBinding.content.prizesIndexText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
		// The heading is built from the completed count and the stamps remaining in this round.
		mActivityStampCardBinding.content.prizesIndexText.setText(StampUtil.toPrizeExchangeString(mCurrentStampCard.getCompleteNumberOfTimes(), mCurrentStampCard.getRemainStampCountOfThisTime(), false, this));

		LinearLayout prizesBaseLayout = mActivityStampCardBinding.content.prizesBaseLayout;
		prizesBaseLayout.removeAllViews();

		// 景品のViewを作成します.
		List<View> prizeViews = new ArrayList<>();
		for (PrizeData prizeData : mCurrentStampCard.prizeDataList) {
			// One row binding per prize; the root views are collected and added to the layout only
			// after the loop.
			RowdataPrizeBinding rowdataPrizeBinding =
					DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.rowdata_prize, null, true);

			if (!TextUtils.isEmpty(prizeData.prizeTitle)) {
				rowdataPrizeBinding.prizeTitle.setVisibility(View.VISIBLE);
				rowdataPrizeBinding.prizeTitle.setText(prizeData.prizeTitle);
			} else {
				rowdataPrizeBinding.prizeTitle.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(prizeData.prizeText)) {
				rowdataPrizeBinding.prizeText.setVisibility(View.VISIBLE);
				rowdataPrizeBinding.prizeText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
				rowdataPrizeBinding.prizeText.setText(prizeData.prizeText);
			} else {
				rowdataPrizeBinding.prizeText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(prizeData.prizeCloseDay)) {
				rowdataPrizeBinding.prizeCloseDate.setVisibility(View.VISIBLE);
				rowdataPrizeBinding.prizeCloseDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
				rowdataPrizeBinding.prizeCloseDate.setText(getStr("expiration_date_of_exchanged_coupon") + " " +
						MADateTimeUtil.convertToJSTPresentationDateTimeString(
								MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(prizeData.prizeCloseDay)));

			} else {
				rowdataPrizeBinding.prizeCloseDate.setVisibility(View.GONE);
			}

			// The prize is stored as the button tag, and the click handler reads it back from the
			// view.
			rowdataPrizeBinding.prizeExchangeButton.setTag(prizeData);
			rowdataPrizeBinding.prizeExchangeButton.setText(getStr("exchange_prize_button"));

			rowdataPrizeBinding.prizeExchangeButton.setOnClickListener(view -> {

				PrizeData prize = (PrizeData)view.getTag();
				//GA:交換ボタンを押す
				GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_EXCHANGE " , prize.prizeId);

				new AlertDialog.Builder(this).setMessage(getStr("prize_exchange_confirm_message"))
						.setPositiveButton(getStr("exchange_prize_button"), (dialog, which) -> {
							// A new exchanger is made for each confirmed exchange and kept in the
							// field so onPause can stop it.
							mPrizeExchanger = new PrizeExchanger(this, mCurrentStampCard.cardId, prize);
							mPrizeExchanger.exchange();
							dialog.dismiss();
						}).setNegativeButton(getStr("button_close"), (dialog, which) -> dialog.dismiss())
						.setCancelable(true).setOnCancelListener(DialogInterface::dismiss).create().show();
			});

			// Load image.
			if (TextUtils.isEmpty(prizeData.prizeImage)) {
				rowdataPrizeBinding.imageLoadProgress.setVisibility(View.GONE);
                Picasso.with(this)
                        .load(R.drawable.no_image)
                        .into(rowdataPrizeBinding.prizeImage);
			} else {

                // The row's spinner is hidden whether the image loads or fails; on failure Picasso
                // shows the no-image drawable.
                Picasso.with(this)
                    .load(prizeData.prizeImage)
                            .error(R.drawable.no_image)
                    .into(rowdataPrizeBinding.prizeImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            rowdataPrizeBinding.imageLoadProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            rowdataPrizeBinding.imageLoadProgress.setVisibility(View.GONE);
                        }
                    });

			}

			prizeViews.add(rowdataPrizeBinding.getRoot());
		}

		// 更新されたデータを画面に表示させます.
		for (View view : prizeViews) {
			// Rows are added in prize list order.
			prizesBaseLayout.addView(view);
		}
	}

	private void prepareStampsGrid(TableLayout stampImagesTableLayout, StampCard card) {
		// The grid has rowNum × colNum cells, which can be more than stampCount, so the extra
		// trailing cells are hidden below.
		GridPattern gridPattern = GridUtil.getGridPattern(card.stampCount);
		LogUtil.d("GridPattern: stampCount:" + card.stampCount);
		LogUtil.d("GridPattern: row:" + (gridPattern != null ? gridPattern.rowNum : "null"));
		LogUtil.d("GridPattern: col:" + (gridPattern != null ? gridPattern.colNum : "null"));

		if (gridPattern == null) {
			return;
		}

		// Stretching and shrinking all columns makes the cells share the table width evenly.
		stampImagesTableLayout.setStretchAllColumns(true);
		stampImagesTableLayout.setShrinkAllColumns(true);

		// Cells get sequential Integer tags 0, 1, 2… in row order, so the second loop can find
		// cell i by its tag.
		int tag = 0;

		// Stamps Grid
		for (int i = 0; i < gridPattern.rowNum; i++) {
			// A new row is created for each grid row.
			TableRow tableRow = new TableRow(this);
			for (int j = 0; j < gridPattern.colNum; j++) {
				RelativeLayout stampImageCell = (RelativeLayout) LayoutInflater.from(this)
						.inflate(R.layout.cell_stamp_image, null);
				stampImageCell.setTag(tag++);
				tableRow.addView(stampImageCell);
			}
			stampImagesTableLayout.addView(tableRow);
		}

		// Example: stampCount 10 on a 3×4 pattern gives 12 cells. With 4 stamps in this round,
		// cells 0–3 show stamped images, 4–8 unstamped ones, 9 the unstamped final image, and
		// 10–11 are invisible; with 10 stamps, cell 9 shows the stamped final image.
		int stampCellViewCnt = gridPattern.rowNum * gridPattern.colNum;
		for (int i = 0; i < stampCellViewCnt; i++) {
			// The tags are unique within this table, so the lookup returns exactly the cell made
			// for index i.
			RelativeLayout stampImageCell = (RelativeLayout) stampImagesTableLayout.findViewWithTag(i);
			ImageView stampImage = (ImageView) stampImageCell.findViewById(R.id.stamp_image);
			TextView stampNum = (TextView) stampImageCell.findViewById(R.id.stamp_num);

			stampNum.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT_SUB));
			stampNum.setText(Integer.toString(i + 1));

			// The first branch is for stamped cells and the next for unstamped cells up to
			// stampCount; the last cell of the card (stampCount − 1) gets the final-stamp image in
			// both. A card URL replaces each bundled drawable when one is given.
			if (i < card.getCheckedInStampCountOfThisTime()) {
				if (i == card.stampCount - 1){
					stampNum.setVisibility(View.VISIBLE);

					if (TextUtils.isEmpty(card.afterFinalStampImage)) {
						Picasso.with(this)
								.load((R.drawable.final_after_stamp))
								.error(R.drawable.no_image)
								.into(stampImage);
					} else {
						// 最後のスタンプ
						Picasso.with(this)
								.load((card.afterFinalStampImage))
								.error(R.drawable.no_image)
								.into(stampImage);
					}
				} else {
					// チェックイン済みスタンプ
					stampNum.setVisibility(View.VISIBLE);

					if (TextUtils.isEmpty(card.afterStampImage)) {
						Picasso.with(this)
								.load((R.drawable.after_stamp))
								.error(R.drawable.no_image)
								.into(stampImage);
					} else {
						Picasso.with(this)
								.load((card.afterStampImage))
								.error(R.drawable.no_image)
								.into(stampImage);
					}
				}
			} else if (i < card.stampCount) {
				// チェックインしていないスタンプ
				stampNum.setVisibility(View.VISIBLE);

				// Only the last real cell gets the final-stamp image, so the reward slot stands
				// apart even before it is stamped.
				if (i == card.stampCount - 1) {
					// 最後のスタンプ
					if (TextUtils.isEmpty(card.beforeFinalStampImage)) {
						Picasso.with(this)
								.load((R.drawable.final_before_stamp))
								.error(R.drawable.no_image)
								.into(stampImage);
					} else {
						Picasso.with(this)
								.load((card.beforeFinalStampImage))
								.error(R.drawable.no_image)
								.into(stampImage);
					}
				} else {
					if (TextUtils.isEmpty(card.beforeStampImage)) {
						Picasso.with(this)
								.load((R.drawable.before_stamp))
								.error(R.drawable.no_image)
								.into(stampImage);
					} else {
						Picasso.with(this)
								.load((card.beforeStampImage))
								.error(R.drawable.no_image)
								.into(stampImage);
					}
				}
			} else {
				// 空のスタンプ
				stampImage.setVisibility(View.INVISIBLE);
			}

			// Each image is redrawn after its source changes, and the whole table is redrawn once
			// after the loop.
			stampImage.invalidate();
		}

		stampImagesTableLayout.invalidate();
	}
}
