/*
 * drawMove draws the page underneath first and the moving page over it, at the clamped offset from
 * offset(). It then draws a 30-pixel shadow band just right of the moving page's edge.
 */
package com.star.reader.engine.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The turned page slides off over the page below (or the previous page slides back on over it),
 * with a shadow along its moving edge.
 */
public class CoverPageAnimation extends HorizonPageAnimation {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dis = offset();
        if (direction == Direction.NEXT) {
            // Example for a forward turn at width 1080 and offset -300: the current page sits at x
            // -300 with its right edge at 780, and the shadow runs from 780 to 810.
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.drawBitmap(curBitmap, dis, 0, null);
            drawShadow(canvas, (int) (screenWidth + dis));
        } else {
            // Example for a back turn at offset 300: the previous page, held in nextBitmap, sits
            // at x -780, and its right edge and the shadow start at 300.
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.drawBitmap(nextBitmap, dis - screenWidth, 0, null);
            drawShadow(canvas, (int) dis);
        }
    }

    private void drawShadow(Canvas canvas, int edge) {
        shadow.setBounds(edge, 0, edge + 30, screenHeight);
        shadow.draw(canvas);
    }
}
