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
    public final ImageView backView;

    @NonNull
    public final LayoutReaderBottomBinding bottomMenu;

    @NonNull
    public final TextView chapterTip;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final EmptyView errorLayout;

    @NonNull
    public final EmptyView errorView;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final EmptyView loadStatusView;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final ContentLoadingProgressBar loadingView;

    @NonNull
    public final View menuBackground;

    @NonNull
    public final LayoutReaderBottomBinding menuLayout;

    @NonNull
    public final ImageView moreView;

    @NonNull
    public final View newUserGuide;

    @NonNull
    public final PageView pageView;

    @NonNull
    public final PendingView pendingView;

    @NonNull
    public final LayoutReaderBottomBinding readMenu;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView rvRead;

    @NonNull
    public final View scrollGuide;

    @NonNull
    public final DrawerLayout slidePanel;

    @NonNull
    public final Toolbar topBar;

    @NonNull
    public final Toolbar topMenu;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final PendingView viewPending;

    protected ActivityReadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addShelfButton, FrameLayout addShelfLayout, ImageView backView, LayoutReaderBottomBinding bottomMenu, TextView chapterTip, EmptyView emptyView, EmptyView errorLayout, EmptyView errorView, ImageView ivMore, EmptyView loadStatusView, FrameLayout loadingLayout, ContentLoadingProgressBar loadingView, View menuBackground, LayoutReaderBottomBinding menuLayout, ImageView moreView, View newUserGuide, PageView pageView, PendingView pendingView, LayoutReaderBottomBinding readMenu, RecyclerView recyclerView, RecyclerView rvRead, View scrollGuide, DrawerLayout slidePanel, Toolbar topBar, Toolbar topMenu, TextView tvTitle, PendingView viewPending) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addShelfButton = addShelfButton;
        this.addShelfLayout = addShelfLayout;
        this.backView = backView;
        this.bottomMenu = bottomMenu;
        this.chapterTip = chapterTip;
        this.emptyView = emptyView;
        this.errorLayout = errorLayout;
        this.errorView = errorView;
        this.ivMore = ivMore;
        this.loadStatusView = loadStatusView;
        this.loadingLayout = loadingLayout;
        this.loadingView = loadingView;
        this.menuBackground = menuBackground;
        this.menuLayout = menuLayout;
        this.moreView = moreView;
        this.newUserGuide = newUserGuide;
        this.pageView = pageView;
        this.pendingView = pendingView;
        this.readMenu = readMenu;
        this.recyclerView = recyclerView;
        this.rvRead = rvRead;
        this.scrollGuide = scrollGuide;
        this.slidePanel = slidePanel;
        this.topBar = topBar;
        this.topMenu = topMenu;
        this.tvTitle = tvTitle;
        this.viewPending = viewPending;
    }
}
