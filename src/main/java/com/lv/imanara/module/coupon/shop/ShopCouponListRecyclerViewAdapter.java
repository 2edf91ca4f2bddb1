/*
 * Binds a list of Shop entries to cards that all share one layout, showing an image, name,
 * business hours, distance or address, business name, discount, a live countdown and a
 * remaining-sheet count. The shop module settings decide which of these fields appear, and the
 * adapter-wide mode set in the constructor hides the sheet count for the my-coupon list. Each bind
 * goes from onBindViewHolder to initCell, which calls initCouponTime to replace the holder's
 * CountDownTimer. Taps pass the shop at the tapped position to the listener. The list is held by
 * reference and can be swapped with setCouponList.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.TimeUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.view.component.RoundImageView;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Shop}.
 */
public class ShopCouponListRecyclerViewAdapter extends RecyclerView.Adapter implements IfLiteral {

    private static final int VIEWTYPE_NORMAL = 0;
    /**
     * Pass this as the constructor's viewType to hide the remaining-sheet count and its icon; with
     * any other value the count is shown.
     */
    public static final int VIEWTYPE_MYCOUPON = 1;
    private final CouponListRecyclerViewAdapterInteractionListener mCouponListRecyclerViewAdapterInteractionListener;
    private final MAActivity mMAActivity;
    /**
     * An adapter-wide mode fixed at construction, separate from the per-item viewType that
     * RecyclerView passes to onCreateViewHolder.
     */
    private final int mViewType;
    /**
     * May be null, in which case getItemCount reports 0 items.
     */
    private ArrayList<Shop> mShopList;

