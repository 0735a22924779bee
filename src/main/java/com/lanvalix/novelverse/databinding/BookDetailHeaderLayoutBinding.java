/*
 * Holds typed references to the views of a book-detail header: background and cover images, an
 * edit icon, and text views for book name, author, rating, and count and number labels for adds
 * and views. A subclass finds the views in an inflated root and passes them to the constructor.
 * Callers then read the public final fields directly.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BookDetailHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivWrite;

    @NonNull
    public final TextView tvAddsCount;

    @NonNull
    public final TextView tvAddsNum;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvRating;

    @NonNull
    public final TextView tvViewsCount;

    @NonNull
    public final TextView tvViewsNum;

    /**
     * Each view is stored once in a final field, so the references stay fixed for the binding's
     * lifetime. Callers must pass views in exactly this order: several arguments share a type, and
     * a swap would compile but bind the wrong view.
     */
    protected BookDetailHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBackground, ImageView ivCover, ImageView ivWrite, TextView tvAddsCount, TextView tvAddsNum, TextView tvAuthorName, TextView tvBookName, TextView tvRating, TextView tvViewsCount, TextView tvViewsNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBackground = ivBackground;
        this.ivCover = ivCover;
        this.ivWrite = ivWrite;
        this.tvAddsCount = tvAddsCount;
        this.tvAddsNum = tvAddsNum;
        this.tvAuthorName = tvAuthorName;
        this.tvBookName = tvBookName;
        this.tvRating = tvRating;
        this.tvViewsCount = tvViewsCount;
        this.tvViewsNum = tvViewsNum;
    }
}
