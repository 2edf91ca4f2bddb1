/*
 * Shows the point card screen: the point balance, the nearest expiring points, a list of history
 * rows, and two buttons whose clicks go to the host activity. On a fresh start, onCreateView fires
 * two API requests, one for the total and one for the history list. Each reply whose stat is "ok"
 * is stored in mPointSummary or mPointHistory and drawn by updateSummaryView or updateHistoryView.
 * onSaveInstanceState parcels both fields, so a recreated fragment redraws from the bundle without
 * calling the API. The host must implement PointCardFragmentInteractionListener, and both
 * subscriptions are cancelled in onDestroy.
 */
package com.lv.imanara.module.point;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.entity.PointHistory;
import com.dortalor.R;
import com.dortalor.databinding.RowdataPointHistoryBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 「ポイントカード」フラグメント
 */
public class PointCardFragment extends Fragment {
    /**
     * Bundle keys for the fetched summary and history; onSaveInstanceState writes them, and
     * onCreateView and onViewCreated read them back with the same keys.
     */
    private static final String STATE_POINT_SUMMARY = "STATE_POINT_SUMMARY";
    private static final String STATE_POINT_HISTORY = "STATE_POINT_HISTORY";
    /**
     * Last total result whose stat was "ok"; it stays null until then, and updateSummaryView shows
     * " - " plus the unit while it is null.
     */
    private MaBaasApiGetPointHistoryTotalResult mPointSummary;
    /**
     * Rows from the last list result whose stat was "ok"; null draws as no rows and hides the
     * history header.
     */
    private ArrayList<PointHistory> mPointHistory;

    /**
     * Host set in onAttach and cleared in onDetach; every use checks for null, so clicks and API
     * results that come while detached are not forwarded.
     */
    private PointCardFragmentInteractionListener mPointCardFragmentInteractionListener;

    /**
     * Handles kept so an earlier request can be cancelled before a new one starts, and both can be
     * cancelled in onDestroy.
     */
    private Subscription mPointSummarySubscription;
    private Subscription mPointHistorySubscription;

    /**
     * Overlay shown while the total request runs; null until onCreateView finds it, which
     * showProgressBar and hideProgressBar both allow.
     */
    private View mProgressLayout = null;

