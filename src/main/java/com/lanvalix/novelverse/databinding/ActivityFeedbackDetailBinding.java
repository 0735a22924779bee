/*
 * Holds a nested binding for an included feedback item layout and a RecyclerView, both final and
 * set once by a subclass. The item's own views are reached through feedbackItem's fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityFeedbackDetailBinding extends ViewDataBinding {
    @NonNull
    public final ItemFeedbackBinding feedbackItem;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The base class receives only the component, the root and the observed-field count.
     */
    protected ActivityFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemFeedbackBinding feedbackItem, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackItem = feedbackItem;
        this.recyclerView = recyclerView;
    }
}
