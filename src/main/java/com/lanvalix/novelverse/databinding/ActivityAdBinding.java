/*
 * Gives code typed, direct access to seven views of one layout: an ad image, a book panel with its
 * background, cover, title and description, and a skip label. Callers read these fields instead of
 * looking views up by id.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAdBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final ImageView ivBookCover;

    @NonNull
    public final LinearLayout layoutBook;

    @NonNull
    public final LinearLayout layoutBookBg;

    @NonNull
    public final TextView tvBookDes;

    @NonNull
    public final TextView tvBookTitle;

    @NonNull
    public final TextView tvSkip;

    /**
     * A subclass finds each view once and passes it in here. The base class receives only the
     * component, the root and the observed-field count. Every field is final, so the references
     * stay fixed for the life of the binding.
     */
    protected ActivityAdBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAd, ImageView ivBookCover, LinearLayout layoutBook, LinearLayout layoutBookBg, TextView tvBookDes, TextView tvBookTitle, TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAd = ivAd;
        this.ivBookCover = ivBookCover;
        this.layoutBook = layoutBook;
        this.layoutBookBg = layoutBookBg;
        this.tvBookDes = tvBookDes;
        this.tvBookTitle = tvBookTitle;
        this.tvSkip = tvSkip;
    }
}
