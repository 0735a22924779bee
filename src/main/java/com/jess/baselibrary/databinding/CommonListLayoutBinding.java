/*
 * Base for the common list layout binding. It exposes the refresh layout, auto-loading recycler
 * view and empty view as final fields that a subclass fills once through the constructor.
 */
package com.jess.baselibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.baselibrary.widget.AutoLoadRecyclerView;
import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;

/**
 * Fields of common_list_layout: a refresh layout around a paged list, and the empty view over
 * them.
 */
public abstract class CommonListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final AutoLoadRecyclerView recyclerView;
    @NonNull
    public final CommonRefreshLayout refreshLayout;

    /**
     * Takes the component as Object and passes it to ViewDataBinding unchanged. Each view is
     * stored once and never replaced.
     */
    protected CommonListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, AutoLoadRecyclerView recyclerView, CommonRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
