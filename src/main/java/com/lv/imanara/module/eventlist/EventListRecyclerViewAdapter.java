/*
 * Builds the card rows of an event list from calendar items, such as those returned by the Google
 * Calendar API. onBindViewHolder fills each card with a short date, title, period, location,
 * description and optional image. Button and image taps are forwarded with the row's Item to an
 * OnEventListSelectedListener supplied by the host. toShortDate and toPeriodText turn the item's
 * start and end into display text through EventUtil. For an all-day event the end date is moved
 * back one minute, so the range ends inside the last day rather than at the next day's midnight.
 */
package com.lv.imanara.module.eventlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.googleapi.entity.Item;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class EventListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Host activity, used only as the Picasso context when loading event images.
     */
    private final MAActivity mMAActivity;
    /**
     * Backing list, which may be null; getItemCount then reports zero and onBindViewHolder draws
     * nothing.
     */
    private ArrayList<Item> mItems;
    /**
     * Receives the four tap callbacks; each callback checks for null, so a null listener makes
     * every tap a no-op.
     */
    private final OnEventListSelectedListener mOnEventListSelectedListener;

    /**
     * Each callback gets the Item captured when the row was bound, not a position, so it stays
     * tied to the event that was shown.
     */
    interface OnEventListSelectedListener {
        void onLocationButtonClick(Item item);
        void onAddCalendarButtonClick(Item item);
        void onDetailButtonClick(Item item);
        void onImageClick(Item item);
    }

    public EventListRecyclerViewAdapter(ArrayList<Item> items, OnEventListSelectedListener listener, MAActivity mActivity) {
        mItems = items;
        mOnEventListSelectedListener = listener;
        mMAActivity = mActivity;
    }

    /**
     * Only swaps the reference; redrawing the list is left to the caller.
     */
    public void setItems(ArrayList<Item> items) {
        mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowdata_events, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Each view state below is set in both branches (visible and gone), so a recycled holder
        // never keeps a previous row's state.
        if (mItems != null) {
            final Item item = mItems.get(position);

            // ViewHolderの取得
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.card.setCardBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            // 短い日付ラベルに値を設定
            viewHolder.shortDateLabel.setText(toShortDate(item));
            viewHolder.shortDateLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            // タイトルラベルに値を設定
            if (item.summary != null && !"".equals(item.summary)) {
                // An empty or null summary falls to the placeholder text in the else branch.
                viewHolder.titleTextLabel.setText(item.summary);
            }
            else {
                viewHolder.titleTextLabel.setText("(タイトルなし)");
            }
            viewHolder.titleTextLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            // 期間ラベルに値を設定
            viewHolder.periodTextLabel.setText(toPeriodText(item));
            viewHolder.periodTextLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            // 場所ラベルに値を設定
            viewHolder.locationTextLayout.setVisibility(item.location != null && item.location.length() > 0 ? View.VISIBLE : View.GONE);
            // Set even when the layout is hidden, so a recycled row never keeps an older location.
            viewHolder.locationTextLabel.setText(item.location);
            viewHolder.locationTextLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

            // 場所ボタンにタグ設定
            viewHolder.locationButton.setTag(position);
            // 場所ボタンにラベルを設定
            viewHolder.locationButton.setText(LiteralManager.getInstance().getStr("eventlist_location_label_text"));
            // 場所ボタンの色を更新
            viewHolder.locationButton.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            // 場所ボタンタップイベント
            viewHolder.locationButton.setOnClickListener(v -> {
                // The lambda captures the bound item, so a recycled holder always reports the item
                // it now shows.
                if (mOnEventListSelectedListener != null) {
                    mOnEventListSelectedListener.onLocationButtonClick(item);
                }
            });

            // 説明ラベルに値を設定
            if (item.description != null && item.description.length() > 0) {
                // The outer layout depends on the raw description, but the label inside depends on
                // the text with Link lines removed. A description that is only a Link line keeps
                // the layout visible and hides the label.
                viewHolder.descriptionTextLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descriptionTextLayout.setVisibility(View.GONE);
            }
            // removeLinkFromDescription returns an empty string for null, so this length check
            // never meets null.
            viewHolder.descriptionTextLabel.setVisibility(EventUtil.removeLinkFromDescription(item.description).length() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.descriptionTextLabel.setText(EventUtil.removeLinkFromDescription(item.description));
            viewHolder.descriptionTextLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

            // カレンダー追加ボタンにタグ設定
            viewHolder.addCalendarButton.setTag(position);
            // カレンダー追加ボタンにラベルを設定
            viewHolder.addCalendarButton.setText(LiteralManager.getInstance().getStr("eventlist_add_calendar_label_text"));
            // カレンダー追加ボタンの色を更新
            viewHolder.addCalendarButton.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            // カレンダー追加ボタンタップイベント
            viewHolder.addCalendarButton.setOnClickListener(v -> {
                if (mOnEventListSelectedListener != null) {
                    mOnEventListSelectedListener.onAddCalendarButtonClick(item);
                }
            });

            // 詳細表示ボタンにタグ設定
            viewHolder.eventDetailButton.setTag(position);
            // 詳細表示ボタンにラベルを設定
            viewHolder.eventDetailButton.setText(LiteralManager.getInstance().getStr("eventlist_detail_label_text"));
            // 詳細表示ボタンの色を更新
            viewHolder.eventDetailButton.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            // 詳細表示ボタンのVisibilityを更新
            viewHolder.eventDetailButton.setVisibility(EventUtil.extractLinkFromDescription(item.description).trim().length() > 0 ? View.VISIBLE : View.GONE);
            // Logs the same trimmed link value that decides whether the detail button is shown.
            LogUtil.d("Link::::" +EventUtil.extractLinkFromDescription(item.description).trim());
            // 詳細表示ボタンタップイベント
            viewHolder.eventDetailButton.setOnClickListener(v -> {
                if (mOnEventListSelectedListener != null) {
                    mOnEventListSelectedListener.onDetailButtonClick(item);
                }
            });

            // イベント画像を表示
            if (EventUtil.extractImageFileId(item) != null) {
                // The image ID comes from the item's first attachment; items without attachments
                // take the else branch and hide the frame.
                viewHolder.eventImageFrame.setVisibility(View.VISIBLE);
                // The URL is built from the attachment's file ID. The Picasso request is tagged
                // with the position, and the no_image_benefit drawable replaces the image if
                // loading fails.
                Picasso.with(mMAActivity)
                        .load("http://docs.google.com/uc?id=" + EventUtil.extractImageFileId(item))
                        .tag(position)
                        .error(R.drawable.no_image_benefit)
                        .into(viewHolder.eventImage);
                // The click handler uses the captured item, not this tag.
                viewHolder.eventImage.setTag(position);
                viewHolder.eventImage.setOnClickListener(view -> {
                    if (mOnEventListSelectedListener != null) {
                        mOnEventListSelectedListener.onImageClick(item);
                    }
                });
            }
            else {
                viewHolder.eventImageFrame.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder with a null
        // list.
        if (mItems == null) {
            return 0;
        }
        else {
            return mItems.size();
        }
    }
    /**
     * Google Calendar APIから取得したアイテムを短い形式の日付文字列に変換
     */
    private String toShortDate(Item item) {
        // Requires item.start to carry either dateTime (a timed event) or date (an all-day event);
        // the comparison at the end calls equals on this value.
        String shortDateStart = null;
        if (item.start.dateTime != null) {
            // dateTimeが設定されている場合は時間あり
            shortDateStart = EventUtil.toShortStringForPresentation(EventUtil.toDateFromRFC3339String(item.start.dateTime));
        }
        else if (item.start.date != null) {
            // dateが設定されている場合は終日
            shortDateStart = EventUtil.toShortStringForPresentation(EventUtil.toDateFromyyyyMMddString(item.start.date));
        }
        // For an all-day event ending on the next day, subtracting one minute gives 23:59 of the
        // start day. Both short strings then match, and a single date is returned instead of a
        // range.
        String shortDateEnd = null;
        if (item.end.dateTime != null) {
            // dateTimeが設定されている場合は時間あり
            shortDateEnd = EventUtil.toShortStringForPresentation(EventUtil.toDateFromRFC3339String(item.end.dateTime));
        }
        else if (item.end.date != null) {
            // dateが設定されている場合は終日(日付)
            shortDateEnd = EventUtil.toShortStringForPresentation(EventUtil.toDateFromyyyyMMddString(item.end.date).minusMinutes(1));
        }

        // 両方の日付文字列が等しければひとつだけ
        if (shortDateStart.equals(shortDateEnd)) {
            // Covers single-day events: a timed event starting and ending on the same day also
            // gives identical "M/dE" strings.
            return shortDateStart;
        }
        else {
            return shortDateStart + " - " + shortDateEnd;
        }
    }

    /**
     * Google Calendar APIから取得したアイテムを期間表示
     */
    private String toPeriodText(Item item) {
        // start must be set before the end branch runs, because the end branch compares calendar
        // days with it.
        String labelTextStart =  null;
        DateTime start = null;
        DateTime end = null;
        if (item.start.dateTime != null) {
            // dateTimeが設定されている場合は時間あり
            start = EventUtil.toDateFromRFC3339String(item.start.dateTime);
            labelTextStart = EventUtil.toStringForPresentation(start, false, false);
        }
        else if (item.start.date != null) {
            // dateが設定されている場合は終日
            start = EventUtil.toDateFromyyyyMMddString(item.start.date);
            labelTextStart = EventUtil.toStringForPresentation(start, true, false);
        }
        String labelTextEnd = null;
        if (item.end.dateTime != null) {
            // dateTimeが設定されている場合は時間あり
            end = EventUtil.toDateFromRFC3339String(item.end.dateTime);
            // If a timed event ends on its start day, the end is shown as time only: a 10:00 start
            // and a 12:00 end give the full start text, " - ", then "12:00".
            labelTextEnd = EventUtil.toStringForPresentation(end, false, start.withTimeAtStartOfDay().equals(end.withTimeAtStartOfDay()));
        }
        else if (item.end.date != null) {
            // dateが設定されている場合は終日(日付)
            end = EventUtil.toDateFromyyyyMMddString(item.end.date).minusMinutes(1);
            // For a one-day all-day event, the end becomes 23:59 of the same day, so both hide
            // flags are true. toStringForPresentation then returns "", and the check below returns
            // the start text alone.
            labelTextEnd = EventUtil.toStringForPresentation(end, true, start.withTimeAtStartOfDay().equals(end.withTimeAtStartOfDay()));
        }

        // 開始と終了が等しければひとつだけ
        if (labelTextStart.equals(labelTextEnd) || "".equals(labelTextEnd)) {
            // The empty-string case is the same-day all-day event traced above; a multi-day
            // all-day event shows two dates.
            return labelTextStart;
        }
        else {
            return labelTextStart + " - " + labelTextEnd;
        }
    }

    /**
     * Holds every view of one row, looked up once when the holder is created so that binding does
     * no repeated findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        final TextView shortDateLabel;
        final TextView titleTextLabel;
        final TextView periodTextLabel;
        final TextView locationTextLabel;
        final LinearLayout locationTextLayout;
        final Button locationButton;
        final TextView descriptionTextLabel;
        final LinearLayout descriptionTextLayout;
        final Button addCalendarButton;
        final Button eventDetailButton;
        final ImageView eventImage;
        final FrameLayout eventImageFrame;
        final CardView card;

        /**
         * Each ID must exist in rowdata_events; a missing one leaves its field null, and binding
         * that row throws.
         */
        ViewHolder(View itemView) {

            super(itemView);
            this.shortDateLabel = itemView.findViewById(R.id.event_short_date);
            this.titleTextLabel = itemView.findViewById(R.id.event_title_label);
            this.periodTextLabel = itemView.findViewById(R.id.event_period_label);
            this.locationTextLabel = itemView.findViewById(R.id.event_location_label);
            this.locationTextLayout = itemView.findViewById(R.id.event_location_layout);
            this.locationButton = itemView.findViewById(R.id.event_location_button);
            this.descriptionTextLabel = itemView.findViewById(R.id.event_description_label);
            this.descriptionTextLayout = itemView.findViewById(R.id.event_description_layout);
            this.addCalendarButton = itemView.findViewById(R.id.add_calendar_button);
            this.eventDetailButton = itemView.findViewById(R.id.event_detail_button);
            this.eventImage = itemView.findViewById(R.id.event_image);
            this.eventImageFrame = itemView.findViewById(R.id.event_image_frame);
            this.card = itemView.findViewById(R.id.cardview_events);
        }
    }
}
