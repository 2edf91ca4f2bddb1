/*
 * The fourth multipurpose screen: it shows the toolbar titled from the multipurpose4 settings,
 * adds no keywords, and may send a custom screen view on each start.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

/**
 * 多目的画面4
 */
public class Multipurpose4Activity extends MultipurposeActivity {

    private static final String SCREEN_NAME = "多目的画面4";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        this.setToolbarTitle(ModuleSettingManager.getInstance().getMultipurpose4().getString("title"));
        this.setToolbarVisible(true);
    }

    @Override
    protected void onAddingKeywords() {}

    @Override
    protected void onStart() {
        super.onStart();
        // The key multipurpose4 goes along with the fixed screen name; the send decision is made
        // inside sendIfNeededCustomScreen.
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(this.getApplicationContext(), SCREEN_NAME, "multipurpose4");
    }
}
