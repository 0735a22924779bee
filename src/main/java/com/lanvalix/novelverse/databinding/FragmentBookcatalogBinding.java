/*
 * Holds typed references to a book-catalog fragment layout. These include the book's cover group,
 * cover, cover mask, name and author, and a header and a title layout. They also include arrow,
 * reverse-button, last-update and total-catalog views, and a SwipeRefreshLayout, a chapter
 * RecyclerView and a Lottie progress view. A subclass finds the views after inflation and passes
 * them to the constructor, which stores each in a public final field for callers to read. Unlike
 * FragmentBookcatalog2Binding, rootLayout here is a constructor parameter of its own.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentBookcatalogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnReverse;

    @NonNull
    public final RelativeLayout catalogHeader;

    @NonNull
    public final TextView catalogHeaderBookAuthor;

    @NonNull
    public final ImageView catalogHeaderBookCover;

    @NonNull
    public final CardView catalogHeaderBookCoverGroup;

    @NonNull
    public final ImageView catalogHeaderBookCoverMask;

    @NonNull
    public final TextView catalogHeaderBookName;

    @NonNull
    public final ImageView catalogIvArrow;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout catalogTitle;

    @NonNull
    public final LottieAnimationView listProgress;

    @NonNull
    public final SwipeRefreshLayout listSwipeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvLastUpdate;

    @NonNull
    public final FrameLayout tvLine;

    @NonNull
    public final TextView tvTotalCatalog;

    /**
     * Takes sixteen view parameters with repeated types: four ImageViews, four TextViews and two
     * RelativeLayouts. The order must match the caller exactly. For example,
     * catalogHeaderBookCover and catalogHeaderBookCoverMask are both ImageViews, and swapping them
     * would compile but put images on the wrong view.
     */
    protected FragmentBookcatalogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnReverse, RelativeLayout catalogHeader, TextView catalogHeaderBookAuthor, ImageView catalogHeaderBookCover, CardView catalogHeaderBookCoverGroup, ImageView catalogHeaderBookCoverMask, TextView catalogHeaderBookName, ImageView catalogIvArrow, ConstraintLayout rootLayout, RelativeLayout catalogTitle, LottieAnimationView listProgress, SwipeRefreshLayout listSwipeLayout, RecyclerView recyclerView, TextView tvLastUpdate, FrameLayout tvLine, TextView tvTotalCatalog) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReverse = btnReverse;
        this.catalogHeader = catalogHeader;
        this.catalogHeaderBookAuthor = catalogHeaderBookAuthor;
        this.catalogHeaderBookCover = catalogHeaderBookCover;
        this.catalogHeaderBookCoverGroup = catalogHeaderBookCoverGroup;
        this.catalogHeaderBookCoverMask = catalogHeaderBookCoverMask;
        this.catalogHeaderBookName = catalogHeaderBookName;
        this.catalogIvArrow = catalogIvArrow;
        this.rootLayout = rootLayout;
        this.catalogTitle = catalogTitle;
        this.listProgress = listProgress;
        this.listSwipeLayout = listSwipeLayout;
        this.recyclerView = recyclerView;
        this.tvLastUpdate = tvLastUpdate;
        this.tvLine = tvLine;
        this.tvTotalCatalog = tvTotalCatalog;
    }
}
