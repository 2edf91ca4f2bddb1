/*
 * Lists shop business categories from the "shop_categories" module setting and lets the user pick
 * one. onCreate builds the list with a ViewHolder-based adapter and registers the activity itself
 * as click listener. onItemClick writes the chosen id and label into the temporary shop search
 * condition and finishes with ACTIVITY_RESULT_CODE_BUSINESS_CATEGORY_DETERMINED. If the user
 * leaves without a pick, the result set in onCreate stays in effect.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.dortalor.R;

import java.util.ArrayList;

/**
 * 業態指定画面
 */
public class ShopSearchBusinessCategoryInputActivity extends MAActivity implements AdapterView.OnItemClickListener {

    /**
     * Result code sent back only when a category is tapped; it replaces any result set in
     * onCreate.
     */
    private static final int ACTIVITY_RESULT_CODE_BUSINESS_CATEGORY_DETERMINED = 5;

    private static final String SCREEN_NAME = "業態選択";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        setContentView(R.layout.activity_shop_search_business_category_input);
        
        setToolbarTitleTextColor();
        
        Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("search_default_category"));

        // ShopCategory リスト
        ArrayList<ModuleSettingListItem> shopCategoryList = ModuleSettingManager.getList("shop_categories");

        ListView shopCategoryListView = (ListView) findViewById(R.id.category_list);
        shopCategoryListView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        shopCategoryListView.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        shopCategoryListView.setDividerHeight(1);
        
        shopCategoryListView.setAdapter(new ShopCategoryListAdapter(this, shopCategoryList));
        shopCategoryListView.setOnItemClickListener(this);

        // 編集中のデータを破棄せずに画面を戻れるようにするフラグを設定
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(true);

        // Preset result for leaving without a choice: when the intent asks for it, backing out
        // returns CouponMainActivity.ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY, and a later tap
        // overwrites it with the determined code.
        if ((this.getIntent() != null) && (this.getIntent().getBooleanExtra("FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED", false))) {
            setResult(CouponMainActivity.ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY);
        }

    }

    @Override
    protected void onStart() {
        
        super.onStart();
        
        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);

    }

    /**
     * アダプタ
     */
    private class ShopCategoryListAdapter extends ArrayAdapter<ModuleSettingListItem> {

        private final LayoutInflater inflater;

        ShopCategoryListAdapter(Context context, ArrayList<ModuleSettingListItem> shopCategoryList) {
            // Resource id 0 is never used for inflation because getView builds every row itself.
            super(context, 0, shopCategoryList);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;

            // Rows are inflated only for new views; recycled views keep their ViewHolder in the
            // tag, so the TextView lookup is skipped.
            if (view == null) {

                view = inflater.inflate(R.layout.rowdata_category, null);
                holder = new ViewHolder((TextView) view.findViewById(R.id.category_text));
                view.setTag(holder);

            } else {

                holder = (ViewHolder) view.getTag();

            }

            ModuleSettingListItem item = getItem(position);

            // Label and color are set on every bind, since a recycled row may have shown another
            // category.
            holder.getCategoryText().setText(item.getValue());
            holder.getCategoryText().setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

            return view;

        }

    }

    /**
     * ViewHolder
     */
    private class ViewHolder {

        private final TextView categoryText;

        ViewHolder(TextView categoryText) {
            this.categoryText = categoryText;
        }

        TextView getCategoryText() {
            return categoryText;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The item comes back as the ModuleSettingListItem given to the adapter, so its id and
        // value are the ones from the setting list.
        ListView listView = (ListView) adapterView;

        // タップされたアイテムを取得
        ModuleSettingListItem item = (ModuleSettingListItem) listView.getItemAtPosition(position);


        // The shared temporary condition is read, changed and stored back, so only the business
        // category is replaced and other fields already in the draft are kept.
        ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        shopSearchCondition.setBusinessCategory(item.getId(), item.getValue());

        ShopSearchConditionUtil.setTemporaryShopSearchCondition(shopSearchCondition);

        // アクティビティの切り替え
        Intent data = new Intent();
        // The result Intent carries no extras; the choice travels only through the temporary
        // condition.
        setResult(ACTIVITY_RESULT_CODE_BUSINESS_CATEGORY_DETERMINED, data);
        finish();

    }

}
