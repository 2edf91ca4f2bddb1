/*
 * Builds and drives the bottom tab bar of an MAActivity from the tab items held by
 * ModuleSettingManager. addTabBar() must run first, because it looks up and stores the
 * AHBottomNavigation view. On screens without that view the field stays null, and every later view
 * update is skipped. Tab items carry a 1-based order while the view addresses tabs by a 0-based
 * index, so each selection and badge call subtracts one. A tap on a web-content tab whose browse
 * type is not "int" is refused and the highlight returns to the current screen's tab, yet the tap
 * is still passed to onTappedBottomNavigationItem.
 */
package com.lv.imanara.core.base.logic;

import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;
import com.dortalor.R;

import java.util.HashMap;
import java.util.List;

public class TabBarController {
    /**
     * Prefix of the drawable name for each tab icon; an item with order 2 looks up
     * "tab_bar_item_2".
     */
    private static final String TAB_BAR_ITEM_PREFIX = "tab_bar_item_";
    private final MAActivity mMAActivity;
    /**
     * Null until addTabBar() finds the view, and stays null on screens that have none.
     */
    private AHBottomNavigation mBottomNavigation;

    public TabBarController(final MAActivity maActivity) {
        mMAActivity = maActivity;
    }

    /**
     * ボトムナビゲーションをタップした際の遷移処理
     */
    public static void onTappedBottomNavigationItem(final TabBarItemData navigationItemData, final MAActivity maActivity) {
        // A null item is ignored. The analytics event is sent on every tap, but navigation happens
        // only when the tab's base window differs from the current window, so tapping the tab of
        // the screen already shown does not reopen it. The base window id must not be null,
        // because equals is called on it.
        if (navigationItemData != null) {
            GoogleAnalyticsUtil.send(maActivity.getApplicationContext(), navigationItemData.getGaEventName());
            if (!navigationItemData.getBaseWindowId().equals(maActivity.getWindowId())) {
                HashMap<String, String> data = new HashMap<>();
                data.put("PARAM_TAB_PUSH_FLAG", "true");
                CoreUtil.CallFunction(navigationItemData.getReflectionMethodName(), data, maActivity);
            }
        }
    }

