/*
 * Holds the container, the title TextView and the RecyclerView of a hot search section item as
 * public final fields, assigned once in the constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemSearchHotBinding extends ViewDataBinding {
    /**
     * The subclass passes the root view here, so container is the item's top-level LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    protected ItemSearchHotBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, RecyclerView recyclerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
