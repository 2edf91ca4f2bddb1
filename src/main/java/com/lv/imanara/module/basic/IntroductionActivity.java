/*
 * Shows the introduction screen as a full-screen HTML page. On create the toolbar and tab bar are
 * hidden, each start reports a screen view to Google Analytics and an event to Amplitude, and the
 * keyword step records that the introduction has been seen.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.co.alledex.dvc.util.AmplitudeUtil;

/**
 * イントロ画面
 */
public class IntroductionActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "イントロ画面";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        setToolbarVisible(false);
        hideTabBar();
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);

        AmplitudeUtil.sendNautilusEvent("SHOW_INTRODUCTION");
    }

    @Override
    protected void onAddingKeywords() {
        // On the first display this only sets the seen flag. Every later display also adds
        // CALL_FROM_INFO=true, so only repeat visits carry that keyword.
        if (PreferencesManager.getIsIntroductionAlreadyDisplayed()) {
            this.addKeyword("CALL_FROM_INFO", "true");
        } else {
            PreferencesManager.setIsIntroductionAlreadyDisplayed(true);
        }
    }
}
