/*
 * Draws the result points of a decoded code as green dots over this view. showCode stores the
 * points with the size of the camera frame they came from and requests a redraw. onDraw then maps
 * each point from frame coordinates to view coordinates, scaling width and height separately.
 */
package com.lv.imanara.module.codereader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

/**
 * Drawn over the camera preview: marks the points of the code that was read, scaled from the camera frame to this
 * view.
 */
public class GraphicOverlay extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ResultPoint[] points;
    private int frameWidth;
    private int frameHeight;

    public GraphicOverlay(Context context) {
        this(context, null);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(8f);
    }

    /** Marks the code read in a frame of that size; drawn on the main thread. */
    public void showCode(ResultPoint[] points, int frameWidth, int frameHeight) {
        // The array is kept by reference, not copied, so later changes to it show at the next
        // redraw.
        this.points = points;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first showCode. A zero frame size would make the scale below
        // infinite.
        if (points == null || frameWidth == 0 || frameHeight == 0) {
            return;
        }
        // Example: a 1280x720 frame in a 640x360 view gives scales of 0.5, so a point at (400,
        // 200) is drawn at (200, 100).
        float scaleX = getWidth() / (float) frameWidth;
        float scaleY = getHeight() / (float) frameHeight;
        for (ResultPoint point : points) {
            if (point != null) {
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, 8f, paint);
            }
        }
    }
}
