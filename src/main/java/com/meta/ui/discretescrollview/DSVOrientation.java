/*
 * Provides the two scroll axes of the discrete scroll view as enum constants, and each constant
 * builds a helper that maps axis-neutral layout steps onto x or y. Callers hold a Point of panel
 * offsets: applyOffset changes one coordinate of that Point in place, while subtractOffset writes
 * the result into a second Point; in both cases the other coordinate keeps its value.
 * scrollByOffset moves the children through a RecyclerViewProxy along the same axis. The select
 * methods pick width or height, or the horizontal or vertical value, so shared layout code can be
 * written once for both axes. hasHiddenItems reads the layout manager's visible children to tell
 * whether more items could still be laid out before the first one or after the last.
 */
package com.meta.ui.discretescrollview;

import android.graphics.Point;
import android.view.View;

public enum  DSVOrientation {
    HORIZONTAL {
        @Override
        OrientationHelper createHelper() {
            return new HorizontalHelper();
        }
    }, VERTICAL {
        @Override
        OrientationHelper createHelper() {
            return new VerticalHelper();
        }
    };

    abstract OrientationHelper createHelper();

    
    interface OrientationHelper {

        void applyOffset(Direction direction, int offset, Point panelOffsets);

        boolean isInRange(Point panelOffset, int currentViewCenter, int border, int moveThreshold, int remainToMove);

        float getDistance(Point panelOffset, int currentViewCenter, int amount);

        int mainAxisOffset(int xy);

        int crossAxisOffset(int xy);

        int selectAxisStart(int width, int height);

        int selectAxisEnd(int width, int height);

        int selectAxisValue(int horizontal, int vertical);

        void subtractOffset(Point panelOffset, int offset, Point newPosition);

        void scrollByOffset(int offset, RecyclerViewProxy scrollHelper);

        boolean isVertical();

        boolean isHorizontal();

        boolean hasHiddenItems(DiscreteScrollLayoutManager layoutManager);
    }

    
    protected static class VerticalHelper implements OrientationHelper {
        @Override
        public void applyOffset(Direction direction, int offset, Point panelOffsets) {
            // Writes the result back into the caller's Point and leaves x untouched;
            // Direction.applyTo decides the sign of the change.
            int newY = panelOffsets.y + direction.applyTo(offset);
            panelOffsets.set(panelOffsets.x, newY);
        }

        @Override
        public boolean isInRange(Point panelOffset, int currentViewCenter, int border, int moveThreshold, int remainToMove) {
            // True while the y offset, widened by border on each side, stays inside the range from
            // -remainToMove to moveThreshold + remainToMove. For example, y 50, border 100,
            // threshold 200 and remain 0 give -50 < 200 and 150 > 0, so the result is true.
            return panelOffset.y - border < moveThreshold + remainToMove &&
                    panelOffset.y + border > -remainToMove;
        }

        @Override
        public float getDistance(Point panelOffset, int currentViewCenter, int amount) {
            // Returns amount minus the current y offset, e.g. 300 - 120 = 180.
            return amount - panelOffset.y;
        }

        @Override
        public int mainAxisOffset(int xy) {
            // The vertical helper passes the value through as the main-axis offset and returns 0
            // for the cross axis; HorizontalHelper does the reverse.
            return xy;
        }

        @Override
        public int crossAxisOffset(int xy) {
            return 0;
        }

        @Override
        public int selectAxisStart(int width, int height) {
            return height;
        }

        @Override
        public int selectAxisEnd(int width, int height) {
            return height;
        }

        @Override
        public int selectAxisValue(int horizontal, int vertical) {
            return vertical;
        }

        @Override
        public void subtractOffset(Point panelOffset, int offset, Point newPosition) {
            // Stores into newPosition, not panelOffset, so the caller's offsets stay unchanged.
            int newY = panelOffset.y - offset;
            newPosition.set(panelOffset.x, newY);
        }

        @Override
        public void scrollByOffset(int offset, RecyclerViewProxy scrollHelper) {
            scrollHelper.offsetVertically(offset);
        }

        @Override
        public boolean isVertical() {
            return true;
        }

