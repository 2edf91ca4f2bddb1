/*
 * Shows the gallery items passed from the list screen as swipeable pages in a ViewPager, one page
 * per AbstractMenuData, opening at the position the list passed. The toolbar title follows the
 * selected page: setHeaderTitle runs once for the starting position and again on every page
 * change. Each page inflates its own binding, fills in the name, text and image, and adds its root
 * view to the pager. destroyItem removes that view when the page leaves.
 */
package com.lv.imanara.module.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.dortalor.R;
import com.dortalor.databinding.RowdataMenuDetailItemBinding;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * ギャラリーの詳細画面。一覧画面の最終階層の要素を1件ずつ表示し、左右のスワイプで同じ一覧の前後の要素へ移る。
 */
public class GalleryDetailActivity extends MAActivity {

    /**
     * Sent to analytics on every onStart, so returning to the screen counts again.
     */
    private static final String SCREEN_NAME = "商品詳細";

    /** 一覧画面から渡される要素の一覧の ExtraKey */
    private static final String EXTRA_KEY_MENU_LIST = "MENU_LIST";

    /**
     * Never null after onCreateCalled; a missing extra becomes an empty list, which gives zero
     * pages.
     */
    private ArrayList<AbstractMenuData> mMenuDataList;

    private Toolbar mToolbar;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.menu_detail_activity);
        setToolbarTitleTextColor();
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);

        mMenuDataList = getIntent().getParcelableArrayListExtra(EXTRA_KEY_MENU_LIST);
        if (mMenuDataList == null) {
            mMenuDataList = new ArrayList<>();
        }
        // The position key is shared with GalleryListActivity and defaults to 0.
        int position = getIntent().getIntExtra(GalleryListActivity.EXTRA_KEY_MENU_POSITION, 0);

        findViewById(R.id.base_liner_menu_detail).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        ViewPager viewPager = (ViewPager) findViewById(R.id.menu_detail_view_pager);
        viewPager.setAdapter(new MenuDetailPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setHeaderTitle(position);
            }
        });
        viewPager.setCurrentItem(position);
        // setCurrentItem notifies listeners only when the item changes, so for position 0
        // onPageSelected does not fire and this call sets the first title.
        setHeaderTitle(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private void setHeaderTitle(int position) {
        // An out-of-range position, for example 5 with three items or any position with an empty
        // list, leaves the title unchanged instead of throwing.
        if (position >= 0 && position < mMenuDataList.size()) {
            mToolbar.setTitle(mMenuDataList.get(position).getMenuName());
        }
    }

    /**
     * 要素1件を1ページとして表示するアダプタ。
     */
    private class MenuDetailPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMenuDataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AbstractMenuData menuData = mMenuDataList.get(position);
            // Inflated without attaching so it can be added to the container explicitly below,
            // matching the removeView in destroyItem.
            RowdataMenuDetailItemBinding binding = RowdataMenuDetailItemBinding.inflate(LayoutInflater.from(GalleryDetailActivity.this), container, false);

            binding.menuDetailAdapterLl.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            binding.titleText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            binding.titleText.setText(menuData.getMenuName());
            binding.msgText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            binding.msgText.setText(menuData.getText());
            // 価格とリンクは一覧のAPIにないため表示しない
            binding.priceText.setVisibility(View.GONE);
            binding.linkButton.setVisibility(View.GONE);

            // With no image URL the placeholder is shown at once; otherwise Picasso shows the same
            // placeholder on failure and the spinner is hidden in both callbacks.
            if (TextUtils.isEmpty(menuData.getImage())) {
                binding.progress.setVisibility(View.GONE);
                binding.sumImg.setImageResource(R.drawable.no_image_menu_detail);
            } else {
                Picasso.with(GalleryDetailActivity.this).load(menuData.getImage()).error(R.drawable.no_image_menu_detail)
                        .into(binding.sumImg, new Callback() {
                            @Override
                            public void onSuccess() {
                                binding.progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                binding.progress.setVisibility(View.GONE);
                            }
                        });
            }

            container.addView(binding.getRoot());
            return binding.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the root view returned by instantiateItem for this position.
            container.removeView((View) object);
        }
    }
}
