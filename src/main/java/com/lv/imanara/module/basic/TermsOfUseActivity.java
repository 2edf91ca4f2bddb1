/*
 * Shows the terms-of-use text with a single agree button and no way back: the toolbar up button is
 * disabled on create and again on every resume, and the tab bar is hidden. Tapping agree records
 * consent in preferences and finishes with RESULT_OK, which the caller receives under
 * REQUEST_CODE.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

/**
 * 利用規約画面
 */
public class TermsOfUseActivity extends MAActivity {

    /**
     * Code for startActivityForResult. Only the agree button sets RESULT_OK, so any other way out
     * returns the default cancelled result.
     */
    public static final int REQUEST_CODE = 2000;

    private static final String SCREEN_NAME = "利用規約";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_terms_of_use);

        this.setToolbarTitleTextColor();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(this.getStr("header_terms_of_use"));
        this.setSupportActionBar(toolbar);

        this.enableToolbarUpButton(false);
        this.hideTabBar();

        TextView textView = (TextView) findViewById(R.id.textView);
        final String termsOfUseText = this.getStr("terms_of_use_content");
        SpannableString spannableString = new SpannableString(termsOfUseText);
        textView.setText(spannableString);

        Button agreeButton = (Button) findViewById(R.id.agree_button);
        agreeButton.setText(this.getStr("terms_of_use_agree_button_text"));
        agreeButton.setOnClickListener(v -> {
            // 同意ボタンをタップした場合
            PreferencesManager.setAgreeToTerms(true);

            // The result must be set before finish() so that the caller receives it.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.enableToolbarUpButton(false);
    }
}
