/*
 * Starts an external scanner through the SCAN intent and routes its result by request code. The
 * three read methods differ only in scan mode and request code. onActivityResult ignores request
 * codes that are not its own and drops cancelled scans. It then sends a 1D code to card
 * registration without its start and stop characters, a check-in QR code to a new
 * ExplicitCheckInExecutor held on the activity, and any other QR code to DoutorQRReader, either as
 * a URL or as a plain code.
 */
package com.lv.imanara.module.codereader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAOnActivityResultCallback;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;

import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.activity.DoutorInputCardActivity;
import jp.co.alledex.dvc.util.BarcodeUtil;
import jp.co.alledex.dvc.util.DoutorQRReader;

/**
 * Reads a barcode or a QR code with the device's code scanner (the scanner app's SCAN intent) and hands the code on:
 * a card barcode to the card registration, a QR code to DoutorQRReader (URL or check-point code), a check-in QR code
 * to ExplicitCheckInExecutor. MAActivity registers one instance as its activity-result callback.
 */
public class CodeReader implements MAOnActivityResultCallback {

    /** The scanner's intent action, and the extras of its request and result. */
    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    static final String EXTRA_SCAN_MODE = "SCAN_MODE";
    static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    /**
     * Request codes owned by this class. The plain QR read uses Constants.REQUEST_CODE_QRCODE_SCAN
     * instead, so all three are checked on return.
     */
    private static final int REQUEST_CODE_BARCODE = 130;
    private static final int REQUEST_CODE_QR_CHECK_IN = 140;

    /** バーコードを読み取る */
    public static void readBarcode(final MAActivity activity) {
        startScan(activity, "ONE_D_MODE", REQUEST_CODE_BARCODE);
    }

    /** QRコードを読み取る */
    public static void readQRCode(final MAActivity activity) {
        startScan(activity, "QR_CODE_MODE", Constants.REQUEST_CODE_QRCODE_SCAN);
    }

    /** チェックイン用のQRコードを読み取る */
    public static void readQRCodeForCheckIn(final MAActivity activity) {
        startScan(activity, "QR_CODE_MODE", REQUEST_CODE_QR_CHECK_IN);
    }

    private static void startScan(final MAActivity activity, final String mode, final int requestCode) {
        Intent intent = new Intent(ACTION_SCAN);
        // The mode extra limits the scanner to 1D barcodes or to QR codes.
        intent.putExtra(EXTRA_SCAN_MODE, mode);
        try {
            // The scan result comes back through the activity to onActivityResult below, under the
            // same request code.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("CodeReader no scanner: " + e);
            // When no app answers the SCAN action, the user only sees a toast and nothing else
            // happens.
            MAToast.makeText(activity, "読み取りできませんでした", 1).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity) {
        // Results for other request codes are left alone, so this callback can share the activity
        // with other result handlers.
        if (requestCode != REQUEST_CODE_BARCODE && requestCode != Constants.REQUEST_CODE_QRCODE_SCAN
                && requestCode != REQUEST_CODE_QR_CHECK_IN) {
            return;
        }
        // A cancelled scan hands nothing on.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final String code = data.getStringExtra(EXTRA_SCAN_RESULT);
        LogUtil.d("CodeReader requestCode:" + requestCode + " code:" + code);

        switch (requestCode) {
            case REQUEST_CODE_BARCODE:
                if (!TextUtils.isEmpty(code)) {
                    // The scanned barcode still carries its start and stop characters, and they
                    // are stripped before the number reaches card registration. An empty code
                    // opens nothing.
                    DoutorInputCardActivity.startForResult(activity, BarcodeUtil.getBarcodeNumWithoutStartStopCode(code));
                }
                break;
            case REQUEST_CODE_QR_CHECK_IN:
                // The executor reports an unreadable (null) code itself.
                activity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(activity);
                activity.mExplicitCheckInExecutor.startCheckInWithQRCode(code);
                break;
            default:
                if (TextUtils.isEmpty(code)) {
                    break;
                }
                DoutorQRReader qrReader = new DoutorQRReader(activity, code);
                // Only http and https codes count as URLs; anything else is handled as a QR code
                // payload.
                if (URLUtil.isNetworkUrl(code)) {
                    qrReader.detectedUrl();
                } else {
                    qrReader.detectedQrCode();
                }
                break;
        }
    }
}
