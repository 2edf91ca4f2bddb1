/*
 * Shows the push history in a paged list that loads more as you scroll. onCreateCalled builds the
 * toolbar, inflates the list layout into the container, and requests offset 0. The scroll listener
 * then asks for the next page at the current list size. Each successful page is appended to
 * mPushHistoryList, which the adapter shares. The first page also resets the list and records that
 * the history has been seen. Selecting an item reports it as opened through OpenPushMessageSender
 * and hands its trans command to Logic.
 */
package com.lv.imanara.module.pushbox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dortalor.R;
import com.dortalor.databinding.ActivityPushBoxBinding;
import com.dortalor.databinding.FragmentPushBoxBinding;
import com.lv.imanara.core.base.logic.EndlessScrollListener;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.OpenPushMessageSender;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.entity.PushHistory;
import com.lv.imanara.core.model.actor.User;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

/**
 * プッシュボックス画面。
 * 受信したプッシュの履歴(push_history)を新しい順に一覧表示し、詳細ボタンでそのプッシュのコマンドの画面へ遷移する。
 * 一覧を表示した時点で、最終表示日時を保存し、新着フラグを下ろす。
 */
public class PushBoxActivity extends MAActivity implements PushBoxRecyclerViewAdapter.OnPushHistorySelectedListener {
    private static final String SCREEN_NAME = "プッシュボックス";
    /**
     * 1回の取得件数
     */
    private static final int PUSH_HISTORY_LIMIT = 20;

    private FragmentPushBoxBinding mBinding;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<PushHistory> mPushHistoryList = new ArrayList<>();
    private PushBoxRecyclerViewAdapter mAdapter;
    /**
     * Only one history request is kept; starting another unsubscribes the previous one.
     */
    private Subscription mPushHistorySubscription;
    private OpenPushMessageSender mOpenPushMessageSender;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        ActivityPushBoxBinding activityBinding = ActivityPushBoxBinding.inflate(getLayoutInflater());
        setContentView(activityBinding.getRoot());

        setToolbarTitleTextColor();
        // タブバーを作成する
        addTabBar();
        activityBinding.toolBar.setTitle(getStr("header_pushbox"));

        FrameLayout container = findViewById(R.id.push_box_fragment);
        // attachToRoot is true, so the list layout is added directly into the container frame.
        mBinding = FragmentPushBoxBinding.inflate(getLayoutInflater(), container, true);
        mBinding.getRoot().setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        // 履歴がない場合の表示
        mBinding.emptyImage.setImageResource(R.drawable.no_item_pushbox);
        mBinding.emptyTitle.setText(getStr("label_pushbox_list_non_item_tips"));
        mBinding.emptyTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        mBinding.emptyDescription.setText(getStr("label_pushbox_list_non_item_description"));
        mBinding.emptyDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recycler.setLayoutManager(layoutManager);
        mAdapter = new PushBoxRecyclerViewAdapter(this, mPushHistoryList, this);
        mBinding.recycler.setAdapter(mAdapter);
        // 末尾までスクロールしたら続きを取得する
        mBinding.recycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The offset is the number of items loaded so far, not current_page; with 20 items
                // loaded it asks from offset 20.
                fetchPushHistory(mPushHistoryList.size());
            }
        });

        mBinding.progressLayout.setVisibility(View.VISIBLE);
        // The progress view is shown only for this first load; later pages load without it.
        fetchPushHistory(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed and stopped before super.onDestroy so no callback touches the finished
        // activity.
        if (mPushHistorySubscription != null) {
            mPushHistorySubscription.unsubscribe();
        }
        if (mOpenPushMessageSender != null) {
            mOpenPushMessageSender.stop();
        }
        super.onDestroy();
    }

    /**
     * offset件目からプッシュ履歴を取得して一覧の末尾に加える
     */
    private void fetchPushHistory(final int offset) {
        // A request still in flight is cancelled, so only the latest call's page is ever added.
        if (mPushHistorySubscription != null) {
            mPushHistorySubscription.unsubscribe();
        }
        // 最終表示日時は送らず、すべての履歴を取得する
        mPushHistorySubscription = MaBaasApiUtil.execPushHistory(PUSH_HISTORY_LIMIT, offset, null, getWindowId(), getUserAgent(),
                new Observer<MaBaasApiPushHistoryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("PushBoxActivity: " + e.getMessage());
                        mBinding.progressLayout.setVisibility(View.GONE);
                        // On error the list is left as it is; the empty view shows only if nothing
                        // has loaded.
                        mBinding.emptyLayout.setVisibility(mPushHistoryList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNext(MaBaasApiPushHistoryResult result) {
                        mBinding.progressLayout.setVisibility(View.GONE);
                        if (result == null || !"ok".equals(result.stat)) {
                            // Failures are reported with the root view, and items already loaded
                            // stay on screen.
                            MaBaasApiUtil.checkApiFailure(result, PushBoxActivity.this, mBinding.getRoot());
                            mBinding.emptyLayout.setVisibility(mPushHistoryList.isEmpty() ? View.VISIBLE : View.GONE);
                            return;
                        }
                        // Offset 0 is the initial load. Only a successful first page marks the
                        // history as seen, so a failed first load leaves the new flag set.
                        if (offset == 0) {
                            // 履歴を表示したので新着はなくなる
                            PreferencesManager.setLastPushHistoryUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(MADateTimeUtil.nowJSTDateTime()));
                            PreferencesManager.setNewlyPushHistoryFlag(false);
                            // The list is cleared only for offset 0, so the first page replaces
                            // the contents and later pages append.
                            mPushHistoryList.clear();
                        }
                        // A null list adds nothing, but the adapter is still notified and the
                        // empty state rechecked.
                        if (result.pushHistoryList != null) {
                            mPushHistoryList.addAll(result.pushHistoryList);
                        }
                        mAdapter.notifyDataSetChanged();
                        mBinding.emptyLayout.setVisibility(mPushHistoryList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> throwable);
    }

    /**
     * 詳細ボタンがタップされたプッシュを開封済みとして送信し、そのコマンドの画面へ遷移する
     */
    @Override
    public void OnPushHistorySelected(PushHistory pushHistory) {
        // The tap is logged with the item's trans value as its label.
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_PUSH_BOX_ITEM", pushHistory.trans);

        // Any previous sender is stopped, so only one open report runs at a time; onDestroy stops
        // the last one.
        if (mOpenPushMessageSender != null) {
            mOpenPushMessageSender.stop();
        }
        mOpenPushMessageSender = new OpenPushMessageSender(pushHistory.pushId, pushHistory.pushIdType,
                OpenPushMessageSender.OPEN_TYPE_PUSH_BOX, MemberAttributeManager.getValue("attribute_manage_code"),
                User.getInstance().getCurrentLocation(), getWindowId(), getUserAgent());
        mOpenPushMessageSender.start();

        Logic logic = new Logic(this);
        // The item's trans command is handed to Logic, which decides the next screen, with the
        // fixed flags true and false.
        logic.gcmCommandTranslate(pushHistory.trans, true, false);
    }
}
