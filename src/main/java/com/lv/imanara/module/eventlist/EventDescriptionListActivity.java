/*
 * Shows the categories from the "garbage_category_master" setting list as rows that each have an
 * icon and a name. Tapping a row opens a dialog with that category's value text, with links made
 * tappable inside a scroll view. onResume reloads the list and sets a new adapter, and the click
 * handler indexes into the same mCategories field, so row positions and list entries stay in step.
 * The screen name is sent to analytics on every onStart.
 */
package com.lv.imanara.module.eventlist;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.ArrayList;

public class EventDescriptionListActivity extends MAActivity {
    /**
     * Screen name reported to analytics in onStart.
     */
    private static final String SCREEN_NAME = "ごみアイコン説明";
    private ListView mListView;
    private ArrayList<ModuleSettingListItem> mCategories;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // The toolbar is titled before setSupportActionBar adopts it, and the up button is enabled
        // only if an action bar exists.
        setContentView(R.layout.activity_event_description_list);
        addTabBar();
        setToolbarTitleTextColor();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_event_item_explain"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // initial
        mCategories = ModuleSettingManager.getList("garbage_category_master");
        mListView = (ListView) findViewById(R.id.event_description_listview);
        mListView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mListView.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        mListView.setDividerHeight(1);
        // The clicked position indexes mCategories directly, because the adapter shows this same
        // list in the same order.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // must check
            if (mCategories == null) {
                return;
            }
            ModuleSettingListItem item = mCategories.get(position);
            if (item == null) {
                return;
            }
            ScrollView scrollView = new ScrollView(EventDescriptionListActivity.this);
            scrollView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
            // create text box
            TextView textView = new TextView(this);
            textView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

            // padding
            int padding = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
            // The padding is 24dp in pixels, rounded by adding 0.5 before truncating; at a density
            // of 2.0 this gives 48 px.
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(16);
            // set link
            // make a clickable link
            SpannableString spannableString =
                    new SpannableString(item.getValue());

            // Linkify.ALL finds web addresses, email addresses and phone numbers in the value text
            // and turns them into link spans.
            Linkify.addLinks(spannableString, Linkify.ALL);
            textView.setText(spannableString);

            // let the links react to taps
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Wrapping the text in a ScrollView lets long descriptions scroll inside the dialog
            // instead of being cut off.
            scrollView.addView(textView);

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(EventDescriptionListActivity.this);
            builder.setCancelable(true);
            // The dialog icon is looked up from the category id in the same way as the row icons
            // in EventDescriptionListAdapter.
            int imageId = EventUtil.getId(item.getId(), R.drawable.class);
            builder.setIcon(imageId);
            builder.setTitle(item.getName());
            builder.setView(scrollView);
            builder.setNeutralButton(getStr("button_close"),
                    (dialog, which) -> dialog.dismiss());
            // Cancelling by the back key or an outside tap dismisses the dialog just as the close
            // button does.
            builder.setOnCancelListener(DialogInterface::dismiss);
            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-read and a new adapter is set on every resume, so changes to the settings
        // show up after returning to this screen.
        mCategories = ModuleSettingManager.getList("garbage_category_master");
        EventDescriptionListAdapter adapter = new EventDescriptionListAdapter(this, mCategories);
        mListView.setAdapter(adapter);
    }
}
