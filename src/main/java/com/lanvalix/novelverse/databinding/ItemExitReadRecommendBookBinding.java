/*
 * Gives typed access to five views of a recommended-book item: the bookName, desc and hots text
 * views, the cover image and a book-type view. The constructor only stores views that a subclass
 * has already located, and the class declares no binding variables.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.widget.BookTypeView;

public abstract class ItemExitReadRecommendBookBinding extends ViewDataBinding {
    @NonNull
    public final TextView bookName;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView hots;

    @NonNull
    public final BookTypeView markTv;

    protected ItemExitReadRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bookName, ImageView cover, TextView desc, TextView hots, BookTypeView markTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookName = bookName;
        this.cover = cover;
        this.desc = desc;
        this.hots = hots;
        this.markTv = markTv;
    }
}
