/*
 * Clips everything its children draw to a rounded rectangle that matches the view's size. Each
 * constructor reads from XML attributes the corner radius and whether only the top corners are
 * rounded. onSizeChanged rebuilds the clip path for new bounds, setCornerRadius rebuilds it when
 * the radius changes, and dispatchDraw applies it around the children's drawing.
 */
package jp.co.alledex.dvc.collection.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dortalor.R;

/**
 * 子Viewを角丸パスでクリップするレイアウトです。
 * - 角丸半径は XML 属性 app:clipCornerRadius で指定
 * - app:isTopCorner が true の場合は上部の角のみ丸める
 */
public class RoundClipFrameLayout extends FrameLayout {
    /**
     * path is rebuilt by rebuildPath and read by dispatchDraw; rect holds the current bounds set
     * in onSizeChanged.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int cornerRadius;
    private boolean isTopCorner;

    public RoundClipFrameLayout(@androidx.annotation.NonNull Context context) {
        super(context);
        // Without an AttributeSet only theme values apply. A missing attribute gives a radius of 0
        // and false, and the TypedArray is recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(R.styleable.RoundClipFrameLayout);
        cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundClipFrameLayout_clipCornerRadius, 0);
        isTopCorner = a.getBoolean(R.styleable.RoundClipFrameLayout_isTopCorner, false);
        a.recycle();
    }

    public RoundClipFrameLayout(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.RoundClipFrameLayout);
        cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundClipFrameLayout_clipCornerRadius, 0);
        isTopCorner = a.getBoolean(R.styleable.RoundClipFrameLayout_isTopCorner, false);
        a.recycle();
    }

    public RoundClipFrameLayout(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.RoundClipFrameLayout,defStyleAttr,0);
        cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundClipFrameLayout_clipCornerRadius, 0);
        isTopCorner = a.getBoolean(R.styleable.RoundClipFrameLayout_isTopCorner, false);
        a.recycle();
    }

    /**
     * 外部から角丸半径(px)を変更したい場合に呼び出します。
     */
    public void setCornerRadius(int radiusPx) {
        // Does nothing when the radius is unchanged; otherwise it rebuilds the path for the
        // current size and requests a redraw.
        if (cornerRadius != radiusPx) {
            cornerRadius = radiusPx;
            rebuildPath();
            invalidate();
        }
    }

    private void rebuildPath() {
        path.reset();
        if (isTopCorner) {
            //上部の角だけに丸みを帯びさせる
            float[] radii = new float[] {0, 0, 0, 0, 0 ,0 ,0 ,0};
            radii[0] = cornerRadius;
            radii[1] = cornerRadius;
            radii[2] = cornerRadius;
            radii[3] = cornerRadius;
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        } else {
            // rect holds the bounds from the last onSizeChanged and is empty before the first size
            // change.
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
                path.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        rebuildPath();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The canvas state is saved and restored so the clip limits only the children's drawing
        // and not anything drawn afterwards.
        int saved = canvas.save();
        // 角丸パスでクリップ
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
