/*
 * Shows a list of search conditions passed in through the launching intent and returns the chosen
 * ones to the caller as an id-to-title map under EXTRA_KEY_RESULT. onCreateCalled reads the title,
 * the condition list and the multi-selection flag from the intent, builds the adapter and wires
 * two exits. In single-selection mode a row tap returns that row at once. In multi-selection mode
 * taps toggle check marks and the decision button collects every checked item. Both exits end in
 * finishActivity with RESULT_OK, while the cancel menu item finishes without setting a new result.
 */
package jp.co.alledex.dvc.shop.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivitySelectShopSearchMultiCondictionBinding;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.alledex.dvc.shop.adapter.SelectShopSearchMultiConditionAdapter;
import jp.co.alledex.dvc.shop.model.view.SearchShopMultiConditionModel;

public class SelectShopSearchMultiConditionActivity extends MAActivity {

    public static final String EXTRA_KEY_RESULT = "EXTRA_KEY_RESULT";
    public static final String EXTRA_KEY_LIST = "EXTRA_KEY_LIST";
    public static final String EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE";
    public static final String EXTRA_KEY_ALLOW_MULTI_SELECTION = "EXTRA_KEY_ALLOW_MULTI_SELECTION";

    CustomActivitySelectShopSearchMultiCondictionBinding mBinding;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.custom_activity_select_shop_search_multi_condiction);
        setToolbarTitleTextColor();

        Intent intent = getIntent();
        if (intent != null) {
            mBinding.toolBar.setTitle(intent.getStringExtra(EXTRA_KEY_TITLE));
            // When the caller asks for it, the result is preset here to the finish-parent code, so
            // leaving by cancel or back, which never call setResult again, reports that code; a
            // confirmed choice overwrites it with RESULT_OK.
            boolean finishParentActivityIfInputCanceled = intent.getBooleanExtra("FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED", false);
            if (finishParentActivityIfInputCanceled) {
                setResult(CouponMainActivity.ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY);
            }
            ArrayList<SearchShopMultiConditionModel> searchConditions = intent.getParcelableArrayListExtra(EXTRA_KEY_LIST);
            boolean multiSelection = intent.getBooleanExtra(EXTRA_KEY_ALLOW_MULTI_SELECTION, false);
            // The decision button's visibility doubles as the mode flag: the item-click listener
            // below tests it for GONE to tell single from multi selection, so changing this line
            // also changes how taps behave.
            mBinding.decisionButton.setVisibility(multiSelection ? View.VISIBLE : View.GONE);
            // A missing list extra leaves the list without an adapter, so nothing is shown.
            if (searchConditions != null) {
                SelectShopSearchMultiConditionAdapter adapter = new SelectShopSearchMultiConditionAdapter(this, searchConditions, multiSelection);
                mBinding.list.setAdapter(adapter);

            }
        }
        setSupportActionBar(mBinding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBinding.list.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mBinding.list.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        mBinding.list.setDividerHeight(1);
        // The adapter's row click handler updates the item first and then calls performItemClick,
        // so this listener runs after each row tap.
        mBinding.list.setOnItemClickListener((parent, view, position, id) -> {
            // single selectionの場合はリストタップで抜ける
            if (mBinding.decisionButton.getVisibility() == View.GONE) {
                // Single selection returns a one-entry map, e.g. tapping an item with id "3" and
                // title "Cafe" yields {"3"="Cafe"}.
                HashMap<String, String> selectedList = new HashMap<>();
                SearchShopMultiConditionModel item = (SearchShopMultiConditionModel) mBinding.list.getItemAtPosition(position);
                selectedList.put(item.getId(), item.getTitle());
                finishActivity(selectedList);
            } else {
                mBinding.list.setItemChecked(position, !mBinding.list.isItemChecked(position));
            }
        });
        mBinding.decisionButton.setOnClickListener(v -> {
            // Check state is read from the model objects rather than from the ListView, because
            // the adapter writes each toggle into the item; if nothing is checked the screen still
            // finishes, with an empty map.
            int size = mBinding.list.getAdapter().getCount();
            HashMap<String, String> selectedList = new HashMap<>();
            for (int i = 0; i < size; i++) {
                SearchShopMultiConditionModel item = (SearchShopMultiConditionModel) mBinding.list.getAdapter().getItem(i);
                if (item.isChecked()) {
                    selectedList.put(item.getId(), item.getTitle());
                }
            }
            finishActivity(selectedList);
        });

        // Sets the same saved-state flag on the shared User singleton that the keyword input
        // screen sets.
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableToolbarUpButton(false);
    }

    /**
     * Both selection paths end here; the HashMap goes into the intent as a Serializable extra and
     * the screen closes with RESULT_OK.
     */
    private void finishActivity(HashMap<String, String> selectedList) {
        Intent result = new Intent();
        result.putExtra(EXTRA_KEY_RESULT, selectedList);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom_menu_cancel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_cancel) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
