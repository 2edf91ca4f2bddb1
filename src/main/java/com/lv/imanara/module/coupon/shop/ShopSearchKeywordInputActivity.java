/*
 * Lets the user enter a free-text keyword or pick one from a stored search history, then returns
 * it. Typed keywords arrive through the Enter key listener and pass through
 * finishWithSelectedKeyword. There they are written into the temporary shop search condition and
 * added to the SearchHistoryDao history unless already present. Tapped history entries go through
 * ItemClick and set the keyword without touching history. showHistory rebuilds the list from the
 * database on every resume and after the delete button clears all rows.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lv.imanara.core.base.device.db.dao.SearchHistoryDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.dortalor.R;

import java.util.List;

/**
 * フリーワード入力画面
 */
public class ShopSearchKeywordInputActivity extends MAActivity {    

    /**
     * Result code set on every successful pick, typed or from history.
     */
    private static final int ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED = 1;

    private static final String SCREEN_NAME = "地名検索履歴";
    
    /**
     * Created in onCreateCalled; showHistory and deleteHistory use it, so they depend on that
     * having run first.
     */
    private SearchHistoryDao historyDao;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        setContentView(R.layout.activity_shop_search_keyword_input);
        
        setToolbarTitleTextColor();
        
        int mainTextColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT);

        historyDao = new SearchHistoryDao(getApplicationContext());
        
        // キーワード入力フィールド
        final EditText editText = (EditText) findViewById(R.id.keyword_edittext);
        editText.setOnKeyListener((v, keyCode, event) -> {

            // Only the key-up of Enter starts the search, so one press fires once; returning true
            // consumes it, while other keys return false and reach the EditText normally.
            if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (v.getId() == R.id.keyword_edittext) {

                    // エンター押下
                    keywordInputPanelEnterKeyPressed();
                    return true;
                }
            }
            return false;
        });
        editText.setHint(getStr("search_default_keyword"));
        editText.setHintTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        editText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        TextView historyTitle = (TextView)findViewById(R.id.search_history_header_title);
        historyTitle.setText(getStr("search_history_header_title"));
        historyTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        findViewById(R.id.search_condition_keyword_input_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_history_header_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        
        
        ImageButton historyDeleteButton = (ImageButton)findViewById(R.id.historyDeleteButton);
        historyDeleteButton.setOnClickListener(v -> {
            
            if (v.getId() == R.id.historyDeleteButton) {
            	
            	// 削除
            	deleteHistory();
                
            }
        });
        
        
        // 編集中のデータを破棄せずに画面を戻れるようにするフラグを設定
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(true);

        // If the intent asks for it, backing out without a keyword returns
        // CouponMainActivity.ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY; a later pick replaces
        // this with the keyword code.
        if ((this.getIntent() != null) && (this.getIntent().getBooleanExtra("FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED", false))) {
            setResult(CouponMainActivity.ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY);
        }

    }
    
    /**
     * 存在する履歴を削除し、再度DBから取得、表示する
     */
    private void deleteHistory() {
        // Every stored row is removed, then the list is rebuilt so the screen shows an empty
        // history at once.
        historyDao.deleteAll();
        showHistory();
    }

    @Override
    protected void onStart() {
        
        super.onStart();
        
        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);

    }
    
    @Override
    public void onResume() {
        
        super.onResume();

    	// 検索履歴表示
        showHistory();
    }

    private void showHistory() {
    	
        ListView list = (ListView)findViewById(R.id.search_result_list);
        list.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
		list.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
		list.setDividerHeight(1);
    	
    	// Entries appear in whatever order SearchHistoryDao.selectResult returns; the adapter
    	// shows them as given.
    	List<String> histroyList = historyDao.selectResult();

        // A new adapter and listener are created on each call, so the list mirrors the database
        // contents at the time of the call.
        MyAdapter adapter = new MyAdapter(this, histroyList);
    	list.setAdapter(adapter);
    	list.setOnItemClickListener(new ItemClick());
    }

    @Override
    protected void onPause() {
    	
        super.onPause();

    }

    /**
     * キーワード入力フィールドのエンター押下時の処理処理
     */
    private void keywordInputPanelEnterKeyPressed() {

        //キーボードを下げる
        hideSoftKeyboard();
		// The keyboard is hidden before the text is checked, so an empty entry still drops the
		// keyboard but leaves the screen open with nothing saved.
		final EditText editText = (EditText) findViewById(R.id.keyword_edittext);
        final String keyword = editText.getText().toString();

        if(!TextUtils.isEmpty(keyword)) {
            finishWithSelectedKeyword(keyword);
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.keyword_edittext).getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    private void finishWithSelectedKeyword(String keyword) {

        // Only the keyword of the shared draft changes; the history is saved before finishing so
        // the new entry is in the database on the next visit.
        final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        shopSearchCondition.setKeyword(keyword);
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(shopSearchCondition);

        // 検索履歴に保存
        saveCurrentKeywordToHistory(keyword);
		
        Intent data = new Intent();
        setResult(ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED, data);
        finish();
    }
    
    /**
     * 地名検索履歴を保存する。<br>
     * @param name 保存する地名
     */
    private void saveCurrentKeywordToHistory(final String name) {
        
    	String updateName = name;

    	//変数と同じものがすでに登録されていないかを調べる。ループで持ってくる値と一致、ヌルとなる、入れない
		SearchHistoryDao dao = new SearchHistoryDao(getApplicationContext());

		// The match against stored entries is exact and case-sensitive. With "Shibuya" stored,
		// typing "Shibuya" sets updateName to null and nothing is inserted, while "shibuya" is
		// added as a new row.
		List<String> value = dao.selectResult();

		for(String val:value){								

			if(val.equals(updateName)){

				updateName = null;
				break;

			}
		}

		// Null here means a duplicate was found; empty strings are also skipped, so only new
		// non-empty names reach insertArchivalResult.
		if(null == updateName || "".equals(updateName)) {
		} else {
			//DBへ登録
			new SearchHistoryDao(getApplicationContext()).insertArchivalResult(updateName);
		}
    	
    }

    private class MyAdapter extends ArrayAdapter<String> {

        final LayoutInflater inflater;
        
        MyAdapter(Context context, List<String> list) {

            super(context, 0, list);
            
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;

            if (view == null) {
                view = inflater.inflate(R.layout.rowdata_category, null);
                holder = new ViewHolder();

                // Text color is set once when the row is created, since it does not vary by item;
                // only the text is rebound for recycled rows.
                holder.ResultText = view.findViewById(R.id.category_text);
                holder.ResultText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                
                view.setTag(holder);

            } else {

                holder = (ViewHolder) view.getTag();

            }

            final String name = getItem(position);
            holder.ResultText.setText(name);

            return view;

        }

        class ViewHolder {
            TextView ResultText;
        }

    }

    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView list = (ListView)parent;

            // タップされたアイテムを取得
            String name = (String)list.getItemAtPosition(position);

            // Picking from history sets the keyword but does not write to history again, since the
            // entry came from there.
            final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
            shopSearchCondition.setKeyword(name);
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(shopSearchCondition);

            Intent intent = new Intent();
            setResult(ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED, intent);
            finish();

        }

    }

}