        @Override
        public boolean isHorizontal() {
            return false;
        }

        @Override
        public boolean hasHiddenItems(DiscreteScrollLayoutManager layoutManager) {
            View firstChild = layoutManager.findFirstVisibleChild();
            View lastChild = layoutManager.findLastVisibleChild();

            // The bounds stretch the visible height by the extra layout space at both ends.
            int outBounds1 = -layoutManager.getExtraLayoutSpace();
            int outBounds2 = layoutManager.getHeight() + layoutManager.getExtraLayoutSpace();

            // The first test holds when the first visible child's top lies below the upper bound
            // and it is not adapter item 0, e.g. extra 0, top 20, position 3. The second test
            // holds when the last child's bottom ends above the lower bound and more items follow
            // it.
            boolean hasMoreElements1 = layoutManager.getDecoratedTop(firstChild) > outBounds1 && layoutManager.getPosition(firstChild) > 0;
            boolean hasMoreElements2 = layoutManager.getDecoratedBottom(lastChild) < outBounds2 && layoutManager.getPosition(lastChild) < layoutManager.getItemCount() - 1;

            return hasMoreElements1 || hasMoreElements2;
        }
    }

    
    protected static class HorizontalHelper implements OrientationHelper {
        @Override
        public void applyOffset(Direction direction, int offset, Point panelOffsets) {
            // Same as the vertical form but on x; y keeps its value.
            int newX = panelOffsets.x + direction.applyTo(offset);
            panelOffsets.set(newX, panelOffsets.y);
        }

        @Override
        public boolean isInRange(Point panelOffset, int currentViewCenter, int border, int moveThreshold, int remainToMove) {
            // Widens the x offset by currentViewCenter on each side. For example, x -30, center
            // 100, threshold 200 and remain 0 give -130 < 200 and 70 > 0, so the result is true.
            return panelOffset.x - currentViewCenter < moveThreshold + remainToMove &&
                    panelOffset.x + currentViewCenter > -remainToMove;
        }

        @Override
        public float getDistance(Point panelOffset, int currentViewCenter, int amount) {
            // Returns currentViewCenter minus the x offset, e.g. 540 - 200 = 340.
            return currentViewCenter - panelOffset.x;
        }

        @Override
        public int mainAxisOffset(int xy) {
            return 0;
        }

        @Override
        public int crossAxisOffset(int xy) {
            return xy;
        }

        @Override
        public int selectAxisStart(int width, int height) {
            return width;
        }

        @Override
        public int selectAxisEnd(int width, int height) {
            return width;
        }

        @Override
        public int selectAxisValue(int horizontal, int vertical) {
            return horizontal;
        }

        @Override
        public void subtractOffset(Point panelOffset, int offset, Point newPosition) {
            // Writes into newPosition and keeps y from panelOffset.
            int newX = panelOffset.x - offset;
            newPosition.set(newX, panelOffset.y);
        }

        @Override
        public void scrollByOffset(int offset, RecyclerViewProxy scrollHelper) {
            scrollHelper.offsetHorizontally(offset);
        }

        @Override
        public boolean isVertical() {
            return false;
        }

        @Override
        public boolean isHorizontal() {
            return true;
        }

        @Override
        public boolean hasHiddenItems(DiscreteScrollLayoutManager layoutManager) {
            View firstChild = layoutManager.findFirstVisibleChild();
            View lastChild = layoutManager.findLastVisibleChild();

            int outBounds1 = -layoutManager.getExtraLayoutSpace();
            // The bounds use the width plus the extra layout space, with the same before and after
            // tests applied to the left and right edges.
            int outBounds2 = layoutManager.getWidth() + layoutManager.getExtraLayoutSpace();

            boolean hasMoreElements1 = layoutManager.getDecoratedLeft(firstChild) > outBounds1 && layoutManager.getPosition(firstChild) > 0;
            boolean hasMoreElements2 = layoutManager.getDecoratedRight(lastChild) < outBounds2 && layoutManager.getPosition(lastChild) < layoutManager.getItemCount() - 1;

            return hasMoreElements1 || hasMoreElements2;
        }
    }
}
