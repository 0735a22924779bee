/*
 * Renders a continuous vertical scroll through book pages using only two page-sized bitmap
 * entries, which move between a recycle pool and a visible list ordered top page first. Each draw
 * takes the finger or fling offset as touchY minus lastY and hands it to layoutDownward or
 * layoutUpward. Those methods shift the visible entries, recycle the ones that leave the view and
 * pull pooled entries in at the opposite edge. While an entry is being pulled in, frontBitmap
 * points at its bitmap and the listener is asked whether a next or previous page exists; a refusal
 * snaps the visible entries back to the full view and stops the scroller. Touch events feed a
 * velocity tracker whose speed on release starts an unbounded vertical fling, and scrollAnim
 * replays the fling positions as touch points.
 */
package com.star.discriminationLiablePlant.enrollException8.textileDeliveryLosePercentage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.star.reader.engine.animation.PageAnimation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public class ScrollPageAnimation extends PageAnimation {

    /**
     * A pooled page slot: top and bottom hold its vertical position in view coordinates and are
     * copied into dstRect, while srcRect covers the whole bitmap.
     */
    private static class PageEntry {
        Bitmap bitmap;
        Rect srcRect;
        Rect dstRect;
        int top, bottom;
    }

    /**
     * Bitmap returned by nextBitmap(); it is swapped to an incoming entry's bitmap while the
     * listener is consulted.
     */
    private Bitmap frontBitmap;

    /**
     * Screen-sized bitmap drawn unclipped under the pages and returned by bgBitmap().
     */
    private Bitmap backBitmap;

    /**
     * 滑动速率检测器
     */
    private VelocityTracker velocityTracker;

    /**
     * 当前正在显示的Bitmap列表
     */
    private ArrayList<PageEntry> visiblePages = new ArrayList<>(2);

    /**
     * Idle entries; initPages fills it with two, and each entry sits either here or in
     * visiblePages.
     */
    private ArrayDeque<PageEntry> recyclePool;

    private Iterator<PageEntry> forwardIterator,backwardIterator;

    PageEntry currentPage;

    /**
     * True during initPages and reset, so the first layout fills the view without asking the
     * listener for a next page.
     */
    private boolean initializing=true;

    public ScrollPageAnimation( int w, int h,int startx ,int starty, View view, Listener listener) {
        super( w, h,startx,starty, view, listener);
        initPages();
    }

    // 移动可见页面，回收移出顶部的页面，并在下方补充新页面
    private void layoutDownward(int pos, int dis) {

        // pos is the bottom of the last visible entry before the shift, and dis is the signed
        // offset, zero or negative here; every visible entry moves by dis.
        forwardIterator= visiblePages.iterator();

    while (forwardIterator.hasNext())
    {
        PageEntry pageEntry = forwardIterator.next();
        pageEntry.top += dis;
        pageEntry.bottom += dis;
        pageEntry.dstRect.top = pageEntry.top;
        pageEntry.dstRect.bottom = pageEntry.bottom;
        // An entry whose bottom has reached the view's top edge is recycled, and if an upward turn
        // was in progress the listener's turn is cancelled because the scroll has reversed past
        // it.
        if (pageEntry.bottom <= 0) {
            recyclePool.add(pageEntry);
            forwardIterator.remove();
            if (direction == Direction.UP) {
                listener.cancelTurn();
                direction = Direction.NONE;
            }
        }
    }

        // Worked: viewHeight 1000, one entry at 0..1000 and dis -300: the entry moves to
        // -300..700, pos becomes 700 < 1000, so a pooled entry is placed at 700..1700; the loop
        // stops at two visible entries or once pos reaches viewHeight.
        for (pos += dis; pos < viewHeight; ) {
            if (visiblePages.size() >= 2) {
                break;
            }

            PageEntry pageEntry = recyclePool.getFirst();
        if (pageEntry == null) {
            return;
        }
        // frontBitmap is pointed at the candidate's bitmap before listener.hasNext(), so
        // nextBitmap() returns that bitmap during the call; temp restores it when there is no next
        // page.
        Bitmap temp = frontBitmap;
        frontBitmap = pageEntry.bitmap;
            if (!initializing&&!listener.hasNext()) {
                frontBitmap = temp;
                // With no next page every visible entry snaps back to 0..viewHeight, the scroller
                // stops, and the candidate stays in the pool.
                Iterator<PageEntry> it = visiblePages.iterator();
                while (it.hasNext()) {
                    PageEntry next = it.next();
                    next.top = 0;
                    next.bottom = viewHeight;
                    next.dstRect.top = next.top;
                    next.dstRect.bottom = next.bottom;
                }
                abort();
                return;
            }
        // The entry leaves the pool only after the listener accepts, and direction DOWN lets a
        // later reversal in layoutUpward cancel this turn.
        recyclePool.removeFirst();
        visiblePages.add(pageEntry);
        direction = Direction.DOWN;
        pageEntry.top = pos;
        pageEntry.bottom = pageEntry.top + pageEntry.bitmap.getHeight();
        pageEntry.dstRect.top = pageEntry.top;
        pageEntry.dstRect.bottom = pageEntry.bottom;
        pos += pageEntry.bitmap.getHeight();
    }
    }

    // 移动可见页面，回收移出底部的页面，并在上方补充新页面
    private void layoutUpward(int pos, int dis) {
        // Mirror of layoutDownward: pos is the top of the first visible entry, dis is positive,
        // and entries whose top reaches viewHeight are recycled.
        backwardIterator= visiblePages.iterator();
        while (backwardIterator.hasNext()) {
            PageEntry pageEntry = backwardIterator.next();
        pageEntry.top += dis;
        pageEntry.bottom += dis;
        pageEntry.dstRect.top = pageEntry.top;
        pageEntry.dstRect.bottom = pageEntry.bottom;
        if (pageEntry.top >= viewHeight) {
            recyclePool.add(pageEntry);
            backwardIterator.remove();
            if (direction == Direction.DOWN) {
                listener.cancelTurn();
                direction = Direction.NONE;
            }
        }
    }

        // Worked: viewHeight 1000, one entry at 0..1000 and dis 200: the entry moves to 200..1200,
        // pos becomes 200 > 0, so a pooled entry is inserted at index 0 spanning -800..200.
        for (pos += dis; pos > 0; ) {


            if (visiblePages.size() >= 2) {
                break;
            }
            PageEntry pageEntry = recyclePool.getFirst();
        if (null == pageEntry) {
            return;
        }
        Bitmap temp = frontBitmap;
        frontBitmap = pageEntry.bitmap;
            if (!initializing&&!listener.hasPrev()) {
                frontBitmap = temp;
                Iterator<PageEntry> it = visiblePages.iterator();
                while (it.hasNext()) {
                    PageEntry next = it.next();
                    next.top = 0;
                    next.bottom = viewHeight;
                    next.dstRect.top = next.top;
                    next.dstRect.bottom = next.bottom;
                }
                abort();
                return;
            }

        recyclePool.removeFirst();
        // Inserting at index 0 keeps the list ordered top to bottom, which updateLayout relies on
        // when it reads the first entry's top and the last entry's bottom.
        visiblePages.add(0, pageEntry);
        direction = Direction.UP;
        pageEntry.top = pos - pageEntry.bitmap.getHeight();
        pageEntry.bottom = pos;
        pageEntry.dstRect.top = pageEntry.top;
        pageEntry.dstRect.bottom = pageEntry.bottom;
        pos -= pageEntry.bitmap.getHeight();
    }
}

    private void initPages()  {
        // The background uses the screen size while page bitmaps use the view size; draw offsets
        // the pages by marginHeight.
        backBitmap= Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        recyclePool = new ArrayDeque<>(2);
        for (int i = 0; i < 2; i++) {
            PageEntry pageEntry = new PageEntry();
            pageEntry.bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            pageEntry.srcRect = new Rect(0, 0, viewWidth, viewHeight);
            pageEntry.dstRect = new Rect(0, 0, viewWidth, viewHeight);
            pageEntry.top = 0;
            pageEntry.bottom = pageEntry.bitmap.getHeight();
            // push adds each entry at the head of the pool.
            recyclePool.push(pageEntry);
        }
        // The first layout runs with nothing visible, so updateLayout calls layoutDownward(0, 0),
        // which places one entry at 0..viewHeight and stops.
        updateLayout();
        initializing=false;
    }

    private void updateLayout() {
        if (visiblePages.size() == 0) {
            layoutDownward( 0, 0);
            // Cleared because layoutDownward sets DOWN when it places the first entry.
            direction = Direction.NONE;
        } else {
            // A positive difference (finger moved down) reveals the page above; zero or negative
            // goes downward, where zero only refills.
            int dis = (int) (touchY - lastY);
            if (dis > 0) {
                layoutUpward( visiblePages.get(0).top, dis);
            } else {
                layoutDownward(visiblePages.get(visiblePages.size() - 1).bottom, dis);
            }
        }
    }

        @Override
        public void abort(){
            // Only a running scroller is stopped, so isRunning is cleared just in that case.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                isRunning = false;
            }
        }

    @Override
    public void draw(Canvas canvas) {
        // Layout is recomputed on every draw, so any change of touchY shows on the next
        // invalidate.
        updateLayout();
        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.save();
        // Pages are drawn below marginHeight and clipped to the view rectangle, hiding the parts
        // of entries shifted past either edge.
        canvas.translate(0, marginHeight);
        canvas.clipRect(0, 0, viewWidth,viewHeight);


        for (int i=0;i<visiblePages.size();i++){
            currentPage=visiblePages.get(i);
            canvas.drawBitmap(currentPage.bitmap,currentPage.srcRect,currentPage.dstRect,null);

        }
        canvas.restore();
    }

    @Override
    public boolean onTouch(MotionEvent e){
        int x = (int) e.getX();
        int y = (int) e.getY();

        // The tracker lives from the first event of a gesture until ACTION_UP or ACTION_CANCEL
        // recycles it.
        if (velocityTracker == null) {
            // 如果为空，那么获取VelocityTracker实例
            velocityTracker = VelocityTracker.obtain();
        }
        // 将这个event事件添加到velocityTracker当中
        velocityTracker.addMovement(e);

        setTouchPoint(x,y);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isRunning = false;
                setStartPoint(x, y);
                abort();
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // Units of 1000 give the velocity in pixels per second for the fling on release.
                velocityTracker.computeCurrentVelocity(1000);
                isRunning = true;
                view.postInvalidate();
            }
            break;

            case MotionEvent.ACTION_UP: {
                isRunning = false;

                // startAnimation reads the tracker's velocity, so it must run before the tracker
                // is recycled below.
                startAnimation();
                //velocityTracker垃圾回收
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;

            case MotionEvent.ACTION_CANCEL:{

                try {
                    //velocityTracker垃圾回收
                    velocityTracker.recycle();
                    velocityTracker = null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }
        return  true;
    }

    @Override
    public void scrollAnim(){
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y= scroller.getCurrY();

            // Fling positions are fed in as touch points, so updateLayout in draw moves the pages
            // as if dragged.
            setTouchPoint(x,y);

            // The end is reported once the scroller reaches its final position, to the listener
            // when one is set.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                isRunning = false;
                if (listener != null)
                    listener.onAnimationEnd();
            }
            view.postInvalidate();
        }
    }

    @Override
    public synchronized void startAnimation(){
        isRunning = true;
        // The fling starts at the last touchY with the tracked vertical velocity; x stays 0 and y
        // is bounded only by the int range.
        scroller.fling( 0,(int) touchY, 0, (int) velocityTracker.getYVelocity(), 0, 0,-Integer.MAX_VALUE,Integer.MAX_VALUE);
    }
    public void  reset() {
        // Touch state is zeroed so updateLayout's offset is 0, visible entries return to the pool,
        // and the initializing flag lets the refill place the first page without asking the
        // listener.
        initializing=true;
        touchX = 0;
        touchY = 0;
        lastX = 0;
        lastY = 0;
        startY = 0;
        startX = 0;

        recyclePool.addAll(visiblePages);
        visiblePages.clear();
        updateLayout();
        initializing=false;

    }
    @Override
    public Bitmap bgBitmap() {
        return backBitmap;
    }

    @Override
    public Bitmap nextBitmap(){
        return frontBitmap;
    }
}