    public ShopCouponListRecyclerViewAdapter(ArrayList<Shop> items, CouponListRecyclerViewAdapterInteractionListener listener, MAActivity maActivity, int viewType) {
        mShopList = items;
        mCouponListRecyclerViewAdapterInteractionListener = listener;
        mMAActivity = maActivity;
        mViewType = viewType;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller has to
     * trigger a refresh for the new list to show.
     */
    public void setCouponList(ArrayList<Shop> shopCouponList) {
        mShopList = shopCouponList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item inflates the same card layout whatever viewType is, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_shop_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mShopList == null) {
            LogUtil.d("◆" + "mShopList null");
        }
        final Shop shop = mShopList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click listener is replaced on every bind and reads the list again at tap time; with
        // a null listener a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mCouponListRecyclerViewAdapterInteractionListener != null) {
                mCouponListRecyclerViewAdapterInteractionListener.onSeeDetail(mShopList.get(position));
            }
        });

        initCell(holder.itemView, viewHolder, shop);
    }

    private void initCell(View convertView, ViewHolder holder, Shop shop) {

        // Shop module settings are read on every bind; the keys below are looked up in them.
        ModuleSettingData shopSetting = ModuleSettingManager.getInstance().getShop();

        if (shop != null) {
            //画像
            if (shop.getShopImageS() == null || "".equals(shop.getShopImageS())) {
                Picasso.with(mMAActivity).load(R.drawable.no_image_menu_detail).into(holder.mShopImage);
            } else {
                holder.mShopImageBase.setVisibility(View.VISIBLE);
                Picasso.with(mMAActivity)
                        .load(shop.getShopImageS())
                        .error(R.drawable.no_image_menu_detail)
                        .into(holder.mShopImage);

            }

            holder.mShopName.setText(shop.getCompanyName());

            // Some views may be missing from the inflated layout, so the optional ones are
            // null-checked before use.
            if (holder.mShopBusinessHours != null) {
                //営業時間
                if (!TextUtils.isEmpty(shop.getOpenTime()) && shopSetting.getBoolean("banner_show_business_hours")) {
                    holder.mShopBusinessHours.setVisibility(View.VISIBLE);
                    holder.mShopBusinessHours.setText(shop.getOpenTime());
                } else {
                    holder.mShopBusinessHours.setVisibility(View.GONE);
                }
            }

            //距離
            holder.mShopDistance.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            // The "banner_show_shop_address" setting picks one of three modes. "distance" shows
            // the formatted distance, or the address when there is no distance. "address" shows
            // only the address. Any other value hides distance, address and icon. For example, in
            // "distance" mode with an empty distance and a non-empty address, the address and icon
            // are shown.
            if ("distance".equals(shopSetting.getString("banner_show_shop_address"))) {
                if (!TextUtils.isEmpty(shop.getDistanceForPresentation())) {
                    holder.mShopDistance.setVisibility(View.VISIBLE);
                    holder.mShopDistance.setText(shop.getDistanceForPresentation());
                    holder.mShopAddress.setVisibility(View.GONE);
                    holder.mShopDistanceIcon.setVisibility(View.VISIBLE);
                    holder.mShopDistanceIcon.setVisibility(View.GONE);
                } else {
                    holder.mShopDistance.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(shop.getAddress())) {
                        holder.mShopAddress.setVisibility(View.VISIBLE);
                        holder.mShopAddress.setText(shop.getAddress());
                        holder.mShopDistanceIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.mShopAddress.setVisibility(View.GONE);
                        holder.mShopDistanceIcon.setVisibility(View.GONE);
                    }
                }
            } else if ("address".equals(shopSetting.getString("banner_show_shop_address"))) {
                holder.mShopDistance.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(shop.getAddress())) {
                    holder.mShopAddress.setVisibility(View.VISIBLE);
                    holder.mShopAddress.setText(shop.getAddress());
                    holder.mShopDistanceIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mShopAddress.setVisibility(View.GONE);
                    holder.mShopDistanceIcon.setVisibility(View.GONE);
                }
            } else {
                holder.mShopDistance.setVisibility(View.GONE);
                holder.mShopAddress.setVisibility(View.GONE);
                holder.mShopDistanceIcon.setVisibility(View.GONE);
            }
            // When the business name is turned off, the distance icon is hidden as well, which
            // overrides whatever the distance block above chose.
            if (holder.mShopBusinessName != null) {
                if (shopSetting.getBoolean("banner_show_business_name")) {
                    holder.mShopBusinessName.setVisibility(View.VISIBLE);
                    holder.mShopBusinessName.setText(shop.getBusinessName());
                } else {
                    holder.mShopBusinessName.setVisibility(View.GONE);
                    holder.mShopDistanceIcon.setVisibility(View.GONE);
                }
            }

            // クーポンの数字や残時間など
            if (holder.mShopDiscountWord != null) {
                holder.mShopDiscountWord.setText(shop.getDiscountValue());
                holder.mShopDiscountWord.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            }

            //残り時間
            initCouponTime(shop, holder);

            //COUPON_LIMIT
            if (holder.mShopCouponLimit != null) {
                // In my-coupon mode both the count and its icon are hidden; otherwise the text
                // comes from getLastSheet.
                if (mViewType == VIEWTYPE_MYCOUPON) {
                    holder.mShopCouponLimit.setVisibility(View.GONE);
                    holder.mShopCouponLimitIcon.setVisibility(View.GONE);
                } else {
                    holder.mShopCouponLimit.setText(getLastSheet(shop));
                }
            }

            // Views are reset explicitly in both branches because holders are recycled. A shop
            // with a limited coupon gets a one-line name and the coupon layout, and its business
            // hours are hidden. Any other shop gets a two-line name, and its hours are decided
            // again by the same rule used above.
            if (shop.hasLimitedCoupon()) {
                holder.mShopName.setMaxLines(1);
                holder.mShopCouponLayout.setVisibility(View.VISIBLE);
                holder.mShopBusinessHours.setVisibility(View.GONE);
            } else {
                holder.mShopName.setMaxLines(2);
                if (!TextUtils.isEmpty(shop.getOpenTime()) && shopSetting.getBoolean("banner_show_business_hours")) {
                    holder.mShopBusinessHours.setVisibility(View.VISIBLE);
                } else {
                    holder.mShopBusinessHours.setVisibility(View.GONE);
                }
                holder.mShopCouponLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The timer runs from now until the coupon's end time and ticks every 1000 ms. On each tick,
     * once the coupon's start time is no longer in the future, it shows the remaining time
     * formatted from millisUntilFinished; before that it shows the shop's own limit text. When it
     * finishes, it shows the limit-out literal. With a remaining time of zero or less,
     * CountDownTimer calls onFinish straight away.
     */
    private void initCouponTime(final Shop shop, final ViewHolder holder) {

        long remainTimeMillis = TimeUtil.getRemainTimeMillis(shop.getCouponTo());

        // Stops the previous shop's timer so a recycled holder does not keep writing that shop's
        // time into the view.
        if (holder.mCountDownTimer != null) {
            holder.mCountDownTimer.cancel();
        }
        holder.mCountDownTimer = new CountDownTimer(remainTimeMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The coupon start time is parsed with convertFromJSTyyyyMMddHHmm before being
                // compared with now.
                if (!MADateTimeUtil.isFutureDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmm(shop.getCouponFrom()))) {
                    holder.mShopLimitTime.setText(TimeUtil.getLimitTimeOut(millisUntilFinished));
                } else {
                    holder.mShopLimitTime.setText(shop.getLimitTimeText());
                }
            }

            @Override
            public void onFinish() {
                //終了
                holder.mShopLimitTime.setText(getLiteralStrLimitOut());
            }
        }.start();
    }

    /**
     * Remaining sheets are the maximum sheets minus the downloaded count; for example, 10 and 3
     * give "残 7". The result is not clamped, so 3 and 5 give "残 -2". Any exception during
     * conversion leaves "-".
     */
    private String getLastSheet(final Shop shop) {
        String ret = "-";
        try {
            Integer maxSheet = Integer.valueOf(shop.getMaxSheet());
            Integer dCount = Integer.valueOf(shop.getdCount());
            Integer result = maxSheet - dCount;
            ret = "残 " + result.toString();
        } catch (Exception e) {
        }
        return ret;
    }

    private String getLiteralStrLimitOut() {
        // Text shown when the countdown ends, looked up under the "banner_limit_out" literal key.
        return LiteralManager.getInstance().getStr("banner_limit_out");
    }

    @Override
    public int getItemCount() {
        if (mShopList == null) {
            return 0;
        }
        return mShopList.size();
    }

    /**
     * Gets the Shop from the tapped card.
     */
    public interface CouponListRecyclerViewAdapterInteractionListener {
        void onSeeDetail(Shop shop);
    }

    /**
     * Looks up each card view once when the holder is created. A view whose id is not in the
     * layout stays null, which is why initCell null-checks the optional ones. Background and
     * accent colours are applied here once rather than on every bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout mShopCardView;
        final RoundImageView mShopImage;
        final TextView mShopName;
        final TextView mShopBusinessName;
        final ImageView mShopDistanceIcon;
        final TextView mShopDistance;
        final TextView mShopAddress;
        final TextView mShopBusinessHours;
        final TextView mShopDiscountWord;
        final ImageView mShopLimitTimeIcon;
        final TextView mShopLimitTime;
        final ImageView mShopCouponLimitIcon;
        final TextView mShopCouponLimit;
        final LinearLayout mShopCouponLayout;
        final FrameLayout mShopImageBase;
        /**
         * Owned by this holder. initCouponTime cancels and replaces it on each bind.
         */
        CountDownTimer mCountDownTimer;

        ViewHolder(View view) {
            super(view);

            mShopCardView = view.findViewById(R.id.cardview);
            mShopImage = view.findViewById(R.id.img);
            mShopName = view.findViewById(R.id.shop_name);
            mShopBusinessName = view.findViewById(R.id.business_name);
            mShopDistanceIcon = view.findViewById(R.id.distance_icon);
            mShopDistance = view.findViewById(R.id.distance);
            mShopAddress = view.findViewById(R.id.shopAddress);
            mShopBusinessHours = view.findViewById(R.id.businessHours);

            mShopDiscountWord = view.findViewById(R.id.discount_word);
            mShopLimitTimeIcon = view.findViewById(R.id.limit_time_icon);
            mShopLimitTime = view.findViewById(R.id.limit_time);
            mShopCouponLimitIcon = view.findViewById(R.id.coupon_limit_icon);
            mShopCouponLimit = view.findViewById(R.id.coupon_limit);
            mShopCouponLayout = view.findViewById(R.id.coupon_layout);
            mShopImageBase = view.findViewById(R.id.img_base);

            if (mShopCardView != null) {
                mShopCardView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            }
            if (mShopDiscountWord != null) {
                mShopDiscountWord.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            }
            if (mShopLimitTime != null) {
                mShopLimitTime.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            }
            if (mShopCouponLimit != null) {
                mShopCouponLimit.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            }
        }
    }

}
