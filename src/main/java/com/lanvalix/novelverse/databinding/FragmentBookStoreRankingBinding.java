/*
 * Holds typed references for a book-store ranking fragment: an EmptyView, a CommonRefreshLayout,
 * and three RecyclerViews for rank types, rank titles and the rank list. A subclass passes the
 * found views to the constructor, and callers read the final fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;

public abstract class FragmentBookStoreRankingBinding extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final CommonRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvRankList;

    @NonNull
    public final RecyclerView rvRankTitle;

    @NonNull
    public final RecyclerView rvRankType;

    /**
     * The three RecyclerView parameters share a type, so callers must pass them in the order list,
     * title, type; a mix-up compiles but binds the wrong lists.
     */
    protected FragmentBookStoreRankingBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, CommonRefreshLayout refreshLayout, RecyclerView rvRankList, RecyclerView rvRankTitle, RecyclerView rvRankType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.rvRankList = rvRankList;
        this.rvRankTitle = rvRankTitle;
        this.rvRankType = rvRankType;
    }
}
