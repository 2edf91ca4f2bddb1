/*
 * List adapter over a list of category items, where each row shows the item's drawable icon and
 * its name in the module's colours. Rows follow the view holder pattern: an inflated row keeps a
 * ViewHolder in its tag, so recycled rows skip the findViewById lookups. Item ids are simply the
 * positions.
 */
package com.lv.imanara.module.eventlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.ArrayList;

public class EventDescriptionListAdapter extends BaseAdapter {
    private final ArrayList<ModuleSettingListItem> listData;
    private final LayoutInflater layoutInflater;

    public EventDescriptionListAdapter(Context aContext, ArrayList<ModuleSettingListItem> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        // The row count is the size of the list as handed in, which is not copied here, so the
        // list must not be null.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ModuleSettingListItem item = listData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.rowdata_event_description, null);
            holder = new ViewHolder();
            holder.eventDescriptionIcon = convertView.findViewById(R.id.event_description_icon);
            holder.eventDescriptionLabel = convertView.findViewById(R.id.event_description_label);
            holder.eventDescriptionLayout = convertView.findViewById(R.id.event_description_layout);
            // The holder travels with the row view, and a recycled convertView gets its holder
            // back from the tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry is not bound, so a recycled row keeps whatever it showed before.
        if (item != null) {
            holder.eventDescriptionLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            // The drawable id comes from the item id through EventUtil.getId against R.drawable,
            // as in the description dialog.
            int imageId = EventUtil.getId(item.getId(), R.drawable.class);
            holder.eventDescriptionIcon.setImageResource(imageId);
            holder.eventDescriptionLabel.setText(item.getName());
            holder.eventDescriptionLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        }

        return convertView;
    }

    /**
     * Caches the three row views so each row looks them up only once, when it is first inflated.
     */
    static class ViewHolder {
        LinearLayout eventDescriptionLayout;
        ImageView eventDescriptionIcon;
        TextView eventDescriptionLabel;
    }
}
