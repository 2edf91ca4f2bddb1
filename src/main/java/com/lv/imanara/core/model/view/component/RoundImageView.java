/*
 * Clips the ImageView's drawing to a rounded rectangle that covers the whole view. The constructor
 * reads the radius once from styled attributes, onSizeChanged rebuilds the reused Path whenever
 * the size changes, and onDraw applies that path before the superclass draws the image.
 */
package com.lv.imanara.core.model.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dortalor.R;

/**
 * 四隅を角丸にクリップして描画するImageView.
 * 角丸半径はXML属性 app:old_cornerRadius で指定する(未指定は0で角丸なし).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.RoundImageView_old_cornerRadius, 0);
        // The TypedArray must be recycled once the radius has been read out of it.
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is built here because the width and height are only known once layout has sized
        // the view.
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 skips clipping, so the view draws like a plain ImageView.
        if (cornerRadius > 0) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
