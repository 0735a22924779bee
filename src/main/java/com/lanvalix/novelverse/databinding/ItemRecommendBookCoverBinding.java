/*
 * Keeps the cover image and BookTypeView of a recommended book cover item as public final fields,
 * assigned once in the constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.widget.BookTypeView;

public abstract class ItemRecommendBookCoverBinding extends ViewDataBinding {
    @NonNull
    public final BookTypeView bookTypeView;

    @NonNull
    public final ImageView coverImage;

    /**
     * Parameter order is BookTypeView before ImageView, and the subclass must pass them in that
     * order.
     */
    protected ItemRecommendBookCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, BookTypeView bookTypeView, ImageView coverImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookTypeView = bookTypeView;
        this.coverImage = coverImage;
    }
}
