/*
 * Gives typed access to a ranking tab item's two text views, tab and category. The subclass
 * locates them and supplies them through the protected constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookStoreRankingTabBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvTab;

    protected ItemBookStoreRankingTabBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCategory, TextView tvTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCategory = tvCategory;
        this.tvTab = tvTab;
    }
}
