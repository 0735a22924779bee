/*
 * Turns skip the scroller. startAnimation ends at once and reports the end, so draw then shows
 * nextBitmap as it is.
 */
package com.star.reader.engine.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * The page changes at once, without movement.
 */
public class NonePageAnimation extends HorizonPageAnimation {

    public NonePageAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
    }

    @Override
    public void startAnimation() {
        isRunning = false;
        listener.onAnimationEnd();
        view.postInvalidate();
    }

    @Override
    protected void drawMove(Canvas canvas) {
        // While the finger moves, a given-up turn shows the kept page and any other turn shows the
        // new page.
        canvas.drawBitmap(isCancel ? curBitmap : nextBitmap, 0, 0, null);
    }
}
