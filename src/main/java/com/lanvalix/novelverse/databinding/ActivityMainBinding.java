/*
 * Gives typed access to a content FrameLayout, a tab LinearLayout and four TextViews for the
 * bookshelf, discover, profile and rewards tabs of one layout. Every field is final and is set
 * once by a subclass constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final LinearLayout llTab;

    @NonNull
    public final TextView tabBookshelf;

    @NonNull
    public final TextView tabDiscover;

    @NonNull
    public final TextView tabProfile;

    @NonNull
    public final TextView tabRewards;

    /**
     * A subclass passes each view in once; the base class itself keeps only the component, the
     * root and the observed-field count.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer, LinearLayout llTab, TextView tabBookshelf, TextView tabDiscover, TextView tabProfile, TextView tabRewards) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.llTab = llTab;
        this.tabBookshelf = tabBookshelf;
        this.tabDiscover = tabDiscover;
        this.tabProfile = tabProfile;
        this.tabRewards = tabRewards;
    }
}
