/*
 * Shows an HTML page under a visible toolbar titled "Webチェック". It adds no keywords and sends no
 * analytics from here.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * WebContents画面
 */
public class WebContentsCheckActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {}

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        this.setToolbarTitle("Webチェック");
        this.setToolbarVisible(true);
    }
}
