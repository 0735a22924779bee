/*
 * Thin wrapper over a layout manager's child offsetting, with one method for each axis.
 */
package com.meta.ui.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves the children of a layout manager, so the orientation helpers can shift them along their
 * own axis.
 */
public class RecyclerViewProxy {
    private final RecyclerView.LayoutManager layoutManager;

    public RecyclerViewProxy(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void offsetHorizontally(int amount) {
        // Shifts every attached child by the given pixels without a new layout; a positive amount
        // moves them right.
        layoutManager.offsetChildrenHorizontal(amount);
    }

    public void offsetVertically(int amount) {
        layoutManager.offsetChildrenVertical(amount);
    }
}
