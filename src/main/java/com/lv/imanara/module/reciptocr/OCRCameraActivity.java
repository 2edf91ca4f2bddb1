/*
 * Camera screen that photographs a receipt and uploads it. onCreateCalled wires the toolbar
 * tutorial item, the capture button and the torch toggle, and makes a tap on the camera view
 * focus; all camera work goes through the CameraUtil singleton. The capture button runs autofocus
 * and then takePicture, with this activity as the PictureCallback. onPictureTaken asks whether to
 * send, and OK runs uploadReceipt, which hides the controls, shows the progress overlay, adds the
 * image to mMAReceiptImageList and starts a ReceiptUploader. Either upload outcome shows a dialog,
 * and closing it resets the list and controls and finishes the activity. onPause cancels a running
 * upload.
 */
package com.lv.imanara.module.reciptocr;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;

import java.util.ArrayList;

/**
 * レシートOCR用カメラのActivity
 *
 */
public class OCRCameraActivity extends MAActivity implements Camera.PictureCallback {

    private static final String SCREEN_NAME = "レシート読み取り";

    /**
     * カメラViewのインスタンス.
     */
    private CameraView mCameraView = null;

    /**
     * Toolbarのインスタンス.
     */
    private Toolbar mToolbar;

    /**
     * レシート画像のリスト.
     */
    private ArrayList<MAReceiptImage> mMAReceiptImageList;

    /**
     * 送信中のprogress
     */
    private View mProgressLayout = null;

    /**
     * レシートアップローダ
     */
    private ReceiptUploader mReceiptUploader;

    /**
     * フラッシュ/ライトボタン
     */
    private ImageButton mImageButton;

    private FloatingActionButton mFab;

    private AlertDialog mTutorialDialog;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        //レイアウトセット
        setContentView(R.layout.activity_ocrcamera);
        // フッタータブの表示
        addTabBar();

        //Toolbarのテキスト色
        setToolbarTitleTextColor();

        // Starts empty. uploadReceipt appends the captured image and hands the list to
        // ReceiptUploader, while the redo button and both result dialogs replace it with a new
        // empty list.
        mMAReceiptImageList = new ArrayList<MAReceiptImage>();

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        //タイトルをセット
        mToolbar.setTitle(getStr("header_receipt_ocr"));
        mToolbar.inflateMenu(R.menu.menu_ocr_camera);
        MenuItem tutorialItem = mToolbar.getMenu().findItem(R.id.action_tutorial);
        tutorialItem.setTitle(getStr("receipt_ocr_tutorial_title"));
        // Only the tutorial item is handled here; returning false leaves any other item to default
        // handling.
        mToolbar.setOnMenuItemClickListener(item -> {
            // Handle item selection
            if (item.getItemId() == R.id.action_tutorial) {
                GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_RECEIPT_OCR_HINT");
                showTutorialDialog();
                return true;
            }
            return false;
        });

        // カメラ用のFAB
        mFab = (FloatingActionButton) findViewById(R.id.fab);
        // クリックリスナーの設定　カメラのフォーカスをあわせて撮影
        mFab.setOnClickListener(v -> CameraUtil.getInstance().requestAutoFous((boolean success, Camera camera) ->
                CameraUtil.getInstance().takePicture(this)));

