/*
 * Subclasses implement touch handling, drawing and the scroll steps. This base holds the state
 * they share: the direction, the running flag, the page and view sizes, and the start, touch and
 * previous touch points. It also holds the scroller that moves the touch point during a turn.
 */
package com.star.reader.engine.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Base of the reader's page-turn animations. The page view draws the page to show into
 * {@link #nextBitmap()}; the animation follows the finger (or a programmatic turn) and asks the
 * listener whether there is a page in the chosen direction, which also moves the page loader to
 * it.
 */
public abstract class PageAnimation {

    /**
     * The sideways turns set only NONE, NEXT and PRE.
     */
    public enum Direction {
        NONE,
        NEXT,
        PRE,
        UP,
        DOWN
    }

    public interface Listener {
        boolean hasNext();

        boolean hasPrev();

        /** The turn was given up; the loader goes back to the page it came from. */
        void cancelTurn();

        /**
         * Offsets are measured from the gesture's start point.
         */
        void onMove(float offsetX, float offsetY);

        void onAnimationEnd();
    }

    protected final View view;
    protected final Listener listener;
    protected final Scroller scroller;
    protected Direction direction = Direction.NONE;
    /**
     * Set by subclasses while a turn is in motion.
     */
    protected boolean isRunning;

    /** Size of the whole view. */
    protected final int screenWidth;
    protected final int screenHeight;
    /** Offsets of the page area inside the view. */
    protected final int marginWidth;
    protected final int marginHeight;
    /** Size of the page area. */
    protected final int viewWidth;
    protected final int viewHeight;

    protected float startX;
    protected float startY;
    protected float touchX;
    protected float touchY;
    protected float lastX;
    protected float lastY;

    public PageAnimation(int width, int height, View view, Listener listener) {
        this(width, height, 0, 0, view, listener);
    }

    public PageAnimation(int width, int height, int marginWidth, int marginHeight, View view, Listener listener) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        // Example: width 1080 with marginWidth 40 gives viewWidth 1000. The short constructor
        // passes margins of 0, so the page area is then the whole view.
        this.viewWidth = width - marginWidth * 2;
        this.viewHeight = height - marginHeight * 2;
        this.view = view;
        this.listener = listener;
        // The linear interpolator keeps the turn at a constant speed; distance and duration come
        // with each startScroll call.
        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    /**
     * Resetting the previous point too leaves no difference carried over from an older gesture.
     */
    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
    }

    /**
     * The old touch point becomes the previous one, so lastX trails touchX by one call.
     */
    public void setTouchPoint(float x, float y) {
        lastX = touchX;
        lastY = touchY;
        touchX = x;
        touchY = y;
    }

    /** Where a programmatic turn starts from (the corner the page is taken by). */
    public void setEndPoint(float x, float y) {
        touchX = x;
        touchY = y;
        lastX = x;
        lastY = y;
    }

    /**
     * Only stores the direction; nothing moves until a turn starts.
     */
    public void turn(Direction direction) {
        this.direction = direction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /** The page under the one being turned (the page shown before the turn). */
    public Bitmap currentBitmap() {
        // By default the page below and the page to show are the same bitmap; HorizonPageAnimation
        // returns its own copy instead.
        return nextBitmap();
    }

    public void release() {
    }

    public abstract boolean onTouch(MotionEvent event);

    public abstract void draw(Canvas canvas);

    /** Steps a running turn; called from the view's computeScroll. */
    public abstract void scrollAnim();

    public abstract void abort();

    public abstract void startAnimation();

    /** The bitmap the page view draws the page to show into. */
    public abstract Bitmap nextBitmap();

    public abstract Bitmap bgBitmap();
}
