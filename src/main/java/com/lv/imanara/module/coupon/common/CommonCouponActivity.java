/*
 * Shows the common coupon list as tabbed pages, one per category from CommonCouponRepository, and
 * opens a detail dialog for a coupon when the user taps it or when a coupon id and type (plus an
 * optional exchange id) came in the launching Intent. onCreateCalled clears the repository and
 * binds the pager and tabs. onResume refreshes the repository when its coupon list is empty, then
 * rebuilds the adapter and picks the starting tab. When the refresh reports fromGcm, it looks up
 * the pending coupon. The pending ids survive recreation through the saved Bundle and are blanked
 * when the detail dialog is dismissed.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.CommonCouponViewIncSender;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.alledex.dvc.util.AmplitudeUtil;

/**
 * The list fragments call back into this activity: onSeeDetail when a coupon is tapped, and
 * onLoaded when a list has been loaded.
 */
public class CommonCouponActivity extends MAActivity
        implements
        CommonCouponListFragment.CommonCouponListFragmentInteractionListener,
        CommonCouponDownloadedListFragment.DownloadedCommonCouponListFragmentInteractionListener {

    private CommonCouponPagerAdapter mCommonCouponPagerAdapter;
    private ViewPager mViewPager;

    public static final String KEY_NAME_COMMON_COUPON_ID = "common_coupon_id";
    public static final String KEY_NAME_COMMON_COUPON_TYPE = "coupon_type";
    public static final String KEY_NAME_COMMON_COUPON_EXCHANGE_ID = "exchangeId";

    /**
     * Screen name sent to Google Analytics on every onStart.
     */
    private static final String SCREEN_NAME = "共通クーポン一覧";

    /**
     * Bundle keys shared by onSaveInstanceState, onRestoreInstanceState and the restore branch of
     * onCreateCalled; they must stay identical across those three.
     */
    private static final String STATE_VIEWPAGER_CURRENT = "STATE_VIEWPAGER_CURRENT";
    private static final String STATE_SECTIONS_PAGER_ADAPTER = "STATE_SECTIONS_PAGER_ADAPTER";
    private static final String STATE_DETAIL_DIALOG_COUPON_ID = "STATE_DETAIL_DIALOG_COUPON_ID";
    private static final String STATE_DETAIL_DIALOG_COUPON_TYPE = "STATE_DETAIL_DIALOG_COUPON_TYPE";
    private static final String STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID = "STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID";

    private List<CommonCouponCategory> mCommonCouponCategoryList;

    private int mViewPagerCurrent;
    private CommonCouponDetailDialog mCommonCouponDetailDialog;

    /**
     * Coupon to open once a coupon list is available, taken from the Intent or the saved state;
     * null or empty means none, since showDialogFromGCM tests these with TextUtils.isEmpty.
     */
    private String mCouponIdFromPushNotification = null;
    private String mCouponTypeFromPushNotification = null;
    private String mExchangeIdFromPushNotification = null;

    private CommonCouponViewIncSender viewIncSender;


    public interface CouponsUpdatedListener {
        void onUpdated();
    }

    /**
     * Notified each time an open detail dialog reports an update; entries stay until
     * removeCouponsUpdatedListener is called.
     */
    private final ArrayList<CouponsUpdatedListener> mCouponsUpdatedListeners = new ArrayList<>();

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_card);
        LogUtil.d("CommonCouponActivity onCreateCalled");
        addTabBar();
        setToolbarTitleTextColor();
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_common_coupon_list_title"));

        // Clears the shared repository before the adapter is built from its category list;
        // onResume refreshes whenever the repository's coupon list is empty.
        CommonCouponRepository.getInstance().clear();

        mCommonCouponPagerAdapter = new CommonCouponPagerAdapter(getSupportFragmentManager(), CommonCouponRepository.getInstance().getCategoryList(this));
        // The adapter starts flagged as connected; the refresh callback in onResume replaces it
        // with one flagged false once data has arrived.
        mCommonCouponPagerAdapter.setConnected(true);

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mViewPager.setAdapter(mCommonCouponPagerAdapter);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        tabLayout.setTabTextColors(
                CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB),
                CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        tabLayout.setSelectedTabIndicatorColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setupWithViewPager(mViewPager);

        if (savedInstanceState != null) {
            LogUtil.d("CommonCouponActivity onCreateCalled savedInstanceState not null");
            mCommonCouponPagerAdapter.restoreState(savedInstanceState.getParcelable(STATE_SECTIONS_PAGER_ADAPTER), getClassLoader());
            mViewPagerCurrent = savedInstanceState.getInt(STATE_VIEWPAGER_CURRENT);
            mCouponIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_ID);
            mCouponTypeFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_TYPE);
            mExchangeIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID);

        } else {
            mViewPagerCurrent = 0;
            final Intent intent = getIntent();
            // Without an Intent the pending ids are set to empty strings, meaning no coupon dialog
            // will be opened.
            if (intent == null) {
                mCouponIdFromPushNotification = "";
                mCouponTypeFromPushNotification = "";
                mExchangeIdFromPushNotification = "";
            } else {
                // getStringExtra gives null for a missing extra, which showDialogFromGCM treats
                // like an empty string.
                mCouponIdFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_ID);
                mCouponTypeFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_TYPE);
                mExchangeIdFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_EXCHANGE_ID);
            }
        }
        LogUtil.d("CommonCouponActivity onCreateCalled mViewPagerCurrent:" + mViewPager.getCurrentItem());
        // Selects the restored page, or page 0 on a fresh start.
        mViewPager.setCurrentItem(mViewPagerCurrent);
        viewIncSender = new CommonCouponViewIncSender(this);

        // Reports each selected tab's title to Amplitude; the cast requires the adapter's page
        // titles to be Strings.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AmplitudeUtil.sendShowEntryTab((String) mCommonCouponPagerAdapter.getPageTitle(position));
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("CommonCouponActivity onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Repeats the restore done in the savedInstanceState branch of onCreateCalled and then
        // reselects the saved page.
        mCommonCouponPagerAdapter.restoreState(savedInstanceState.getParcelable(STATE_SECTIONS_PAGER_ADAPTER), getClassLoader());
        mViewPagerCurrent = savedInstanceState.getInt(STATE_VIEWPAGER_CURRENT);
        mCouponIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_ID);
        mCouponTypeFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_TYPE);
        mExchangeIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID);
        mViewPager.setCurrentItem(mViewPagerCurrent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d("CommonCouponActivity onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Prefers the live pager position and falls back to the value cached in onPause when there
        // is no pager.
        if (mViewPager != null) {
            outState.putInt(STATE_VIEWPAGER_CURRENT, mViewPager.getCurrentItem());
        } else {
            outState.putInt(STATE_VIEWPAGER_CURRENT, mViewPagerCurrent);
        }
        if (mCommonCouponPagerAdapter != null) {
            outState.putParcelable(STATE_SECTIONS_PAGER_ADAPTER, mCommonCouponPagerAdapter.saveState());
        }
        // The pending coupon ids are saved so a dialog not yet shown still opens after recreation;
        // after a dismissal they are already empty.
        outState.putString(STATE_DETAIL_DIALOG_COUPON_ID, mCouponIdFromPushNotification);
        outState.putString(STATE_DETAIL_DIALOG_COUPON_TYPE, mCouponTypeFromPushNotification);
        outState.putString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID, mExchangeIdFromPushNotification);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewPager != null) {
            mViewPagerCurrent = mViewPager.getCurrentItem();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes only when the repository holds no coupons; the callback's fromGcm flag decides
        // whether the pending coupon is looked up.
        if (CommonCouponRepository.getInstance().getCommonCouponList().size() == 0) {
            CommonCouponRepository.getInstance().executeRefresh(this, fromGcm -> {
                // Builds a fresh adapter from the refreshed categories and binds it to the pager
                // before removing its existing pages.
                mCommonCouponPagerAdapter = new CommonCouponPagerAdapter(getSupportFragmentManager(), CommonCouponRepository.getInstance().getCategoryList(this));
                mViewPager.setAdapter(mCommonCouponPagerAdapter);
                // 通信が完了した後、動的に生成されるタブを削除
                mCommonCouponPagerAdapter.destroyAllItem(mViewPager);
                mCommonCouponPagerAdapter.setConnected(false);
                mCommonCouponCategoryList = CommonCouponRepository.getInstance().getCategoryList(this);
                mCommonCouponPagerAdapter.setCommonCouponCategoryList(mCommonCouponCategoryList);
                mCommonCouponPagerAdapter.notifyDataSetChanged();
                // Moves the pager to the starting category chosen by getCategoryIndex rather than
                // keeping the earlier position.
                mViewPagerCurrent = getCategoryIndex(mCommonCouponCategoryList);
                mViewPager.setCurrentItem(mViewPagerCurrent);
                if(fromGcm) {
                    showDialogFromGCM(CommonCouponRepository.getInstance().getCommonCouponListMergeDLCoupon(this));
                }
            });
        }

        // Runs on every resume: marks the tab as viewed, clears the coupon badge flag and redraws
        // all tab bar badges.
        User.getInstance().setEntryTabViewed(true);
        PreferencesManager.setCommonCouponBadge(false);
        tabBarController.refreshAllTabBarBadge();
    }

    /**
     * Returns the index of the first category whose id is not "-1". For ids ["-1", "5", "0"] the
     * result is 1. For an empty list, or one holding only "-1" ids, it is 0.
     */
    private int getCategoryIndex(final List<CommonCouponCategory> categories) {
        for (int i = 0; i < categories.size(); i++) {
            final CommonCouponCategory category = categories.get(i);
            if ("0".equals(category.getId())) {
                // ID「0」のカテゴリを選択する
                return i;
            }
            if ("-1".equals(category.getId())) {
                // ID「-1」のカテゴリは飛ばす
                continue;
            }
            // 一番目のカテゴリを選択する
            return i;
        }
        return 0;
    }

    /**
     * Rebuilds the adapter from the repository's current categories and rebinds the pager; the
     * connected flag and the tab colours are left as they were.
     */
    @Override
    public void onReloadContents() {
        super.onReloadContents();
        mCommonCouponPagerAdapter = new CommonCouponPagerAdapter(getSupportFragmentManager(), CommonCouponRepository.getInstance().getCategoryList(this));
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mViewPager.setAdapter(mCommonCouponPagerAdapter);
    }

    /**
     * Returns true without inflating anything, so the menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onSeeDetail(final CommonCoupon entity)
    {
        // The event label is the coupon type and id joined by an underscore, e.g. type "A" with id
        // "12" gives "A_12".
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_C_COUPON_LIST_ITEM", entity.couponType + "_" + entity.commonCouponId);
        AmplitudeUtil.sendTapEntryDetail(entity.commonCouponId, entity.categoryName);
        showCouponDetailDialog(this, entity);
    }

    @Override
    public void onLoaded(ArrayList<CommonCoupon> mCommonCouponList) {
        // Each loaded list is checked against the pending coupon from the Intent or saved state.
        showDialogFromGCM(mCommonCouponList);
    }

    /**
     * Keeps a single detail dialog by dismissing any earlier one. It records the view through
     * viewIncSender before showing. Dismissal blanks the pending ids, so later loads do not reopen
     * the same coupon.
     */
    private void showCouponDetailDialog(final MAActivity targetActivity, final CommonCoupon entity) {

        if (mCommonCouponDetailDialog != null) {
            mCommonCouponDetailDialog.dismiss();
        }

        viewIncSender.sendCouponView(entity);

        mCommonCouponDetailDialog = new CommonCouponDetailDialog(
                targetActivity, entity, () -> {
            // Update callback from the dialog: redraws the badges, then notifies every registered
            // CouponsUpdatedListener in order.
            targetActivity.tabBarController.refreshAllTabBarBadge();
            for(CouponsUpdatedListener listener : mCouponsUpdatedListeners) {
                listener.onUpdated();
            }
        });

        mCommonCouponDetailDialog.setOnDismissListener(dialogInterface -> {
            mCouponIdFromPushNotification = "";
            mCouponTypeFromPushNotification = "";
            mExchangeIdFromPushNotification = "";
        });

        mCommonCouponDetailDialog.show();
    }

    public void addCouponsUpdatedListener(CouponsUpdatedListener listener) {
        mCouponsUpdatedListeners.add(listener);
    }

    public void removeCouponsUpdatedListener(CouponsUpdatedListener listener) {
        mCouponsUpdatedListeners.remove(listener);
    }

    private void showDialogFromGCM(final List<CommonCoupon> commonCoupons) {
        LogUtil.d("showDialogFromGCM: mCouponIdFromPushNotification: " + mCouponIdFromPushNotification);
        LogUtil.d("showDialogFromGCM: mCouponTypeFromPushNotification: " + mCouponTypeFromPushNotification);
        LogUtil.d("showDialogFromGCM: mExchangeIdFromPushNotification: " + mExchangeIdFromPushNotification);
        // Both the id and the type must be present. An empty exchange id matches any coupon with
        // that id and type; otherwise the exchange id must match too. Only the first match is
        // shown, e.g. pending id "12" and type "A" with no exchange id open the first coupon with
        // id "12" and type "A".
        if (!TextUtils.isEmpty(mCouponIdFromPushNotification) && !TextUtils.isEmpty(mCouponTypeFromPushNotification)) {
            for (final CommonCoupon entity : commonCoupons) {
                if (entity.commonCouponId.equals(mCouponIdFromPushNotification) && entity.couponType.equals(mCouponTypeFromPushNotification)) {
                    if (TextUtils.isEmpty(mExchangeIdFromPushNotification) || mExchangeIdFromPushNotification.equals(entity.exchangeId)) {
                        showCouponDetailDialog(this, entity);
                        break;
                    }
                }
            }
        }
    }
}
