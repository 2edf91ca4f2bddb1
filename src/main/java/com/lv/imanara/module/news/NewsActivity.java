/*
 * Lists every notice returned by the app info API, and a successful load marks all notices as
 * read. onCreateCalled builds the view, attaches an adapter that reads mInfoList directly and
 * starts a single execAppInfo request. On an "ok" result it saves the current JST time as the
 * last-checked time, clears the first-info flag and the news badge count, then replaces the list
 * and refreshes it. Tapping a row stores that notice on User and opens the detail screen through
 * Logic. onDestroy unsubscribes the request.
 */
package com.lv.imanara.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.dortalor.databinding.NewsActivityBinding;
import com.dortalor.databinding.RowdataAppinfoItemBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

/**
 * 最新のお知らせ画面。
 * アプリ情報(app_info)のお知らせを一覧表示し、タップしたお知らせをお知らせ詳細画面で表示する。
 * 一覧を表示した時点で、お知らせの最終確認日時を保存し、新着件数を0にする。
 */
public class NewsActivity extends MAActivity {
    private static final String SCREEN_NAME = "お知らせ一覧";

    private NewsActivityBinding mBinding;
    /**
     * The adapter reads this list directly, and each successful response replaces its whole
     * contents.
     */
    private final ArrayList<InfoData> mInfoList = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel a response that is still pending.
     */
    private Subscription mAppInfoSubscription;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        mBinding = NewsActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setToolbarTitleTextColor();
        // タブバーを作成する
        addTabBar();
        mBinding.toolBar.setTitle(getStr("header_news"));

        mBinding.recycler.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes no arguments because it is an inner class reading mInfoList.
        mBinding.recycler.setAdapter(new NewsRecyclerViewAdapter());

        // お知らせがない場合の表示
        mBinding.emptyImage.setImageResource(R.drawable.no_item_news);
        mBinding.emptyTitle.setText(getStr("label_news_list_non_item_tips"));
        mBinding.emptyTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        mBinding.emptyDescription.setText(getStr("label_news_list_non_item_description"));
        mBinding.emptyDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        // The progress layout stays visible until the single request answers in either onNext or
        // onError.
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        // 最終確認日時は送らず、すべてのお知らせを取得する
        mAppInfoSubscription = MaBaasApiUtil.execAppInfo(null, getWindowId(), getUserAgent(), new Observer<MaBaasApiAppInfoResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("NewsActivity: " + e.getMessage());
                // On a network error no read state is saved, so the badge and last-checked time
                // keep their earlier values.
                mBinding.progressLayout.setVisibility(View.GONE);
                mBinding.emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(MaBaasApiAppInfoResult result) {
                mBinding.progressLayout.setVisibility(View.GONE);
                // A null or non-ok result goes to the shared failure check, which can use
                // mainContent, and the read state is left unchanged.
                if (result == null || !"ok".equals(result.stat)) {
                    MaBaasApiUtil.checkApiFailure(result, NewsActivity.this, mBinding.mainContent);
                    mBinding.emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // お知らせを確認したので新着はなくなる
                PreferencesManager.setLastUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(MADateTimeUtil.nowJSTDateTime()));
                PreferencesManager.setFirstInfoFlag(false);
                PreferencesManager.setNewsBadgeNum(0);

                // Clear then add replaces the rows; a null infoList leaves the list empty and the
                // empty layout shows.
                mInfoList.clear();
                if (result.infoList != null) {
                    mInfoList.addAll(result.infoList);
                }
                mBinding.recycler.getAdapter().notifyDataSetChanged();
                mBinding.emptyLayout.setVisibility(mInfoList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, throwable -> throwable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onDestroy() {
        if (mAppInfoSubscription != null) {
            mAppInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * タップしたお知らせを選択中として保存し、お知らせ詳細画面へ遷移する
     */
    private void onInfoSelected(InfoData info) {
        // The analytics event carries the notice title.
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_NEWS", info.getTitle());
        // The notice is stored before the transition, and the detail screen is opened with an
        // empty parameter map.
        User.getInstance().setSelectedNewsData(this, info);
        Logic logic = new Logic(this);
        logic.transNewsDetail(new HashMap<>());
    }

    /**
     * お知らせ1件につき1行(見出しと日付)
     */
    private class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(RowdataAppinfoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final InfoData info = mInfoList.get(position);
            // 見出しの "\n" (2文字) は改行として表示する
            holder.binding.titleText.setText(info.getTitle() == null ? "" : info.getTitle().replace("\\n", "\n"));
            holder.binding.titleText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            // created is parsed as JST yyyyMMddHHmmss and reformatted for display; null shows as
            // empty.
            holder.binding.createdText.setText(info.getCreated() == null ? ""
                    : MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(info.getCreated())));
            holder.binding.createdText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            holder.binding.border.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
            // The click listener captures this row's notice, and a rebind replaces it with the new
            // row's notice.
            holder.binding.appinfoLayout.setOnClickListener(v -> onInfoSelected(info));
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final RowdataAppinfoItemBinding binding;

            ViewHolder(RowdataAppinfoItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
