/*
 * RecyclerView preset with a horizontal DiscreteScrollLayoutManager; the setters and
 * getCurrentItem forward to whichever manager is set at the time.
 */
package com.meta.ui.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows one item at a time in its middle, with its neighbours at the sides.
 */
public class DiscreteScrollView extends RecyclerView {
    /**
     * Replaced by setOrientation; this reference is the view's only state.
     */
    private DiscreteScrollLayoutManager layoutManager;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new DiscreteScrollLayoutManager(DSVOrientation.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    public void setOrientation(DSVOrientation orientation) {
        // A new manager starts fresh: the off-screen count goes back to 2 and the position goes
        // back to the first item at the next layout, so call setOffscreenItems after this.
        layoutManager = new DiscreteScrollLayoutManager(orientation);
        setLayoutManager(layoutManager);
    }

    public void setOffscreenItems(int items) {
        layoutManager.setOffscreenItems(items);
    }

    public int getCurrentItem() {
        return layoutManager.getCurrentPosition();
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps without animation through the manager, which resets the partial offset and
        // requests a new layout.
        layoutManager.scrollToPosition(position);
    }
}
