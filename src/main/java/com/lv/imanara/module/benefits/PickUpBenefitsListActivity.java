/*
 * Shows only the benefits named by the launching intent, and fetches them again every time the
 * screen resumes. fetch chooses the shop-benefit API or the individual-benefit API from the
 * intent's flag. Both calls feed one generic Observer built by benefitObserver, which takes the
 * list out of the result and hands it to showBenefits. On failure it hands on null, so the list is
 * still refreshed. Only one request is alive at a time, because each fetch and each onPause
 * unsubscribes the previous one. Taps in the list come back through the fragment listener methods
 * to open a detail, fetch again or open the map.
 */
package com.lv.imanara.module.benefits;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * ピックアップ特典一覧。
 * プッシュやURLスキームで指定された特典（extra "benefitID", "benefitType", "isShopBenefit"）だけを取得して表示する。
 */
public class PickUpBenefitsListActivity extends MAActivity implements BenefitsListFragment.OnListFragmentInteractionListener {

    private static final String SCREEN_NAME = "ピックアップ特典一覧";

    /**
     * Page size for both APIs. With an offset of 0, only the first ten matches are requested.
     */
    private static final int API_LIMIT = 10;

    private RecyclerView mRecyclerView;
    private View mProgress;
    /**
     * The current request, kept so it can be cancelled before another starts and when the screen
     * pauses.
     */
    private Subscription mFetchSubscription;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_up_benefits_list);

        addTabBar();
        setToolbarTitleTextColor();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("benefits_list_title"));

        mProgress = findViewById(R.id.progress_layout);

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty under a default category, and showBenefits fills it once a
        // response arrives.
        mRecyclerView.setAdapter(new BenefitsListRecyclerViewAdapter(
                new BenefitCategory(BenefitCategory.DEFAULT_CATEGORY_ID, getStr("app_benefits_list_tab_text"), BenefitCategory.DEFAULT_CATEGORY_ORDER),
                new ArrayList<>(), this, false));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(getApplicationContext(), SCREEN_NAME, "pick_up_benefits_list");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateCalled refreshes the list whenever the screen comes
        // back, for example after returning from a detail screen.
        fetch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFetchSubscription != null) {
            // Once unsubscribed, a late response no longer reaches the observer while the screen
            // is paused.
            mFetchSubscription.unsubscribe();
        }
    }

    /**
     * 指定された特典を取得する。shop特典は店舗特典取得、それ以外は個人割り当て特典取得を使う。
     */
    private void fetch() {
        final String benefitId = getIntent().getStringExtra("benefitID");
        final String benefitType = getIntent().getStringExtra("benefitType");
        // The flag arrives as a string. Only exactly "true" selects shop benefits, so a missing
        // extra or "TRUE" means an individual benefit.
        final boolean isShopBenefit = "true".equals(getIntent().getStringExtra("isShopBenefit"));

        if (mFetchSubscription != null) {
            // Dropping the previous request first means a repeated fetch, for example from the
            // fetch-all button, never lets an older response overwrite a newer one.
            mFetchSubscription.unsubscribe();
        }
        showProgress(true);

        if (isShopBenefit) {
            mFetchSubscription = MaBaasApiUtil.execGetShopBenefit(
                    null,
                    null,
                    API_LIMIT,
                    0,
                    benefitId,
                    getWindowId(),
                    getUserAgent(),
                    benefitObserver((MaBaasApiGetShopBenefitResult result) -> result.benefitDataList, isShopBenefit),
                    e -> e);
        } else {
            // The benefit ID and type from the intent both go into the query, and either is null
            // when its extra is missing.
            mFetchSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(
                    null,
                    API_LIMIT,
                    0,
                    benefitId,
                    null,
                    benefitType,
                    null,
                    getWindowId(),
                    getUserAgent(),
                    benefitObserver((MaBaasApiGetUserIndividualBenefitResult result) -> result.benefitDataList, isShopBenefit),
                    e -> e);
        }
    }

    /**
     * どちらの取得でも、結果の特典一覧（失敗時はなし）を showBenefits に渡す。
     */
    private <T extends MaBaasApiBaseResult> Observer<T> benefitObserver(final Func1<T, List<BenefitData>> benefitDataList, final boolean isShopBenefit) {
        // Generic over the result type so that one observer serves both APIs. The Func1 pulls the
        // benefit list out of whichever result type arrives.
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("PickUpBenefitsListActivity onError: " + e);
                // An error arrives with no result, so the common failure check gets null and the
                // list is then emptied.
                MaBaasApiUtil.checkApiFailure(null, PickUpBenefitsListActivity.this, null);
                showBenefits(null, isShopBenefit);
            }

            @Override
            public void onNext(T result) {
                // A result counts as a success only when stat is exactly "ok". Anything else,
                // including a null result, goes to the failure check and empties the list.
                if (result == null || !"ok".equals(result.stat)) {
                    MaBaasApiUtil.checkApiFailure(result, PickUpBenefitsListActivity.this, null);
                    showBenefits(null, isShopBenefit);
                    return;
                }
                showBenefits(benefitDataList.call(result), isShopBenefit);
            }
        };
    }

    /**
     * 取得できた特典を一覧に出す。1件もなければ「特典なし」のセルを出す。
     */
    private void showBenefits(List<BenefitData> fetched, boolean isShopBenefit) {
        showProgress(false);
        // A null from the API becomes an empty list before preparation. The shop flag and its
        // inverse are passed as the two flags.
        List<BenefitData> prepared = BenefitRepositoryImpl.getInstance(this).prepareBenefitDataList(
                fetched == null ? new ArrayList<>() : fetched, this, !isShopBenefit, isShopBenefit);
        BenefitsListRecyclerViewAdapter adapter = (BenefitsListRecyclerViewAdapter) mRecyclerView.getAdapter();
        // Copied into a new list so the adapter does not hold the list the repository returned. A
        // null from preparation shows as an empty list.
        adapter.setBenefitDataList(prepared == null ? new ArrayList<>() : new ArrayList<>(prepared));
        adapter.notifyDataSetChanged();
    }

    private void showProgress(boolean show) {
        if (mProgress != null) {
            mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSeeDetail(BenefitData benefitData) {
        BenefitsUtil.seeDetail(this, benefitData);
    }

    @Override
    public void onFetchAllButtonClick() {
        // Reruns the same request for the intent's benefit.
        fetch();
    }

    @Override
    public void onSearchShopAndAddToFavoriteButtonClick() {
        new Logic(this).transMap(new HashMap<>());
    }
}