    /**
     * Arguments are an empty bundle; the fragment needs no parameters and gets all its data from
     * the API or from saved state.
     */
    public  static PointCardFragment newInstance() {
        PointCardFragment fragment = new PointCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogUtil.d("PointCardFragment onSaveInstanceState called");

        // Null fields are stored as null and read back as null, which both update methods handle.
        outState.putParcelable(STATE_POINT_SUMMARY, mPointSummary);
        outState.putParcelableArrayList(STATE_POINT_HISTORY, mPointHistory);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("PointCardFragment onCreateView called savedInstanceState:" + savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_point_card, container, false);

        mProgressLayout = rootView.findViewById(R.id.progress_layout);
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        Button readReceiptButton = (Button) rootView.findViewById(R.id.read_recipt_button);
        readReceiptButton.setText(LiteralManager.getInstance().getStr("button_read_recipt"));
        // The click goes straight to the host; this fragment does no receipt reading itself.
        readReceiptButton.setOnClickListener(view -> {
            if (mPointCardFragmentInteractionListener != null)
                mPointCardFragmentInteractionListener.onReadOCRButtonClick();
        });

        Button aboutReadReceiptButton = (Button) rootView.findViewById(R.id.about_read_recipt_button);
        aboutReadReceiptButton.setText(LiteralManager.getInstance().getStr("button_read_recipt_description"));
        aboutReadReceiptButton.setOnClickListener(view -> {
            if (mPointCardFragmentInteractionListener != null)
                mPointCardFragmentInteractionListener.onOCRDescriptionButtonClick();
        });

        TextView balanceHeaderTitle = (TextView) rootView.findViewById(R.id.point_balance_header_title);
        balanceHeaderTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        balanceHeaderTitle.setText(LiteralManager.getInstance().getStr("point_balance_header_title"));

        TextView historyHeaderTitle = (TextView) rootView.findViewById(R.id.point_history_header_title);
        historyHeaderTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        historyHeaderTitle.setText(LiteralManager.getInstance().getStr("point_history_header_title"));

        View historyHeaderBorder = rootView.findViewById(R.id.point_history_header_border);
        historyHeaderBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        // Until data arrives, the history border, the expiration block and the history header stay
        // hidden, so a failed or empty load shows only the placeholder balance.
        historyHeaderBorder.setVisibility(View.GONE);

        TextView pointBalanceView = (TextView) rootView.findViewById(R.id.point_balance);
        // Placeholder balance, the same text updateSummaryView uses when mPointSummary is null.
        pointBalanceView.setText(" - " + LiteralManager.getInstance().getStr("point_unit"));

        LinearLayout expirationLayout = (LinearLayout) rootView.findViewById(R.id.point_expiration_layout);
        expirationLayout.setVisibility(View.GONE);

        View historyHeader = rootView.findViewById(R.id.point_history_header);
        View historyTopBorder = rootView.findViewById(R.id.point_history_top_border);
        historyHeader.setVisibility(View.GONE);
        historyTopBorder.setVisibility(View.GONE);

        // Only a fresh start goes to the network; a recreated fragment takes the else branch and
        // redraws from the bundle.
        if (savedInstanceState == null) {
            // The overlay is tied to the total request only: its onCompleted and onError hide it,
            // and the list request never touches it.
            showProgressBar();

            rootView.findViewById(R.id.point_history_top_border).setVisibility(View.GONE);

            //総ポイント取得
            if (mPointSummarySubscription != null) {
                // Cancel any earlier total request so that two observers never both write
                // mPointSummary.
                mPointSummarySubscription.unsubscribe();
            }
            // The window id and user agent come from the host cast to MAActivity; a host of any
            // other class fails here with ClassCastException.
            mPointSummarySubscription = MaBaasApiUtil.execGetPointHistoryTotal(((MAActivity)getActivity()).getWindowId(), ((MAActivity)getActivity()).getUserAgent(),
                new Observer<MaBaasApiGetPointHistoryTotalResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(getActivity().getClass().getName() + " onCompleted");
                        hideProgressBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(PointCardFragment.this.getActivity().getClass().getName() + " onError: " + e.getMessage());
                        hideProgressBar();
                        MaBaasApiUtil.checkApiFailure(null, getActivity(), null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetPointHistoryTotalResult apiResult) {
                        // Only a non-null result whose stat is "ok" is kept; a null result or any
                        // other stat goes to checkApiFailure, and the view keeps its placeholder.
                        if (apiResult != null && "ok".equals(apiResult.stat)) {
                            LogUtil.d(PointCardFragment.this.getActivity().getClass().getName() + " onNext 1");
                            // The field is set before the view is redrawn, so the balance on
                            // screen and the state saved in onSaveInstanceState match.
                            mPointSummary = apiResult;
                            updateSummaryView(rootView);
                            LogUtil.d(PointCardFragment.this.getActivity().getClass().getName() + " onNext 2");
                            // The host is told only after the balance on screen has been updated,
                            // and it receives the same object held in mPointSummary.
                            if (mPointCardFragmentInteractionListener != null) {
                                mPointCardFragmentInteractionListener.onPointSummaryUpdated(mPointSummary);
                            }
                        } else {
                            LogUtil.d(PointCardFragment.this.getActivity().getClass().getName() + " onNext 3");
                            MaBaasApiUtil.checkApiFailure(apiResult, getActivity(), null);
                        }
                    }
                },
                (cause) -> {
                    LogUtil.d(getActivity().getClass().getName() + " ErrorHandler cause: " + String.valueOf(cause));
                    return cause;
                }
            );

            //ポイント履歴一覧取得
            if (mPointHistorySubscription != null) {
                // Cancel any earlier list request so that an older reply cannot overwrite
                // mPointHistory.
                mPointHistorySubscription.unsubscribe();
            }
            mPointHistorySubscription = MaBaasApiUtil.execGetPointHistoryList(0, 30, ((MAActivity)getActivity()).getWindowId(), ((MAActivity)getActivity()).getUserAgent(),
                new Observer<MaBaasApiGetPointHistoryListResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(getActivity().getClass().getName() + " onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(PointCardFragment.this.getActivity().getClass().getName() + " onError: " + e.getMessage());
                        MaBaasApiUtil.checkApiFailure(null, getActivity(), null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetPointHistoryListResult apiResult) {
                        if (apiResult != null && "ok".equals(apiResult.stat)) {
                            LogUtil.d(PointCardFragment.this.getActivity().getClass().getName() + " onNext 1");
                            // Raw cast: at runtime pointHistoryList must be an ArrayList, because
                            // onSaveInstanceState stores this field with putParcelableArrayList;
                            // any other List class throws ClassCastException here.
                            mPointHistory = (ArrayList) apiResult.pointHistoryList;
                            updateHistoryView(rootView);
                            LogUtil.d(getActivity().getClass().getName() + " onNext 2");
                        } else {
                            LogUtil.d(PointCardFragment.this.getActivity().getClass().getName() + " onNext 3");
                            MaBaasApiUtil.checkApiFailure(apiResult, getActivity(), null);
                        }
                    }
                },
                (cause) -> {
                    LogUtil.d(getActivity().getClass().getName() + " ErrorHandler cause: " + String.valueOf(cause));
                    return cause;
                }
            );
        } else {
            // The restored values can be null if no request had succeeded before the state was
            // saved; the update methods then show the placeholder and no rows.
            mPointSummary = savedInstanceState.getParcelable(STATE_POINT_SUMMARY);
            mPointHistory = savedInstanceState.getParcelableArrayList(STATE_POINT_HISTORY);
            updateSummaryView(rootView);
            updateHistoryView(rootView);
            // No request is started on this path, so the overlay is hidden at once.
            hideProgressBar();
        }

