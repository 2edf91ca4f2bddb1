/*
 * Lists the prizes that can be exchanged for points and runs an exchange. onCreateView sets up the
 * binding and a RecyclerView backed by mPrizeDataList, takes the balance from a hosting
 * PointCardActivity, and starts the prize list request; its result replaces the list through
 * showPrizes. A row's button leads through a confirmation dialog to exchange. On success, exchange
 * asks the activity to reload, which rebuilds the tabs. Later balances arrive through
 * onPointSummaryUpdated, and both requests are unsubscribed in onDestroyView.
 */
package com.lv.imanara.module.point;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPointPrizeExchangeResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;
import com.lv.imanara.module.stamp.PrizeExchanger;
import com.dortalor.R;
import com.dortalor.databinding.FragmentPointPrizeListBinding;
import com.dortalor.databinding.RowdataPrizeBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 「景品交換」フラグメント。ポイントで交換できる景品の一覧を表示し、選んだ景品をポイントと交換する。
 */
public class PointPrizeListFragment extends Fragment {

    /**
     * Null until onCreateView; the request callbacks use it to toggle progress and empty views.
     */
    private FragmentPointPrizeListBinding mBinding;
    /**
     * Final and only cleared and refilled by showPrizes; the adapter reads it on every bind and
     * count.
     */
    private final List<PrizeData> mPrizeDataList = new ArrayList<>();
    private PrizeListAdapter mAdapter;
    /**
     * Balance text from the summary, or null when not known; rows hide the current-point line
     * while it is null.
     */
    private String mPointBalance;
    /**
     * Subscriptions are kept so onDestroyView can stop callbacks that would touch a destroyed
     * view.
     */
    private Subscription mPrizeListSubscription;
    private Subscription mExchangeSubscription;

    public static PointPrizeListFragment newInstance() {
        PointPrizeListFragment fragment = new PointPrizeListFragment();
        // An empty Bundle; no arguments are read back.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentPointPrizeListBinding.inflate(inflater, container, false);
        mBinding.progressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mBinding.noPrizeTitle.setText(LiteralManager.getInstance().getStr("label_no_result_item"));
        mBinding.noPrizeDescription.setVisibility(View.GONE);
        // Both empty-state parts stay hidden until a result decides whether the list is empty.
        mBinding.noPrizeLayout.setVisibility(View.GONE);

        mAdapter = new PrizeListAdapter();
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mBinding.recycler.setAdapter(mAdapter);

        // ポイント残高はポイントカードのタブが取得したものを使う
        if (getActivity() instanceof PointCardActivity) {
            // The summary may still be null if the card tab has not fetched it yet; the balance
            // then stays null until the activity calls onPointSummaryUpdated.
            onPointSummaryUpdated(((PointCardActivity) getActivity()).getPointSummary());
        }

        fetchPrizeList();
        return mBinding.getRoot();
    }

    /**
     * ポイント残高が更新されたときに呼ばれ、各景品の「現在のポイント」を更新する。
     */
    public void onPointSummaryUpdated(MaBaasApiGetPointHistoryTotalResult pointSummary) {
        // A null summary clears the balance, which hides the current-point line on every row.
        mPointBalance = pointSummary != null ? pointSummary.pointBarance : null;
        // mAdapter is null before onCreateView; the balance is still stored and shown once rows
        // are bound.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void fetchPrizeList() {
        // Requires the host to be an MAActivity, which supplies the window id and user agent for
        // the request.
        final MAActivity activity = (MAActivity) getActivity();
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        mPrizeListSubscription = MaBaasApiUtil.execGetPointPrizeList(activity.getWindowId(), activity.getUserAgent(),
                new Observer<MaBaasApiGetPointPrizeListResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("PointPrizeListFragment onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("PointPrizeListFragment onError: " + e.getMessage());
                        mBinding.progressLayout.setVisibility(View.GONE);
                        // On a transport error the list is cleared, which also turns on the empty
                        // view.
                        showPrizes(null);
                        MaBaasApiUtil.checkApiFailure(null, getActivity(), null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetPointPrizeListResult result) {
                        mBinding.progressLayout.setVisibility(View.GONE);
                        // Only a non-null result with stat "ok" counts; anything else clears the
                        // list and goes to checkApiFailure with the result.
                        if (result != null && "ok".equals(result.stat)) {
                            showPrizes(result.prizeDataList);
                        } else {
                            showPrizes(null);
                            MaBaasApiUtil.checkApiFailure(result, getActivity(), null);
                        }
                    }
                },
                cause -> cause);
    }

