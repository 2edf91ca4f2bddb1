/*
 * Shows one tab of benefits in a RecyclerView, taking the list for its category from the shared
 * BenefitRepositoryImpl instance and feeding it to BenefitsListRecyclerViewAdapter.
 * Pull-to-refresh and endless scrolling both go through the repository, then read the whole
 * category list again and push it into the adapter. Across recreation, the category goes into the
 * state bundle and the list into a SharedPreferences JSON cache keyed by section number. The
 * scroll position is captured in onPause and onSaveInstanceState and reapplied in onCreateView,
 * onViewCreated and onResume. The host activity must implement OnListFragmentInteractionListener
 * and be an MAActivity.
 */
package com.lv.imanara.module.benefits;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.EndlessScrollListener;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.alledex.dvc.util.AmplitudeUtil;

public class BenefitsListFragment extends Fragment {

    private static final String STATE_BENEFIT_CATEGORY = "STATE_BENEFIT_CATEGORY";
    /**
     * The section number is appended to this key, so each tab caches its list separately; section
     * 2 uses "STATE_BENEFIT_DATA_LIST2".
     */
    private static final String STATE_BENEFIT_DATA_LIST = "STATE_BENEFIT_DATA_LIST";
    private static final String STATE_RECYCLER_CURRENT = "STATE_RECYCLER_CURRENT";
    private static final String ARG_BENEFIT_CATEGORY = "benefit_category";
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Comes from the arguments on first creation and from the saved bundle after recreation.
     */
    private BenefitCategory mBenefitCategory;
    private ArrayList<BenefitData> mBenefitDataList;

    private OnListFragmentInteractionListener mOnListFragmentInteractionListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Last scroll position, shared by the save, pause and restore callbacks; it starts at 0, the
     * top of the list.
     */
    private int mFirstVisibleItemPosition;
    /**
     * Orientation read once in onAttach; the landscape check in onPause and onSaveInstanceState
     * uses this value, not the live one.
     */
    private int currentOrientation;
    /**
     * Loading indicator, created on the first load-more and reused after that; onDetach drops it,
     * so it is built again after a reattach.
     */
    private Snackbar snackbar;
    /**
     * Section index from the arguments, 0 when there are none; it picks the cache key for the
     * list.
     */
    private int selectionNumber;

    public BenefitsListFragment() {
        LogUtil.d("BenefitsListFragment const called");
    }

