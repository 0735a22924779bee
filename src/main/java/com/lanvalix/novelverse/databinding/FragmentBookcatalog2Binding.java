/*
 * Holds typed references to the views of a book-catalog fragment. These cover a cover group with
 * cover and night-cover images, title, category, status and chapter-count text, sort and arrow
 * icons, and a book-info area. They also cover an outside area, a content ConstraintLayout, and a
 * refreshable RecyclerView with an EmptyView and a Lottie loading view. A subclass finds the views
 * and passes them to the constructor, which stores each in a final field. rootLayout has no
 * parameter of its own, so code written against either name reaches one view.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;

public abstract class FragmentBookcatalog2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSort;

    @NonNull
    public final RelativeLayout bookInfoLayout;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final CardView catalogHeaderBookCoverGroup;

    @NonNull
    public final ImageView nightCover;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RelativeLayout outsideView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final CommonRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final FrameLayout divider;

    @NonNull
    public final TextView tvChapterCount;

    /** The root view, the same view as contentLayout. */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Takes seventeen view parameters, several of the same type: four ImageViews, four TextViews
     * and two RelativeLayouts. Callers must match this order exactly, since a swap compiles but
     * binds the wrong view.
     */
    protected FragmentBookcatalog2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSort, RelativeLayout bookInfoLayout, TextView tvCategory, ImageView ivCover, CardView catalogHeaderBookCoverGroup, ImageView nightCover, TextView tvTitle, ImageView arrowView, ConstraintLayout contentLayout, RelativeLayout outsideView, EmptyView emptyView, LottieAnimationView loadingView, CommonRefreshLayout refreshLayout, RecyclerView recyclerView, TextView tvStatus, FrameLayout divider, TextView tvChapterCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSort = ivSort;
        this.bookInfoLayout = bookInfoLayout;
        this.tvCategory = tvCategory;
        this.ivCover = ivCover;
        this.catalogHeaderBookCoverGroup = catalogHeaderBookCoverGroup;
        this.nightCover = nightCover;
        this.tvTitle = tvTitle;
        this.arrowView = arrowView;
        this.contentLayout = contentLayout;
        // Must stay assigned from the contentLayout argument, because no separate parameter exists
        // for it and a final field left unassigned would not compile.
        this.rootLayout = contentLayout;
        this.outsideView = outsideView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvStatus = tvStatus;
        this.divider = divider;
        this.tvChapterCount = tvChapterCount;
    }
}
