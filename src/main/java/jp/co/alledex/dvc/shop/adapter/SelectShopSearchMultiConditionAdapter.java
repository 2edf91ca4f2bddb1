/*
 * Renders search-condition items in a ListView, either as section headers or as selectable rows,
 * and keeps each row's checked state in its model object. getItemViewType splits the items by
 * isSection, so a recycled view is only handed back to the same kind of row. getView fills a
 * shared ViewHolder from whichever layout it inflated. Selectable rows toggle their item on click
 * and forward the click to the list through performItemClick, which is how the host screen's
 * item-click listener is reached.
 */
package jp.co.alledex.dvc.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.co.alledex.dvc.shop.model.view.SearchShopMultiConditionModel;

public class SelectShopSearchMultiConditionAdapter extends ArrayAdapter<SearchShopMultiConditionModel> {

    private LayoutInflater mInflater;
    private Context mContext;
    private boolean mAllowsMultipleSelection;

    public SelectShopSearchMultiConditionAdapter(Context context, List<SearchShopMultiConditionModel> contentsList, boolean allowsMultipleSelection) {
        super(context, 0, contentsList);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mAllowsMultipleSelection = allowsMultipleSelection;
    }

    @Override
    public int getViewTypeCount() {
        // Two types match the two layouts in getView; with fewer, a section view could be recycled
        // as a condition row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        SearchShopMultiConditionModel item = getItem(position);
        return item.isSection()  ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SearchShopMultiConditionModel item = getItem(position);

        if (item.isSection()) {
            ViewHolder holder;
            if (convertView == null) {
                // Viewが再利用できないとき
                convertView = mInflater.inflate(R.layout.custom_rowdata_show_search_condtion_section, parent, false);
                // One ViewHolder class serves both layouts; only title is used for sections.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // Viewが再利用出来るとき
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(item.getTitle());
        } else {
            final ViewHolder holder;
            if (convertView == null) {
                // Viewが再利用できないとき
                convertView = mInflater.inflate(R.layout.custom_rowdata_shop_search_condition, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // Viewが再利用出来るとき
                holder = (ViewHolder) convertView.getTag();
            }
            final View row = convertView;

            holder.title.setText(item.getTitle());
            // Rows with a URL load their icon through Picasso and fall back to the item's
            // placeholder on error; rows without one hide the icon view, which also hides an icon
            // left over on a recycled row.
            if (!(TextUtils.isEmpty(item.getUrl()))) {
                holder.icon.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(item.getUrl())
                        .error(item.getPlaceHolder())
                        .into(holder.icon);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            holder.checkBox.setChecked(item.isChecked());
            // The check box is hidden in single-selection mode, but the item's checked flag is
            // still applied and toggled.
            holder.checkBox.setVisibility(mAllowsMultipleSelection ? View.VISIBLE : View.GONE);

            ((ListView) parent).setItemChecked(position, item.isChecked());
            // This listener replaces the list's normal item click. It flips the item according to
            // the check box's current state (an unchecked box makes the item checked), mirrors
            // that to the box and the list, then calls performItemClick so the activity's listener
            // still runs.
            convertView.setOnClickListener(v -> {
                item.setChecked(!holder.checkBox.isChecked());
                holder.checkBox.setChecked(item.isChecked());
                ListView listView = (ListView) parent;
                listView.setItemChecked(position, item.isChecked());
                listView.performItemClick(row, position, getItemId(position));
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        private final TextView title;
        private final CheckBox checkBox;
        private final ImageView icon;

        ViewHolder(View view) {
            this.title = view.findViewById(R.id.title_text);
            this.checkBox = view.findViewById(R.id.check_box);
            this.icon = view.findViewById(R.id.icon_image);
        }
    }

}
