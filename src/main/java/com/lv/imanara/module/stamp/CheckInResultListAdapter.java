/*
 * Feeds a ListView with one row per check-in result, each showing a header image, the card title
 * and the number of stamps added. getView reuses recycled rows through a ViewHolder kept as the
 * view's tag, so child views are looked up only when a row is first inflated, then fills them from
 * the result at that position. Images load asynchronously with Picasso, falling back to a bundled
 * placeholder when a result has no header image.
 */
package com.lv.imanara.module.stamp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.CheckInResult;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CheckInResultListAdapter extends BaseAdapter {

    private final ArrayList<CheckInResult> listData;
    private final LayoutInflater layoutInflater;

    public CheckInResultListAdapter(Context aContext,  List<CheckInResult> listData) {
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here. The reference is kept, so later changes to that list show after
        // notifyDataSetChanged.
        this.listData = (ArrayList) listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        CheckInResult mCheckInResult = listData.get(position);
        ViewHolder holder;

        if (convertView == null) {
            // With a null parent the inflated root ignores its layout parameters from the XML.
            convertView = layoutInflater.inflate(R.layout.rowdata_checkinresult_list, null);

            holder = new ViewHolder();
            holder.checkInResultTitle = (TextView) convertView.findViewById(R.id.check_in_result_title);
            holder.checkInResultImage = (ImageView) convertView.findViewById(R.id.check_in_result_image);
            holder.checkInResultValue = (TextView) convertView.findViewById(R.id.check_in_result_value);
            holder.checkInResultListItemLayout = (LinearLayout) convertView.findViewById(R.id.check_in_result_list_item_layout);
            holder.checkInResultImageFrameLayout = (FrameLayout) convertView.findViewById(R.id.check_in_result_image_frame);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding and returns the row as it was inflated or recycled.
        if (mCheckInResult != null) {

            // 画像の枠は常に表示する
            holder.checkInResultImageFrameLayout.setVisibility(View.VISIBLE);

            // 背景色を設定
            holder.checkInResultListItemLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

            // 画像はあるとき/ないとき
            if (mCheckInResult.headerImage != null) {
                // Loading into the same ImageView replaces any request still pending for that
                // recycled row, so a slow earlier image cannot land in the wrong row.
                Picasso.with(convertView.getContext())
                        .load(mCheckInResult.headerImage)
                        .into(holder.checkInResultImage);
            }
            else {
                Picasso.with(convertView.getContext())
                        .load(R.drawable.no_image_common_coupon)
                        .into(holder.checkInResultImage);
            }

            // タイトル設定
            holder.checkInResultTitle.setText(mCheckInResult.cardTitle);

            // スタンプ枚数設定
            if (mCheckInResult.addStampCount > 0) {
                // A count of 3 shows "+3"; only positive counts reach this branch.
                holder.checkInResultValue.setVisibility(View.VISIBLE);
                holder.checkInResultValue.setText("+"+mCheckInResult.addStampCount);
            }
            else {
                // GONE rather than INVISIBLE, so a row with zero or a negative count frees the
                // space and a recycled row drops its old value.
                holder.checkInResultValue.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView checkInResultImage;
        TextView checkInResultTitle;
        TextView checkInResultValue;
        LinearLayout checkInResultListItemLayout;
        FrameLayout checkInResultImageFrameLayout;
    }
}
