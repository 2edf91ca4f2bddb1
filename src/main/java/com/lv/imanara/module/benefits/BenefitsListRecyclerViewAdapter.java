/*
 * Binds each BenefitData to one row layout that holds both a benefit card and a no-contents block.
 * onBindViewHolder picks which block to show by matching benefitId against the repository's dummy
 * ids. Recycled holders keep their last state, so every bind sets the visibility, text and
 * listener of each part. Real rows send taps to onSeeDetail. The shop dummy's button calls
 * onSearchShopAndAddToFavoriteButtonClick when the user has no favourites and
 * mShowsNoContentsActions is true.
 */
package com.lv.imanara.module.benefits;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a {@link BenefitData} and makes a call to the
 * specified {@link BenefitsListFragment.OnListFragmentInteractionListener}.
 * The dummy benefits of BenefitRepositoryImpl are shown as the "no contents" cell.
 */
public class BenefitsListRecyclerViewAdapter extends RecyclerView.Adapter<BenefitsListRecyclerViewAdapter.ViewHolder> {

    private final BenefitCategory mBenefitCategory;
    /**
     * Not final, because setBenefitDataList replaces it. It holds the caller's list without
     * copying, and null shows as no rows.
     */
    private ArrayList<BenefitData> mBenefitDataList;
    private final BenefitsListFragment.OnListFragmentInteractionListener mListener;
    /**
     * true: the "no contents" cell of shop benefits offers the button that searches shops to add
     * a favorite. The pick-up list has no such action.
     */
    private final boolean mShowsNoContentsActions;

    public BenefitsListRecyclerViewAdapter(BenefitCategory benefitCategory, ArrayList<BenefitData> items,
                                           BenefitsListFragment.OnListFragmentInteractionListener listener, boolean showsNoContentsActions) {
        mBenefitCategory = benefitCategory;
        mBenefitDataList = items;
        mListener = listener;
        mShowsNoContentsActions = showsNoContentsActions;
    }

