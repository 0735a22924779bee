/*
 * Gives typed access to a cover image and a book-type view in a recommended-book cover item. The
 * subclass finds both views and passes them through the protected constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.widget.BookTypeView;

public abstract class ItemBookEndRecommendCoverBinding extends ViewDataBinding {
    @NonNull
    public final BookTypeView bookType;

    @NonNull
    public final ImageView ivCover;

    protected ItemBookEndRecommendCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, BookTypeView bookType, ImageView ivCover) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookType = bookType;
        this.ivCover = ivCover;
    }
}
