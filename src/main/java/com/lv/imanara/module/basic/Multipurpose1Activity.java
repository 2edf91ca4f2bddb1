/*
 * The first multipurpose screen: the toolbar shows the title from the multipurpose1 module
 * settings, no keywords are added, and each start may send a custom screen view.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

/**
 * 多目的画面1
 */
public class Multipurpose1Activity extends MultipurposeActivity {

    private static final String SCREEN_NAME = "多目的画面1";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        this.setToolbarTitle(ModuleSettingManager.getInstance().getMultipurpose1().getString("title"));
        this.setToolbarVisible(true);
    }

    @Override
    protected void onAddingKeywords() {}

    @Override
    protected void onStart() {
        super.onStart();
        // Passes both the fixed screen name and the settings key multipurpose1;
        // sendIfNeededCustomScreen itself decides whether a hit is sent.
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(this.getApplicationContext(), SCREEN_NAME, "multipurpose1");
    }
}
