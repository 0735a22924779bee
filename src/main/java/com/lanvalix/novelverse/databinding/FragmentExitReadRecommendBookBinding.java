/*
 * Holds typed references to the views of the exit-read recommendation layout, so callers reach the
 * book list, close icon and renew controls without looking them up by id.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentExitReadRecommendBookBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView renewIcon;

    @NonNull
    public final LinearLayout renewLayout;

    /**
     * Subclasses pass the views already cast to these types. _localFieldCount tells the base class
     * how many observable fields the binding tracks.
     */
    protected FragmentExitReadRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView bookList, ImageView closeIcon, ImageView renewIcon, LinearLayout renewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookList = bookList;
        this.closeIcon = closeIcon;
        this.renewIcon = renewIcon;
        this.renewLayout = renewLayout;
    }
}
