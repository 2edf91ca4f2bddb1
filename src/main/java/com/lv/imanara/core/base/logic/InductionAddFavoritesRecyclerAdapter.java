/*
 * Lists shops in the favourite prompt, showing each shop's company name and display distance, and
 * reports a tapped row's position to a ShopSelectCallback. Rows are inflated from
 * nearest_shop_item and filled through data binding.
 */
package com.lv.imanara.core.base.logic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.maapi.result.entity.Shop;
import com.dortalor.R;
import com.dortalor.databinding.NearestShopItemBinding;

import java.util.List;

public class InductionAddFavoritesRecyclerAdapter extends RecyclerView.Adapter<InductionAddFavoritesRecyclerAdapter.ViewHolder>{

    private final List<Shop> mShopList;
    private final ShopSelectCallback mCallback;

    public interface ShopSelectCallback {
        void onSelected(int position);
    }

    public InductionAddFavoritesRecyclerAdapter(List<Shop> shopList, ShopSelectCallback select) {
        mShopList = shopList;
        mCallback = select;
    }

    @Override
    public int getItemCount() {
        return mShopList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearest_shop_item, parent, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Shop shop = mShopList.get(position);

        InductionAddFavoritesData data = new InductionAddFavoritesData(shop.getCompanyName(), shop.getDistanceForPresentation());

        // When there is no distance string, the text is blanked and the distance icon is hidden so
        // no empty placeholder shows.
        if (shop.getDistanceForPresentation() != null) {
            holder.mBinding.distanceIcon.setVisibility(View.VISIBLE);
        } else {
            data.setShopDistance("");
            holder.mBinding.distanceIcon.setVisibility(View.GONE);
        }

        // data binding variable id of the shop item data
        holder.mBinding.setVariable(1, data);

        holder.mBinding.nearestShopLayout.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so the
            // callback receives the row's current index.
            mCallback.onSelected(holder.getAdapterPosition());
        });

    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it stays stable only while the list order does not change.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final NearestShopItemBinding mBinding;

        ViewHolder(View v) {
            super(v);
            // Binds to the row view that is already inflated rather than inflating a new one.
            mBinding = DataBindingUtil.bind(v);
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }
    }
}