    private void showPrizes(List<PrizeData> prizeDataList) {
        // Cleared first, so a failed reload shows the empty state instead of stale prizes.
        mPrizeDataList.clear();
        if (prizeDataList != null) {
            mPrizeDataList.addAll(prizeDataList);
        }
        // The empty layout shows whenever no prizes remain, including after a null list from a
        // failure.
        mBinding.noPrizeLayout.setVisibility(mPrizeDataList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void confirmExchange(final PrizeData prizeData) {
        // The tap is logged with the prize id before the dialog, so cancelled attempts are counted
        // too.
        GoogleAnalyticsUtil.send(getActivity().getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_POINTCARD_EXCHANGE, prizeData.prizeId);
        new AlertDialog.Builder(getActivity())
                .setMessage(LiteralManager.getInstance().getStr("prize_exchange_confirm_message"))
                .setPositiveButton(LiteralManager.getInstance().getStr("exchange_prize_button"), (dialog, which) -> {
                    dialog.dismiss();
                    // Only the positive button starts the exchange; close and cancel just dismiss.
                    exchange(prizeData);
                })
                .setNegativeButton(LiteralManager.getInstance().getStr("button_close"), (dialog, which) -> dialog.dismiss())
                .setCancelable(true).create().show();
    }

    private void exchange(final PrizeData prizeData) {
        // The activity is captured once, so the callbacks use this reference rather than calling
        // getActivity later.
        final MAActivity activity = (MAActivity) getActivity();
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        mExchangeSubscription = MaBaasApiUtil.execPointPrizeExchange(prizeData.prizeId, prizeData.prizeType, activity.getWindowId(), activity.getUserAgent(),
                new Observer<MaBaasApiPointPrizeExchangeResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("PointPrizeListFragment exchange onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure hides progress and reports with a null result; the
                        // list is left as it was.
                        mBinding.progressLayout.setVisibility(View.GONE);
                        MaBaasApiUtil.checkApiFailure(null, activity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiPointPrizeExchangeResult result) {
                        mBinding.progressLayout.setVisibility(View.GONE);
                        // Success shows the completion dialog and then reloads the activity, which
                        // recreates this tab with the new balance.
                        if (result != null && "ok".equals(result.stat)) {
                            new AlertDialog.Builder(activity)
                                    .setMessage(PrizeExchanger.COMPLETED_MESSAGE)
                                    .setNeutralButton(LiteralManager.getInstance().getStr("button_close"), (dialog, which) -> dialog.dismiss())
                                    .create().show();
                            // 残高と履歴を取り直す
                            activity.onReloadContents();
                        } else {
                            // ポイント不足などはサーバーのメッセージを表示する
                            MaBaasApiUtil.checkApiFailure(result, activity, null);
                        }
                    }
                },
                cause -> cause);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null checks are needed because the exchange request exists only after a confirmed tap.
        if (mPrizeListSubscription != null) {
            mPrizeListSubscription.unsubscribe();
        }
        if (mExchangeSubscription != null) {
            mExchangeSubscription.unsubscribe();
        }
    }

    /**
     * An inner class, so it reads the fragment's list and balance directly rather than holding
     * copies.
     */
    private class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            final RowdataPrizeBinding binding;

            ViewHolder(RowdataPrizeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RowdataPrizeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rowdata_prize, parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position indexes mPrizeDataList directly, so the list must only change together
            // with notifyDataSetChanged.
            final PrizeData prizeData = mPrizeDataList.get(position);
            final RowdataPrizeBinding b = holder.binding;
            final String unit = LiteralManager.getInstance().getStr("point_unit");

            b.prizeTitle.setText(prizeData.prizeTitle);
            b.prizeText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            b.prizeText.setText(prizeData.prizeText);
            b.prizeText.setVisibility(TextUtils.isEmpty(prizeData.prizeText) ? View.GONE : View.VISIBLE);
            b.prizeRequirePoint.setVisibility(View.VISIBLE);
            // The required points are followed by the unit literal, e.g. 500 becomes "500" plus
            // the point unit.
            b.prizeRequirePoint.setText(prizeData.prizePoint + unit);
            // The text below is set even when the balance is null, but the line is hidden in that
            // case.
            b.currentPoint.setVisibility(mPointBalance == null ? View.GONE : View.VISIBLE);
            b.currentPoint.setText(LiteralManager.getInstance().getStr("point_balance_header_title") + " " + mPointBalance + unit);
            // Close date and use limit are always hidden in this list.
            b.prizeCloseDate.setVisibility(View.GONE);
            b.useLimit.setVisibility(View.GONE);

            b.imageLoadProgress.setVisibility(View.GONE);
            // An empty image URL goes straight to the placeholder; Picasso's error image covers
            // URLs that fail to load.
            if (TextUtils.isEmpty(prizeData.prizeImage)) {
                b.prizeImage.setImageResource(R.drawable.no_image);
            } else {
                Picasso.with(getActivity()).load(prizeData.prizeImage).error(R.drawable.no_image).into(b.prizeImage);
            }

            b.prizeExchangeButton.setText(LiteralManager.getInstance().getStr("exchange_prize_button"));
            // The listener is set on every bind, so a recycled row exchanges the prize it
            // currently shows.
            b.prizeExchangeButton.setOnClickListener(view -> confirmExchange(prizeData));
        }

        @Override
        public int getItemCount() {
            return mPrizeDataList.size();
        }
    }
}
