/*
 * drawMove works from offset(). It first lays down the page that is not folding, then shows the
 * folding page only up to the fold using a clip. drawBack then paints the sheet's back between
 * edge and fold, with a shade and a shadow at the fold.
 */
package com.star.reader.engine.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The "curl" turn in a plain form: the turned page is folded back from its free edge. The part
 * that has turned over is drawn as the page's back (a light sheet), with shading along the fold,
 * over the page below.
 */
public class SimulationPageAnimation extends HorizonPageAnimation {
    private final Paint backPaint = new Paint();
    private final GradientDrawable foldShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x55000000, 0x00000000});
    private final GradientDrawable backShade = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x33000000, 0x00000000});

    public SimulationPageAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
        backPaint.setColor(0xFFF2F0EA);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dis = offset();
        if (direction == Direction.NEXT) {
            // dis runs from 0 to -width; the fold sits halfway between the edge and the finger.
            float fold = screenWidth + dis / 2f;
            // Example at width 1080 and offset -400: the fold is at 880 and the edge at 680. The
            // next page shows right of 880, the current page left of it, and the back covers 680
            // to 880.
            float edge = screenWidth + dis;
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.save();
            canvas.clipRect(0, 0, fold, screenHeight);
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.restore();
            drawBack(canvas, edge, fold);
        } else {
            // The previous page unfolds back from the left: dis runs from 0 to width, its back
            // shrinks from half a page to nothing right of the fold.
            float back = dis + (screenWidth - dis) / 2f;
            // Example at width 1080 and offset 400: back reaches 740. The previous page, held in
            // nextBitmap, is shifted to -680 and clipped to 0..400, and the back covers 400 to 740
            // over the current page.
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.save();
            canvas.clipRect(0, 0, dis, screenHeight);
            canvas.drawBitmap(nextBitmap, dis - screenWidth, 0, null);
            canvas.restore();
            drawBack(canvas, back, dis);
        }
    }

    /** The turned-over part between the page edge and the fold, shaded towards the fold. */
    private void drawBack(Canvas canvas, float from, float to) {
        // The order of the two ends does not matter; the strip always runs from the smaller to the
        // larger.
        float left = Math.min(from, to);
        float right = Math.max(from, to);
        // Skips a strip under one pixel wide, which happens at the start of a forward turn and the
        // end of a back turn.
        if (right - left < 1) {
            return;
        }
        canvas.drawRect(left, 0, right, screenHeight, backPaint);
        backShade.setBounds((int) left, 0, (int) right, screenHeight);
        backShade.draw(canvas);
        // The fold shadow lies in the 24 pixels just left of the fold, whichever side the back is
        // on.
        foldShadow.setBounds((int) (to - 24), 0, (int) to, screenHeight);
        foldShadow.draw(canvas);
    }
}
