/*
 * Renders each StampCard as a row from rowdata_stampcard_list, showing its header image and title
 * tinted with the configured normal background and text colors. Rows are recycled through a
 * ViewHolder kept in the view's tag, so the child lookups happen only when a row is first
 * inflated. The list is read by index, and the position doubles as the item ID.
 */
package com.lv.imanara.module.stamp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.StampCard;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * スタンプカード切り替えダイアログの一覧（カード画像とタイトル）を表示するアダプタ。
 */
public class StampCardListAdapter extends BaseAdapter {

    private final ArrayList<StampCard> listData;
    private final LayoutInflater layoutInflater;

    public StampCardListAdapter(Context aContext, ArrayList<StampCard> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are only reached for positions below
        // the list size.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as IDs, so an ID names a place in the list rather than a particular
        // card.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        StampCard stampCard = listData.get(position);
        ViewHolder holder;

        // Only a new row is inflated and searched for its children; a recycled row gets its holder
        // back from the tag set below.
        if (convertView == null) {
            // Inflated without a parent, so the row is not attached here; the list attaches the
            // returned view.
            convertView = layoutInflater.inflate(R.layout.rowdata_stampcard_list, null);

            holder = new ViewHolder();
            holder.stampCardTitle = (TextView) convertView.findViewById(R.id.stampcard_title);
            holder.stampCardImage = (ImageView) convertView.findViewById(R.id.stampcard_image);
            holder.stampCardListItemLayout = (LinearLayout) convertView.findViewById(R.id.stampcard_list_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (stampCard != null) {
            // Colors are applied on every bind because a recycled row may come from any earlier
            // position.
            holder.stampCardListItemLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

            // カード画像があるとき/ないとき
            if (!TextUtils.isEmpty(stampCard.headerImage)) {
                // A card image that fails to load falls back to the same bundled image used when
                // the card has no URL.
                Picasso.with(convertView.getContext())
                        .load(stampCard.headerImage)
                        .error(R.drawable.stamp_header_image)
                        .into(holder.stampCardImage);
            } else {
                Picasso.with(convertView.getContext())
                        .load(R.drawable.stamp_header_image)
                        .into(holder.stampCardImage);
            }

            holder.stampCardTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            holder.stampCardTitle.setText(stampCard.cardTitle);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView stampCardImage;
        TextView stampCardTitle;
        LinearLayout stampCardListItemLayout;
    }
}
