/*
 * Abstract binding for the ranking screen whose only exposed view is flContainer, a FrameLayout
 * assigned once from the constructor; in the implementation that container is the layout's root.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRankingBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;

    protected ActivityRankingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
    }
}
