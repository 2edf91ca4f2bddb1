/*
 * Lists the member's point usage history in a RecyclerView, fetched from the usage history API
 * through an RxJava subscription. fetchPointHistory shows the progress overlay, cancels any
 * earlier request and subscribes. onNext drops balance inquiry entries and hands the rest to the
 * adapter, while onCompleted and onError clear the fetching flag and hide the progress overlay.
 * onPause cancels a running request, and onResume starts it again while fetching is still true.
 * When the activity is recreated with saved state, the list comes from a SharedPreferences cache
 * and the scroll position from the saved bundle, and no new request is made.
 */
package jp.co.alledex.dvc.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivityDoutorPointHistoryBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.alledex.dvc.api.DoutorApiUtil;
import jp.co.alledex.dvc.api.entity.DoutorApiBaseResult;
import jp.co.alledex.dvc.api.entity.DoutorApiUsageHistoryResult;
import jp.co.alledex.dvc.model.entity.DoutorPointHistory;
import jp.co.alledex.dvc.ui.adapter.DoutorPointHistoryAdapter;
import jp.co.alledex.dvc.util.DoutorUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * ドトールポイント利用履歴
 */
public class DoutorPointHistoryActivity extends MAActivity {

    /**
     * History entries with this category code are removed in onNext before the list reaches the
     * adapter.
     */
    private static final String REQ_CLASS_BALANCE_INQUIRY = "4001"; // 残高照会

    private static final String KEY_POINT_HISTORY_LIST = "key_point_history_list";
    /**
     * Bundle key for the first visible row index, restored in onCreateCalled and applied again in
     * each onResume.
     */
    private static final String STATE_POINT_HISTORY_RECYCLER_CURRENT = "key_state_point_history_recycler_current";

    private ActivityDoutorPointHistoryBinding binding;
    private DoutorPointHistoryAdapter adapter;
    private Subscription subscription;
    /**
     * True from the start of a request until onCompleted or onError. Together with a null
     * subscription in onResume, it marks a request that onPause cancelled.
     */
    private boolean fetching;

    /**
     * Replaced as a whole by a cache load or a successful response, and each new list is handed to
     * the adapter. A cache load can leave it null, which onSaveInstanceState checks for.
     */
    private List<DoutorPointHistory> historyList = new ArrayList<>();
    private int firstVisibleItemPosition;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DoutorPointHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doutor_point_history);
        setToolbarTitleTextColor();
        // タブ生成
        addTabBar();
        binding.toolBar.setTitle(R.string.title_point_history);
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.pointRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.pointRecyclerView.setHasFixedSize(true);

        adapter = new DoutorPointHistoryAdapter(this, historyList);
        binding.pointRecyclerView.setAdapter(adapter);

        // A fresh start requests the history from the API. A recreation with saved state makes no
        // request and relies on the cache written in onSaveInstanceState.
        if (savedInstanceState == null) {
            // 新規表示の場合はポイント利用履歴を取得する
            fetchPointHistory();
        } else {
            // スクリーン回転時:キャッシュから復元
            List<DoutorPointHistory> historyList = SharedPreferencesUtil.loadCacheByEntity(
                    KEY_POINT_HISTORY_LIST,
                    new TypeToken<List<DoutorPointHistory>>() { });
            this.historyList = historyList;
            // The null check covers a cache load that returns nothing; in that case the adapter
            // keeps the empty list it was built with.
            if (this.historyList != null) {
                adapter.setPointHistory(this.historyList);
                adapter.notifyDataSetChanged();
            }
            firstVisibleItemPosition = savedInstanceState.getInt(STATE_POINT_HISTORY_RECYCLER_CURRENT);
            if (binding.pointRecyclerView != null) {
                binding.pointRecyclerView.scrollToPosition(firstVisibleItemPosition);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // スクリーン回転に備えてキャッシュに保存
        if (historyList != null) {
            // The list is stored in SharedPreferences as JSON under one fixed key, so only the
            // latest saved list is kept.
            SharedPreferencesUtil.saveCacheByJson(KEY_POINT_HISTORY_LIST, historyList);
        }
        // スクリーン回転に備えてリスト位置を退避
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.pointRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The position is read only when a layout manager is present; otherwise the last
            // stored value is saved again.
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        }
        outState.putInt(STATE_POINT_HISTORY_RECYCLER_CURRENT, firstVisibleItemPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // スクリーン回転に備えてリスト位置を復元
        if (binding.pointRecyclerView != null) {
            binding.pointRecyclerView.scrollToPosition(firstVisibleItemPosition);
        }
        // Example: a request starts and the user leaves before it ends. onPause unsubscribes and
        // nulls subscription, but fetching stays true, so this resume requests again. After a
        // finished request fetching is false and nothing is refetched.
        if (fetching && subscription == null) {
            fetchPointHistory();
        }
    }

    /**
     * ポイント利用履歴を取得する.
     */
    private void fetchPointHistory() {
        showProgress(true);
        fetching = true;
        // Cancelling the earlier subscription stops an older request from also delivering results
        // into historyList.
        if (this.subscription != null) {
            subscription.unsubscribe();
        }
        subscription = DoutorApiUtil.execUsageHistory(
                getString(R.string.doutor_api_endpoint),
                getString(R.string.doutor_api_usage_history_path),
                getString(R.string.doutor_credential_security_key),
                new Observer<DoutorApiUsageHistoryResult>() {
                    @Override
                    public void onCompleted() {
                        fetching = false;
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        fetching = false;
                        showProgress(false);
                        // エラー処理
                        String message = DoutorUtil.createMessage(getString(R.string.point_history_network_error), "150101");
                        DoutorApiBaseResult result = DoutorApiUtil.errorHandle(error, message);
                        // スナックバー表示
                        DoutorApiUtil.showApiErrorSnackBar(result, DoutorPointHistoryActivity.this, binding.coordinatorLayout);
                    }

                    @Override
                    public void onNext(DoutorApiUsageHistoryResult doutorApiUsageHistoryResult) {
                        // A response that is not OK, or is OK with no records, leaves the list
                        // already shown unchanged.
                        boolean result = doutorApiUsageHistoryResult.isOK();
                        if (result) {
                            // Filtering and collecting run synchronously through
                            // toBlocking().first(), producing a new list that replaces historyList
                            // and the adapter's data.
                            if (doutorApiUsageHistoryResult.records != null && !doutorApiUsageHistoryResult.records.isEmpty()) {
                                // 種別コード：残高照会は除外する
                                historyList = Observable.from(doutorApiUsageHistoryResult.getDoutorPointHistory())
                                        .filter( // 残高照会データは除外する
                                                h -> !TextUtils.equals(REQ_CLASS_BALANCE_INQUIRY, h.historyCategoryCode))
                                        .toSortedList((h1, h2) -> // 利用履歴の新しい順に並び替える
                                                -1) // そのまま
                                        .toBlocking().first();
                                adapter.setPointHistory(historyList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        // A request cancelled here before it finished is started again in onResume.
        if (subscription != null) {
            // Nulling the field is what lets onResume tell a cancelled request apart from a
            // running one.
            subscription.unsubscribe();
            subscription = null;
        }
        super.onPause();
    }

    private void showProgress(final boolean show) {
        // The overlay's alpha fades here, and the spinner's visibility changes only when that fade
        // ends.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        binding.progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.progressLayout.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
