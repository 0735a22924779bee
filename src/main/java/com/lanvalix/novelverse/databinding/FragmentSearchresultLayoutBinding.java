/*
 * Holds typed references to the four child views of a search-result screen: an empty-state view,
 * an auto-loading list, a refresh container and a search box. Callers can reach them without
 * looking them up by id. The concrete subclass finds the views and passes them in.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.baselibrary.widget.AutoLoadRecyclerView;
import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;
import com.meta.ui.widget.SearchView;

public abstract class FragmentSearchresultLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final AutoLoadRecyclerView recyclerView;

    @NonNull
    public final CommonRefreshLayout refreshLayout;

    @NonNull
    public final SearchView searchView;

    /**
     * The views arrive already found, so the constructor only stores them once the base class has
     * recorded the root.
     */
    protected FragmentSearchresultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, AutoLoadRecyclerView recyclerView, CommonRefreshLayout refreshLayout, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
    }
}
