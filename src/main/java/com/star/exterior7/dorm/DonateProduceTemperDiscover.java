/*
 * Works as a snap helper for a vertical list. Once scrolling stops, findSnapView picks the child,
 * and calculateDistanceToFinalSnap gives the scroll that lines its top up with the list's top.
 */
package com.star.exterior7.dorm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snapping of the scroll reader while the items in view are short (loading or pay pages): when
 * scrolling stops, the item whose top is nearest the list's top is brought to it.
 */
public class DonateProduceTemperDiscover extends androidx.recyclerview.widget.SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // There is no horizontal move; the vertical scroll equals the decorated top. Example: a
        // top at 120 scrolls down by 120 and a top at -40 scrolls up by 40, both ending at 0.
        return new int[]{0, layoutManager.getDecoratedTop(targetView)};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // Distance counts the same above or below the top. On a tie the earlier child wins
            // because the test is strict, and with no children the method returns null and nothing
            // snaps.
            int distance = Math.abs(layoutManager.getDecoratedTop(child));
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    /** A fling is not redirected; the list settles on the nearest item when it stops. */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return RecyclerView.NO_POSITION;
    }
}
