/*
 * Offers a one-time prompt to register a favourite shop, listing up to four shops found around a
 * given location. searchShops checks that the prompt is due and that the favorite and shop-search
 * modules are enabled, runs a ShopSearchExecutor, and passes the result to
 * showInductionAddFavoritesDialog. That method shows the list or a map shortcut, then stores that
 * the prompt was shown. A tapped shop reaches onSelected, which registers the favourite, syncs
 * favourites and benefits, and confirms. When the prompt is skipped, cancelled or confirmed,
 * control passes to the activity's showFloatingDialog.
 */
package com.lv.imanara.core.base.logic;

import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.dortalor.R;
import com.dortalor.databinding.RecyclerInductionAddFavoriteBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.util.AmplitudeUtil;

public class InductionAddFavorites implements InductionAddFavoritesRecyclerAdapter.ShopSelectCallback {

    private static final int DISPLAY_SHOP_LIST_LIMIT = 4;

    private final MAActivity mMAActivity;
    /**
     * This is the same list handed to the adapter, so an adapter position indexes it directly; it
     * is set only when at least one shop was returned.
     */
    private List<Shop> mShopList;
    private ShopSearchExecutor mInductionAddFavoritesShopSearchExecutor;
    private AlertDialog mAlertDialog;

    private static final String SHOW_FAVORITE_INDUCTION = "show_favorite_induction";

    public InductionAddFavorites(MAActivity activity){
        mMAActivity = activity;
    }

    public void searchShops(Location location){
        if (shouldShowInductionAddFavoritesDialog()) {
            ModuleSettingData moduleSetting = ModuleSettingManager.getInstance().getModuleSetting("favorite");
            ModuleSettingData moduleInfo = ModuleSettingManager.getInstance().getShopCouponSearchSetting();
            // If either module is missing or disabled, the prompt is skipped and the floating
            // dialog is shown instead.
            if (moduleSetting == null || !moduleSetting.getUse() || moduleInfo == null || !moduleInfo.getUse()) {
                mMAActivity.showFloatingDialog();
                return;
            }
            String mCurrentLat = String.valueOf(location.getLatitude());
            String mCurrentLon = String.valueOf(location.getLongitude());

            // The span is scaled by 1000 and truncated, so 0.05 becomes 50. The location's
            // latitude and longitude are passed to LVLocation as strings.
            double SpanLongitude = ModuleSettingManager.getInstance().getShopCouponSearchSetting().getDouble("shop_search_map_default_span_longtitude");

            mInductionAddFavoritesShopSearchExecutor = new ShopSearchExecutor(mMAActivity);
            // Requests at most DISPLAY_SHOP_LIST_LIMIT shops from offset 0; the result callback
            // shows the dialog, and cancel stops this executor.
            mInductionAddFavoritesShopSearchExecutor.fetch(new LVLocation(mCurrentLat, mCurrentLon),
                    (int) (SpanLongitude*1000),
                    ShopSearchConditionUtil.getCurrentShopSearchCondition(),
                    DISPLAY_SHOP_LIST_LIMIT, 0,
                    null, null, System.currentTimeMillis(),
                    (shops, mkItemSize) -> showInductionAddFavoritesDialog(shops));
        }else{
            mMAActivity.showFloatingDialog();
        }
    }

