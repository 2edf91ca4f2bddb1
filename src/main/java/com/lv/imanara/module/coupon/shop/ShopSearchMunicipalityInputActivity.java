/*
 * Lists the municipalities of one prefecture, passed in by id and name through intent extras, and
 * records the user's pick. onCreate sets up the list and its click listener, then asks
 * ApiConnectManager for the municipality list. The Handler callback builds the items with a "do
 * not select" entry first and attaches the adapter. A tap stores the prefecture and the chosen
 * municipality, or none, in the temporary shop search condition and finishes with the determined
 * result code.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.network.result.ApiMunicipalityListResult;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.MemberAttributeMasterDataItem;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.dortalor.R;

import java.util.ArrayList;

/**
 * 市区町村選択画面
 */
public class ShopSearchMunicipalityInputActivity extends MAActivity {

    public static final String EXTRA_KEY_PREFECTURE_ID = "EXTRA_KEY_PREFECTURE_ID";
    public static final String EXTRA_KEY_PREFECTURE_NAME = "EXTRA_KEY_PREFECTURE_NAME";

    private static final int ACTIVITY_RESULT_CODE_PREFECTURE_AND_MUNICIPALITY_DETERMINED = 3;

    /**
     * Sentinel id for the first list entry; it is added locally ahead of the API items and stands
     * for the whole prefecture with no municipality.
     */
    private static final String ID_DO_NOT_SELECT = "DO_NOT_SELECT";

    private static final String SCREEN_NAME = "市区町村選択";
    
    /**
     * Filled only when the API answer arrives; until then the list view has no adapter and shows
     * no rows.
     */
    private ArrayList<MemberAttributeMasterDataItem> municipalityList;
    
    private ListView listView;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        setContentView(R.layout.activity_shop_search_prefecture_and_municipality);
        setToolbarTitleTextColor();

        Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
        // The title is the prefecture name extra; if that extra is absent the title is set to
        // null.
        toolbar.setTitle(this.getIntent().getStringExtra(EXTRA_KEY_PREFECTURE_NAME));
        
        listView = (ListView) findViewById(R.id.category_list);
        listView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        listView.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        listView.setDividerHeight(1);
        
        listView.setOnItemClickListener((adapterView, view, index, id) -> {
            ListView listView = (ListView) adapterView;

            // タップされたアイテムを取得
            MemberAttributeMasterDataItem item = (MemberAttributeMasterDataItem) listView.getItemAtPosition(index);

            // The prefecture is written on every tap, including the sentinel, so the draft holds
            // the prefecture this screen was opened for.
            final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();

            shopSearchCondition.setPrefecture(getIntent().getStringExtra(EXTRA_KEY_PREFECTURE_ID),
            		                  getIntent().getStringExtra(EXTRA_KEY_PREFECTURE_NAME));

            // The sentinel clears the municipality with nulls instead of storing its own id and
            // label; tapping the first row leaves only the prefecture set.
            if (ID_DO_NOT_SELECT.equals(item.getId())) {                
                shopSearchCondition.setMunicipality(null, null);
            } else {
                shopSearchCondition.setMunicipality(item.getId(), item.getValue());
            }

            ShopSearchConditionUtil.setTemporaryShopSearchCondition(shopSearchCondition);

            Intent data = new Intent();
            setResult(ACTIVITY_RESULT_CODE_PREFECTURE_AND_MUNICIPALITY_DETERMINED, data);
            finish();

        });

        // Created in onCreate, so its callback runs on the main thread's looper and can update
        // listView.
        final Handler handler = new Handler(message -> {

            final ApiMunicipalityListResult result = (ApiMunicipalityListResult) message.obj;

            // A null result or a missing list ends handling with nothing shown, and the list stays
            // empty.
            if ((result == null) || (result.getMunicipalityList() == null)) {

                return true;
                
            }

            // A new list is built for each answer, with the sentinel at index 0 and then the API
            // entries in their returned order. With three municipalities the adapter holds four
            // rows.
            municipalityList = new ArrayList<>();
            // 「指定しない」の項目
            municipalityList.add(new MemberAttributeMasterDataItem(ID_DO_NOT_SELECT, getStr("search_all_municipality")));
            
            municipalityList.addAll(result.getMunicipalityList());

            listView.setAdapter(new PrefectureListAdapter(this, municipalityList));

            // Returning false lets the Handler also pass the message to handleMessage, whereas the
            // early return true marks it as handled.
            return false;
            
        });
        // The request is tied to this window and the prefecture id extra, and the answer comes
        // back through handler.
        ApiConnectManager.getInstance().getMunicipalityList(
                this.getWindowId(),
                this.getApplicationContext(),
                this.getIntent().getStringExtra(EXTRA_KEY_PREFECTURE_ID),
                handler);

        // 編集中のデータを破棄せずに画面を戻れるようにするフラグを設定
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(true);

    }

    @Override
    protected void onStart() {
        
        super.onStart();
        
        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);

    }
    
    /**
     * アダプタ
     */
    private class PrefectureListAdapter extends ArrayAdapter<MemberAttributeMasterDataItem> {

        private final LayoutInflater inflater;

        PrefectureListAdapter(Context context, ArrayList<MemberAttributeMasterDataItem> shopCategoryList) {
            // Resource id 0 is unused because getView inflates every row itself.
            super(context, 0, shopCategoryList);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;

            if (view == null) {

                view = inflater.inflate(R.layout.rowdata_category, null);
                holder = new ViewHolder((TextView) view.findViewById(R.id.category_text));
                view.setTag(holder);

            } else {

                holder = (ViewHolder) view.getTag();

            }

            MemberAttributeMasterDataItem item = getItem(position);

            // Text and color are set on every bind, because a recycled row may have shown another
            // municipality.
            holder.getCategoryText().setText(item.getValue());
            holder.getCategoryText().setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

            return view;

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

    }

}
