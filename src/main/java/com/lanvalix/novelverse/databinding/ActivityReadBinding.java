/*
 * Abstract binding for the reading screen, exposing the page renderer, list, toolbar, menu
 * overlay, loading, empty and guide views as final fields. The DrawerLayout readDlSlide is the
 * layout's root in ActivityReadBindingImpl. readMenu is not a view but the nested binding of the
 * included reader bottom layout. All fields are set once from the constructor and never
 * reassigned.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.widget.EmptyView;
import com.meta.ui.reader.PageView;
import com.meta.ui.widget.PendingView;

public abstract class ActivityReadBinding extends ViewDataBinding {
    @NonNull
    public final TextView addShelfButton;

    @NonNull
    public final FrameLayout addShelfLayout;

    @NonNull
    public final TextView chapterTip;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final ContentLoadingProgressBar loadingView;

    /**
     * A plain View rather than a subclass, so only View methods are available without a cast.
     */
    @NonNull
    public final View menuBackground;

    @NonNull
    public final TextView newUserGuide;

    @NonNull
    public final PageView pageView;

    @NonNull
    public final ImageView readBtnDownload;

    @NonNull
    public final DrawerLayout readDlSlide;

    /**
     * Child binding of the included reader bottom layout, through which its own views are reached.
     * The implementation forwards invalidation, the lifecycle owner and binding passes to it.
     */
    @NonNull
    public final LayoutReaderBottomBinding readMenu;

    @NonNull
    public final RecyclerView rvRead;

    @NonNull
    public final TextView scrollGuide;

    @NonNull
    public final Toolbar topBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final PendingView viewPending;

    /**
     * Arguments arrive in alphabetical field order, not layout order. ActivityReadBindingImpl
     * supplies each one from the matching bindings slot; for example, addShelfButton comes from
     * bindings[13].
     */
    protected ActivityReadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addShelfButton, FrameLayout addShelfLayout, TextView chapterTip, EmptyView emptyView, ImageView ivMore, FrameLayout loadingLayout, ContentLoadingProgressBar loadingView, View menuBackground, TextView newUserGuide, PageView pageView, ImageView readBtnDownload, DrawerLayout readDlSlide, LayoutReaderBottomBinding readMenu, RecyclerView rvRead, TextView scrollGuide, Toolbar topBar, TextView tvTitle, PendingView viewPending) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addShelfButton = addShelfButton;
        this.addShelfLayout = addShelfLayout;
        this.chapterTip = chapterTip;
        this.emptyView = emptyView;
        this.ivMore = ivMore;
        this.loadingLayout = loadingLayout;
        this.loadingView = loadingView;
        this.menuBackground = menuBackground;
        this.newUserGuide = newUserGuide;
        this.pageView = pageView;
        this.readBtnDownload = readBtnDownload;
        this.readDlSlide = readDlSlide;
        this.readMenu = readMenu;
        this.rvRead = rvRead;
        this.scrollGuide = scrollGuide;
        this.topBar = topBar;
        this.tvTitle = tvTitle;
        this.viewPending = viewPending;
    }
}
