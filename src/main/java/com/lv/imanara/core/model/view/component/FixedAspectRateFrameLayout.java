/*
 * Keeps a FrameLayout at a fixed width-to-height ratio read from the layout XML. When only one
 * side is measured exactly, the other side is computed from the ratio and forced to be exact
 * before the normal FrameLayout measuring runs.
 */
package com.lv.imanara.core.model.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dortalor.R;

public class FixedAspectRateFrameLayout extends FrameLayout {
    private final float mAspectRate;

    public FixedAspectRateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 幅・高さに「wrap_content」が設定されていた場合は、タグで指定された比率を優先する
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRateFrameLayout);
        // The ratio is width divided by height. It defaults to 1 (square) when the attribute is
        // absent.
        mAspectRate = array.getFloat(R.styleable.FixedAspectRateFrameLayout_AspectRate, 1f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: an exact width of 300 with a ratio of 1.5 gives an exact height of (int)(300 /
        // 1.5) = 200. The int cast drops any fraction.
        if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY){
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / mAspectRate), MeasureSpec.EXACTLY));
        }
        else if(widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * mAspectRate), MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
        else {
            // When both sides are exact, or neither is, the ratio is ignored and the specs pass
            // through unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
