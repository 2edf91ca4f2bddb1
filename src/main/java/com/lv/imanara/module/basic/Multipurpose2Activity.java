/*
 * The second multipurpose screen: its visible toolbar takes the title from the multipurpose2
 * settings, it adds no keywords, and each start may send a custom screen view.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

/**
 * 多目的画面2
 */
public class Multipurpose2Activity extends MultipurposeActivity {

    private static final String SCREEN_NAME = "多目的画面2";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        this.setToolbarTitle(ModuleSettingManager.getInstance().getMultipurpose2().getString("title"));
        this.setToolbarVisible(true);
    }

    @Override
    protected void onAddingKeywords() {}

    @Override
    protected void onStart() {
        super.onStart();
        // Passes the screen name together with the key multipurpose2; whether anything is sent is
        // decided inside sendIfNeededCustomScreen.
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(this.getApplicationContext(), SCREEN_NAME, "multipurpose2");
    }
}
