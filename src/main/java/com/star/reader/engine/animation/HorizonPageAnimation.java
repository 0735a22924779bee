/*
 * onTouch drives each gesture. The first move, or the lift of a tap, fixes the direction, keeps
 * the shown page and asks the listener whether a page exists. Moves then feed the touch point and
 * onMove, and the lift decides whether the turn is given up before calling startAnimation. The
 * scroller carries the touch point one page width on, or back to the start, and scrollAnim steps
 * it until onAnimationEnd. Subclasses paint from offset() in drawMove.
 */
package com.star.reader.engine.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import loader.PageBitmapCache;

/**
 * Base of the sideways turns (cover, slide, curl, none). Two page bitmaps are kept: the page the
 * view draws into (next) and a copy of the page that was shown when the turn began (current). A
 * drag to the left turns forward, to the right back; a tap turns by the side it hits. Dragging
 * back against the turn gives it up.
 */
public abstract class HorizonPageAnimation extends PageAnimation {
    /**
     * Milliseconds for a full page width; shorter moves get a proportional share.
     */
    private static final int DURATION = 300;

    protected Bitmap curBitmap;
    protected Bitmap nextBitmap;

    /** The turn is being given up (the finger went back). */
    protected boolean isCancel;
    /**
     * Set by the first move of a gesture; a gesture that ends without one counts as a tap.
     */
    private boolean isMove;
    /** No page in the chosen direction: the gesture does nothing. */
    private boolean noNext;

    public HorizonPageAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
        curBitmap = PageBitmapCache.get("current", width, height);
        nextBitmap = PageBitmapCache.get("next", width, height);
    }

    /** Copies the shown page into the current bitmap before the loader moves on. */
    private void keepShownPage() {
        new Canvas(curBitmap).drawBitmap(nextBitmap, 0, 0, null);
    }

    /** Puts the page that was shown back after a given-up turn. */
    private void restoreShownPage() {
        new Canvas(nextBitmap).drawBitmap(curBitmap, 0, 0, null);
    }

    /** Clears the state of the last gesture. */
    public void resetAnimation() {
        direction = Direction.NONE;
        isCancel = false;
        isMove = false;
        noNext = false;
    }

    @Override
    public void setEndPoint(float x, float y) {
        // A programmatic turn also needs the shown page copied first, and it clears the give-up
        // and no-page flags left from a touch.
        super.setEndPoint(x, y);
        keepShownPage();
        isCancel = false;
        noNext = false;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch ends any turn still running, jumping it to its end and reporting it,
                // before the new gesture starts.
                abort();
                setStartPoint(x, y);
                setTouchPoint(x, y);
                resetAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    isMove = true;
                    // Fixed by the first move only: a finger going right of where it started turns
                    // back, otherwise the turn goes forward.
                    direction = x - startX > 0 ? Direction.PRE : Direction.NEXT;
                    keepShownPage();
                    boolean has = direction == Direction.NEXT ? listener.hasNext() : listener.hasPrev();
                    if (!has) {
                        noNext = true;
                        return true;
                    }
                }
                if (noNext) {
                    return true;
                }
                // Moving against the turn's direction since lastX marks a give-up, and moving with
                // it again clears the mark. Only the last step before lifting decides.
                isCancel = direction == Direction.NEXT ? x - lastX > 0 : x - lastX < 0;
                isRunning = true;
                setTouchPoint(x, y);
                listener.onMove(touchX - startX, touchY - startY);
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMove) {
                    // A tap turns by screen half: at width 1080, x 400 turns back and x 700 turns
                    // forward.
                    direction = x < screenWidth / 2f ? Direction.PRE : Direction.NEXT;
                    keepShownPage();
                    boolean has = direction == Direction.NEXT ? listener.hasNext() : listener.hasPrev();
                    if (!has) {
                        noNext = true;
                    }
                    // Setting start and touch at the tap point makes offset() 0, so the animation
                    // runs the whole page width.
                    setStartPoint(x, y);
                    setTouchPoint(x, y);
                    isCancel = false;
                }
                if (noNext) {
                    return true;
                }
                // The listener moves the loader back and the kept page is drawn into nextBitmap
                // again, so the rest state shows the original page.
                if (isCancel) {
                    listener.cancelTurn();
                    restoreShownPage();
                }
                startAnimation();
                view.invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /** How far the page has moved, kept within one page width in the turn's direction. */
    protected float offset() {
        float dis = touchX - startX;
        if (direction == Direction.NEXT) {
            return Math.max(-screenWidth, Math.min(0, dis));
        }
        return Math.max(0, Math.min(screenWidth, dis));
    }

    @Override
    public void startAnimation() {
        isRunning = true;
        float dis = offset();
        float target;
        if (direction == Direction.NEXT) {
            target = isCancel ? 0 : -screenWidth;
        } else {
            target = isCancel ? 0 : screenWidth;
        }
        // Example at width 1080 for a forward turn at offset -540: target -1080, dx -540, duration
        // 150 ms. Given up at offset -200: target 0, dx 200, duration 55 ms.
        int dx = (int) (target - dis);
        // A zero distance, possible when the finger already reached the target, becomes one pixel
        // in the turn's direction; the duration is at least 1 ms.
        if (dx == 0) {
            dx = direction == Direction.NEXT ? -1 : 1;
        }
        int duration = (int) (DURATION * Math.abs(dx) / (float) screenWidth);
        // The scroll starts at touchX, so each step moves the touch point and, with it, offset().
        scroller.startScroll((int) touchX, 0, dx, 0, Math.max(duration, 1));
    }

    @Override
    public void scrollAnim() {
        if (scroller.computeScrollOffset()) {
            setTouchPoint(scroller.getCurrX(), scroller.getCurrY());
            // The turn ends on the step where the scroller reaches its final point, and
            // onAnimationEnd is called there.
            if (scroller.getFinalX() == scroller.getCurrX() && scroller.getFinalY() == scroller.getCurrY()) {
                isRunning = false;
                listener.onAnimationEnd();
            }
            view.postInvalidate();
        }
    }

    @Override
    public void abort() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isRunning = false;
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            listener.onAnimationEnd();
            view.postInvalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    /** Draws the turn at the current offset. */
    protected abstract void drawMove(Canvas canvas);

    @Override
    public Bitmap nextBitmap() {
        return nextBitmap;
    }

    @Override
    public Bitmap currentBitmap() {
        return curBitmap;
    }

    @Override
    public Bitmap bgBitmap() {
        // bgBitmap is the same bitmap as nextBitmap.
        return nextBitmap;
    }
}
