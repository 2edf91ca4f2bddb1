/*
 * Wraps one legacy android.hardware.Camera in a process-wide singleton for the receipt capture
 * screen. initCamera opens the camera, picks a picture size of about 3 MP and a preview size of
 * the same aspect kind, and sets auto focus, white balance and antibanding with the flash off. It
 * then sets the display orientation, binds the preview to a SurfaceTexture and can start the
 * preview. Later calls (autofocus, capture, mode setters) act on that held camera; most of them do
 * nothing or return false or null when none is open. setDisplay must be called before initCamera,
 * because the preview size is chosen from that display.
 */
package com.lv.imanara.module.reciptocr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.lv.imanara.core.base.util.LogUtil;

import java.util.List;

public class CameraUtil {
    /**
     * Created lazily by getInstance. The camera and display below therefore belong to the whole
     * process, not to one screen.
     */
    private static CameraUtil mInstance = null;

    /**
     * Null until initCamera opens a camera, and set back to null by releaseCamera.
     */
    private Camera mCamera  = null;
    /**
     * Used only when choosing the preview size; while it is null, initCamera leaves the preview
     * size at the camera's default.
     */
    private Display mDisplay = null;

    /**
     * Only this method is synchronized; the camera calls below assume a single caller thread.
     */
    public static synchronized CameraUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CameraUtil();
        }

        return mInstance;
    }

    public void setDisplay(final Display dsp) {
        mDisplay = dsp;
    }

    /**
     * Order matters: the parameters must be set before the preview texture is attached, and the
     * preview starts last. A false return can leave a camera open in mCamera, so the caller should
     * still call releaseCamera.
     */
    public boolean initCamera(final SurfaceTexture surface, final boolean autostart, Context context) {
        // Camera.open() with no id opens the first back-facing camera; it returns null on a device
        // without one and throws if the camera is in use.
        mCamera = Camera.open();
        if (mCamera == null || surface == null) {
            return false;
        }
        if (!initCameraParameters()) {
            return false;
        }

        // This fixed 90 is overwritten right away by setCameraDisplayOrientation, which computes
        // the value from the current screen rotation.
        mCamera.setDisplayOrientation(90);
        // Casts context, so initCamera must receive an Activity; camera id 0 is assumed to be the
        // one Camera.open() returned.
        setCameraDisplayOrientation((Activity) context, 0);

        try {
            mCamera.setPreviewTexture(surface);
        } catch (Exception e) {
            return false;
        }

        // With autostart false, the caller must call startPreview before takePicture, since the
        // legacy API requires an active preview to capture.
        if (autostart) {
            mCamera.startPreview();
        }

        return true;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    /**
     * stopPreview comes before release. mCamera is nulled even when either call throws, so every
     * other method then treats the camera as closed.
     */
    public void releaseCamera() {
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            mCamera = null;
        }
    }

    /**
     * Cancels any focus cycle still running before starting a new one, so repeated taps restart
     * autofocus; failures are only logged, and only when they carry a message.
     */
    public void requestAutoFous(final Camera.AutoFocusCallback cb) {
        if (mCamera == null) {
            return;
        }

        try {
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(cb);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogUtil.e("CameraUtil: " + e.getMessage());
            }
        }
    }

    public void takePicture(Camera.PictureCallback jpegHandler) {
        if (mCamera == null) {
            return;
        }

        try {
            // The shutter callback does nothing, and no raw callback is given; only the JPEG bytes
            // reach jpegHandler. The legacy API stops the preview after a capture, so call
            // startPreview to resume.
            mCamera.takePicture(
                    () -> {
                        // Noop
                    },
                    null, jpegHandler );

        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogUtil.e("CameraUtil: " + e.getMessage());
            }
        }
    }

    public void startPreview() {
        if (mCamera == null) {
            return;
        }

        try {
            mCamera.startPreview();
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogUtil.e("CameraUtil: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the size from the camera's current parameters, which after initCamera is the size
     * chosen by getNearAspectPreviewSize if one matched; null if no camera is open.
     */
    public Camera.Size getPreviewSize() {
        if (mCamera == null) {
            return null;
        }

        return mCamera.getParameters().getPreviewSize();
    }

    public Camera.Size getPictureSize() {
        if (mCamera == null) {
            return null;
        }

        return mCamera.getParameters().getPictureSize();
    }

    /**
     * The four public setters follow the same pattern: read the current parameters, apply the
     * value only if the device lists it as supported, then write the parameters back. Each returns
     * false for no camera, a null value, an unsupported value or a rejected write.
     */
    public boolean setFocusMode(final String mode) {
        if (mCamera == null || mode == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (!setFocusModeInternal(parameters, mode)) {
            return false;
        }

        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public boolean setWhiteBalance(final String whiteBalance) {
        if (mCamera == null || whiteBalance == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (!setWhiteBalanceInternal(parameters, whiteBalance)) {
            return false;
        }

        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public boolean setAntibanding(final String antibanding) {
        if (mCamera == null || antibanding == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (!setAntibandingInternal(parameters, antibanding)) {
            return false;
        }

        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public boolean setFlashMode(final String flash) {
        if (mCamera == null || flash == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (!setFlashModeInternal(parameters, flash)) {
            return false;
        }

        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Builds one Parameters object and writes it to the camera once, at the end. Only that final
     * write decides the result; an unsupported focus, white balance, antibanding or flash value
     * just leaves the device default in place.
     */
    private boolean initCameraParameters() {
        if (mCamera == null) {
            return false;
        }

        Camera.Parameters param = mCamera.getParameters();

        // Picture size
        Camera.Size pictureSize = this.getApproximatePictureSize(param);
        // When no supported size fits the 3 MP limit, the picture size stays at the default and
        // the preview size is not chosen either.
        if (pictureSize != null) {
            param.setPictureSize(pictureSize.width, pictureSize.height);
        }

        // Preview size
        Camera.Size previewSize = pictureSize != null
                ? this.getNearAspectPreviewSize(param, pictureSize.width, pictureSize.height) : null;
        if (previewSize != null) {
            param.setPreviewSize(previewSize.width, previewSize.height);
        }

        // Focus, White Balance, Antibanding
        this.setFocusModeInternal(param, Camera.Parameters.FOCUS_MODE_AUTO);
        // Return values are ignored, so an unsupported mode is skipped silently instead of failing
        // initialisation.
        this.setWhiteBalanceInternal(param, Camera.Parameters.WHITE_BALANCE_AUTO);
        this.setAntibandingInternal(param, Camera.Parameters.ANTIBANDING_AUTO);

        // Flash
        this.setFlashModeInternal(param, Camera.Parameters.FLASH_MODE_OFF);

        try {
            // ポートレート固定
            param.setRotation(90);

            // setRotation affects only the rotation recorded for captured JPEGs, not the preview;
            // if the camera rejects the parameters, initCamera returns false.
            mCamera.setParameters(param);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns the supported size with the most pixels that does not exceed the limit. The limit is
     * 3 × 1024 × 1024 = 3,145,728 pixels, and 2048 × 1536 fills it exactly. Example: from
     * 2592×1944 (over the limit, skipped), 1920×1080 (1,072,128 short) and 1600×1200 (1,225,728
     * short), it picks 1920×1080.
     */
    private Camera.Size getApproximatePictureSize(final Camera.Parameters param) {
        if (param == null) {
            return null;
        }

        // NOTE: 使用する画素数閾値
        final int THRESHOULD_PIXEL = 3 * 1024 * 1024;

        // 優先サイズ(足りない場合は次に近いサイズ)
        final int MAX_WIDTH_4 = 2048;
        // 2048 × 1536 has a shortfall of 0, so the loop would select it anyway; the exact match
        // only ends the scan early.
        final int MAX_HEIGHT_3 = 1536;

        Camera.Size retSize = null;
        List<Camera.Size> sizeList = param.getSupportedPictureSizes();
        int nearPixels = THRESHOULD_PIXEL;
        int pixels;
        if (sizeList != null) {
            for (int i = 0; i < sizeList.size(); ++i) {
                Camera.Size size = sizeList.get(i);
                if (size.width == MAX_WIDTH_4 && size.height == MAX_HEIGHT_3) {
                    retSize = size;
                    break;
                }

                // Shortfall below the limit; a negative value means the size is too large and is
                // skipped. The strict < keeps the first of two equally good sizes, and the result
                // is null if every size is too large.
                pixels = THRESHOULD_PIXEL - (size.width * size.height);
                if (pixels >= 0 && pixels < nearPixels) {
                    retSize = size;
                    nearPixels = pixels;
                }
            }
        }

        return retSize;
    }

    /**
     * プレビューは縦向きのため、短い辺と画面サイズと比較
     * @param param 現在のパラメータ
     * @param pictureWidth 撮影サイズの幅
     * @param pictureHeight 撮影サイズの高さ
     * @return プレビューサイズ
     */
    private Camera.Size getNearAspectPreviewSize(final Camera.Parameters param, final int pictureWidth, final int pictureHeight) {
        // Returns null when setDisplay was never called, so initCameraParameters then leaves the
        // preview size unset.
        if (param == null || mDisplay == null) {
            return null;
        }

        Camera.Size retSize = null;
        FuncUtil util = new FuncUtil();

        int pictureAspectRatio = util.getAspectRatioKind(pictureWidth, pictureHeight);
        Point displaySize = util.getRealDisplaySize(mDisplay);

        List<Camera.Size> sizeList = param.getSupportedPreviewSizes();
        // Only aspect kinds 1 and 2 from FuncUtil.getAspectRatioKind are handled; for any other
        // kind of the picture size, no preview size is chosen.
        if (sizeList == null || (pictureAspectRatio != 1 && pictureAspectRatio != 2)) {
            return retSize;
        }

        // Starting at the display's y value, a size is taken only if its height is strictly closer
        // than that. Example: with y = 1920, a matching 1920×1080 (off by 840) beats 1280×720 (off
        // by 1200).
        int nearPixels = displaySize.y;
        int pixels;
        for (int i = 0; i < sizeList.size(); ++i) {
            Camera.Size size = sizeList.get(i);
            int aspectRatio = util.getAspectRatioKind(size.width, size.height);
            if (aspectRatio != pictureAspectRatio) {
                continue;
            }

            pixels = Math.abs(displaySize.y - size.height);
            if (nearPixels > pixels) {
                retSize = size;
                nearPixels = pixels;
            }
        }

        return retSize;
    }

    /**
     * The four Internal helpers set a value only if it appears in the device's supported list; a
     * null supported list, which the legacy API returns when the feature is absent, makes them
     * return false.
     */
    private boolean setFocusModeInternal(final Camera.Parameters param, final String mode) {
        if (param == null || mode == null) {
            return false;
        }

        List<String> modeList = param.getSupportedFocusModes();
        if (modeList != null) {
            for (int i = 0; i < modeList.size(); ++i) {
                if (mode.equals(modeList.get(i))) {
                    param.setFocusMode(mode);
                    return true;
                }
            }
        }

        return false;
    }

    private boolean setWhiteBalanceInternal(final Camera.Parameters param, final String whiteBalance) {
        if (param == null || whiteBalance == null) {
            return false;
        }

        List<String> whiteBalanceList = param.getSupportedWhiteBalance();
        if (whiteBalanceList != null) {
            for (int i = 0; i < whiteBalanceList.size(); ++i) {
                if (whiteBalance.equals(whiteBalanceList.get(i))) {
                    param.setWhiteBalance(whiteBalance);
                    return true;
                }
            }
        }

        return false;
    }

    private boolean setAntibandingInternal(final Camera.Parameters param, final String antibanding) {
        if (param == null || antibanding == null) {
            return false;
        }

        List<String> antibandingList = param.getSupportedAntibanding();
        if (antibandingList != null) {
            for (int i = 0; i < antibandingList.size(); ++i) {
                if (antibanding.equals(antibandingList.get(i))) {
                    param.setAntibanding(antibanding);
                    return true;
                }
            }
        }

        return false;
    }

    private boolean setFlashModeInternal(final Camera.Parameters param, final String flash) {
        if (param == null || flash == null) {
            return false;
        }

        List<String> flashList = param.getSupportedFlashModes();
        if (flashList != null) {
            for (int i = 0; i < flashList.size(); i++) {
                if (flash.equals(flashList.get(i))) {
                    param.setFlashMode(flash);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Turns the screen rotation into degrees and combines it with the sensor mount angle. Example:
     * a back camera mounted at 90 with the screen at ROTATION_0 gives (90 − 0 + 360) % 360 = 90. A
     * front camera at 270 with ROTATION_90 gives (270 + 90) % 360 = 0, then (360 − 0) % 360 = 0.
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int degrees = 0;
        int result = 0;

        Camera.getCameraInfo(cameraId, info);

        // 画面の向きを取得
        WindowManager winManager = activity.getWindowManager();
        int rotation = winManager.getDefaultDisplay().getRotation();

        // デバイスの向きを角度に変換
        switch (rotation) {
            // A rotation value outside these four cases leaves degrees at 0.
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        // 前面カメラのときはプレビュー画像を鏡のようにみせるために表示を反転させる
        if( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ){
            result = ( info.orientation + degrees ) % 360;
            result = ( 360 - result ) % 360;
        }
        // バックカメラのとき
        else{
            // Adding 360 before the modulo keeps the result non-negative when degrees is larger
            // than the mount angle, for example (0 − 270 + 360) % 360 = 90.
            result = ( info.orientation - degrees + 360 ) % 360;
        }

        // 設定
        mCamera.setDisplayOrientation (result);
    }

    /**
     * Requires an open camera, since mCamera is used directly. Torch mode is written without
     * checking the supported list, and any exception from setParameters reaches the caller;
     * lightOff below behaves the same way.
     */
    public void lightOn() {
        Camera.Parameters param = mCamera.getParameters();
        param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(param);
    }

    public void lightOff() {
        Camera.Parameters param = mCamera.getParameters();
        param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(param);
    }

}
