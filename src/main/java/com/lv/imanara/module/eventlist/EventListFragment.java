/*
 * Loads upcoming events from the Google Calendar named by the eventlist module's calendar_id
 * setting and lists them in a RecyclerView, one page of results at a time. onCreateView builds the
 * view, hands the shared mItems list to the adapter and starts fetchEvents with no page token.
 * Each onNext appends that page's items to mItems and refreshes the adapter. If the response
 * carries a nextPageToken, onNext starts the next request itself, so pages arrive one after
 * another. The progress layout stays up until the last page or an error, and the empty layout
 * appears only if nothing was collected.
 */
package com.lv.imanara.module.eventlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dortalor.R;
import com.dortalor.databinding.FragmentEventListBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.googleapi.GoogleCalendarApiUtil;
import com.lv.imanara.core.googleapi.entity.Events;
import com.lv.imanara.core.googleapi.entity.Item;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

/**
 * イベント一覧。
 * 設定(eventlist の calendar_id)のGoogleカレンダーから、これから開催されるイベントを開始日時順に取得して表示する。
 * 各ボタンのタップはホストのActivity(EventListFragmentInteractionListener)に渡す。
 */
public class EventListFragment extends Fragment {

    /**
     * ホストのActivityが実装する。行のボタンと画像のタップがそのまま渡される。
     */
    public interface EventListFragmentInteractionListener extends EventListRecyclerViewAdapter.OnEventListSelectedListener {
    }

    /**
     * Created in onCreateView; the fetch callbacks return early while it is null so they never
     * touch a view that does not exist.
     */
    private FragmentEventListBinding mBinding;
    private EventListFragmentInteractionListener mListener;
    /**
     * The same list instance is given to the adapter, so appending here and calling
     * notifyDataSetChanged is what makes rows appear; it collects items across all pages and
     * outlives the view.
     */
    private final ArrayList<Item> mItems = new ArrayList<>();
    private EventListRecyclerViewAdapter mAdapter;
    /**
     * Holds only the most recent page request, because each fetchEvents call overwrites it.
     */
    private Subscription mSubscription;

    public EventListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host does not implement the listener, since the adapter
        // needs it to report taps.
        if (context instanceof EventListFragmentInteractionListener) {
            mListener = (EventListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement EventListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentEventListBinding.inflate(inflater, container, false);
        mBinding.getRoot().setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        // イベントがない場合の表示
        mBinding.emptyImage.setImageResource(R.drawable.no_item_event_list);
        mBinding.emptyTitle.setText(LiteralManager.getInstance().getStr("label_eventlist_non_item_tips"));
        mBinding.emptyTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        mBinding.emptyDescription.setText(LiteralManager.getInstance().getStr("label_eventlist_non_item_description"));
        mBinding.emptyDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(mBinding.recycler.getContext()));
        // onAttach runs before onCreateView, so mListener is already set here; the cast requires
        // the host activity to be an MAActivity.
        mAdapter = new EventListRecyclerViewAdapter(mItems, mListener, (MAActivity) getActivity());
        mBinding.recycler.setAdapter(mAdapter);

        mBinding.progressLayout.setVisibility(View.VISIBLE);
        // mItems outlives the view, so it is cleared before refetching; otherwise recreating the
        // view would show every event twice.
        mItems.clear();
        fetchEvents(null);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cancels the page request currently in flight; earlier pages have already delivered their
        // onNext.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 現在以降のイベントを1ページ取得する。次のページがあれば続けて取得する。
     */
    private void fetchEvents(final String pageToken) {
        String calendarId = ModuleSettingManager.getInstance().getEventList().getString("calendar_id");
        // The current JST time is the lower bound of the query, so past events are not requested.
        String timeMin = MADateTimeUtil.convertToISODateTimeFormatString(MADateTimeUtil.nowJSTDateTime());
        // pageToken is null for the first page and the previous response's nextPageToken after
        // that; the result arrives through the Observer below.
        mSubscription = GoogleCalendarApiUtil.execGet(calendarId, getString(R.string.google_api_key), "startTime", "true",
                "Asia/Tokyo", timeMin, null, null, pageToken, new Observer<Events>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("EventListFragment: " + e.getMessage());
                        if (mBinding == null) {
                            return;
                        }
                        mBinding.progressLayout.setVisibility(View.GONE);
                        // An error on a later page keeps the rows from earlier pages; the empty
                        // layout shows only when no page delivered anything.
                        mBinding.emptyLayout.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNext(Events events) {
                        if (mBinding == null) {
                            return;
                        }
                        // A null response or a null item list adds nothing but still goes on to
                        // the paging and visibility checks below.
                        if (events != null && events.items != null) {
                            mItems.addAll(events.items);
                            mAdapter.notifyDataSetChanged();
                        }
                        // With three pages, onNext for pages 1 and 2 appends and starts the next
                        // request, and only page 3, which has no token, hides the progress layout.
                        if (events != null && events.nextPageToken != null) {
                            fetchEvents(events.nextPageToken);
                            return;
                        }
                        mBinding.progressLayout.setVisibility(View.GONE);
                        mBinding.emptyLayout.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> throwable);
    }
}
