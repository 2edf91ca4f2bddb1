/*
 * Runs the launch screen. It checks the app version, may refresh shared resources, then starts
 * several fetches at once: member attributes, floating ads, contact code, card rank, shop search
 * tags and benefits. Each callback sets its own boolean flag, and a background thread started in
 * onResume checks those flags every 500 ms; once every required flag is set and no dialog is open,
 * it calls transNextActivity. onPause cancels every request and sets mThreadStopped so the
 * checking thread returns, and onResume resets the flags and starts again unless a previous run
 * completed. transNextActivity opens the first screen that applies: greeting card, introduction,
 * terms, member registration, or the first tab.
 */
package com.lv.imanara.module.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.seldedex.ma2.config.NautilusConfig;
import com.lv.imanara.core.base.logic.CommonResourceUpdater;
import com.lv.imanara.core.base.logic.ContactCodeFetcher;
import com.lv.imanara.core.base.logic.FloatingAdvertisementFetcher;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.MemberInfoMultiListUpdater;
import com.lv.imanara.core.base.logic.TabBarController;
import com.lv.imanara.core.base.logic.VersionChecker;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.manager.WorkerManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LVProgressDialog;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.dortalor.R;

import java.util.HashMap;

import jp.co.alledex.dvc.logic.CardRankFetcher;
import jp.co.alledex.dvc.repository.GreetingApiRepository;
import jp.co.alledex.dvc.shop.manager.ShopSearchTagListManager;
import jp.co.alledex.dvc.ui.activity.DoutorForceVersionUpActivity;
import jp.co.alledex.dvc.ui.activity.GreetingCardActivity;
import jp.co.alledex.dvc.util.DoutorUtil;
import jp.co.alledex.dvc.util.Rank;

/**
 * Holds the completion flags that are written by main-thread callbacks and read by the checking
 * thread from startWaitingProcesses, which is the only place that leaves this screen in the normal
 * flow.
 */
public class OpeningActivity extends MAActivity {

    /**
     * Screen name reported to Google Analytics on every onStart.
     */
    private static final String SCREEN_NAME = "起動画面";
    /**
     * Bundle keys for the flags below, written in onSaveInstanceState and read in onCreateCalled
     * and onRestoreInstanceState; a key missing from the bundle reads back as false.
     */
    private static final String STATE_BENEFIT_FETCH_FINISHED = "STATE_BENEFIT_FETCH_FINISHED";
    private static final String STATE_CONNECT_FINISHED = "STATE_CONNECT_FINISHED";
    private static final String STATE_CM_CONNECT_FINISHED = "STATE_CM_CONNECT_FINISHED";
    private static final String STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED = "STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED";
    private static final String STATE_DIALOG_SHOWN = "STATE_DIALOG_SHOWN";
    private static final String STATE_THREAD_STOPPED = "STATE_THREAD_STOPPED";
    private static final String STATE_CONTACT_CODE_CONNECT_FINISHED = "STATE_CONTACT_CODE_CONNECT_FINISHED";
    private static final String STATE_CARD_RANK_CONNECT_FINISHED = "STATE_CARD_RANK_CONNECT_FINISHED";
    private static final String STATE_SHOP_SEARCH_TAG_FINISHED = "STATE_SHOP_SEARCH_TAG_FINISHED";
    private static final String STATE_ALL_PROCESS_FINISHED = "STATE_ALL_PROCESS_FINISHED";
    private static final String STATE_BACK_KEY_PRESSED = "STATE_BACK_KEY_PRESSED";

    /**
     * Completion flags: each starts false, is set true by one request's callback, and must be true
     * before the checking thread moves on.
     */
    private boolean mBenefitFetchFinished = Boolean.FALSE;
    private boolean mConnectFinished = Boolean.FALSE;
    private boolean mCMConnectFinished = Boolean.FALSE;
    private boolean mMemberInfoMultiConnectFinished = Boolean.FALSE;
    private boolean mContactCodeConnectFinished = Boolean.FALSE;
    private boolean mCardRankConnectFinished = Boolean.FALSE;
    /**
     * True means no blocking dialog is open. The dialog helpers set it false while a dialog is
     * showing and back to true when the user dismisses it, so the checking loop waits while a
     * dialog is up.
     */
    private boolean mDialogShown = Boolean.TRUE;
    /**
     * Set in onPause; the checking thread reads it after each sleep and returns without
     * navigating.
     */
    private boolean mThreadStopped = Boolean.FALSE;
    private boolean mShopSearchTagFinished = Boolean.FALSE;
    /**
     * Set by the checking thread just before transNextActivity. While it is true, onResume neither
     * resets the flags nor refetches, but it still starts a new checking thread. Because every
     * flag is still true, that thread exits its loop at once and calls transNextActivity again.
     */
    private boolean allProcessFinished = Boolean.FALSE;
    /**
     * Set by onKeyDown; read once the waiting ends, and if true the activity finishes instead of
     * navigating.
     */
    private boolean backKeyPressed = Boolean.FALSE;

