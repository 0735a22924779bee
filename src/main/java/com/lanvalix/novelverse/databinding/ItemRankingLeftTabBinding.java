/*
 * Keeps the three views of a ranking left tab item, its container, name text and indicator, as
 * public final fields set once through the constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRankingLeftTabBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutTab;

    @NonNull
    public final TextView tvTabName;

    /**
     * Typed as View, so its concrete class does not matter to this binding.
     */
    @NonNull
    public final View viewIndicator;

    protected ItemRankingLeftTabBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutTab, TextView tvTabName, View viewIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTab = layoutTab;
        this.tvTabName = tvTabName;
        this.viewIndicator = viewIndicator;
    }
}
