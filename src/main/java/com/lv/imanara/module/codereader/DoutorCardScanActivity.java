/*
 * Registers a card by scanning its barcode or by typing the number in. The camera preview runs
 * only between onResume and onPause and looks for the format named in resources. The first code
 * read shows progress, vibrates, sends an analytics event and opens card registration with the
 * bare number. The scan and the manual entry both open the same registration screen. When a result
 * of 200 arrives for Constants.REQUEST_CODE_BARCODE_SCAN, this screen passes 200 on to its own
 * caller and closes.
 */
package com.lv.imanara.module.codereader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.BarcodeFormat;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivityDoutorCardScanBinding;

import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.activity.DoutorInputCardActivity;
import jp.co.alledex.dvc.util.BarcodeUtil;
import jp.co.alledex.dvc.util.DoutorUtil;

/**
 * Reads the barcode on the back of the value card with the camera and opens the card registration with the number
 * read; the number can also be typed in. Answers 200 to its caller once a card is registered.
 */
public class DoutorCardScanActivity extends MAActivity {

    private static final String SCREEN_NAME = "SCAN_DVC";
    private ActivityDoutorCardScanBinding binding;

    /** The caller receives Constants.REQUEST_CODE_BARCODE_SCAN. */
    public static void startForResult(MAActivity activity) {
        final Intent intent = new Intent(activity, DoutorCardScanActivity.class);
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_BARCODE_SCAN);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doutor_card_scan);
        setToolbarTitleTextColor();
        addTabBar();
        binding.toolBar.setTitle(R.string.title_barcode_capture);
        setSupportActionBar(binding.toolBar);

        // 手入力でカード登録
        binding.cardScanInputButton.setOnClickListener(view -> {
            // Passing null instead of a number is the only difference between manual entry and a
            // scan.
            DoutorInputCardActivity.startForResult(this, null);
            GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_INPUT");
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides progress left from an earlier read when the screen returns, for example after
        // coming back from registration.
        binding.progress.setVisibility(View.GONE);
        // The resource string must match a BarcodeFormat constant exactly, or valueOf throws
        // IllegalArgumentException. Scanning restarts on every resume because the preview stops
        // reporting after one code.
        binding.previewLayout.preview.start(BarcodeFormat.valueOf(getString(R.string.barcode_format)),
                binding.previewLayout.graphicOverlay, this::onCardNumberRead);
    }

    @Override
    protected void onPause() {
        // Stopping before super.onPause releases the camera for other apps and for the next start.
        binding.previewLayout.preview.stop();
        super.onPause();
    }

    /**
     * Called on the main thread, posted by the preview at most once per start.
     */
    private void onCardNumberRead(String code) {
        binding.progress.setVisibility(View.VISIBLE);
        DoutorUtil.vibrateOnce(this);
        GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_READ");
        // The card's barcode carries start and stop characters around the number.
        DoutorInputCardActivity.startForResult(this, BarcodeUtil.getBarcodeNumWithoutStartStopCode(code));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登録完了: 呼び出し元へ返す
        if (requestCode == Constants.REQUEST_CODE_BARCODE_SCAN && resultCode == 200) {
            // Passes the registration's success on to this screen's own caller.
            setResult(200);
            finish();
        }
    }
}
