/*
 * Gives typed access to a content FrameLayout, a tab LinearLayout and two nested bindings built
 * from the same included tab layout. Each is final and set once by a subclass constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLibraryBooklistBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final LinearLayout llTab;

    /**
     * tabHot and tabNew share one binding class, so each has the same fields, pointing at its own
     * copy of the included views.
     */
    @NonNull
    public final ItemBookStoreRankingTabBinding tabHot;

    @NonNull
    public final ItemBookStoreRankingTabBinding tabNew;

    /**
     * The base class keeps only the component, the root and the observed-field count passed here.
     */
    protected ActivityLibraryBooklistBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContent, LinearLayout llTab, ItemBookStoreRankingTabBinding tabHot, ItemBookStoreRankingTabBinding tabNew) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
        this.llTab = llTab;
        this.tabHot = tabHot;
        this.tabNew = tabNew;
    }
}
