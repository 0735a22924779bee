// Stand-in for youth Banner's CircleIndicator: a row of dots, the current page's one highlighted.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

public class CircleIndicator extends View implements Indicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private int mCount;
    private int mCurrentPosition;

    public CircleIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3.5f * density;
        mSpace = 5 * density;
        int margin = (int) (5 * density);
        setPadding(margin, margin, margin, margin);
    }

    @NonNull
    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        mCount = count;
        mCurrentPosition = currentPosition;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace);
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + mRadius;
        for (int i = 0; i < mCount; i++) {
            // The colours are fixed here. The library's indicator takes its normal and selected
            // colours from its config.
            mPaint.setColor(i == mCurrentPosition ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(getPaddingLeft() + mRadius + i * (2 * mRadius + mSpace), cy, mRadius, mPaint);
        }
    }
}
