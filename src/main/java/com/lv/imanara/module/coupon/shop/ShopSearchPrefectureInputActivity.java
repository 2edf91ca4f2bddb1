/*
 * Lists prefectures from the member-attribute master and opens ShopSearchMunicipalityInputActivity
 * for a result with the chosen one. When that screen returns its determined code, this screen
 * passes the same code and data to its own caller and closes; any other result leaves the user on
 * this list. On creation it also marks the search-condition screen's state as saved. If the intent
 * asks for it, it presets a result telling the caller to close as well.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.MemberAttributeMasterDataItem;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 都道府県選択画面. 選んだ都道府県の市区町村選択画面を開き、そこで決まれば呼び出し元へ結果を返す。
 */
public class ShopSearchPrefectureInputActivity extends MAActivity {

    /**
     * Request code that onActivityResult matches against the municipality screen's result.
     */
    private static final int ACTIVITY_REQUEST_MUNICIPALITY = 1;

    /** 市区町村選択画面が決定時に返す結果コード */
    private static final int ACTIVITY_RESULT_CODE_PREFECTURE_AND_MUNICIPALITY_DETERMINED = 3;

    private static final String SCREEN_NAME = "都道府県選択";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        setContentView(R.layout.activity_shop_search_prefecture_and_municipality);
        setToolbarTitleTextColor();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("search_default_address"));

        // 都道府県マスタ（会員属性の都道府県と同じもの）
        final List<MemberAttributeMasterDataItem> master = MemberAttributeManager.getMasterData(this, MemberAttributeManager.ATTRIBUTE_TYPE_PREFECTURE);
        // A null master becomes an empty list instead of failing. The copy keeps the adapter's
        // list separate from the master list.
        final ArrayList<MemberAttributeMasterDataItem> prefectureList = master == null ? new ArrayList<>() : new ArrayList<>(master);

        ListView listView = (ListView) findViewById(R.id.category_list);
        listView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        listView.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        listView.setDividerHeight(1);
        listView.setAdapter(new PrefectureListAdapter(this, prefectureList));

        listView.setOnItemClickListener((adapterView, view, index, id) -> {
            // The item is read from the adapter at the tapped position, and both its id and its
            // display value go to the next screen as extras.
            MemberAttributeMasterDataItem item = (MemberAttributeMasterDataItem) adapterView.getItemAtPosition(index);
            Intent intent = new Intent(this, ShopSearchMunicipalityInputActivity.class);
            intent.putExtra(ShopSearchMunicipalityInputActivity.EXTRA_KEY_PREFECTURE_ID, item.getId());
            intent.putExtra(ShopSearchMunicipalityInputActivity.EXTRA_KEY_PREFECTURE_NAME, item.getValue());
            startActivityForResult(intent, ACTIVITY_REQUEST_MUNICIPALITY);
        });

        // 編集中のデータを破棄せずに画面を戻れるようにするフラグを設定
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(true);

        // 呼び出し元の指定があれば、選ばずに戻ったとき呼び出し元も閉じる
        if ((this.getIntent() != null) && (this.getIntent().getBooleanExtra(CouponMainActivity.FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED, false))) {
            // This only presets the code returned when the user backs out. The setResult in
            // onActivityResult replaces it when a municipality is chosen.
            setResult(CouponMainActivity.ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 市区町村まで決まったら、その結果をそのまま呼び出し元へ返す
        if (requestCode == ACTIVITY_REQUEST_MUNICIPALITY && resultCode == ACTIVITY_RESULT_CODE_PREFECTURE_AND_MUNICIPALITY_DETERMINED) {
            // The municipality screen's data is passed on unchanged, so whatever extras it set
            // reach this screen's caller as they are.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, so returning from the municipality screen counts as another view of
        // this screen.
        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }

    /**
     * アダプタ
     */
    private class PrefectureListAdapter extends ArrayAdapter<MemberAttributeMasterDataItem> {

        private final LayoutInflater inflater;

        PrefectureListAdapter(Context context, ArrayList<MemberAttributeMasterDataItem> prefectureList) {
            super(context, 0, prefectureList);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated only when no view is handed in. Text and colour are set every time
            // so a reused row shows the current item.
            if (view == null) {
                view = inflater.inflate(R.layout.rowdata_category, null);
            }
            TextView categoryText = (TextView) view.findViewById(R.id.category_text);
            categoryText.setText(getItem(position).getValue());
            categoryText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            return view;
        }
    }
}