        // フラッシュ/ライト切替ボタン
        mImageButton = (ImageButton) findViewById(R.id.button_flash);
        // クリックリスナーの設定　フラッシュ/ライトの切り替え
        mImageButton.setOnClickListener(v -> {
            // The flash mode is read back from the camera on every tap, so the icon follows the
            // camera's actual state. Any mode other than torch turns the light on and shows the on
            // icon; torch turns it off.
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(CameraUtil.getInstance().getmCamera().getParameters().getFlashMode())) {
                CameraUtil.getInstance().lightOn();
                mImageButton.setImageResource(R.drawable.ic_flash_on_white_24dp);
            } else {
                CameraUtil.getInstance().lightOff();
                mImageButton.setImageResource(R.drawable.ic_flash_off_white_24dp);
            }
        });

        // カメラ撮影を表示するSurfaceViewのインスタンス
        mCameraView = (CameraView) findViewById(R.id.view_camera);
        // クリックリスナーの設定　カメラのフォーカス
        mCameraView.setOnClickListener(v -> CameraUtil.getInstance().requestAutoFous(null));

        mProgressLayout = findViewById(R.id.progress_layout);
        final int normalBackgroundsColorCode =
                CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND);
        mProgressLayout.setBackgroundColor(normalBackgroundsColorCode);

        // Sets the idle state that uploadReceipt reverses: the tutorial item and the capture and
        // flash buttons are visible, the progress overlay is gone, and the subtitle is empty
        // because the overlay is not visible.
        showToolbarMenu();
        showFabAndFlash();
        hideProgressBar();
        updateToolbarSubtitle();

        // Keeps the display awake while this window is visible, so the screen does not turn off
        // while a receipt is being framed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CameraUtil.getInstance().setDisplay(getWindowManager().getDefaultDisplay());
    }

    private void onCloseTutorialDialog() {
        // Once this flag is true, shouldShowTutorialDialog returns false and onResume stops
        // opening the tutorial on its own; the toolbar item can still open it.
        SharedPreferencesUtil.setBoolean("key_ocr_tutorial_has_shown", true);
    }

    /**
     * The subtitle is derived from the overlay's visibility, so callers set the visibility first
     * and then call this. Only VISIBLE shows the sending text; GONE, INVISIBLE or a missing layout
     * clear it.
     */
    private void updateToolbarSubtitle() {
        if (mToolbar == null) {
            return;
        }
        if (mProgressLayout == null) {
            mToolbar.setSubtitle("");
        } else if (mProgressLayout.getVisibility() == View.VISIBLE) {
            mToolbar.setSubtitle("レシートを送信しています");
        } else {
            mToolbar.setSubtitle("");
        }
    }

    // 状態復元後に送信中表示に合わせてサブタイトルを更新する
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        updateToolbarSubtitle();
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateToolbarSubtitle();
        // The preview is requested again on every resume. The tutorial opens here until the flag
        // set by onCloseTutorialDialog is true.
        CameraUtil.getInstance().startPreview();

        if (shouldShowTutorialDialog()) {
            showTutorialDialog();
        }
    }

    private boolean shouldShowTutorialDialog() {
        return !SharedPreferencesUtil.getBoolean("key_ocr_tutorial_has_shown", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels a running upload and hides the progress. The camera and flash
        // buttons and the menu are shown again.
        if (mReceiptUploader != null) {
            mReceiptUploader.cancel();
            showToolbarMenu();
            showFabAndFlash();
        }
        // Dismissing here also records the tutorial as shown, so leaving the screen while it is
        // open keeps it from reopening on the next resume.
        dismissTutorialDialog();
        hideProgressBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mCameraView = null;
        this.mMAReceiptImageList = null;
    }

    //カメラ撮影後、呼ばれる画像データが渡される
    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        // Camera.takePicture stops the preview after capture. That is why the redo and cancel
        // paths restart it, while OK leaves it stopped during the upload.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(LiteralManager.getInstance().getStr("receipt_ocr_continue"));
        alertDialog.setPositiveButton(LiteralManager.getInstance().getStr("receipt_ocr_ok"), (dialog, which) -> {
            CameraUtil.getInstance().lightOff();
            // OKボタンを押して続けるときの処理
            uploadReceipt(data);
            dialog.dismiss();
        });
        alertDialog.setNegativeButton(LiteralManager.getInstance().getStr("receipt_ocr_redo"), (dialog, which) -> {
            // Redo throws away any collected images and returns to the live preview without
            // uploading.
            mMAReceiptImageList = new ArrayList<MAReceiptImage>();
            updateToolbarSubtitle();
            CameraUtil.getInstance().startPreview();
            dialog.dismiss();
        }).setCancelable(true).//back,home,外側のボタンを押した時に処理する場合
                setOnCancelListener(dialog -> {
                    // Cancelling with back or an outside touch also returns to the preview, but it
                    // leaves mMAReceiptImageList as it is.
                    updateToolbarSubtitle();
                    CameraUtil.getInstance().startPreview();
                    dialog.dismiss();
                });
        alertDialog.create().show();

    }

    /**
     * 取得レシート画像を送信する
     */
    private void uploadReceipt(byte[] data) {
        // The overlay is shown before updateToolbarSubtitle runs, so the subtitle switches to the
        // sending text. Hiding the capture button and menu keeps the user from starting another
        // capture or the tutorial during the upload.
        hideToolbarMenu();
        hideFabAndFlash();
        showProgressBar();
        updateToolbarSubtitle();
        // The whole list, including any earlier images, goes to the uploader. Later handlers
        // assign a new list to the field, which leaves the object the uploader already holds
        // unchanged.
        mMAReceiptImageList.add(new MAReceiptImage(data));
        mReceiptUploader = new ReceiptUploader(this, mMAReceiptImageList, new ReceiptUploader.ReceiptUploadFinishListener() {
            @Override
            public void onReceiptUploadFinished() {
                LogUtil.d("ReceiptUploadFinishListener onReceiptUploadFinished");
                // The OK button and cancelling run the same reset and then finish(), so closing
                // the success dialog either way closes the activity.
                new AlertDialog.Builder(OCRCameraActivity.this)
                        .setMessage(LiteralManager.getInstance().getStr("receipt_ocr_send_succeeded"))
                        .setNeutralButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            mMAReceiptImageList = new ArrayList<MAReceiptImage>();
                            showToolbarMenu();
                            showFabAndFlash();
                            hideProgressBar();
                            updateToolbarSubtitle();
                            OCRCameraActivity.this.finish();
                        }).setCancelable(true).setOnCancelListener(dialog -> {
                            dialog.dismiss();
                            mMAReceiptImageList = new ArrayList<MAReceiptImage>();
                            showToolbarMenu();
                            showFabAndFlash();
                            hideProgressBar();
                            updateToolbarSubtitle();
                            OCRCameraActivity.this.finish();
                        }).create().show();
            }

            @Override
            public void onReceiptUploadFailed(String message, String errorCode) {
                LogUtil.d("ReceiptUploadFinishListener onReceiptUploadFailed: message: " + message + " errorCode: " + errorCode);

                StringBuilder sb = new StringBuilder();
                // Codes 306 and 307 show message by itself. Any other code shows the generic
                // failure text, followed by the message in parentheses when it is not null.
                // Example: message "timeout" with code 500 gives the failure text plus "
                // (timeout)".
                if (!("306".equals(errorCode) || "307".equals(errorCode))) {
                    sb.append(LiteralManager.getInstance().getStr("receipt_ocr_send_failed"));
                    if (message == null) {
                        sb.append("");
                    } else {
                        sb.append(" (" + message + ")");
                    }
                } else {
                    sb.append(message);
                }

                new AlertDialog.Builder(OCRCameraActivity.this)
                        .setMessage(sb.toString())
                        .setNeutralButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            mMAReceiptImageList = new ArrayList<MAReceiptImage>();
                            showToolbarMenu();
                            showFabAndFlash();
                            hideProgressBar();
                            updateToolbarSubtitle();
                            OCRCameraActivity.this.finish();
                        }).setCancelable(true).setOnCancelListener(dialog -> {
                            dialog.dismiss();
                            mMAReceiptImageList = new ArrayList<MAReceiptImage>();
                            showToolbarMenu();
                            showFabAndFlash();
                            hideProgressBar();
                            updateToolbarSubtitle();
                            OCRCameraActivity.this.finish();
                        }).create().show();
            }
        });
        // start runs only after the listener is in place. onPause calls cancel on this same
        // instance if the user leaves during the upload.
        mReceiptUploader.start();
    }

    private void showToolbarMenu() {
        if (mToolbar == null) {
            return;
        }
        MenuItem item = mToolbar.getMenu().findItem(R.id.action_tutorial);
        item.setVisible(true);
    }

    private void hideToolbarMenu() {
        if (mToolbar == null) {
            return;
        }
        MenuItem item = mToolbar.getMenu().findItem(R.id.action_tutorial);
        item.setVisible(false);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the buttons' space in the layout while an upload runs.
     */
    private void hideFabAndFlash() {
        if (mFab != null) {
            mFab.setVisibility(View.INVISIBLE);
        }

        if (mImageButton != null) {
            mImageButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showFabAndFlash() {
        if (mFab != null) {
            mFab.setVisibility(View.VISIBLE);
        }

        if (mImageButton != null) {
            mImageButton.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressBar() {
        if (mProgressLayout == null) {
            return;
        }
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if (mProgressLayout == null) {
            return;
        }
        // GONE takes the overlay out of the layout, and updateToolbarSubtitle then treats the
        // screen as not sending.
        mProgressLayout.setVisibility(View.GONE);
    }

    private void showTutorialDialog() {
        // A tap anywhere on the tutorial content also closes it, through dismissTutorialDialog,
        // which records it as shown.
        View v = LayoutInflater.from(OCRCameraActivity.this).inflate(R.layout.tutorial_dialog, null);
        v.setOnClickListener(view -> dismissTutorialDialog());
        // The dialog is kept in mTutorialDialog so that onPause can dismiss it. The close button,
        // cancelling and a content tap all set the shown flag.
        mTutorialDialog = new AlertDialog.Builder(OCRCameraActivity.this)
                .setTitle(getStr("receipt_ocr_tutorial_title"))
                .setIcon(R.drawable.ic_photo_camera_black_24dp)
                .setView(v)
                .setNeutralButton(getStr("button_close"), (dialog, which) -> {
                    onCloseTutorialDialog();
                    dialog.dismiss();
                })
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    onCloseTutorialDialog();
                    dialog.dismiss();
                })
                .create();
        mTutorialDialog.show();
    }

    private void dismissTutorialDialog() {
        // mTutorialDialog is never set back to null, so after the first showing every call,
        // including the one from onPause, sets the shown flag again even if the dialog is already
        // closed.
        if (mTutorialDialog != null) {
            onCloseTutorialDialog();
            mTutorialDialog.dismiss();
        }
    }
}