    /**
     * Sends an analytics event for the tab before building the fragment, so benefitCategory must
     * be non-null because getName is called on it first.
     */
    public static Fragment newInstance(int sectionNumber, BenefitCategory benefitCategory) {
        AmplitudeUtil.sendShowContentsListTab(benefitCategory.getName());
        LogUtil.d("BenefitsListFragment newInstance called position:" + sectionNumber + " benefitCategory:" + benefitCategory.getName());
        BenefitsListFragment fragment = new BenefitsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putParcelable(ARG_BENEFIT_CATEGORY, benefitCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("BenefitsListFragment onSaveInstanceState called");

        outState.putParcelable(STATE_BENEFIT_CATEGORY, mBenefitCategory);

        // Only the category goes into the bundle; the list is stored as JSON under the per-section
        // key and read back by onCreateView when state exists.
        SharedPreferencesUtil.saveCacheByJson(STATE_BENEFIT_DATA_LIST + selectionNumber, mBenefitDataList);

        // Keep the last position when rotation is free and the screen is in landscape
        if (!"true".equals(getString(R.string.screen_orientation_unspecified)) || Configuration.ORIENTATION_LANDSCAPE != currentOrientation) {
            // When the skip condition holds, the position taken in onPause is saved unchanged.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                LogUtil.d("BenefitsListFragment onSaveInstanceState layoutManager not null");
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
        // Written in every case, either freshly read or kept from onPause.
        outState.putInt(STATE_RECYCLER_CURRENT, mFirstVisibleItemPosition);
    }

    /**
     * onCreateView has already set mRecyclerView, so this applies the saved position a second time
     * once the view is attached.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("BenefitsListFragment onViewCreated called savedInstanceState:" + savedInstanceState);
        if (savedInstanceState != null) {
            LogUtil.d("BenefitsListFragment onViewCreated savedInstanceState not null");
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
        }
        if (mRecyclerView != null) {
            LogUtil.d("BenefitsListFragment onViewCreated mRecyclerView not null");
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("BenefitsListFragment onDestroy called");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("BenefitsListFragment onPause called");

        BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).cancel();

        // Same rule as in onSaveInstanceState: the position is read again unless the free-rotation
        // resource is "true" and the orientation seen at attach was landscape.
        if (!"true".equals(getString(R.string.screen_orientation_unspecified)) || Configuration.ORIENTATION_LANDSCAPE != currentOrientation) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }

        // Dismissed so the indefinite loading bar does not stay on screen while the fragment is
        // away.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtil.d("BenefitsListFragment onCreateView called savedInstanceState:" + savedInstanceState);

        selectionNumber = getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 0;

        // A fresh start reads from the arguments and the repository; a restore reads from the
        // bundle and the cache. Both later steps call getName and size, so neither result may be
        // null.
        if (savedInstanceState == null) {
            // getArguments is assumed non-null here, as newInstance always sets it.
            mBenefitCategory = getArguments().getParcelable(ARG_BENEFIT_CATEGORY);
            mBenefitDataList = BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).getListByCategory(mBenefitCategory);
        } else {
            mBenefitCategory = savedInstanceState.getParcelable(STATE_BENEFIT_CATEGORY);
            // Gson deserialises into a List, and the result is cast to ArrayList to match the
            // field.
            mBenefitDataList = (ArrayList<BenefitData>) SharedPreferencesUtil.loadCacheByEntity(STATE_BENEFIT_DATA_LIST + selectionNumber, new TypeToken<List<BenefitData>>() {});
        }

        LogUtil.d("BenefitsListFragment onCreateView benefitCategory:" + mBenefitCategory.getName());
        LogUtil.d("BenefitsListFragment onCreateView mBenefitDataList size:" + mBenefitDataList.size());

        View view = inflater.inflate(R.layout.fragment_benefitslist, container, false);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {

            // With dummy entries in the list, hand the refresh over to the host's fetch-all
            for (BenefitData benefitData : mBenefitDataList) {
                if ("dummyShopBenefit".equals(benefitData.benefitId) || "dummyAppBenefit".equals(benefitData.benefitId)) {
                    if (mOnListFragmentInteractionListener != null) {
                        mOnListFragmentInteractionListener.onFetchAllButtonClick();
                    }
                    return;
                }
            }

            // The callback ignores the success flag: it always stops the spinner, reloads the
            // category list from the repository and rebinds the adapter.
            BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).executeRefresh(mBenefitCategory, isSuucess -> {
                LogUtil.d("BenefitListFragment onRefreshFinished called");
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mBenefitDataList = BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).getListByCategory(mBenefitCategory);
                BenefitsListRecyclerViewAdapter adapter = (BenefitsListRecyclerViewAdapter) mRecyclerView.getAdapter();
                adapter.setBenefitDataList(mBenefitDataList);
                adapter.notifyDataSetChanged();
                // The old paging listener is dropped and a new one is attached, so page counting
                // restarts for the refreshed list and no second listener fires.
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(createScrollListener(((LinearLayoutManager) mRecyclerView.getLayoutManager())));
                LogUtil.d("BenefitListFragment onRefreshFinished true");
            }, (MAActivity) getActivity());
        });

        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The host listener is already set here, because onAttach runs before onCreateView.
        mRecyclerView.setAdapter(new BenefitsListRecyclerViewAdapter(mBenefitCategory, mBenefitDataList, mOnListFragmentInteractionListener, true));

        mRecyclerView.addOnScrollListener(createScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()));

        // Restores the position during view creation; onViewCreated and onResume apply it again.
        if (savedInstanceState != null) {
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }

        // The background color comes from the module's dark-background setting, not from the
        // layout.
        view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        return view;
    }

    /**
     * Returning to the tab scrolls back to the position captured in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("BenefitsListFragment onDestroy called");

        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }

    }

    /**
     * The host must implement the listener, or attaching fails with a RuntimeException. The
     * orientation is recorded here for the later position checks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mOnListFragmentInteractionListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }

        currentOrientation = getResources().getConfiguration().orientation;
    }

    /**
     * Drops the references to the host and the snackbar so the detached fragment does not keep
     * them.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mOnListFragmentInteractionListener = null;
        snackbar = null;
    }

    /**
     * Each load-more shows a "Loading" snackbar anchored to the list and asks the repository for
     * the next page of the category. On success it reloads the full list and refreshes the
     * adapter. On either outcome the snackbar is dismissed.
     */
    private EndlessScrollListener createScrollListener(LinearLayoutManager layoutManager) {
        return new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                LogUtil.d("BenefitListFragment onLoadMore current_page:" + current_page);
                if (snackbar == null) {
                    snackbar = Snackbar.make(mRecyclerView, "Loading", Snackbar.LENGTH_INDEFINITE);
                }
                // Skips show when the snackbar is already visible, so repeated load-more calls do
                // not show it again.
                if (!snackbar.isShown()) {
                    snackbar.show();
                }

                BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).executeAddNext(mBenefitCategory, isSuccess -> {

                    if (isSuccess) {
                        mBenefitDataList = BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).getListByCategory(mBenefitCategory);
                        BenefitsListRecyclerViewAdapter adapter = (BenefitsListRecyclerViewAdapter) mRecyclerView.getAdapter();
                        adapter.setBenefitDataList(mBenefitDataList);
                        adapter.notifyDataSetChanged();
                    }

                    // Checked because onDetach may have cleared the snackbar before the request
                    // finished.
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }

                }, (MAActivity) getActivity());

            }
        };
    }

    /**
     * Callbacks implemented by the host activity. onFetchAllButtonClick is called by the refresh
     * handler when dummy entries are present. The other two are not called in this class; the
     * listener is passed to the adapter.
     */
    public interface OnListFragmentInteractionListener {
        void onSeeDetail(BenefitData benefitData);

        void onFetchAllButtonClick();

        void onSearchShopAndAddToFavoriteButtonClick();
    }

}
