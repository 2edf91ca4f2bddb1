/*
 * Shows one coupon category as a two-column grid, and shows an empty-state panel instead when the
 * repository returns no coupons. The category and the connected flag come from the arguments built
 * by newInstance, or from saved state after recreation; onSaveInstanceState writes both back
 * together with the scroll position. Every list refresh goes through updateListItem, which reads
 * the category's list again from CommonCouponRepository. It is called from onCreateView, from
 * onViewCreated on restore, from onResume, and by the host activity's coupons-updated callback,
 * which is registered in onAttach and removed in onDetach. The host must implement
 * CommonCouponListFragmentInteractionListener, and card taps are forwarded to its onSeeDetail.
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

import rx.Subscription;

/**
 * A fragment representing a list of CommonCoupon.
 * <p/>
 * Activities containing this fragment MUST implement the {@link CommonCouponListFragmentInteractionListener}
 * interface.
 */
public class CommonCouponListFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read in onCreateView only when there is no saved
     * state.
     */
    private static final String ARG_COMMON_COUPON_CATEGORY = "benefit_category";
    private static final String ARG_COMMON_COUPON_CONNECT = "common_connect";

    /**
     * Saved-state keys are kept apart from the argument keys, so a recreated fragment takes the
     * values stored in onSaveInstanceState in preference to its original arguments.
     */
    private static final String STATE_COMMON_COUPON_CATEGORY = "STATE_BENEFIT_CATEGORY";
    private static final String STATE_COMMON_COUPON_CONNECT = "STATE_BENEFIT_CONNECT";
    private static final String STATE_LIST_POSITION = "STATE_LIST_POSITION";

    private RecyclerView mRecyclerView;
    private LinearLayout mNoCouponLayout;
    private CommonCouponListFragmentInteractionListener mCommonCouponListFragmentInteractionListener;
    /**
     * Adapter position that is scrolled back to after every refresh. It starts at 0 and is updated
     * in onPause and onSaveInstanceState, or read back from saved state.
     */
    private int mFirstVisibleItemPosition = 0;
    private View mProgressLayout = null;
    private CommonCouponCategory mCommonCouponCategory;
    /**
     * When true, onResume shows the progress overlay; when false, it hides it.
     */
    private boolean connected;

    private Subscription mCouponListSubscription;
    /** Registered with the host activity on attach and removed on detach. */
    private final CommonCouponActivity.CouponsUpdatedListener mCouponsUpdatedListener = this::updateListItem;
    /**
     * Same method reference as the field above, typed for MyCouponActivity's listener interface;
     * onAttach registers whichever one matches the host type.
     */
    private final MyCouponActivity.CommonCouponsUpdatedListener mCommonCouponsUpdatedListener = this::updateListItem;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CommonCouponListFragment() {
    }

    /**
     * columnCount is only written to the log, since the grid is always two columns. The category
     * must not be null, because its name is read for the log line.
     */
    @SuppressWarnings("unused")
    public static CommonCouponListFragment newInstance(int columnCount, CommonCouponCategory mCommonCouponList, boolean connected) {

        LogUtil.e("CommonCouponListFragment newInstance:" + columnCount + ":" + mCommonCouponList.getName());
        CommonCouponListFragment fragment = new CommonCouponListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_COMMON_COUPON_CATEGORY, mCommonCouponList);
        args.putBoolean(ARG_COMMON_COUPON_CONNECT, connected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.e("CommonCouponListFragment onCreateView:" + savedInstanceState);
        connected = getArguments().getBoolean(ARG_COMMON_COUPON_CONNECT);

        // Without saved state the values come from the arguments; after recreation the saved
        // copies win.
        if (savedInstanceState == null) {
            mCommonCouponCategory = getArguments().getParcelable(ARG_COMMON_COUPON_CATEGORY);
            connected = getArguments().getBoolean(ARG_COMMON_COUPON_CONNECT);
        } else {
            mCommonCouponCategory = savedInstanceState.getParcelable(STATE_COMMON_COUPON_CATEGORY);
            connected = savedInstanceState.getBoolean(STATE_COMMON_COUPON_CONNECT);
        }

        // Initial list handed to the adapter; updateListItem below fetches the list again and
        // replaces it immediately.
        ArrayList<CommonCoupon> mCommonCouponList = CommonCouponRepository.getInstance().getListByCategory(getContext(), mCommonCouponCategory);

        View view = inflater.inflate(R.layout.fragment_coupon_card_list, container, false);

        mProgressLayout = view.findViewById(R.id.progress_layout);
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        mNoCouponLayout = (LinearLayout) view.findViewById(R.id.no_coupon);
        mNoCouponLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        //どんな状況であれデータが無ければ表示
        mNoCouponLayout.setVisibility(View.VISIBLE);
        TextView noCouponTitleTextView = (TextView) mNoCouponLayout.findViewById(R.id.no_coupon_title);
        noCouponTitleTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        noCouponTitleTextView.setText(LiteralManager.getInstance().getStr("label_common_coupon_list_non_item_tips"));
        TextView noCouponDescriptionTextView = (TextView) mNoCouponLayout.findViewById(R.id.no_coupon_description);
        noCouponDescriptionTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        noCouponDescriptionTextView.setText(LiteralManager.getInstance().getStr("label_common_coupon_list_non_item_description"));

        LogUtil.d("CommonCouponListFragment onCreateView called savedInstanceState:" + savedInstanceState);
        if (savedInstanceState != null) {
            // リスト位置読み出し
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_LIST_POSITION);
        }

        // Hidden here for now; onResume later shows or hides the overlay depending on connected.
        hideProgressBar();

        LogUtil.d("CommonCouponListFragment onCreateView mCommonCouponList:" + mCommonCouponList);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        // GridLayoutManager extends LinearLayoutManager, which is why the LinearLayoutManager
        // casts in onSaveInstanceState and onPause succeed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 2));
        // The listener is checked at click time rather than captured, because onDetach and
        // onDestroy set it to null.
        mRecyclerView.setAdapter(new CommonCouponListRecyclerViewAdapter(mCommonCouponList, commonCoupon -> {
            if (mCommonCouponListFragmentInteractionListener != null) {
                mCommonCouponListFragmentInteractionListener.onSeeDetail(commonCoupon);
            }
        }, (MAActivity) getActivity()));


        // View表示のための処理
        updateListItem();
        view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        return view;
    }

    /**
     * マスタデータ更新時に呼び出し
     */
    private void updateListItem() {
        LogUtil.e("CommonCouponListFragment updateListItem");

        // mRecyclerView is null before onCreateView and after onDestroy, so a host callback
        // arriving at those times does nothing.
        if (mRecyclerView != null) {
            ArrayList<CommonCoupon> commonCouponList = CommonCouponRepository.getInstance().getListByCategory(getContext(), mCommonCouponCategory);
            // One or more coupons show the grid; a null or empty list hides the grid and shows the
            // empty panel instead.
            if (commonCouponList != null && commonCouponList.size() >= 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoCouponLayout.setVisibility(View.GONE);

                ((CommonCouponListRecyclerViewAdapter) mRecyclerView.getAdapter()).setCouponList(commonCouponList);
                mRecyclerView.getAdapter().notifyDataSetChanged();

            } else {
                mRecyclerView.setVisibility(View.GONE);
                mNoCouponLayout.setVisibility(View.VISIBLE);
            }
            // Reapplied after each refresh so that a data reload keeps the remembered position.
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("CommonCouponListFragment onSaveInstanceState called:" + connected);
        outState.putParcelable(STATE_COMMON_COUPON_CATEGORY, mCommonCouponCategory);
        outState.putBoolean(STATE_COMMON_COUPON_CONNECT, connected);
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
        // item is fully visible, and that value is saved unchanged.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (lm != null) {
            LogUtil.d("CommonCouponListFragment onSaveInstanceState layoutManager not null");
            mFirstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
        }
        outState.putInt(STATE_LIST_POSITION, mFirstVisibleItemPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("CommonCouponListFragment onViewCreated called savedInstanceState:" + savedInstanceState);

        // On restore the list is refreshed and the overlay hidden again, even though onCreateView
        // has already done both.
        if (savedInstanceState != null) {
            LogUtil.d("CommonCouponListFragment onViewCreated savedInstanceState not null");
            // リスト位置読み出し
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_LIST_POSITION);
            updateListItem();
            hideProgressBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.d("CommonCouponListFragment onResume called");
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
        // The progress overlay follows the connected flag that was fixed when the fragment was
        // created or restored.
        if (connected) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
        updateListItem();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("CommonCouponListFragment onPause called");

        // The position is captured before pausing so that onResume scrolls back to the same item.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (lm != null) {
            mFirstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
        }
        if (mCouponListSubscription != null)
            mCouponListSubscription.unsubscribe();

        hideProgressBar();
    }

    @Override
    public void onDestroy() {
        // Drops view and listener references; after this, updateListItem and the progress helpers
        // do nothing because their targets are null.
        super.onDestroy();
        LogUtil.d("CommonCouponListFragment onDestroy called");
        if (mCouponListSubscription != null) {
            mCouponListSubscription = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
        if (mNoCouponLayout != null) {
            mNoCouponLayout = null;
        }
        if (mCommonCouponListFragmentInteractionListener != null) {
            mCommonCouponListFragmentInteractionListener = null;
        }
        if (mProgressLayout != null) {
            mProgressLayout = null;
        }
        if (mCommonCouponCategory != null) {
            mCommonCouponCategory = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach, so a wrong host type shows up at once rather than when a card is
        // tapped.
        if (context instanceof CommonCouponListFragmentInteractionListener) {
            mCommonCouponListFragmentInteractionListener = (CommonCouponListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

        // A host that is neither activity type gets no update callbacks, and the list refreshes
        // only in the lifecycle methods.
        if (context instanceof CommonCouponActivity) {
            ((CommonCouponActivity) context).addCouponsUpdatedListener(mCouponsUpdatedListener);
        }else if( context instanceof MyCouponActivity){
            ((MyCouponActivity) context).addCouponsUpdatedListener(mCommonCouponsUpdatedListener);
        }
    }

    @Override
    public void onDetach() {
        // Unregistering runs before super.onDetach, while getActivity still returns the host.
        if (getActivity() instanceof CommonCouponActivity) {
            ((CommonCouponActivity) getActivity()).removeCouponsUpdatedListener(mCouponsUpdatedListener);
        } else if (getActivity() instanceof MyCouponActivity) {
            ((MyCouponActivity) getActivity()).removeCouponsUpdatedListener(mCommonCouponsUpdatedListener);
        }
        super.onDetach();
        mCommonCouponListFragmentInteractionListener = null;
    }

    /**
     * Null-checked because onResume and onPause can call this when the view is absent.
     */
    private void showProgressBar(){
        LogUtil.e("CommonCouponListFragment showProgressBar");
        if(mProgressLayout != null){
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar(){
        LogUtil.e("CommonCouponListFragment hideProgressBar");
        if(mProgressLayout != null){
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface CommonCouponListFragmentInteractionListener {

        void onSeeDetail(final CommonCoupon commonCoupon);

        void onLoaded(final ArrayList<CommonCoupon> commonCoupon);
    }

}