    /**
     * The caller must call notifyDataSetChanged.
     */
    public void setBenefitDataList(ArrayList<BenefitData> benefitDataList) {
        // Only the reference changes, so the RecyclerView keeps showing old rows until it is
        // notified; passing null makes getItemCount return 0.
        mBenefitDataList = benefitDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowdata_benefit_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BenefitData benefitData = mBenefitDataList.get(position);

        // The constants are the receivers of equals, so a null benefitId falls through to the
        // normal binding.
        if (BenefitRepositoryImpl.BENEFIT_ID_DUMMY_APP_BENEFIT.equals(benefitData.benefitId)
                || BenefitRepositoryImpl.BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(benefitData.benefitId)) {
            bindNoContents(holder, benefitData);
            // Returning here means no detail listener is set, and bindNoContents clears any
            // listener left on the holder.
            return;
        }

        // A recycled holder may last have shown a dummy, so both blocks are set again.
        holder.mNoBenefitItem.setVisibility(View.GONE);
        holder.mBenefitItemCard.setVisibility(View.VISIBLE);

        holder.mBenefitTitle.setText(benefitData.benefitTitle);
        holder.mBenefitTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        // 概要がなければ本文を出す
        String text = TextUtils.isEmpty(benefitData.benefitOutline) ? benefitData.benefitText : benefitData.benefitOutline;
        if (TextUtils.isEmpty(text)) {
            holder.mBenefitText.setVisibility(View.GONE);
        } else {
            holder.mBenefitText.setVisibility(View.VISIBLE);
            holder.mBenefitText.setText(text);
            holder.mBenefitText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }

        // shop特典は店舗名を出す
        if (benefitData.isShopBenefit() && !TextUtils.isEmpty(benefitData.companyName)) {
            // The row is shown only for a shop benefit that has a company name, and is hidden
            // otherwise so that a recycled row drops an earlier name.
            holder.mShopBenefitTitle.setVisibility(View.VISIBLE);
            holder.mShopBenefitTitle.setText(benefitData.companyName);
            holder.mShopBenefitTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
        } else {
            holder.mShopBenefitTitle.setVisibility(View.GONE);
        }

        // 掲載期限
        if (TextUtils.isEmpty(benefitData.closeDay)) {
            holder.mBenefitInfo.setVisibility(View.GONE);
        } else {
            holder.mBenefitInfo.setVisibility(View.VISIBLE);
            // closeDay is parsed only here, after the empty check, so an empty value is never
            // formatted.
            holder.mBenefitInfo.setText("掲載期限 " + MADateTimeUtil.convertToJSTPresentationDateString(benefitData.getCloseDayAsDateTime()));
            holder.mBenefitInfo.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }

        // Both states are set on each bind so that an icon from an earlier individual benefit
        // never stays on a recycled row.
        holder.mBenefitIndividualIcon.setVisibility(benefitData.isIndividualBenefit() ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(benefitData.benefitImage)) {
            // Loading into the view in both branches replaces any image that a recycled holder
            // showed.
            Picasso.with(holder.itemView.getContext()).load(R.drawable.no_image_benefit).into(holder.mBenefitImage);
        } else {
            // The default image shows while loading and stays if the URL fails.
            Picasso.with(holder.itemView.getContext()).load(benefitData.benefitImage)
                    .placeholder(R.drawable.no_image_benefit)
                    .error(R.drawable.no_image_benefit)
                    .into(holder.mBenefitImage);
        }

        holder.mBenefitCardView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // The lambda captures this row's benefitData, and a null listener makes the tap do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSeeDetail(benefitData);
            }
        });
    }

    /**
     * 特典がない場合のセル。shop特典はお気に入り店舗がなければ店舗検索へ誘導する。
     */
    private void bindNoContents(final ViewHolder holder, final BenefitData benefitData) {
        holder.mBenefitItemCard.setVisibility(View.GONE);
        holder.mNoBenefitItem.setVisibility(View.VISIBLE);
        // Clears the detail listener from an earlier real-row bind so that tapping a no-contents
        // row does nothing.
        holder.itemView.setOnClickListener(null);

        final LiteralManager literal = LiteralManager.getInstance();
        final boolean isShopDummy = BenefitRepositoryImpl.BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(benefitData.benefitId);
        // Only the shop dummy can need a favourite, and only when the user has none registered;
        // the app dummy never does.
        final boolean needsFavorite = isShopDummy
                && !User.getInstance().isRegisteringFavorites(holder.itemView.getContext().getApplicationContext());

        // There are three cases: a shop dummy with no favourites asks the user to add one, a shop
        // dummy with favourites reports no shop benefits, and anything else reports no app
        // benefits.
        if (needsFavorite) {
            holder.mNoBenefitImage.setImageResource(R.drawable.no_item_shop_favorite_for_benefit);
            holder.mNoBenefitTitle.setText(literal.getStr(IfLiteral.SHOP_BENEFITS_LIST_NO_FAVORITE_TITLE));
            holder.mNoBenefitText.setText(literal.getStr(IfLiteral.SHOP_BENEFITS_LIST_NO_FAVORITE_TEXT));
        } else if (isShopDummy) {
            holder.mNoBenefitImage.setImageResource(R.drawable.no_item_benefit_shop);
            holder.mNoBenefitTitle.setText(literal.getStr(IfLiteral.SHOP_BENEFITS_LIST_NO_ITEM_TITLE));
            holder.mNoBenefitText.setText(literal.getStr(IfLiteral.SHOP_BENEFITS_LIST_NO_ITEM_TEXT));
        } else {
            holder.mNoBenefitImage.setImageResource(R.drawable.no_item_benefit_app);
            holder.mNoBenefitTitle.setText(literal.getStr(IfLiteral.APP_BENEFITS_LIST_NO_ITEM_TITLE));
            holder.mNoBenefitText.setText(literal.getStr(IfLiteral.APP_BENEFITS_LIST_NO_ITEM_TEXT));
        }
        holder.mNoBenefitTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        holder.mNoBenefitText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        // お気に入り店舗がない場合だけ店舗検索ボタンを出す（一覧画面のみ）
        if (needsFavorite && mShowsNoContentsActions) {
            holder.mReloadButton.setVisibility(View.VISIBLE);
            holder.mReloadButton.setText(literal.getStr(IfLiteral.SHOP_BENEFITS_LIST_NO_FAVORITE_BUTTON_TEXT));
            holder.mReloadButton.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSearchShopAndAddToFavoriteButtonClick();
                }
            });
        } else {
            // Hidden in every other case so that a recycled holder does not keep a button from an
            // earlier bind.
            holder.mReloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mBenefitDataList == null) {
            return 0;
        }
        return mBenefitDataList.size();
    }

    /**
     * Looks up every child view once per inflated row so that binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View mBenefitItemCard;
        final View mBenefitCardView;
        final ImageView mBenefitImage;
        final ImageView mBenefitIndividualIcon;
        final TextView mBenefitTitle;
        final TextView mShopBenefitTitle;
        final TextView mBenefitText;
        final TextView mBenefitInfo;
        final View mNoBenefitItem;
        final ImageView mNoBenefitImage;
        final TextView mNoBenefitTitle;
        final TextView mNoBenefitText;
        final TextView mReloadButton;

        ViewHolder(View view) {
            super(view);
            mBenefitItemCard = view.findViewById(R.id.benefit_item_card);
            mBenefitCardView = view.findViewById(R.id.benefit_card_view);
            mBenefitImage = view.findViewById(R.id.benefit_image);
            mBenefitIndividualIcon = view.findViewById(R.id.benefit_individual_icon);
            mBenefitTitle = view.findViewById(R.id.benefit_title);
            mShopBenefitTitle = view.findViewById(R.id.shop_benefit_title);
            mBenefitText = view.findViewById(R.id.benefit_text);
            mBenefitInfo = view.findViewById(R.id.benefit_info);
            mNoBenefitItem = view.findViewById(R.id.no_benefit_item);
            mNoBenefitImage = view.findViewById(R.id.no_benefit_image);
            mNoBenefitTitle = view.findViewById(R.id.no_benefit_title);
            mNoBenefitText = view.findViewById(R.id.no_benefit_text);
            mReloadButton = view.findViewById(R.id.reload_button);
        }
    }
}
