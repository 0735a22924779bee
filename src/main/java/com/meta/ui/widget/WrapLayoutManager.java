/*
 * Layout goes through LinearLayoutManager unchanged. Only an IndexOutOfBoundsException thrown
 * during onLayoutChildren is caught; it is logged with its message, and that layout pass ends
 * early.
 */
package com.meta.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger;

/**
 * A vertical list layout that survives an adapter whose data changed without being announced:
 * the inconsistency is logged instead of crashing the list.
 */
public class WrapLayoutManager extends LinearLayoutManager {

    public WrapLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.log("WrapLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
