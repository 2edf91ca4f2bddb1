/*
 * Binds a list of point-history records to the rows of a RecyclerView. onCreateViewHolder inflates
 * the row layout, the ViewHolder looks up its six views once, and onBindViewHolder fills the text
 * views from the record at the given position. It also widens the margins of the last row. The
 * list is shared state: getItemCount and onBindViewHolder read it, and setPointHistory swaps it,
 * so the row count follows whichever list is currently held.
 */
package jp.co.alledex.dvc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

import java.util.List;

import jp.co.alledex.dvc.model.entity.DoutorPointHistory;
import jp.co.alledex.dvc.util.DoutorUtil;

public class DoutorPointHistoryAdapter extends RecyclerView.Adapter<DoutorPointHistoryAdapter.ViewHolder> {
    private Context context;
    private List<DoutorPointHistory> pointHistoryList;
    private LayoutInflater layoutInflater;

    public DoutorPointHistoryAdapter(Context context, List<DoutorPointHistory> pointHistoryList) {
        this.context = context;
        this.pointHistoryList = pointHistoryList;

        // The inflater is built once from the constructor's context and reused for every row.
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the list reference that getItemCount and onBindViewHolder read; no notify call
     * is made here.
     */
    public void setPointHistory(List<DoutorPointHistory> pointHistoryList) {
        this.pointHistoryList = pointHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false attaches nothing now, because the RecyclerView adds the row itself; parent
        // still supplies the layout params for the inflated root.
        View mView = layoutInflater.inflate(R.layout.doutor_point_history_item, parent, false);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DoutorPointHistory value = pointHistoryList.get(position);

        holder.historyDate.setText(value.historyDate);
        holder.historyShopName.setText(value.historyShopName);
        holder.historyCategoryName.setText(value.historyCategory);

        // Amount and points go through string resources with one format argument each, so the unit
        // text and its placement come from the resources rather than from code.
        holder.historyAmount.setText(context.getString(R.string.value_amount_unit, value.historyValueAmount));
        holder.historyAddPoint.setText(context.getString(R.string.value_point_unit, value.historyPoint));

        // Only the last row matches: with 3 items this runs for position 2, since 2 + 1 == 3.
        if (position + 1 == getItemCount()) {
            LogUtil.d("[DoutorPointHistoryAdapter] onBindViewHolder position: " + position + " getItemCount(): " +
                    getItemCount());

            // A 2 dp margin is converted to pixels for the screen density and then applied to all
            // four sides of the bottom layout.
            int margin = DoutorUtil.convertDp2Px(2, context);

            // The cast needs the bottom layout's parent to give it margin-capable layout params.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.historyBottomLayout.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);

            holder.historyBottomLayout.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return pointHistoryList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView historyDate,
                historyShopName,
                historyCategoryName,
                historyAmount,
                historyAddPoint;

        LinearLayout historyBottomLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.historyDate = itemView.findViewById(R.id.history_date);
            this.historyShopName = itemView.findViewById(R.id.history_shop_name);
            this.historyCategoryName = itemView.findViewById(R.id.history_category_name);
            this.historyAmount = itemView.findViewById(R.id.history_amount);
            this.historyAddPoint = itemView.findViewById(R.id.history_add_point);

            this.historyBottomLayout = itemView.findViewById(R.id.history_bottom_layout);
        }
    }
}
