/*
 * Exposes five views of the base content layout (empty view, loading animation, two containers and
 * title bar) as non-null public final fields. A subclass passes these views to the constructor
 * once, and the fields never change afterward.
 */
package com.jess.baselibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baselibrary.widget.EmptyView;
import com.baidu.baselibrary.widget.TitleBar;

public abstract class LayoutBaseContentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final RelativeLayout loadingContainer;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Both containers are RelativeLayouts, so passing contentContainer and loadingContainer in
     * swapped order would compile but mix up the loading and content areas.
     */
    protected LayoutBaseContentBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, LottieAnimationView loadingAnimation, RelativeLayout contentContainer, RelativeLayout loadingContainer, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.loadingAnimation = loadingAnimation;
        this.contentContainer = contentContainer;
        this.loadingContainer = loadingContainer;
        this.titleBar = titleBar;
    }
}
