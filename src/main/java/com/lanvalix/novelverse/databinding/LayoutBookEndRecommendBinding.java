/*
 * Collects the eight views of a book-end recommendation panel into final public fields that
 * callers read directly: a cover image, a cover list, five text views and a read row. The subclass
 * hands them in already cast, and the base class keeps the root and the binding component.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutBookEndRecommendBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LinearLayout llRead;

    @NonNull
    public final RecyclerView rvCovers;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvChapterName;

    @NonNull
    public final TextView tvChapterState;

    @NonNull
    public final TextView tvChapterTip;

    @NonNull
    public final TextView tvContent;

    /**
     * The parameters follow alphabetical field order, and the subclass must pass them in that same
     * order. Swapping two adjacent TextView arguments would still compile but would put each view
     * in the wrong field.
     */
    protected LayoutBookEndRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, LinearLayout llRead, RecyclerView rvCovers, TextView tvBookName, TextView tvChapterName, TextView tvChapterState, TextView tvChapterTip, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.llRead = llRead;
        this.rvCovers = rvCovers;
        this.tvBookName = tvBookName;
        this.tvChapterName = tvChapterName;
        this.tvChapterState = tvChapterState;
        this.tvChapterTip = tvChapterTip;
        this.tvContent = tvContent;
    }
}
