/*
 * Each numbered subclass inherits this screen, which first runs the base HTML setup.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 多目的画面(1〜5)の共通処理.
 * 各画面は html/Multipurpose{n}Activity.html を表示する.
 * 結果を返す起動(起動時の利用規約: OpeningActivityのリクエスト2000)では、同意するまで他の画面へ移れないようタブバーを出さない.
 */
public abstract class MultipurposeActivity extends MACommonResourceHtmlActivity {

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        // getCallingActivity is non-null only when the screen was started for a result, so only
        // such launches hide the tab bar.
        if (getCallingActivity() != null) {
            hideTabBar();
        }
    }
}
