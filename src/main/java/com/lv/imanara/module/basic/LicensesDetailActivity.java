/*
 * Shows one library's open-source licence text, which arrives through two intent extras, with the
 * library name as the toolbar subtitle. onCreateCalled stores the text in mLicenseText. Each
 * onResume then linkifies it on a worker thread and hands the result to a Handler on the main
 * thread, which fills the TextView and swaps the progress bar for the scroll view.
 */
package com.lv.imanara.module.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

/**
 * OSSライセンス表記詳細画面
 */
public class LicensesDetailActivity extends MAActivity {

    /**
     * Both keys must carry non-empty values; if either is missing or empty, onCreateCalled calls
     * finish().
     */
    static final String EXTRA_LIBRARY_NAME = "EXTRA_LIBRARY_NAME";
    static final String EXTRA_LICENSE_TEXT = "EXTRA_LICENSE_TEXT";

    private static final String SCREEN_NAME = "OSSライセンス詳細";

    /**
     * Written once in onCreateCalled and read on the worker thread that each onResume starts.
     */
    private String mLicenseText;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_licenses_detail);

        this.setToolbarTitleTextColor();

        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
        }

        String libraryName = intent.getStringExtra(EXTRA_LIBRARY_NAME);

        mLicenseText = intent.getStringExtra(EXTRA_LICENSE_TEXT);

        if (TextUtils.isEmpty(libraryName) || TextUtils.isEmpty(mLicenseText)) {
            finish();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Open Source Licenses");
        toolbar.setSubtitle(libraryName);

        LinearLayout background = (LinearLayout) findViewById(R.id.background);
        background.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        // The toolbar becomes the support action bar so the up arrow can be enabled;
        // getSupportActionBar is null-checked before use.
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A Handler built without a Looper argument binds to the current thread's looper, which is
        // the main thread in onResume, so this callback may touch views. msg.obj carries the
        // linkified SpannableString, and returning false lets the Handler's own handleMessage run
        // as well.
        final Handler handler = new Handler(msg -> {
            TextView textView = (TextView) findViewById(R.id.license_text_view);
            textView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            textView.setText((SpannableString) msg.obj);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

            return false;
        });

        // Linkify.ALL scans the whole text for web, email, phone and map addresses off the main
        // thread. A new thread starts on every resume, and each one posts its own message.
        new Thread(() -> {
            SpannableString spannableString = new SpannableString(mLicenseText);
            Linkify.addLinks(spannableString, Linkify.ALL);

            Message message = new Message();
            message.obj = spannableString;
            handler.sendMessage(message);
        }).start();
    }
}
