/*
 * Binds CommonCoupon items to card cells for the grid in CommonCouponListFragment. setCouponList
 * swaps in a new list, and the caller must call notifyDataSetChanged afterwards. Each bind shows
 * the cell's progress bar, then fills the image, title, close date, download count and individual
 * icon through CommonCouponUtils. It shows either the active image or the inactive image and then
 * hides the progress bar again. A tap reports the item through the listener.
 */
package com.lv.imanara.module.coupon.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a {@link CommonCoupon} and makes a call to the
 * specified {@link CouponListRecyclerViewAdapterInteractionListener}.
 */
public class CommonCouponListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports 0, so no cell is bound.
     */
    private ArrayList<CommonCoupon> mCommonCouponList;
    private final CouponListRecyclerViewAdapterInteractionListener mCouponListRecyclerViewAdapterInteractionListener;
    private final MAActivity mMAActivity;

    public CommonCouponListRecyclerViewAdapter(ArrayList<CommonCoupon> items, CouponListRecyclerViewAdapterInteractionListener couponListRecyclerViewAdapterInteractionListener, MAActivity maActivity) {
        mCommonCouponList = items;
        mCouponListRecyclerViewAdapterInteractionListener = couponListRecyclerViewAdapterInteractionListener;
        mMAActivity = maActivity;
    }

    /**
     * Does not notify RecyclerView; the caller triggers the redraw.
     */
    public void setCouponList(final ArrayList<CommonCoupon> couponList) {
        mCommonCouponList = couponList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_coupon_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderRc, final int position) {

        if (mCommonCouponList == null) {
            LogUtil.d("◆mCommonCouponList null");
        }

        CommonCoupon mCommonCoupon = mCommonCouponList.get(position);
        final ViewHolder holder = (ViewHolder) holderRc;

        // Shown while the cell is being filled and set to GONE at the end of this method.
        holder.mProgressBar.setVisibility(View.VISIBLE);

        // The lambda captures the bind-time position and reads that index from whatever list is
        // current when the tap happens.
        holder.itemView.setOnClickListener(v -> {
                if (null != mCouponListRecyclerViewAdapterInteractionListener) {
                    mCouponListRecyclerViewAdapterInteractionListener.onSeeDetailCommonCoupon(mCommonCouponList.get(position));
                }
        });

        holder.mCellBaseLinearLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        holder.mCommonCouponImage.setTag(mCommonCoupon.commonCouponImageUrl);
        CommonCouponUtils.initCommonCouponImage(mMAActivity, holder.mCommonCouponImage, (FrameLayout) holder.itemView.findViewById(R.id.grid_item_cover_frame), holder.mProgressBar, mCommonCoupon);

        // Exactly one of the two image views is visible: the normal image for active coupons, the
        // inactive image otherwise.
        if(mCommonCoupon.isActiveAsBoolean() == true){
            holder.mCommonCouponImage.setVisibility(View.VISIBLE);
            holder.mCommonCouponInactiveImage.setVisibility(View.GONE);
        }else{
            holder.mCommonCouponImage.setVisibility(View.GONE);
            holder.mCommonCouponInactiveImage.setVisibility(View.VISIBLE);

            // A null or empty inactiveImage URL loads the bundled drawable directly. A URL is
            // loaded remotely, with the same drawable shown if loading fails.
            if(TextUtils.isEmpty(mCommonCoupon.inactiveImage)) {
                Picasso.with(mMAActivity).load(R.drawable.inactive_image).into(holder.mCommonCouponInactiveImage);
            }else{
                Picasso.with(mMAActivity).load(mCommonCoupon.inactiveImage).error(R.drawable.inactive_image).into(holder.mCommonCouponInactiveImage);
            }
        }

        CommonCouponUtils.initCommonCouponTitle(0,holder.mCommonCouponTitle, mCommonCoupon);
        CommonCouponUtils.initCommonCouponCloseDate(holder.mCloseDate, mCommonCoupon);
        CommonCouponUtils.initCommonCouponDownloadCount(holder.mDownloadCount, mCommonCoupon);
        CommonCouponUtils.initCommonCouponIndividualIcon(holder.mCommonCouponIndividualIcon, mCommonCoupon);
        holder.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (mCommonCouponList == null) {
            return 0;
        }
        return mCommonCouponList.size();
    }


    public interface CouponListRecyclerViewAdapterInteractionListener {
        void onSeeDetailCommonCoupon(final CommonCoupon commonCoupon);
    }

    /**
     * Views are looked up once per inflated card, so rebinding a recycled cell needs no
     * findViewById except the cover frame in onBindViewHolder.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView mCommonCouponImage;
        final ImageView mCommonCouponInactiveImage;
        final TextView mCommonCouponTitle;
        final ImageView mCommonCouponIndividualIcon;
        final TextView mDownloadCount;
        final TextView mCloseDate;
        final ProgressBar mProgressBar;
        final LinearLayout mCellBaseLinearLayout;

        ViewHolder(View view) {
            super(view);
            mCommonCouponImage = view.findViewById(R.id.common_coupon_images);
            mCommonCouponInactiveImage = view.findViewById(R.id.common_coupon_inactive_images);
            mCommonCouponTitle = view.findViewById(R.id.common_coupon_title);
            mCommonCouponIndividualIcon = view.findViewById(R.id.common_coupon_individual_icon);
            mDownloadCount = view.findViewById(R.id.download_count);
            mCloseDate = view.findViewById(R.id.close_date);
            mProgressBar = (ProgressBar) view.findViewById(R.id.image_load_progress);
            mCellBaseLinearLayout = (LinearLayout) view.findViewById(R.id.cell_base_linearlayout);
        }
    }
}
