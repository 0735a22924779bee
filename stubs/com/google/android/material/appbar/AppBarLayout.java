// Stand-in for Material Components (com.google.android.material): AppBarLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout for the top bar of a screen. It is always fully expanded here (it has no
 * scrolling parent to collapse it), so its listeners hear a vertical offset of 0.
 */
public class AppBarLayout extends LinearLayout {

    public interface BaseOnOffsetChangedListener<T extends AppBarLayout> {
        void onOffsetChanged(T appBarLayout, int verticalOffset);
    }

    public interface OnOffsetChangedListener extends BaseOnOffsetChangedListener<AppBarLayout> {
        @Override
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<BaseOnOffsetChangedListener> listeners = new ArrayList<>();
    private int currentOffset = Integer.MIN_VALUE;

    public AppBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public AppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(@Nullable BaseOnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((BaseOnOffsetChangedListener) listener);
    }

    public void removeOnOffsetChangedListener(@Nullable BaseOnOffsetChangedListener listener) {
        listeners.remove(listener);
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        removeOnOffsetChangedListener((BaseOnOffsetChangedListener) listener);
    }

    /**
     * Returns the whole layout height here; Material's AppBarLayout sums the scroll ranges of
     * children that carry scroll flags, so without such children it gives 0.
     */
    public final int getTotalScrollRange() {
        return getHeight();
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    /**
     * Both arguments are ignored here, and listeners always hear offset 0, unlike Material's
     * AppBarLayout, which collapses or expands the bar, animated when asked.
     */
    public void setExpanded(boolean expanded, boolean animate) {
        dispatchOffsetUpdates(0);
    }

    @SuppressWarnings("unchecked")
    void dispatchOffsetUpdates(int offset) {
        currentOffset = offset;
        for (BaseOnOffsetChangedListener listener : new ArrayList<>(listeners)) listener.onOffsetChanged(this, offset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (currentOffset != 0) dispatchOffsetUpdates(0);
    }
}
