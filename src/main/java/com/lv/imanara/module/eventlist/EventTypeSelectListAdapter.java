/*
 * Adapts a list of module-setting categories to ListView rows, each with an icon, a checkable
 * label and a background layout. Recycled rows are reused through a tagged ViewHolder. Each row's
 * icon is looked up by reflection in R.drawable using the item's ID as a field name. Each row's
 * checked state comes from AlertConditionUtil, keyed by the item's name.
 */
package com.lv.imanara.module.eventlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.ArrayList;

public class EventTypeSelectListAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private final LayoutInflater layoutInflater;    //レイアウトインフレータ
    private final ArrayList<ModuleSettingListItem> listData;              //リストデータ

    /**
     * Cached on each row through setTag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView eventTypeIcon;
        CheckedTextView eventTypeSelectCheckedText;
        LinearLayout eventTypeLayout;
    }

    public EventTypeSelectListAdapter(Context aContext, ArrayList<ModuleSettingListItem> aListData) {
        listData = aListData;
        layoutInflater = LayoutInflater.from(aContext);

    }
    public int getCount() {
        // The list passed to the constructor must be non-null; unlike
        // EventListRecyclerViewAdapter, there is no null check here.
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row ID; the IDs are not stable across list changes.
        return position;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        // position で 指定された リストデータ
        ModuleSettingListItem item = listData.get(position);
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the ListView sets the row's layout parameters when it
            // attaches the row.
            convertView = layoutInflater.inflate(R.layout.rowdata_event_type_select, null);
            holder = new ViewHolder();
            holder.eventTypeLayout                   = convertView.findViewById(R.id.event_type_layout);
            holder.eventTypeSelectCheckedText        = convertView.findViewById(R.id.event_type_select_checkedtextview);
            holder.eventTypeIcon                     = convertView.findViewById(R.id.event_type_icon);
            convertView.setTag(holder);
        }
        else {
            // A recycled row keeps the holder stored by setTag when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the recycled row showing whatever it last held.
        if (item != null) {
            holder.eventTypeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            // The item ID must name a field of R.drawable; otherwise EventUtil.getId throws a
            // RuntimeException.
            holder.eventTypeIcon.setImageResource(EventUtil.getId(item.getId(), R.drawable.class));
            holder.eventTypeSelectCheckedText.setText(item.getName());
            holder.eventTypeSelectCheckedText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            // Keyed by the same name EventTypeSelectActivity passes on tap, so the saved state and
            // the shown state agree.
            holder.eventTypeSelectCheckedText.setChecked(AlertConditionUtil.isAlertEnabled(item.getName()));
        }

        return convertView;
    }

}
