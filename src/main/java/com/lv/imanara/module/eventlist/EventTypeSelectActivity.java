/*
 * Shows a list of categories read from the "garbage_category_master" module setting, each row with
 * an icon and a check mark. Tapping a row flips that category's alert setting through
 * AlertConditionUtil, and the check mark shows the result. The list is read in onCreateCalled so
 * the click handler has data, then read again in onResume, where a fresh
 * EventTypeSelectListAdapter is attached. The checked state of each row is therefore rebuilt from
 * saved alert settings each time the screen returns.
 */
package com.lv.imanara.module.eventlist;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.ArrayList;

public class EventTypeSelectActivity extends MAActivity {
    /**
     * Screen name sent to analytics each time onStart runs.
     */
    private static final String SCREEN_NAME = "ごみ種類選択";
    private ListView mListView;
    private ArrayList<ModuleSettingListItem> mCategories;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // レイアウト設定
        setContentView(R.layout.activity_event_type_select);

        // ボトムメニュー追加
        addTabBar();

        // ツールバーを取得
        setToolbarTitleTextColor();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // アクティビティのタイトルとしてツールバーを設定
        toolbar.setTitle(getStr("header_event_item_category_select"));
        setSupportActionBar(toolbar);
        // ActionBarを取得
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when a bar exists.
        if (actionBar != null) {
            // アイコンを表示
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Loaded here as well as in onResume, so the click handler's null check sees the list from
        // the first moment.
        mCategories = ModuleSettingManager.getList("garbage_category_master");

        // リストビュー
        mListView = findViewById(R.id.event_type_select_listview);
        // リストビューの背景色を更新
        mListView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // リストビューの境界線を更新
        mListView.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        // リストビューの境界線の幅を更新
        mListView.setDividerHeight(1);
        // リストビューのアイテムタップ時イベントを設定
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            LogUtil.d("mListView.setOnItemClickListener " + position);
            // A missing setting list or a null entry leaves the tap without effect.
            if (mCategories == null) {
                return;
            }
            ModuleSettingListItem item = mCategories.get(position);
            if (item == null) {
                return;
            }
            // The CheckedTextView is found inside the tapped row, whose text is the category name
            // set by EventTypeSelectListAdapter.
            CheckedTextView checkedTextView = view.findViewById(R.id.event_type_select_checkedtextview);
            // Passes the category name and the inverted current state. The check mark is then set
            // from the boolean returned by updateAlertEventIds, not directly from the inverted
            // value.
            checkedTextView.setChecked(AlertConditionUtil.updateAlertEventIds(checkedTextView.getText().toString(), !checkedTextView.isChecked()));
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * 画面が再び表示される場合
     */
    @Override
    public void onResume() {
        super.onResume();

        mCategories = ModuleSettingManager.getList("garbage_category_master");

        // A new adapter on each resume rebuilds every row's checked state from the stored alert
        // settings.
        EventTypeSelectListAdapter eventTypeSelectListAdapter = new EventTypeSelectListAdapter(this, mCategories);
        mListView.setAdapter(eventTypeSelectListAdapter);
    }
}
