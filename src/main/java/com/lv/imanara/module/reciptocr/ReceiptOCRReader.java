/*
 * Opens the receipt camera screen and reloads the calling activity afterwards. readReceipt starts
 * OCRCameraActivity with request code 40000, and onActivityResult reloads the activity's contents
 * whenever that code comes back, whatever the result code.
 */
package com.lv.imanara.module.reciptocr;

import android.content.Intent;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAOnActivityResultCallback;

public class ReceiptOCRReader implements MAOnActivityResultCallback {

    public static void readReceipt(final MAActivity activity) {
        Intent intent = new Intent(activity, OCRCameraActivity.class);
        //カメラ起動
        activity.startActivityForResult(intent, 40000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity) {
        if (40000 == requestCode) {
            activity.onReloadContents();
        }
    }
}
