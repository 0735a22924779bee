/*
 * Exposes the search screen: a SearchView, a content layout, and two included child bindings, hot
 * and hotHistory. All four are final non-null fields assigned once in the constructor; the
 * included ones are whole bindings rather than single views.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.widget.SearchView;

public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ItemSearchHotBinding hot;

    @NonNull
    public final ItemSearchHotHistoryBinding hotHistory;

    @NonNull
    public final SearchView searchView;

    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, ItemSearchHotBinding hot, ItemSearchHotHistoryBinding hotHistory, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.hot = hot;
        this.hotHistory = hotHistory;
        this.searchView = searchView;
    }
}
