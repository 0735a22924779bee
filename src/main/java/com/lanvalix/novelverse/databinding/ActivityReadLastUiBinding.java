/*
 * Abstract binding for the last-read screen, exposing the cover ImageView, the recommendation
 * RecyclerView and the title, chapter, read and status TextViews as final fields. Each is set once
 * from the constructor, which ActivityReadLastUiBindingImpl calls with views taken from its
 * bindings array.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityReadLastUiBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final RecyclerView rvRecommend;

    @NonNull
    public final TextView tvBookTitle;

    @NonNull
    public final TextView tvChapterContent;

    @NonNull
    public final TextView tvChapterTitle;

    @NonNull
    public final TextView tvRead;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvStatusTip;

    /**
     * Arguments follow alphabetical field order rather than layout order: tvStatusTip is the last
     * parameter but comes from bindings[1].
     */
    protected ActivityReadLastUiBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, RecyclerView rvRecommend, TextView tvBookTitle, TextView tvChapterContent, TextView tvChapterTitle, TextView tvRead, TextView tvStatus, TextView tvStatusTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.rvRecommend = rvRecommend;
        this.tvBookTitle = tvBookTitle;
        this.tvChapterContent = tvChapterContent;
        this.tvChapterTitle = tvChapterTitle;
        this.tvRead = tvRead;
        this.tvStatus = tvStatus;
        this.tvStatusTip = tvStatusTip;
    }
}