    public void showInductionAddFavoritesDialog(final List<Shop> shops) {
        // Checked again because the search completes asynchronously and this method can also be
        // called directly.
        if (shouldShowInductionAddFavoritesDialog()) {
            RecyclerInductionAddFavoriteBinding inductionAddFavoriteBinding = DataBindingUtil.inflate(LayoutInflater.from(mMAActivity), R.layout.recycler_induction_add_favorite, null, false);
            inductionAddFavoriteBinding.dialogMessage.setText(mMAActivity.getStr("label_favorite_induction_message"));

            if (shops != null) {
                // Distanceが取得できていないので
                List<Shop> withDistanceList = new ArrayList<>();
                for (Shop s: shops) {
                    // Distance is computed from the user's current location so the adapter can
                    // show it.
                    s.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(), User.getInstance().getCurrentLocation().getLonToDouble());
                    withDistanceList.add(s);
                }
                if (withDistanceList.size() > 0) {
                    inductionAddFavoriteBinding.inductionAddFavoriteRecycler.setLayoutManager(new LinearLayoutManager(mMAActivity));
                    inductionAddFavoriteBinding.inductionAddFavoriteRecycler.setAdapter(new InductionAddFavoritesRecyclerAdapter(withDistanceList, this));
                    mShopList = shops;
                }
            }

            // The dialog is not cancelable, so only the two buttons close it; the positive label
            // depends on whether any shops were listed.
            mAlertDialog = new AlertDialog.Builder(mMAActivity)
                    .setTitle(mMAActivity.getStr("dlg_favorite_induction_title"))
                    .setPositiveButton((mShopList != null && mShopList.size() > 0 ? mMAActivity.getStr("label_favorite_induction_select_other_from_map") : mMAActivity.getStr("label_favorite_induction_select_from_map")), (dialog, which) -> {
                        HashMap<String, String> params = new HashMap<String, String>() {{ put("From", "InductionAddFavorites"); }};
                        // Opens the map screen tagged with its source; this path does not call
                        // showFloatingDialog.
                        new Logic(mMAActivity).transMap(params);
                    })
                    .setNegativeButton(mMAActivity.getStr("button_cancel"), (dialog, which) -> {
                        dialog.dismiss();
                        mMAActivity.showFloatingDialog();
                    })
                    .setView(inductionAddFavoriteBinding.getRoot()).setCancelable(false).create();
            mAlertDialog.show();
            // Stored as soon as the dialog appears, so the prompt is not offered again whichever
            // button is pressed.
            setShowInductionAddFavoritesDialog(false);
        }else{
            mMAActivity.showFloatingDialog();
        }
    }

    /**
     * InductionAddFavoritesダイアログを表示するか
     * @return オープニング設定で有効 && お気に入り未登録 && 未表示
     */
    public boolean shouldShowInductionAddFavoritesDialog() {
        ModuleSettingData openingSetting = ModuleSettingManager.getInstance().getModuleSetting("opening");
        boolean showFavoriteInduction = openingSetting.getBoolean(SHOW_FAVORITE_INDUCTION);
        // All three conditions must hold; once setShowInductionAddFavoritesDialog(false) has run,
        // the preference check keeps this false.
        return  showFavoriteInduction && !User.getInstance().isRegisteringFavorites(mMAActivity) && PreferencesManager.isShowInductionAddFavoritesDialog();
    }

    private void setShowInductionAddFavoritesDialog(boolean isShowInductionAddFavoritesDialog) {
        PreferencesManager.setShowFavoriteDialog(isShowInductionAddFavoritesDialog);
    }
    public void cancel(){
        if(mInductionAddFavoritesShopSearchExecutor != null){
            mInductionAddFavoritesShopSearchExecutor.stop();
        }
    }

    @Override
    public void onSelected(int position) {
        // 店お気に入り登録
        LogUtil.e("追加する店舗ID:" + mShopList.get(position).getShopId());
        // position comes from the adapter and indexes mShopList, which holds the same shops in the
        // same order as the adapter's list.
        User.getInstance().addFavorite(mMAActivity.getApplicationContext(), mShopList.get(position).getShopId());
        // After the favourites are sent, benefits are refetched and the last benefits update date
        // is cleared before the confirmation; the handler returns true to mark the message as
        // handled.
        User.getInstance().sendCurrentFavoriteShops(mMAActivity.getWindowId(), mMAActivity.getApplicationContext(), new Handler(msg -> {
            BenefitRepositoryImpl.getInstance(mMAActivity).fetchAll((ok) -> {
                PreferencesManager.setLastAppBenefitsUpdateDate(null);
                DialogUtil.showOKDialog(mMAActivity, mMAActivity.getStr("dlg_favorite_reg_ok"), (dialog, which) -> {
                    dialog.dismiss();
                    mMAActivity.showFloatingDialog();
                });
            }, mMAActivity);
            return true;
        }), CoreUtil.getUserAgent(mMAActivity));

        // The prompt is dismissed right away, without waiting for the server round trip.
        if(mAlertDialog != null)
            mAlertDialog.dismiss();

        AmplitudeUtil.sendUserPropFavoriteShopCount(mMAActivity);
    }

}
