/*
 * Holds typed references to a close icon, an image view and a book RecyclerView for a fragment
 * layout. A subclass finds the views and passes them in, and callers read the public final fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final RecyclerView rvBook;

    protected FragmentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ImageView ivImg, RecyclerView rvBook) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivImg = ivImg;
        this.rvBook = rvBook;
    }
}