    public void addTabBar() {
        mBottomNavigation = (AHBottomNavigation) mMAActivity.findViewById(R.id.ah_bottom_navigation);

        if (mBottomNavigation == null) {
            // タブバーがない画面はリターン
            return;
        }

        for (TabBarItemData item : ModuleSettingManager.getInstance().getTabBarItemDataList()) {
            // Every item is created with the same placeholder string resource, and the real title
            // is set from the item right after.
            final int resId = R.string.tab_1;
            // The icon is looked up by name from the item's order, and the background color
            // argument is transparent.
            AHBottomNavigationItem tabBarItem = new AHBottomNavigationItem(resId, CoreUtil.getDrawableIdByDrawableIdString(mMAActivity, TAB_BAR_ITEM_PREFIX + item.getOrder()), android.R.color.transparent);
            tabBarItem.setTitle(item.getTitle());
            mBottomNavigation.addItem(tabBarItem);
        }
        // Tabs are added even on screens that are not part of the tab bar; on those screens the
        // bar is hidden instead.
        final boolean includeTabBar = mMAActivity.isIncludedInTabBar(); // タブバーの対象となる画面ならtrue
        final int order = mMAActivity.getCurrentOrderOfTabBar();
        if (includeTabBar) {
            mBottomNavigation.setVisibility(View.VISIBLE);
            LogUtil.d("TabBarController addTabBar:" + mMAActivity.getWindowId() + " setCurrentItem tabBarOrder:" + order);
            // An order of 0 or less leaves the view's default selection. Otherwise the order maps
            // to an index, so order 3 selects index 2.
            if (order > 0) {
                // BottomNavigation は indexで制御
                mBottomNavigation.setCurrentItem(order - 1, false);
            }
        } else {
            // The bar is both hidden without animation and set to GONE, so it takes no layout
            // space.
            mBottomNavigation.hideBottomNavigation(false);
            mBottomNavigation.setVisibility(View.GONE);
        }

        // タブバーのカラーを設定
        mBottomNavigation.setDefaultBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_BACKGROUND_ANDROID));
        // 選択状態のカラー
        mBottomNavigation.setAccentColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_ACTIVE_ANDROID));
        // 未選択のカラー
        mBottomNavigation.setInactiveColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_NON_ACTIVE_ANDROID));
        // 選択状態のcolor
        mBottomNavigation.setForceTint(true);
        // タイトル常時表示
        mBottomNavigation.setForceTitlesDisplay(true);
        //着色方法
        mBottomNavigation.setColored(false);
        // バッジの背景色を設定
        mBottomNavigation.setNotificationBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));

        // タブ押下時の処理
        mBottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            // The list is read again on each tap, so position must line up with the order in which
            // addTabBar added the items. A position beyond the list only returns true.
            List<TabBarItemData> list = ModuleSettingManager.getInstance().getTabBarItemDataList();
            boolean selectTab = true;
            if (list != null && list.size() > position) {
                TabBarItemData item = list.get(position);
                // Each of WT01 to WT05 checks its own web content setting, and any browse_type
                // other than "int" refuses the selection. Other window ids are always selectable.
                if ("WT01".equals(item.getBaseWindowId())) {
                    if (!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar1().getString("browse_type"))) {
                        // Moves the highlight back to the current screen's tab before the tap is
                        // refused, so the bar does not show the refused tab as selected.
                        repositionTabBarFocus(list);
                        selectTab = false;
                    }
                } else if ("WT02".equals(item.getBaseWindowId())) {
                    if (!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar2().getString("browse_type"))) {
                        repositionTabBarFocus(list);
                        selectTab = false;
                    }
                } else if ("WT03".equals(item.getBaseWindowId())) {
                    if (!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar3().getString("browse_type"))) {
                        repositionTabBarFocus(list);
                        selectTab = false;
                    }
                } else if ("WT04".equals(item.getBaseWindowId())) {
                    if (!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar4().getString("browse_type"))) {
                        repositionTabBarFocus(list);
                        selectTab = false;
                    }
                } else if ("WT05".equals(item.getBaseWindowId())) {
                    if (!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar5().getString("browse_type"))) {
                        repositionTabBarFocus(list);
                        selectTab = false;
                    }
                }
                // Called for refused tabs too, so their analytics event and navigation still
                // happen.
                onTappedBottomNavigationItem(item, mMAActivity);
            }
            // The served AHBottomNavigation (1.3.x) asks whether the tap selects the tab; it does unless the highlight was moved back.
            return selectTab;
        });
    }

    /**
     * タブが無効になった場合に選択状態を現在表示中のWindowに同期する
     *
     * @param list リスト
     */
    private void repositionTabBarFocus(List<TabBarItemData> list) {
        // Uses the first item whose base window matches the current screen. If none matches, the
        // selection is left unchanged.
        for (TabBarItemData tabBarItemData : list) {
            if (mMAActivity.getWindowId().equals(tabBarItemData.getBaseWindowId())) {
                if (mBottomNavigation != null) {
                    // setCurrentItemはorderではなくindexで制御
                    mBottomNavigation.setCurrentItem(tabBarItemData.getOrder() - 1, false);
                }
                break;
            }
        }
    }

    public void hideTabBar() {
        if (mBottomNavigation != null) {
            mBottomNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * バッジのテキストを設定
     *
     * @param tabBarData    Orderから表示対象のIndexを求めるために使用
     * @param badgeNumText バッジのテキスト
     */
    private void showBadge(final TabBarItemData tabBarData, final String badgeNumText) {
        // Order 1 maps to index 0. With no view or no item, nothing is shown.
        if (mBottomNavigation != null && tabBarData != null) {
            // setNotificationはorderではなくindexで制御
            mBottomNavigation.setNotification(badgeNumText, tabBarData.getOrder() - 1);
        }
    }

    /**
     * バッジの表示を隠す
     *
     * @param tabBarData Orderから表示対象のIndexを求めるために使用
     */
    private void hideBadge(final TabBarItemData tabBarData) {
        if (mBottomNavigation != null && tabBarData != null) {
            // Setting an empty string is what clears the badge here; there is no separate removal
            // call.
            mBottomNavigation.setNotification("", tabBarData.getOrder() - 1);
        }
    }

    /**
     * すべてのタブのバッジの件数を更新する
     */
    public void refreshAllTabBarBadge() {
        // タブバーのバッジ件数更新
        for (TabBarItemData itemData : ModuleSettingManager.getInstance().getTabBarItemDataList()) {
            // Each item's badge key chooses the source. The first four keys show a fixed literal
            // when their flag is set, and the last three show a count such as "5" and hide the
            // badge at 0 or below. An unknown or null key leaves that badge untouched.
            if ("mycoupon".equals(itemData.getBadge())) {
                // クーポンバッジ表示
                boolean isExistUnusedCoupon = User.getInstance().isDLCoupon() || CommonCouponUtils.existsUnusedCouponsInDB(mMAActivity);
                if (isExistUnusedCoupon) {
                    // 【未使用クーポンが存在する場合】
                    showBadge(itemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    // 【未使用クーポンが存在しない場合】
                    hideBadge(itemData);
                }
            } else if ("benefits".equals(itemData.getBadge())) {
                boolean isNewly = PreferencesManager.getNewlyBenefitsFlag();
                if (isNewly) {
                    // 【未読のお得なお知らせが存在する場合】
                    showBadge(itemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    // 【未読のお得なお知らせが存在しない場合】
                    hideBadge(itemData);
                }
            } else if ("common_coupon".equals(itemData.getBadge())) {
                boolean newlyFlag = PreferencesManager.isCommonCouponBadge();
                if (newlyFlag) {
                    // 【未読の共通クーポンが存在する場合】
                    showBadge(itemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    // 【未読の共通クーポンが存在しない場合】
                    hideBadge(itemData);
                }
            } else if ("pushbox".equals(itemData.getBadge())) {
                boolean isNewpush = PreferencesManager.getNewlyPushHistoryFlag();
                if (isNewpush) {
                    // 【未読のプッシュが存在する場合】
                    showBadge(itemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    // 【未読のプッシュが存在しない場合】
                    hideBadge(itemData);
                }
            } else if ("lastpos".equals(itemData.getBadge())) {
                // 未読数取得処理(通常)
                final int count = PreferencesManager.getLastPosBadgeNum();
                // Zero and negative counts both hide the badge.
                if (count > 0) {
                    showBadge(itemData, Integer.toString(count));
                } else {
                    hideBadge(itemData);
                }
            } else if ("news".equals(itemData.getBadge())) {
                // 未読数取得処理
                final int count = PreferencesManager.getNewsBadgeNum();
                if (count > 0) {
                    showBadge(itemData, Integer.toString(count));
                } else {
                    hideBadge(itemData);
                }
            } else if ("favorite".equals(itemData.getBadge())) {
                // 未読数取得処理
                final int count = PreferencesManager.getFavoriteCount();
                if (count > 0) {
                    showBadge(itemData, Integer.toString(count));
                } else {
                    hideBadge(itemData);
                }
            }
        }
    }

    public void setFocus(TabBarItemData itemData) {
        LogUtil.d("TabBarController setFocus: " + itemData);
        if (mBottomNavigation != null) {
            mBottomNavigation.setForceTint(true);
            // setCurrentItemはorderではなくindexで制御
            mBottomNavigation.setCurrentItem(itemData.getOrder() - 1, false);
        }
    }
}
