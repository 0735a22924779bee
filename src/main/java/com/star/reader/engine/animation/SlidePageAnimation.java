/*
 * drawMove places the two pages side by side at the clamped offset, so they stay joined with no
 * gap or overlap.
 */
package com.star.reader.engine.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Both pages move together: the turned page leaves on one side while the new one comes in on the
 * other.
 */
public class SlidePageAnimation extends HorizonPageAnimation {

    public SlidePageAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dis = offset();
        if (direction == Direction.NEXT) {
            // Example at width 1080 and offset -300: the current page sits at -300 and the next
            // page at 780.
            canvas.drawBitmap(curBitmap, dis, 0, null);
            canvas.drawBitmap(nextBitmap, dis + screenWidth, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, dis - screenWidth, 0, null);
            canvas.drawBitmap(curBitmap, dis, 0, null);
        }
    }
}
