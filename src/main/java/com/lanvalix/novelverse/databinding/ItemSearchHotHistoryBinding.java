/*
 * Holds the title TextView, the clear TextView and the RecyclerView of a search history item as
 * public final fields, set once by the constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemSearchHotHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView clearView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * Fields are assigned in parameter order with clearView first, so the subclass must supply the
     * views in that order.
     */
    protected ItemSearchHotHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView clearView, RecyclerView recyclerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearView = clearView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
