/*
 * Shows the user's active downloaded common coupons in a two-column grid, or a "no coupon" panel
 * when the database holds none. The host activity must implement
 * DownloadedCommonCouponListFragmentInteractionListener, and onAttach fails otherwise. When the
 * host is CommonCouponActivity or MyCouponActivity, the fragment also registers for coupon-update
 * callbacks. Every refresh goes through updateListItem, which reloads and sorts coupons from the
 * database and hands them to the adapter. The first fully visible row is kept in
 * mFirstVisibleItemPosition. It is captured on pause and on save, restored from the saved state,
 * and reapplied after each refresh so the grid keeps its place.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

public class CommonCouponDownloadedListFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private LinearLayout mNoCouponLayout;
    private DownloadedCommonCouponListFragmentInteractionListener mDownloadedCommonCouponListFragmentInteractionListener;
    /**
     * Holds the list from the last updateListItem run. A new instance has not run it yet, so the
     * first onCreateView gives the adapter null until a refresh calls setCouponList.
     */
    private ArrayList<CommonCoupon> mDownloadedCommonCouponList;

    private int mFirstVisibleItemPosition = 0;
    private View mProgressLayout = null;
    /** Registered with the host activity on attach and removed on detach. */
    private final CommonCouponActivity.CouponsUpdatedListener mCouponsUpdatedListener = this::updateListItem;
    /**
     * Same method reference as the field above, typed for MyCouponActivity's listener interface so
     * either host type can call back into updateListItem.
     */
    private final MyCouponActivity.CommonCouponsUpdatedListener mCommonCouponsUpdatedListener = this::updateListItem;

    /**
     * Bundle key under which the scroll position survives recreation.
     */
    private static final String STATE_LIST_POSITION = "STATE_LIST_POSITION";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CommonCouponDownloadedListFragment() {
    }

    @SuppressWarnings("unused")
    public static CommonCouponDownloadedListFragment newInstance() {

        final CommonCouponDownloadedListFragment fragment = new CommonCouponDownloadedListFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_coupon_card_list, container, false);

        mProgressLayout = view.findViewById(R.id.progress_layout);
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        mNoCouponLayout = view.findViewById(R.id.no_coupon);
        mNoCouponLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        // Visible by default, so the empty-state panel shows until updateListItem finds active
        // coupons in the database.
        mNoCouponLayout.setVisibility(View.VISIBLE);

        final TextView noCouponTitle = mNoCouponLayout.findViewById(R.id.no_coupon_title);
        noCouponTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        noCouponTitle.setText(LiteralManager.getInstance().getStr("label_my_common_coupon_list_non_item_tips"));

        final TextView noCouponDescription = mNoCouponLayout.findViewById(R.id.no_coupon_description);
        noCouponDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        noCouponDescription.setText(LiteralManager.getInstance().getStr("label_my_common_coupon_list_non_item_description"));

        LogUtil.d("DownloadedListFragment onCreateView called savedInstanceState:" + savedInstanceState);

        hideProgressBar();

        // Restores the scroll position before the adapter is attached; onViewCreated reads the
        // same key again and then refreshes.
        if (savedInstanceState != null) {
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_LIST_POSITION);
        }

        // Set the adapter
        LogUtil.d("DownloadedListFragment onCreateView mDownloadedCommonCouponList:" + mDownloadedCommonCouponList);
        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        // GridLayoutManager extends LinearLayoutManager, which is why the casts in
        // onSaveInstanceState and onPause hold.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 2));
        // Item clicks are forwarded to the host activity. That listener is assigned in onAttach,
        // which runs before onCreateView, and is cleared in onDetach.
        mRecyclerView.setAdapter(new CommonCouponListRecyclerViewAdapter(
                mDownloadedCommonCouponList
                , coupon -> mDownloadedCommonCouponListFragmentInteractionListener.onSeeDetail(coupon)
                , (MAActivity) getActivity()));

        view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        return view;
    }

    private void updateListItem() {
        // Update callbacks from the host can arrive before onCreateView or after the view is gone,
        // so nothing happens without a RecyclerView.
        if (mRecyclerView != null) {

            // Each call re-queries the database rather than trusting the cached list, so coupons
            // that expired or were removed since the last refresh drop out.
            if (CommonCouponUtils.existsActiveCouponsInDB(getContext())) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoCouponLayout.setVisibility(View.GONE);

                mDownloadedCommonCouponList = getCouponsForView();

                ((CommonCouponListRecyclerViewAdapter)mRecyclerView.getAdapter()).setCouponList(mDownloadedCommonCouponList);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                // Only visibility changes here, and the adapter keeps its previous list behind the
                // hidden grid.
                mRecyclerView.setVisibility(View.GONE);
                mNoCouponLayout.setVisibility(View.VISIBLE);
            }

            // Runs in both branches, reapplying the position captured on pause or restored from
            // state.
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    private ArrayList<CommonCoupon> getCouponsForView() {
        final List<CommonCoupon> couponsFromDB = CommonCouponUtils.getActiveCouponsFromDB(getContext());
        // Copies into an ArrayList before sorting, and the sorted result is copied again, so the
        // adapter gets its own list independent of the one the database helper returned.
        ArrayList<CommonCoupon> v = new ArrayList<>(couponsFromDB);

        return new ArrayList<>(CommonCouponUtils.sortCouponList(v));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("DownloadedListFragment onSaveInstanceState called");

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (null != layoutManager) {
            LogUtil.d("DownloadedListFragment onSaveInstanceState layoutManager not null");

            // Takes the first item that is completely on screen, so a half-scrolled top row is not
            // the one restored.
            mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        }
        outState.putInt(STATE_LIST_POSITION, mFirstVisibleItemPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtil.d("DownloadedListFragment onViewCreated called savedInstanceState:" + savedInstanceState);

        // Only on recreation does the list refresh here, and first starts get their data from
        // onResume.
        if (savedInstanceState != null) {
            LogUtil.d("DownloadedListFragment onViewCreated savedInstanceState not null");

            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_LIST_POSITION);

            updateListItem();
            hideProgressBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.d("DownloadedListFragment onDestroy called");

        // Refreshes on every return to the foreground, picking up coupons downloaded or used on
        // other screens.
        updateListItem();

        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("DownloadedListFragment onPause called");

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (null != layoutManager) {
            // Capturing the position here lets onResume scroll back to the same row after the
            // refresh.
            mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        }

        hideProgressBar();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("DownloadedListFragment onDestroy called");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is neither CommonCouponActivity nor MyCouponActivity still gets detail
        // clicks but receives no update registration, so its list only refreshes in onResume and
        // onViewCreated.
        if (context instanceof DownloadedCommonCouponListFragmentInteractionListener) {
            mDownloadedCommonCouponListFragmentInteractionListener = (DownloadedCommonCouponListFragmentInteractionListener) context;
            if (context instanceof CommonCouponActivity) {
                ((CommonCouponActivity) context).addCouponsUpdatedListener(mCouponsUpdatedListener);
            } else if (context instanceof MyCouponActivity) {
                ((MyCouponActivity) context).addCouponsUpdatedListener(mCommonCouponsUpdatedListener);
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Unregisters from whichever of the two activity types onAttach registered with. This
        // happens before super.onDetach, so update callbacks stop before the fragment leaves the
        // host.
        if (getActivity() instanceof CommonCouponActivity) {
            ((CommonCouponActivity) getActivity()).removeCouponsUpdatedListener(mCouponsUpdatedListener);
        } else if (getActivity() instanceof MyCouponActivity) {
            ((MyCouponActivity) getActivity()).removeCouponsUpdatedListener(mCommonCouponsUpdatedListener);
        }
        super.onDetach();
        mDownloadedCommonCouponListFragmentInteractionListener = null;
    }

    private void showProgressBar () {
        if (null != mProgressLayout) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-checked because mProgressLayout is set only in onCreateView.
     */
    private void hideProgressBar () {
        if (null != mProgressLayout) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity to open the detail screen for a tapped coupon.
     */
    public interface DownloadedCommonCouponListFragmentInteractionListener {
        void onSeeDetail(CommonCoupon coupon);
    }
}
