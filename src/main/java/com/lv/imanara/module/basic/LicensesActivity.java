/*
 * Builds the license screen from the asset folder. onCreateCalled sets up the toolbar and colours,
 * then fills a ListView with names from getLibraryNames. A tap passes the chosen name to
 * showLicense, which reads that file and starts LicensesDetailActivity with the name and text as
 * extras. A screen view is sent from onStart, so it is also sent again on every return.
 */
package com.lv.imanara.module.basic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.AssetUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OSSライセンス表記一覧画面.
 * assets/licenses/ のファイル1つが1ライブラリ(ファイル名から拡張子を除いたものがライブラリ名、中身がライセンス文).
 * タップでLicensesDetailActivityにライセンス文を表示する.
 */
public class LicensesActivity extends MAActivity {

    private static final String SCREEN_NAME = "OSSライセンス";
    private static final String LICENSES_DIR = "licenses";
    private static final String LICENSE_FILE_SUFFIX = ".txt";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_licenses);

        this.setToolbarTitleTextColor();

        // The toolbar must be installed before getSupportActionBar is called so that the call
        // returns this toolbar's bar, and the null check covers a bar that is missing.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Open Source Licenses");
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        LinearLayout background = (LinearLayout) findViewById(R.id.licenses_base_layout);
        background.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        TextView licenseText = (TextView) findViewById(R.id.license_text);
        licenseText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        licenseText.setText("本アプリは以下のオープンソースソフトウェアを利用しています。");

        // The list is final so the click lambda can read it. It is the same list the adapter
        // shows, so a row's position indexes its own name.
        final List<String> libraryNames = getLibraryNames();
        ListView listView = (ListView) findViewById(R.id.licenses_listview);
        // ArrayAdapter writes each name into the license_label view of the rowdata_license layout.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.rowdata_license, R.id.license_label, libraryNames));
        listView.setOnItemClickListener((parent, view, position, id) -> showLicense(libraryNames.get(position)));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sending here rather than in onCreateCalled also counts a return from the detail screen.
        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }

    /**
     * ライセンス文のあるライブラリ名を名前順で返す
     */
    private List<String> getLibraryNames() {
        List<String> names = new ArrayList<>();
        try {
            // Reading a folder missing from the assets is handled by the null check and by
            // catching IOException, and in either case the list is empty.
            String[] files = getAssets().list(LICENSES_DIR);
            if (files != null) {
                // Without case-insensitive order, "Beta.txt" would come before "alpha.txt"; with
                // it, the order is alpha, Beta, gamma.
                Arrays.sort(files, String.CASE_INSENSITIVE_ORDER);
                for (String file : files) {
                    // Only .txt files are listed, and the suffix is cut off, so "foo.txt" becomes
                    // "foo" while "foo.md" is skipped.
                    if (file.endsWith(LICENSE_FILE_SUFFIX)) {
                        names.add(file.substring(0, file.length() - LICENSE_FILE_SUFFIX.length()));
                    }
                }
            }
        } catch (IOException e) {
            // On failure, the names gathered so far are returned, so the screen shows a partial or
            // empty list instead of closing.
            LogUtil.e("LicensesActivity ライセンス一覧の取得に失敗: " + e);
        }
        return names;
    }

    private void showLicense(final String libraryName) {
        final String text;
        try {
            // Rebuilds the asset path from the name by adding back the folder and suffix that
            // getLibraryNames removed.
            text = AssetUtil.getAssetsFile(this, LICENSES_DIR + "/" + libraryName + LICENSE_FILE_SUFFIX);
        } catch (IOException e) {
            LogUtil.e("LicensesActivity ライセンス文の取得に失敗: " + e);
            // If the read fails, the error is logged and nothing is started, so the tap has no
            // visible effect.
            return;
        }
        Intent intent = new Intent(this, LicensesDetailActivity.class);
        intent.putExtra(LicensesDetailActivity.EXTRA_LIBRARY_NAME, libraryName);
        // The detail screen gets the text itself through the Intent and does not read the asset
        // again.
        intent.putExtra(LicensesDetailActivity.EXTRA_LICENSE_TEXT, text);
        startActivity(intent);
    }
}
