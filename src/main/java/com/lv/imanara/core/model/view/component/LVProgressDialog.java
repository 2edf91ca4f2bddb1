/*
 * Wraps a non-cancelable horizontal ProgressDialog that advances by a fixed step each time
 * proceed() is called. show and hide open and dismiss the dialog.
 */
package com.lv.imanara.core.model.view.component;

import android.app.Activity;
import android.app.ProgressDialog;

public class LVProgressDialog {
    private final ProgressDialog mProgressDialog;
    private final int mProceedValue;

    public LVProgressDialog(final Activity targetActivity, final String title, final String message, final int maxValue, final int proceedValue) {
        mProgressDialog = new ProgressDialog(targetActivity);
        mProgressDialog.setTitle(title);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(maxValue);
        mProgressDialog.incrementProgressBy(0);
        // The primary bar starts at 0 while the secondary bar starts at 70.
        mProgressDialog.incrementSecondaryProgressBy(70);
        // Back cannot close the dialog, so the caller must call hide.
        mProgressDialog.setCancelable(false);

        if (message != null) {
            mProgressDialog.setMessage(message);
        }
        mProceedValue = proceedValue;
    }

    public void show(){
        if(mProgressDialog != null){
            mProgressDialog.show();
        }
    }

    public void hide(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    public void proceed(){
        if(mProgressDialog != null) {
            // Example: a step of 10 with max 100 moves the bar 0, 10, 20 and so on. The progress
            // bar clamps values above max to max.
            mProgressDialog.setProgress(mProceedValue + mProgressDialog.getProgress());

        }
    }
}
