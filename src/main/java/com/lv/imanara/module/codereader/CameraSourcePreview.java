/*
 * Runs a camera preview that scans for a single barcode. start opens the camera and sets up a
 * ZXing reader limited to one format. The preview begins once both the camera and the
 * SurfaceView's surface exist, and each preview frame is decoded until one succeeds. The listener
 * field doubles as the "still scanning" flag: the first successful decode clears it and so does
 * stop, after which frames are ignored. Decoding runs on the thread that delivers preview frames,
 * and the result is posted to the main looper. Each start should be paired with stop so the camera
 * is released.
 */
package com.lv.imanara.module.codereader;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The camera preview of the code reader: it shows the back camera in a SurfaceView, decodes each preview frame (NV21)
 * with ZXing for the barcode format asked for, and hands the first code read to its listener.
 */
public class CameraSourcePreview extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Told of the code read, on the main thread. */
    public interface OnCodeDetectedListener {
        void onCodeDetected(String code);
    }

    private final SurfaceView surfaceView;
    /**
     * Main-looper handler that delivers the decoded code to the listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    /**
     * Set by the surface callbacks. The preview may only start while this is true.
     */
    private boolean surfaceAvailable;
    /**
     * Recreated on each start with that call's format hints.
     */
    private MultiFormatReader reader;
    private OnCodeDetectedListener listener;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context) {
        this(context, null);
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens the camera and reads codes of the format until one is read or stop() is called.
     *
     * @param format  the barcode format, e.g. CODABAR, QR_CODE
     * @param overlay where the read code is marked, or null
     */
    public void start(BarcodeFormat format, GraphicOverlay overlay, OnCodeDetectedListener listener) {
        // Stopping first releases any camera left open by an earlier start, so calling start twice
        // never opens the camera twice.
        stop();
        this.listener = listener;
        this.overlay = overlay;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to one format keeps it from trying every decoder on each frame, and
        // TRY_HARDER trades speed for accuracy.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // Camera.open() with no argument opens the first back-facing camera. It throws when
            // the camera is in use or unavailable, and returns null when the device has no back
            // camera.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtil.e("CameraSourcePreview camera not available: " + e);
            camera = null;
            return;
        }
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(this);
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        startPreviewIfReady();
    }

    /** Stops reading and gives the camera back. */
    public void stop() {
        // Cleared first so that any frame still in flight is ignored.
        listener = null;
        if (camera != null) {
            // The callback is detached before release, so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreviewIfReady() {
        if (camera == null || !surfaceAvailable) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.e("CameraSourcePreview preview: " + e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (listener == null || data == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // NV21 stores the full-resolution Y plane first, width*height bytes, so a shorter buffer
        // cannot be a whole frame. For example, a 640x480 preview needs at least 307200 bytes.
        if (data.length < size.width * size.height) {
            return;
        }
        // Only the luminance plane is read, the crop covers the whole frame, and the image is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        final Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException notInThisFrame) {
            // No code in this frame, so the next frame tries again.
            return;
        } finally {
            // Reset after every attempt because decodeWithState keeps state between calls.
            reader.reset();
        }
        // The listener is captured and cleared, so later frames, which keep arriving until stop,
        // cannot report a second code.
        final OnCodeDetectedListener detected = listener;
        listener = null;
        if (overlay != null) {
            // The result points are in frame coordinates, so the frame size is passed along for
            // the overlay to scale them.
            overlay.showCode(result.getResultPoints(), size.width, size.height);
        }
        handler.post(() -> detected.onCodeDetected(result.getText()));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nothing restarts the preview here; that waits for the next surfaceCreated.
        surfaceAvailable = false;
    }
}