        LogUtil.d("PointCardFragment onCreateView mPointSummary:" + mPointSummary);
        LogUtil.d("PointCardFragment onCreateView mPointHistory:" + mPointHistory);

        rootView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        return rootView;
    }

    /**
     * Builds one unattached row view per history entry, in list order, and returns an empty list
     * for null. The date and description lines are hidden when their string is empty; the count
     * line is always shown. Example: an entry with pointType 0 and pointCount 50 gets the count
     * text "+50" followed by the unit literal.
     */
    private List<View> createPointHistoryViews(List<PointHistory> contents, MAActivity activity) {
        List<View> historyRowViews = new ArrayList<>();

        if (null == contents) {
            return historyRowViews;
        }

        for (PointHistory content : contents) {
            // With a null parent nothing is attached, so updateHistoryView can later add the row
            // root to the history layout.
            RowdataPointHistoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.rowdata_point_history, null, true);

            if (!TextUtils.isEmpty(content.pointCreateddate)) {
                binding.pointHistoryDate.setVisibility(View.VISIBLE);
                binding.pointHistoryDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                // The stored string goes through MADateTimeUtil's yyyyMMddHHmmss parser and then
                // its presentation formatter before it is shown.
                binding.pointHistoryDate.setText(MADateTimeUtil.convertToJSTPresentationDateTimeString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(content.pointCreateddate)));
            } else {
                binding.pointHistoryDate.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content.pointTarget)) {
                binding.pointHistoryDescription.setVisibility(View.VISIBLE);
                binding.pointHistoryDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                // The description comes from the type and target via
                // getPresentationPointHistoryDescription, not from the raw target text.
                binding.pointHistoryDescription.setText(getPresentationPointHistoryDescription(content.pointType, content.pointTarget));
            } else {
                binding.pointHistoryDescription.setVisibility(View.GONE);
            }

            binding.pointHistoryCount.setVisibility(View.VISIBLE);
            binding.pointHistoryCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
            binding.pointHistoryCount.setText(getPresentationPointCount(content.pointType, content.pointCount));

            binding.pointHistoryBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));

            historyRowViews.add(binding.getRoot());
        }
        return historyRowViews;
    }

    /**
     * pointType 2 is checked first and overrides the target; after that, "ocr" and "coupon" each
     * pick a literal, and any other target gives an empty string. Example: type 2 with target
     * "ocr" returns the point_type_lost_by_expired literal.
     */
    private String getPresentationPointHistoryDescription(final int pointType, final String pointTarget) {
        if (pointType == 2) {
            return LiteralManager.getInstance().getStr("point_type_lost_by_expired");
        } else if ("ocr".equals(pointTarget)) {
            return LiteralManager.getInstance().getStr("point_type_get_by_ocr");
        } else if ("coupon".equals(pointTarget)) {
            return LiteralManager.getInstance().getStr("point_type_lost_by_exchange_to_coupon");
        } else {
            return "";
        }
    }

    private String getPresentationPointCount(final int pointType, final int pointCount) {
        // Only pointType 0 gets "+"; every other type gets "-". Example: type 1 with count 120
        // gives "-120" plus the point_unit literal.
        return (pointType == 0 ? "+" : "-") + Integer.toString(pointCount) + LiteralManager.getInstance().getStr("point_unit");
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        LogUtil.d("PointCardFragment onViewCreated called savedInstanceState:" + savedInstanceState);
        // Restores and redraws the same state as the else branch of onCreateView, this time using
        // the view passed in.
        if (savedInstanceState != null) {
            LogUtil.d("PointCardFragment onViewCreated savedInstanceState not null");
            mPointSummary = savedInstanceState.getParcelable(STATE_POINT_SUMMARY);
            mPointHistory = savedInstanceState.getParcelableArrayList(STATE_POINT_HISTORY);
            updateSummaryView(parentView);
            updateHistoryView(parentView);
            hideProgressBar();
        }
    }

    /**
     * Redraws the balance and expiration block from mPointSummary. The expiration block is shown
     * only when pointNewestExpiration is non-null. Example: pointBarance 300 shows "300" plus the
     * unit, and a null summary shows " - " plus the unit.
     */
    private void updateSummaryView(View rootView) {
        TextView pointBalanceView = rootView.findViewById(R.id.point_balance);
        LinearLayout expirationLayout = rootView.findViewById(R.id.point_expiration_layout);
        TextView expirationCountTitle = rootView.findViewById(R.id.point_expiration_count_title);
        TextView expirationCount = rootView.findViewById(R.id.point_expiration_count);
        TextView expirationDateTitle = rootView.findViewById(R.id.point_expiration_date_title);
        TextView expirationDate = rootView.findViewById(R.id.point_expiration_date);

        // The balance view is null-checked, but expirationLayout is used without a check, so the
        // layout must contain that id.
        if (null != pointBalanceView) {
            if (mPointSummary != null) {
                pointBalanceView.setText(mPointSummary.pointBarance + LiteralManager.getInstance().getStr("point_unit"));
            } else {
                pointBalanceView.setText(" - " + LiteralManager.getInstance().getStr("point_unit"));
            }
        }
        if (mPointSummary != null && mPointSummary.pointNewestExpiration != null) {
            expirationLayout.setVisibility(View.VISIBLE);
            if (null != expirationCount) {
                expirationCount.setVisibility(View.VISIBLE);
                expirationCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                expirationCountTitle.setText(LiteralManager.getInstance().getStr("point_expiration_count_title"));
                expirationCountTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                expirationCount.setText(mPointSummary.pointNewestExpiration.pointCount + LiteralManager.getInstance().getStr("point_unit"));
            }
            if (null != expirationDate) {
                expirationDate.setVisibility(View.VISIBLE);
                expirationDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                expirationDateTitle.setText(LiteralManager.getInstance().getStr("point_expiration_date_title"));
                expirationDateTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                // The expiration date goes through the yyyyMMdd parser, unlike history dates,
                // which go through the yyyyMMddHHmmss one.
                expirationDate.setText(MADateTimeUtil.convertToJSTPresentationDateTimeString(MADateTimeUtil.convertFromJSTyyyyMMdd(mPointSummary.pointNewestExpiration.pointExpirationDate)));
            }
        } else {
            expirationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole list on every call. removeAllViews runs before adding, so the repeat
     * calls from onCreateView and onViewCreated never duplicate rows.
     */
    private void updateHistoryView(View rootView) {
        List<View> pointHistories = createPointHistoryViews(mPointHistory, (MAActivity)getActivity());

        View historyHeader = rootView.findViewById(R.id.point_history_header);
        View historyHeaderBorder = rootView.findViewById(R.id.point_history_header_border);
        View historyTopBorder = rootView.findViewById(R.id.point_history_top_border);
        // The header and both borders appear only when there is at least one row.
        if (pointHistories.size() > 0) {
            historyHeader.setVisibility(View.VISIBLE);
            historyHeaderBorder.setVisibility(View.VISIBLE);
            historyTopBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
            historyTopBorder.setVisibility(View.VISIBLE);
        } else {
            historyHeader.setVisibility(View.GONE);
            historyHeaderBorder.setVisibility(View.GONE);
            historyTopBorder.setVisibility(View.GONE);
        }

        LinearLayout historyBaseLayout = (LinearLayout) rootView.findViewById(R.id.point_history_base_layout);
        historyBaseLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        historyBaseLayout.removeAllViews();
        for (View historyRowView : pointHistories) {
            historyBaseLayout.addView(historyRowView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("PointCardFragment onDestroy called");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("PointCardFragment onPause called");
        // The overlay is hidden on pause, but the requests keep running until onDestroy cancels
        // them.
        hideProgressBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("PointCardFragment onDestroy called");

        // Cancelling here stops the observers from touching the activity or the views after the
        // fragment is destroyed.
        if (mPointSummarySubscription != null) {
            mPointSummarySubscription.unsubscribe();
        }
        if (mPointHistorySubscription != null) {
            mPointHistorySubscription.unsubscribe();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof PointCardFragmentInteractionListener) {
            mPointCardFragmentInteractionListener = (PointCardFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes later clicks and results skip the host.
        mPointCardFragmentInteractionListener = null;
    }

    private void showProgressBar() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressLayout != null)
            mProgressLayout.setVisibility(View.GONE);
    }

    /**
     * このフラグメントがアタッチ先アクティビティに期待するイベント
     * (This fragment requires parent activity/fragment's listener)
     */
    public interface PointCardFragmentInteractionListener {
        void onReadOCRButtonClick();
        void onOCRDescriptionButtonClick();
        /**
         * Called after each successful total request, with the object the fragment now holds.
         */
        void onPointSummaryUpdated(MaBaasApiGetPointHistoryTotalResult pointSummary);
    }
}
