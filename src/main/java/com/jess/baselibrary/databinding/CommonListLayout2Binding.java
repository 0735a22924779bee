/*
 * Exposes six views of the common_list_layout2 layout as non-null public final fields. A subclass
 * supplies these views once through the constructor, and callers then reach them directly.
 */
package com.jess.baselibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;
import com.baidu.baselibrary.widget.TitleBar;
import com.baidu.baselibrary.widget.VerticalRecyclerView;

public abstract class CommonListLayout2Binding extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final VerticalRecyclerView recyclerView;
    @NonNull
    public final CommonRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final View separatorView;
    @NonNull
    public final TitleBar titleBar;

    /**
     * The parameter order differs from the field order. A subclass must pass rootLayout,
     * emptyView, separatorView, recyclerView, refreshLayout and titleBar in exactly this sequence,
     * or views of the same type can be silently swapped.
     */
    protected CommonListLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, EmptyView emptyView, View separatorView, VerticalRecyclerView recyclerView, CommonRefreshLayout refreshLayout, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.separatorView = separatorView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }
}
