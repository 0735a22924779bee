/*
 * Gives typed access to the views of a list screen: a search bar, a refresh container, a scroller
 * layout, two lists with an update heading, and an empty-state view. The subclass resolves each
 * view and passes it in, and the references never change afterwards.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.widget.AutoLoadRecyclerView;
import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public abstract class FragmentListToolbarBinding extends ViewDataBinding {
    /**
     * Widget shown in place of content; its type is EmptyView, not a plain View.
     */
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CommonRefreshLayout refreshLayout;

    /**
     * Declared as AutoLoadRecyclerView rather than RecyclerView, so callers get that subclass's
     * members without a cast.
     */
    @NonNull
    public final AutoLoadRecyclerView rvUpdate;

    /**
     * Declared as ConsecutiveScrollerLayout, so callers can use that type's own members on it.
     */
    @NonNull
    public final ConsecutiveScrollerLayout scrollerLayout;

    @NonNull
    public final LinearLayout searchBarLayout;

    @NonNull
    public final TextView tvUpdateBooks;

    /**
     * The parameters run in alphabetical order of field name, and the subclass's casts must pass
     * views in exactly this order.
     */
    protected FragmentListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, RecyclerView recyclerView, CommonRefreshLayout refreshLayout, AutoLoadRecyclerView rvUpdate, ConsecutiveScrollerLayout scrollerLayout, LinearLayout searchBarLayout, TextView tvUpdateBooks) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rvUpdate = rvUpdate;
        this.scrollerLayout = scrollerLayout;
        this.searchBarLayout = searchBarLayout;
        this.tvUpdateBooks = tvUpdateBooks;
    }
}
