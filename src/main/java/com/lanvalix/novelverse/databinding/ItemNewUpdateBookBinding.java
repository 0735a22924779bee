/*
 * Exposes six views of a new-update book item as public final fields that the subclass constructor
 * fills once and that nothing reassigns.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.widget.BookTypeView;

public abstract class ItemNewUpdateBookBinding extends ViewDataBinding {
    @NonNull
    public final TextView bookName;

    /**
     * BookTypeView comes from com.meta.ui.widget, so the layout must hold that exact class for the
     * subclass cast to succeed.
     */
    @NonNull
    public final BookTypeView bookTypeView;

    @NonNull
    public final ImageView ivBookCover;

    @NonNull
    public final TextView tvBookSeeNum;

    @NonNull
    public final TextView tvBookType;

    @NonNull
    public final TextView tvInfo;

    /**
     * Assigns each view straight from its parameter; the subclass supplies them already cast.
     */
    protected ItemNewUpdateBookBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bookName, BookTypeView bookTypeView, ImageView ivBookCover, TextView tvBookSeeNum, TextView tvBookType, TextView tvInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookName = bookName;
        this.bookTypeView = bookTypeView;
        this.ivBookCover = ivBookCover;
        this.tvBookSeeNum = tvBookSeeNum;
        this.tvBookType = tvBookType;
        this.tvInfo = tvInfo;
    }
}
