/*
 * Binds push-notification history entries to card rows in a RecyclerView. For each entry,
 * onBindViewHolder shows or hides the push title, message, send date and image, depending on
 * whether that field is empty. The image frame's minimum height comes from the window width and
 * the entry's aspect ratio, and Picasso loads the image. isShowDetailLabel checks the entry's
 * trans value against the direct-launch settings, and a link-like value also qualifies; when it
 * passes, the row shows a detail button that hands the entry to the selection listener. The
 * adapter reads the caller's list by reference and does not copy it.
 */
package com.lv.imanara.module.pushbox;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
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
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.PushHistory;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PushBoxRecyclerViewAdapter extends RecyclerView.Adapter {

    private MAActivity mMAActivity;
    /**
     * Shared with the caller by reference and may be null; while it is null the adapter reports
     * zero items.
     */
    private ArrayList<PushHistory> mPushHistoryList;
    /**
     * May be null; the click handler checks it when the button is pressed, so a null listener
     * makes the detail button do nothing.
     */
    private final OnPushHistorySelectedListener mOnPushHistorySelectedListener;

    public interface OnPushHistorySelectedListener {
        void OnPushHistorySelected(PushHistory pushHistory);
    }

    public PushBoxRecyclerViewAdapter(MAActivity activity, ArrayList<PushHistory> pushHistoryList,
                                      OnPushHistorySelectedListener onPushHistorySelectedListener) {
        mMAActivity = activity;
        mPushHistoryList = pushHistoryList;
        mOnPushHistorySelectedListener = onPushHistorySelectedListener;
    }

    /**
     * Only swaps the reference; the caller must still call one of the adapter's notify methods
     * before the rows are redrawn.
     */
    public void setPushHistoryList(ArrayList<PushHistory> pushHistoryList) {
        mPushHistoryList = pushHistoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add the view twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowdata_push_box_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Matches getItemCount, which reports 0 when the list is null, so this guard only triggers
        // if the list was nulled after a layout pass.
        if(mPushHistoryList == null) {
            return;
        }
        final PushHistory history = mPushHistoryList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are recycled, so each property is reset on every bind: each optional field sets its
        // visibility on both branches, so a row reused for an entry without a title or image does
        // not keep the previous entry's content.
        viewHolder.mCardView.setCardBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        // TextUtils.isEmpty is true for both null and "", so a missing field and a blank field
        // both hide the view.
        if(TextUtils.isEmpty(history.pushTitle)) {
            viewHolder.mPushBoxPushTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mPushBoxPushTitle.setText(history.pushTitle);
            viewHolder.mPushBoxPushTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            viewHolder.mPushBoxPushTitle.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(history.message)) {
            viewHolder.mPushBoxTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mPushBoxTitle.setVisibility(View.VISIBLE);
            viewHolder.mPushBoxTitle.setText(history.message);
            viewHolder.mPushBoxTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        }

        if(TextUtils.isEmpty(history.sendDate)) {
            viewHolder.mReleaseDay.setVisibility(View.GONE);
        } else {
            viewHolder.mReleaseDay.setVisibility(View.VISIBLE);
            // The raw sendDate string passes through convertFromJSTyyyyMMddHHmmss and then
            // convertToJSTPresentationDateString before it is shown.
            String sendDate = MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(history.sendDate));
            viewHolder.mReleaseDay.setText(sendDate);
            viewHolder.mReleaseDay.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }

        if (TextUtils.isEmpty(history.imageUrl)) {
            viewHolder.mImageFrame.setVisibility(View.GONE);
            viewHolder.mPushImage.setVisibility(View.GONE);
        } else {
            // Fallback ratio used when imageAspectRatio is empty or fails to parse; the empty
            // catch below keeps this value in that case.
            double aspectRatio = 1.33;
            if (!TextUtils.isEmpty(history.imageAspectRatio)) {
                try {
                    aspectRatio = Double.parseDouble(history.imageAspectRatio);
                } catch (NumberFormatException ignored) {
                }
            }
            Point displaySize = new Point();
            // From Android 12 (S) on, the current window bounds give the size; older versions read
            // it from the default display. Either way only x, the width, is used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Rect windowRect = mMAActivity.getWindowManager().getCurrentWindowMetrics().getBounds();
                displaySize.x = Math.abs(windowRect.right - windowRect.left);
                displaySize.y = Math.abs(windowRect.bottom - windowRect.top);
            } else {
                mMAActivity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            }
            // The width divided by the ratio gives the image height, minus a fixed 64 px. For
            // example, with a 1080 px wide window and the default 1.33: 1080 / 1.33 = 812.03,
            // minus 64 gives 748.03, which rounds to 748. With a ratio of "1.5": 1080 / 1.5 − 64 =
            // 656.
            final int imageHeight = (int) Math.round(displaySize.x / aspectRatio - 64);
            viewHolder.mImageFrame.setMinimumHeight(imageHeight);
            viewHolder.mImageFrame.setVisibility(View.VISIBLE);
            viewHolder.mPushImage.setVisibility(View.VISIBLE);
            // Clears the recycled ImageView first, so the old row's picture does not show while
            // Picasso loads the new URL; if loading fails, the no_image_benefit drawable is shown.
            viewHolder.mPushImage.setImageDrawable(null);
            Picasso.with(viewHolder.mPushImage.getContext())
                    .load(history.imageUrl)
                    .error(R.drawable.no_image_benefit)
                    .into(viewHolder.mPushImage);
        }

        // The top boundary is hidden on both branches of the check below; only its colour is
        // applied here.
        viewHolder.mBoundaryTop.setVisibility(View.GONE);
        viewHolder.mBoundaryTop.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        if(isShowDetailLabel(history.trans)) {
            viewHolder.mDetailLabelArea.setVisibility(View.VISIBLE);
            viewHolder.mDetailButton.setText(LiteralManager.getInstance().getStr("pushbox_detail_label_text"));
            viewHolder.mDetailButton.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            // The lambda captures this bind's history entry. Rebinding the holder replaces the
            // listener, so a tap always reports the entry the row currently shows.
            viewHolder.mDetailButton.setOnClickListener(view -> {
                if(mOnPushHistorySelectedListener != null) {
                    mOnPushHistorySelectedListener.OnPushHistorySelected(history);
                }
            });

        } else {
            viewHolder.mBoundaryTop.setVisibility(View.GONE);
            viewHolder.mDetailLabelArea.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if(mPushHistoryList == null) {
            return 0;
        }
        return mPushHistoryList.size();
    }

    /**
     * Looks up each child view once, when the row is inflated, so binds reuse the references
     * instead of searching the view tree on every scroll.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        final TextView mPushBoxTitle;
        final TextView mReleaseDay;
        final View mBoundaryTop;
        final LinearLayout mDetailLabelArea;
        final Button mDetailButton;
        final CardView mCardView;
        TextView mPushBoxPushTitle;
        ImageView mPushImage;
        FrameLayout mImageFrame;

        ViewHolder(View view) {
            super(view);
            mPushBoxTitle = (TextView) view.findViewById(R.id.push_box_title);
            mReleaseDay = (TextView) view.findViewById(R.id.release_day);
            mBoundaryTop = view.findViewById(R.id.push_box_boundary_top);
            mDetailLabelArea = (LinearLayout) view.findViewById(R.id.detail_label_area);
            mDetailButton = (Button) view.findViewById(R.id.detail_button);
            mCardView = (CardView) view.findViewById(R.id.push_box_item_card);
            mPushBoxPushTitle = (TextView) view.findViewById(R.id.push_box_push_title);
            mPushImage = (ImageView) view.findViewById(R.id.push_image);
            mImageFrame = (FrameLayout) view.findViewById(R.id.image_frame);
        }
    }

    private boolean isShowDetailLabel(String trans) {

        if(trans == null) {
            return false;
        }

        // Runs before all other checks, so it overrides every enabled setting and also the http
        // fallback.
        if(trans.contains("pushbox")) {
            return false;
        }

        ModuleSettingData direct_launch_setting = ModuleSettingManager.getInstance().getDirectLaunchSetting();

        // Some checks need the whole value to match (equals), while others accept the name
        // anywhere in the value (contains), so "x_benefit_app_y" passes the benefit_app check.
        if(direct_launch_setting.getBoolean("enable_news") && trans.equals("news")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_benefit_app") && trans.contains("benefit_app")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_benefit_store") && trans.contains("benefit_store")) {
            return true;
        }

        // benefit_individual is gated by enable_benefit_app, not by a setting of its own.
        if(direct_launch_setting.getBoolean("enable_benefit_app") && trans.contains("benefit_individual")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_common_coupon") && trans.contains("common_coupon")) {
            return true;
        }

        // All four coupon kinds, common and individual, plain and active, share the
        // enable_common_coupon setting.
        if(direct_launch_setting.getBoolean("enable_common_coupon") && trans.contains("individual_coupon")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_common_coupon") && trans.contains("common_active_coupon")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_common_coupon") && trans.contains("individual_active_coupon")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_scratch") && trans.equals("scratch")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_eventlist") && trans.equals("eventlist")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_calendar") && trans.equals("calendar")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_shop_search") && trans.equals("shop_search")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_shop_list") && trans.equals("shop_list")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_shop_favorite") && trans.equals("shop_favorite")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_gallery") && trans.equals("gallery")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_member_attribute") && trans.equals("memberattribute")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_membership_card") && trans.equals("membershipcard")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_multipurpose1") && trans.equals("multipurpose1")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_multipurpose2") && trans.equals("multipurpose2")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_multipurpose3") && trans.equals("multipurpose3")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_multipurpose4") && trans.equals("multipurpose4")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_multipurpose5") && trans.equals("multipurpose5")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_shop_detail") && trans.contains("shop_detail")) {
            return true;
        }

        // As a substring test, "stamp" also matches "stamp_rally". With enable_stampcard on, a
        // stamp_rally value returns true here, before the stamp rally setting below is consulted.
        if(direct_launch_setting.getBoolean("enable_stampcard") && trans.contains("stamp")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_stamprally") && trans.contains("stamp_rally")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_checkin") && trans.equals("check_in")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_pointcard") && trans.equals("pointcard")) {
            return true;
        }

        if(direct_launch_setting.getBoolean("enable_recipt_ocr") && trans.equals("receipt_ocr")) {
            return true;
        }

        // Fallback when no enabled destination matched: any value starting with "http" (including
        // https) gets the button whatever the settings say.
        return trans.startsWith("http");
    }
}
