/*
 * A TextureView that drives the shared CameraUtil from its surface lifecycle. When the surface
 * becomes available it opens the camera, starts the preview and resizes itself to the preview's
 * proportions; when the surface is destroyed it releases the camera.
 */
package com.lv.imanara.module.reciptocr;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class CameraView extends TextureView implements TextureView.SurfaceTextureListener {

    public CameraView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as the listener, so the callbacks below run without any setup by the
        // host layout.
        this.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // The result is not checked; the layout code below relies on getPreviewSize returning a
        // size.
        CameraUtil.getInstance().initCamera(surface, true, getContext());
        Camera.Size size = CameraUtil.getInstance().getPreviewSize();

        FuncUtil util = new FuncUtil();
        Display dsp = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point displaySize = util.getRealDisplaySize(dsp);

        // The cast requires this view to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
        params.width = displaySize.x;
        // Preview sizes are landscape while the view is portrait, so the preview width is scaled
        // against the screen width. Example: a 1920×1080 preview on a 1080 px wide screen gives a
        // height of 1920 × 1080 / 1080 = 1920.
        params.height = size.width * displaySize.x / size.height;   // プレビューの縦横比に合わせる
        this.setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        // Noop
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        CameraUtil.getInstance().releaseCamera();
        // Returning true tells TextureView that the SurfaceTexture may be released now, because
        // the camera was already let go above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
        // Noop
    }

}
