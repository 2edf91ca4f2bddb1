/*
 * Lets the user type a shop-search keyword or pick one from saved history, stores the choice in
 * the shared temporary ShopSearchCondition and signals the caller through a result code.
 * onCreateCalled wires the search view, the header and the delete button. onResume calls
 * showHistory, which reloads the history from SearchHistoryDao and rebuilds the list adapter each
 * time. A submitted keyword goes through submitKeyword, which also saves it to history, while a
 * history row tap in ItemClick sets the keyword without saving it. Both paths finish with
 * ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED; cancel just finishes.
 */
package jp.co.alledex.dvc.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.device.db.dao.SearchHistoryDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityShopSearchKeywordInputBinding;

import java.util.List;

/**
 * 店舗検索用のキーワード入力Activity
 * 前回の入力履歴表示、履歴削除、キーワード確定。
 */
public class ShopSearchKeywordInputActivity extends MAActivity {
    /**
     * The result intent carries no data; the chosen keyword travels through
     * ShopSearchConditionUtil's temporary condition.
     */
    public static final int ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED = 1;
    private SearchHistoryDao mHistoryDao;
    private CustomActivityShopSearchKeywordInputBinding mBinding;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.custom_activity_shop_search_keyword_input);

        setToolbarTitleTextColor();
        // Created here, before onResume runs, because showHistory in onResume and the delete
        // button both use it.
        mHistoryDao = new SearchHistoryDao(getApplicationContext());

        // Submit returns true to mark the event as handled; text changes return false and do
        // nothing, so there is no live filtering while typing.
        mBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                submitKeyword(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        mBinding.searchView.setQueryHint(getStr("search_default_keyword"));
        mBinding.searchHistoryHeaderTitle.setText(getStr("search_history_header_title"));
        mBinding.searchHistoryHeaderTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        mBinding.searchConditionKeywordInputLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mBinding.searchHistoryHeaderLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        mBinding.historyDeleteButton.setOnClickListener(v -> deleteHistory());

        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(true);

        if (getIntent() != null){
            // Presetting the finish-parent result means that leaving by cancel or back reports
            // that code; a chosen keyword later overwrites it.
            boolean finishParentActivityIfInputCanceled = getIntent().getBooleanExtra("FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED", false);
            if (finishParentActivityIfInputCanceled){
                setResult(CouponMainActivity.ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY);
            }
        }
    }

    /**
     * 履歴全部削除
     */
    private void deleteHistory() {
        // Clears every stored keyword, then reloads the list so that it shows the now-empty
        // history.
        mHistoryDao.deleteAll();
        showHistory();
    }


    /**
     * アクティビティ遷移後に画面に戻ってきた時、履歴の再表示をする。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Because onResume also follows creation, the history is read both on first display and
        // each time the screen comes back to the foreground.
        showHistory();
    }

    /**
     * 前回の入力履歴を表示
     */
    private void showHistory() {
        // Each call sets the styling, a fresh adapter over the DAO's current results, the click
        // listener and the cancel label again, replacing whatever the previous call set.
        mBinding.searchResultList.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mBinding.searchResultList.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        mBinding.searchResultList.setDividerHeight(1);

        List<String> historyList = mHistoryDao.selectResult();
        ShopSearchKeywordInputAdapter shopSearchKeywordInputAdapter =
                new ShopSearchKeywordInputAdapter(this, historyList);
        mBinding.searchResultList.setAdapter(shopSearchKeywordInputAdapter);
        mBinding.searchResultList.setOnItemClickListener(new ItemClick());
        mBinding.textViewCancel.setText(getStr("button_cancel"));
        mBinding.textViewCancel.setOnClickListener(v -> finish());
    }

    public void submitKeyword(final String keyword) {
        hideSoftKeyboard();
        // The keyboard is hidden before this check, so an empty submit only closes the keyboard
        // and leaves the screen open.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // 検索条件を取得して、検索キーワードを設定
        ShopSearchCondition condi = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        condi.setKeyword(keyword);
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(condi);

        //入力ワードを保存
        this.saveCurrentKeywordToHistory(keyword);
        // 呼び出し元に遷移結果を通知
        setResult(ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED, new Intent());
        finish();
    }

    /**
     * ソフトキーボードを閉じる。
     */
    public void hideSoftKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus; there is then no window token to pass,
        // so nothing is done.
        if (mgr != null && this.getCurrentFocus() != null) {
            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * キーワードを履歴として保存
     *
     * @param keyword　保存したい入力値
     */
    private void saveCurrentKeywordToHistory(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The duplicate check is an exact equals match against the whole stored list, so "Tokyo"
        // and "tokyo" are stored as two entries.
        List<String> itemList = mHistoryDao.selectResult();
        if (itemList.contains(keyword)) {
            //既に履歴にある場合は無視
            return;
        }
        mHistoryDao.insertArchivalResult(keyword);
    }

    private static class ViewHolder {
        TextView ResultText;
    }

    /**
     * Resource id 0 is passed to ArrayAdapter because getView inflates its own row layout.
     */
    private static class ShopSearchKeywordInputAdapter extends ArrayAdapter<String> {
        LayoutInflater inflater;

        ShopSearchKeywordInputAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Each row is inflated once and its TextView is cached in a ViewHolder tag; recycled
            // rows reuse the holder and only get new text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.rowdata_category, null);

                holder = new ViewHolder();
                holder.ResultText = convertView.findViewById(R.id.category_text);
                holder.ResultText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String text = getItem(position);
            holder.ResultText.setText(text);
            return convertView;
        }
    }

    /**
     * クリック処理
     */
    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The keyword is taken from the list item at the tapped position and applied to the
            // temporary condition like a typed one, but it is not saved again because it already
            // comes from history.
            ListView list = (ListView) parent;
            String item = (String)list.getItemAtPosition(position);
            // 検索条件を取得して、検索キーワードを設定
            ShopSearchCondition condi = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
            condi.setKeyword(item);
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(condi);

            // 呼び出し元に遷移結果を通知
            Intent intent = new Intent();
            setResult(ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED, intent);
            finish();
        }
    }
}