    // Logic
    private MemberInfoMultiListUpdater mMemberInfoMultiFetcher;
    /**
     * Created only when no contact code is stored yet, so it may stay null; onPause checks for
     * null.
     */
    private ContactCodeFetcher contactCodeFetcher;
    /**
     * Created only when hasCardNumber is true; otherwise it stays null.
     */
    private CardRankFetcher cardRankFetcher;

    // プログレスダイアログ
    private LVProgressDialog mLVProgressDialog;
    /**
     * Replaced on each getCommonResource call, which cancels the previous instance first.
     */
    private CommonResourceUpdater mCommonResourceUpdater;
    private VersionChecker mVersionChecker;
    private FloatingAdvertisementFetcher mFloatingAdvertisementFetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // レイアウトを設定する
        setContentView(R.layout.activity_opening);
        // When the stored "use_dvc_security_rock" preference is true, marks this launch in
        // preferences and calls addObserver; otherwise it calls removeObserver.
        if (SharedPreferencesUtil.getBoolean("use_dvc_security_rock", false)) {
            SharedPreferencesUtil.setBoolean("security_skip_target", true);
            SharedPreferencesUtil.setBoolean("doutor_app_launch", true);
            addObserver();
        } else {
            removeObserver();
        }
        // Cleared on every creation, so each launch asks the greeting API again in
        // transNextActivity.
        PreferencesManager.setDisplayedGreeting(false);
    }

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        LogUtil.d("OpeningActivity onCreateCalled");
        enableToolbarUpButton(false);
        hideTabBar();
        // Only a recreated activity has a bundle; a fresh launch keeps the field initializers.
        // onResume then resets the flags anyway unless allProcessFinished was restored as true.
        if (savedInstanceState != null) {
            LogUtil.d("OpeningActivity onCreateCalled savedInstanceState not null");
            mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED);
            mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED);
            mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED);
            mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED);
            mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN);
            mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED);
            allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED);
            backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED);
            mContactCodeConnectFinished = savedInstanceState.getBoolean(STATE_CONTACT_CODE_CONNECT_FINISHED);
            mCardRankConnectFinished = savedInstanceState.getBoolean(STATE_CARD_RANK_CONNECT_FINISHED);
            mShopSearchTagFinished = savedInstanceState.getBoolean(STATE_SHOP_SEARCH_TAG_FINISHED);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d("OpeningActivity onRestoreInstanceState");
        // Reads the same keys as onCreateCalled, so the fields hold the saved values whichever of
        // the two runs last.
        if (savedInstanceState != null) {
            mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED);
            mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED);
            mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED);
            mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED);
            mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN);
            mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED);
            allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED);
            backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED);
            mContactCodeConnectFinished = savedInstanceState.getBoolean(STATE_CONTACT_CODE_CONNECT_FINISHED);
            mCardRankConnectFinished = savedInstanceState.getBoolean(STATE_CARD_RANK_CONNECT_FINISHED);
            mShopSearchTagFinished = savedInstanceState.getBoolean(STATE_SHOP_SEARCH_TAG_FINISHED);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("OpeningActivity onSaveInstanceState");
        // Each put here needs a matching getBoolean in both restore methods, or that flag comes
        // back as false.
        outState.putBoolean(STATE_BENEFIT_FETCH_FINISHED, mBenefitFetchFinished);
        outState.putBoolean(STATE_CONNECT_FINISHED, mConnectFinished);
        outState.putBoolean(STATE_CM_CONNECT_FINISHED, mCMConnectFinished);
        outState.putBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED, mMemberInfoMultiConnectFinished);
        outState.putBoolean(STATE_DIALOG_SHOWN, mDialogShown);
        outState.putBoolean(STATE_THREAD_STOPPED, mThreadStopped);
        outState.putBoolean(STATE_ALL_PROCESS_FINISHED, allProcessFinished);
        outState.putBoolean(STATE_BACK_KEY_PRESSED, backKeyPressed);
        outState.putBoolean(STATE_CONTACT_CODE_CONNECT_FINISHED, mContactCodeConnectFinished);
        outState.putBoolean(STATE_CARD_RANK_CONNECT_FINISHED, mCardRankConnectFinished);
        outState.putBoolean(STATE_SHOP_SEARCH_TAG_FINISHED, mShopSearchTagFinished);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics
        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
        // Set true while this screen is visible and set back to false in onStop.
        SharedPreferencesUtil.setBoolean("security_skip_target", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cancels all requests, so any flag left false would never become true. Unless the
        // previous run completed, the flags return to their initial values, with mDialogShown
        // true, and the chain restarts from the version check.
        if (!allProcessFinished) {
            mBenefitFetchFinished = false;
            mConnectFinished = false;
            mCMConnectFinished = false;
            mMemberInfoMultiConnectFinished = false;
            mDialogShown = true;
            mThreadStopped = false;
            backKeyPressed = false;
            mContactCodeConnectFinished = false;
            mCardRankConnectFinished = false;
            mShopSearchTagFinished = false;
            startFirstStageProcesses();
        }
        // Always starts a fresh checking thread. The thread from the previous visit returned after
        // onPause set mThreadStopped, which is reset above only when the chain restarts.
        startWaitingProcesses();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every request that may be in flight, so no callback runs while the screen is not
        // in the foreground.
        BenefitRepositoryImpl.getInstance(this).cancel();
        if (mVersionChecker != null) {
            mVersionChecker.cancel();
        }
        if (mCommonResourceUpdater != null) {
            mCommonResourceUpdater.cancel();
        }

        if (mFloatingAdvertisementFetcher != null) {
            mFloatingAdvertisementFetcher.cancel();
        }

        if (mMemberInfoMultiFetcher != null) {
            mMemberInfoMultiFetcher.cancel();
        }
        // Only hides the progress dialog; getCommonResource builds a new one on the next attempt.
        if (mLVProgressDialog != null) {
            mLVProgressDialog.hide();
        }
        if (contactCodeFetcher != null) {
            contactCodeFetcher.cancel();
        }
        if (cardRankFetcher != null) {
            cardRankFetcher.cancel();
        }
        ShopSearchTagListManager.getInstance().cancel();
        // 共通処理待ちスレッドを終わらせるフラグ
        mThreadStopped = Boolean.TRUE;
    }


    @Override
    protected void onStop() {
        SharedPreferencesUtil.setBoolean("security_skip_target", false);
        super.onStop();
    }

    /**
     * Starts the version check, whose callbacks trigger the second stage, then resets the shop
     * search map centre, the search condition and the saved view-state flags to defaults.
     */
    private void startFirstStageProcesses() {
        LogUtil.d("OpeningActivity startFirstStageProcesses");
        // バージョンアップチェック
        getVersionUp();
        // 地図中心位置 初期化
        User.getInstance().saveCenterPositionOfShopSearchMap(new LVLocation());
        // 店舗検索条件 初期化
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(new ShopSearchCondition());
        // Copies the temporary condition set just above into the current one, so the temporary
        // condition must be set first.
        ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
        // 画面状態保存のFlag初期化
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(false);
        User.getInstance().setSavedCurrentStateOfShopSearchResultView(false);
    }

    /**
     * Any earlier checker is cancelled so that a stale callback cannot start a second set of
     * fetches.
     */
    private void getVersionUp() {
        LogUtil.d("OpeningActivity getVersionUp");
        if (mVersionChecker != null) {
            mVersionChecker.cancel();
        }
        // onChecked and onCheckFailed continue at once. onNewerVersionAvailable waits for the user
        // to pick "later" before starting the second stage. onMustVersionUp sets no flag, so the
        // checking loop never completes for this run.
        mVersionChecker = new VersionChecker(this, new VersionChecker.VersionCheckListener() {
            @Override
            public void onChecked(boolean shouldCommonResourceUpdate) {
                LogUtil.d("OpeningActivity VersionChecker onChecked shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                // The second stage starts before the resource update finishes, so the two run at
                // the same time and the loop waits for both.
                startSecondStageProcesses();
                if (shouldCommonResourceUpdate) {
                    getCommonResource();
                } else {
                    mConnectFinished = true;
                }
            }

            @Override
            public void onNewerVersionAvailable(boolean shouldCommonResourceUpdate) {
                LogUtil.d("OpeningActivity VersionChecker onNewerVersionAvailable shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                // The dialog sets mDialogShown to false, and its "later" button starts the second
                // stage, because this branch does not.
                showNormalVersionUpDialog();
                if (shouldCommonResourceUpdate) {
                    getCommonResource();
                } else {
                    mConnectFinished = true;
                }
            }

            @Override
            public void onMustVersionUp(boolean shouldCommonResourceUpdate) {
                LogUtil.d("OpeningActivity VersionChecker onMustVersionUp shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                // mConnectFinished stays false here, so the checking thread keeps waiting until
                // onPause stops it when the forced-update screen opens.
                showForceVersionUpDialog();
            }

            @Override
            public void onCheckFailed() {
                LogUtil.d("OpeningActivity VersionChecker onCheckFailed");
                mConnectFinished = true;
                startSecondStageProcesses();
            }
        });
        mVersionChecker.check();
    }

    /**
     * Shows a progress dialog while shared resources update. Success and failure both set
     * mConnectFinished, so the launch continues even when the update fails.
     */
    private void getCommonResource() {
        LogUtil.d("OpeningActivity getCommonResource");
        // プログレスの表示
        String message = getStr("lbl_update_progress");
        mLVProgressDialog = new LVProgressDialog(this, message, null, 100, 50);
        mLVProgressDialog.show();
        if (mCommonResourceUpdater != null) {
            mCommonResourceUpdater.cancel();
        }
        mCommonResourceUpdater = new CommonResourceUpdater(this, new CommonResourceUpdater.CommonResourceFetchedListener() {

            @Override
            public void onProceed() {
                LogUtil.d("OpeningActivity CommonResourceUpdater onProceed");
                // Each progress callback moves the dialog forward one step.
                mLVProgressDialog.proceed();
            }

            /**
             * 共通リソース更新成功
             */
            @Override
            public void onSucceeded() {
                LogUtil.d("OpeningActivity CommonResourceUpdater onSucceeded");
                mLVProgressDialog.hide();
                mConnectFinished = Boolean.TRUE;
            }

            /**
             * 共通リソース更新失敗
             *
             * @param t Throwable
             */
            @Override
            public void onFailed(Throwable t) {
                // 更新に失敗したことを通知
                LogUtil.d("OpeningActivity CommonResourceUpdater onFailed" + t);
                // A failure is reported in a toast with the throwable's text, or only the base
                // message when the throwable is null.
                mLVProgressDialog.hide();
                mConnectFinished = Boolean.TRUE;
                MAToast.makeText(OpeningActivity.this, getStr("dlg_update_data_false") + (t != null ? t.toString() : ""),
                        1).show();
            }
        });
        mCommonResourceUpdater.execute();
    }

    /**
     * Starts every second-stage request at once. Each one sets its own flag, so the order of calls
     * here does not matter for the checking loop.
     */
    private void startSecondStageProcesses() {
        LogUtil.d("OpeningActivity startSecondStageProcesses");
        // プッシュ通知登録
        registerFCM();
        // 会員属性一括取得
        getMemberInfoMulti();
        // フロ広取得
        getFloatingAdvertisement();
        // 問い合わせ番号取得
        getContactCode();
        // ランクの取得
        getCardRank();
        // 店舗検索タグの取得
        ShopSearchTagListManager.getInstance().requestShopSearchTag(this, () -> mShopSearchTagFinished = true);
        showLogEnabledToast();

        // The flag is set whether or not the fetch succeeded. The checking loop waits for it only
        // while the repository reports a registered all-fetch listener.
        BenefitRepositoryImpl.getInstance(this).fetchAll(success -> {
            LogUtil.d("OpeningActivity BenefitFetch finished:" + success);
            mBenefitFetchFinished = true;
        }, this);
    }

    private void registerFCM() {
        LogUtil.d("OpeningActivity registerFCM");
        // Registration is queued as a background worker and sets no flag, so the launch never
        // waits for it; it is skipped when Google Play services are missing.
        if (FCMUtil.isGooglePlayServicesAvailable(this)) {
            WorkerManager.enqueueMAFCMRegistrationWorker(this);
        }
    }

    /**
     * On success the flag is set. On failure a dialog offers only to leave the app, and the flag
     * stays false, so the checking loop holds until the screen is paused.
     */
    private void getMemberInfoMulti() {
        LogUtil.d("OpeningActivity getMemberInfoMulti");
        if (mMemberInfoMultiFetcher != null) {
            mMemberInfoMultiFetcher.cancel();
        }
        mMemberInfoMultiFetcher = new MemberInfoMultiListUpdater(OpeningActivity.this, new MemberInfoMultiListUpdater.MemberInfoMultiListUpdateListener() {
            @Override
            public void onSucceeded() {
                LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onSucceeded");
                mMemberInfoMultiConnectFinished = true;
            }

            @Override
            public void onFailed() {
                LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onFailed");
                showAppFinishDialog();
            }
        });
        mMemberInfoMultiFetcher.start();
    }

    private void getFloatingAdvertisement() {
        LogUtil.d("OpeningActivity getMemberInfoMulti getFloatingAdvertisement");
        // Cleared before fetching so the loop waits for this new fetch. The single callback runs
        // on completion and sets the flag whatever the result.
        mCMConnectFinished = Boolean.FALSE;
        if (mFloatingAdvertisementFetcher != null) {
            mFloatingAdvertisementFetcher.cancel();
        }
        mFloatingAdvertisementFetcher = new FloatingAdvertisementFetcher(OpeningActivity.this, () -> {
            LogUtil.d("OpeningActivity FloatingAdvertisementFetcher onFetchFinished");
            mCMConnectFinished = Boolean.TRUE;
        });
        mFloatingAdvertisementFetcher.fetch();
    }

    /**
     * A non-empty stored code counts as done without any request. Otherwise the fetched code must
     * be non-empty, or the launch stops at an exit dialog.
     */
    private void getContactCode() {
        final String contactCode = SharedPreferencesUtil.getString("key_contact_code");
        // 既に問い合わせ番号を取得済みの場合
        if (!TextUtils.isEmpty(contactCode)) {
            LogUtil.d("OpeningActivity getContactCode ContactCodeFetcher 問い合わせ番号取得済：" + contactCode);
            mContactCodeConnectFinished = Boolean.TRUE;
            return;
        }
        // 問い合わせ番号を取得
        contactCodeFetcher = new ContactCodeFetcher(this, new ContactCodeFetcher.OnContactCodeFetchedListener() {
            @Override
            public void onContactCodeFetched(String contactCode) {
                if (TextUtils.isEmpty(contactCode)) {
                    LogUtil.d("OpeningActivity getContactCode ContactCodeFetcher 問い合わせ番号取得失敗");
                    showAppFinishDialogWithMessage(getString(R.string.contact_code_error));
                } else {
                    LogUtil.d("OpeningActivity getContactCode ContactCodeFetcher 問い合わせ番号取得成功 :" + contactCode);
                    mContactCodeConnectFinished = Boolean.TRUE;
                }
            }

            @Override
            public void onError() {
                LogUtil.d("OpeningActivity getContactCode ContactCodeFetcher ネットワークエラー");
                // The network-error dialog appears only when no other dialog is open, which avoids
                // stacking two exit dialogs; in both cases the flag stays false.
                if (mDialogShown) {
                    showAppFinishDialogWithMessage(DoutorUtil.createMessage(getString(R.string.contact_code_network_error), "110001"));
                }
            }
        });
        contactCodeFetcher.start();
    }

    /**
     * Without a card number there is no rank to fetch, so the flag is set straight away.
     */
    private void getCardRank() {
        if (!hasCardNumber()) {
            mCardRankConnectFinished = true;
            return;
        }
        cardRankFetcher = new CardRankFetcher(this, new CardRankFetcher.RankFetchListener() {
            @Override
            public void onSuccess(boolean needUpdateMemberAttr, String rankId) {
                LogUtil.d("[Rank] OpeningActivity onSuccess");
                // Stores the rank id as attribute_opt1. When the fetcher asks for it, the
                // attributes are also pushed to the server, and the handler passed there consumes
                // every message.
                mCardRankConnectFinished = true;
                MemberAttributeManager.setValue("attribute_opt1", rankId);
                if (needUpdateMemberAttr) {
                    User.getInstance().updateServerMemberAttributeForRank(OpeningActivity.this, new Handler(message -> true));
                }
            }

            @Override
            public void onFailed() {
                LogUtil.d("[Rank] OpeningActivity onFailed");
                mCardRankConnectFinished = true;
                // A failed fetch falls back to the default rank id. onFailedWithLocal sets only
                // the flag and leaves the stored attribute unchanged.
                MemberAttributeManager.setValue("attribute_opt1", Rank.DEFAULT.id);
            }

            @Override
            public void onFailedWithLocal() {
                mCardRankConnectFinished = true;
            }
        });
        cardRankFetcher.start(cardNumber);
    }

    /**
     * 起動時の接続エラーによるダイアログの表示
     */
    private void showAppFinishDialog() {
        // Clearing mDialogShown keeps the checking loop waiting while this dialog is up. OK moves
        // the task to the background and does not finish the activity.
        mDialogShown = false;
        DialogUtil.showAlertDialog(this, null,
                getStr("app_initialize_ng"),
                "OK", (dialog, which) -> {
                    mDialogShown = true;
                    dialog.dismiss();
                    // アプリを終了
                    moveTaskToBack(true);
                }, null, null, null, null, false);
    }

    /**
     * Same as showAppFinishDialog, but shows the caller's message.
     */
    private void showAppFinishDialogWithMessage(String message) {
        mDialogShown = false;
        DialogUtil.showAlertDialog(this, null, message, "OK", (dialog, which) -> {
            mDialogShown = true;
            dialog.dismiss();
            // アプリを終了
            moveTaskToBack(true);
        }, null, null, null, null, false);
    }

    /**
     * The positive button opens Google Play and moves the task back. The negative button reopens
     * the loop gate and starts the second stage, which this branch had held back.
     */
    private void showNormalVersionUpDialog() {
        mDialogShown = false;
        DialogUtil.showNormalVersionUpDialog(this, (dialog, which) -> {
            CoreUtil.startGooglePlay(this);
            moveTaskToBack(true);
        }, (dialog, which) -> {
            mDialogShown = true;
            dialog.dismiss();
            startSecondStageProcesses();
        });
    }

    /**
     * Only starts the forced-update screen. The resulting onPause stops the checking thread, and
     * mConnectFinished was never set.
     */
    private void showForceVersionUpDialog() {
        Intent intent = new Intent(this, DoutorForceVersionUpActivity.class);
        startActivity(intent);
    }

    /**
     * Polls on a plain background thread, so transNextActivity runs off the main thread unless it
     * is called from onActivityResult or the greeting callback.
     */
    private void startWaitingProcesses() {
        Runnable runnable = () -> {

            LogUtil.e("待ち処理:" + mConnectFinished + ":" + mDialogShown + ":" + mCMConnectFinished + ":" +
                    mMemberInfoMultiConnectFinished + ":" + mBenefitFetchFinished + ":"
                    + mCardRankConnectFinished + ":" + mShopSearchTagFinished + ":"+ mContactCodeConnectFinished);

            // Waits for every flag; the benefit flag counts only while a listener is registered.
            // For example, if all other flags are true, mBenefitFetchFinished is false and the
            // repository has no listener, the loop exits.
            while (!mConnectFinished || !mCMConnectFinished || !mDialogShown || !mMemberInfoMultiConnectFinished
                    || (BenefitRepositoryImpl.getInstance(this).hasOnAllFetchFinishListener() && !mBenefitFetchFinished)
                    || !mCardRankConnectFinished || !mShopSearchTagFinished || !mContactCodeConnectFinished) {
                LogUtil.e("次の画面遷移処理:" + mConnectFinished + ":" + mDialogShown + ":" + mCMConnectFinished + ":" +
                        mMemberInfoMultiConnectFinished + ":" + mBenefitFetchFinished
                        + ":" + mCardRankConnectFinished + ":" + mShopSearchTagFinished + ":" + mContactCodeConnectFinished);
                try {
                    // The stop flag is checked only after each 500 ms sleep, so a paused screen's
                    // thread can run for up to one more sleep. An interrupt is logged and the loop
                    // goes on.
                    Thread.sleep(500);
                    if (mThreadStopped) {
                        // onPauseのメソッド処理でフラグが立っていれば、スレッドの処理自体を中止
                        return;
                    }
                } catch (InterruptedException e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e("OpeningActivity: " + e.getMessage());
                    }
                }
            }
            // A back press during launch finishes the activity once the waiting is over, instead
            // of navigating.
            if (backKeyPressed) {
                finish();
                return;
            }
            // Activates the configuration singleton only if it is not already active.
            final boolean isActivate = NautilusConfig.INSTANCE.isActive();
            if (!isActivate) {
                NautilusConfig.INSTANCE.activate();
            }
            // Set before navigating, so that a later onResume skips the refetch.
            allProcessFinished = true;
            // 次画面へ遷移
            transNextActivity();
        };
        // 監視スレッドを開始
        final Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Checks the branches in a fixed order and acts on the first that applies. The greeting and
     * result callbacks call back in, so each call moves one step further along the chain.
     */
    private void transNextActivity() {
        final boolean isNeedLaunchIntroduction = !PreferencesManager.getIsIntroductionAlreadyDisplayed();
        if (!PreferencesManager.isDisplayedGreeting()) {
            // An empty URL, including the error case, marks the greeting as shown and calls back
            // in, which skips to the next branch; otherwise the greeting card opens.
            new GreetingApiRepository(getWindowId(), getUserAgent(), (url, e) -> {
                if (TextUtils.isEmpty(url)) {
                    PreferencesManager.setDisplayedGreeting(true);
                    transNextActivity();
                } else {
                    Intent intent = new Intent(this, GreetingCardActivity.class);
                    intent.putExtra("EXTRA_KEY_GREETING_URL", url);
                    startActivity(intent);
                }
            }).callApi();
        } else if ("native".equals(getIntroductionType()) && isNeedLaunchIntroduction) {
            NativeIntroductionUtil.startNativeIntroduction(this);
        } else if ("commonResource".equals(getIntroductionType()) && isNeedLaunchIntroduction) {
            // The result comes back to onActivityResult under the same request code as the native
            // introduction.
            startActivityForResult(new Intent(this, IntroductionActivity.class), NativeIntroductionUtil.REQUEST_CODE);
        } else if (shouldShowSettingTerms() && !PreferencesManager.isAgreedToTerms()) {
            // The terms screen is opened as Multipurpose1Activity with FLAG_ACTIVITY_CLEAR_TOP,
            // and its result is handled under TermsOfUseActivity.REQUEST_CODE.
            Intent intent = new Intent(this, Multipurpose1Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, TermsOfUseActivity.REQUEST_CODE);
        } else if (shouldShowRegisterMember() && PreferencesManager.isRegisterMemberNotYetDisplayed()) {
            // Posted to the UI thread because this method usually runs on the checking thread.
            runOnUiThread(() -> {
                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("KEY_CALL_FROM_OPENING", "true");
                new Logic(this).transMemberAttributeEditor(userInfo);
                finish();
            });
        } else {
            NotificationHelper.createDefaultNotificationChannel(getApplicationContext());
            // Opens the first configured tab, which requires the tab list to hold at least one
            // item.
            TabBarController.onTappedBottomNavigationItem(ModuleSettingManager.getInstance().getTabBarItemDataList().get(0),
                    this);
            finish();
        }
    }

    /**
     * Returns "none" when there are no opening settings, which matches neither introduction
     * branch.
     */
    private String getIntroductionType() {
        final ModuleSettingData data = ModuleSettingManager.getInstance().getOpening();
        if (data == null) {
            return "none";
        }
        return data.getString("showIntroduction");
    }

    private boolean shouldShowSettingTerms() {
        final ModuleSettingData data = ModuleSettingManager.getInstance().getOpening();
        // False when there are no opening settings, so the terms step is skipped.
        return (data != null) && (data.getBoolean("show_terms"));
    }

    private boolean shouldShowRegisterMember() {
        final ModuleSettingData data = ModuleSettingManager.getInstance().getOpening();
        // False when there are no opening settings, so the registration step is skipped.
        return (data != null) && data.getBoolean("regist_member_attribute");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only records the press; super still handles the key, and the checking thread acts on the
        // flag later.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKeyPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("OpeningActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The introduction counts as shown whatever the result. OK continues the chain, which
        // re-checks every branch from the top; any other result finishes the screen.
        if (requestCode == NativeIntroductionUtil.REQUEST_CODE) {
            PreferencesManager.setIsIntroductionAlreadyDisplayed(true);
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.d("Tutorial finished");
                transNextActivity();
            } else {
                finish();
            }
        } else if (requestCode == TermsOfUseActivity.REQUEST_CODE) {
            // OK continues the chain from the top; cancelling the terms finishes the launch
            // screen.
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.d("TermOfUse finished");
                transNextActivity();
            } else {
                finish();
            }
        }
    }

    private void showLogEnabledToast() {
    }
}
