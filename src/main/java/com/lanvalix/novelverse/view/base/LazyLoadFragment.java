/*
 * Defers loadData until the view exists, the fragment is user-visible (unless visibility checks
 * are off) and a load is pending, so it runs once per created view unless forceLoad is set.
 * onCreateView resets needLoad, builds the view through the superclass, runs initView, marks the
 * view created and tries loadIfReady. onVisibilityChanged tries again whenever the root becomes
 * visible. onDestroyView clears viewCreated, so visibility changes do nothing until a new view is
 * created.
 */
package com.lanvalix.novelverse.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import basepresenter.Presenter;

public abstract class LazyLoadFragment<P extends Presenter> extends PresenterFragment<P> {

    protected boolean needLoad = true;//视图显示时需要加载数据

    protected boolean viewCreated;
    protected boolean forceLoad = false;//强制重新加载数据

    public abstract void loadData();

    public void readArguments(Bundle arguments) {
    }

    protected abstract void initView(View view);

    public boolean isNeedLoad() {
        return needLoad;
    }

    /**
     * Returning false loads as soon as the view exists, without waiting for user visibility.
     */
    protected boolean isVisibilityCheckEnabled() {
        return true;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    protected void onVisibilityChanged(boolean rootVisible, boolean userVisible, boolean reload) {
        super.onVisibilityChanged(rootVisible, userVisible, reload);
        if (rootVisible) {
            loadIfReady();
        }
    }

    protected void loadIfReady() {
        if (isViewCreated() && (!isVisibilityCheckEnabled() || isUserVisible()) && (forceLoad || isNeedLoad())) {
            // Both flags are cleared before loadData runs, so a call from inside loadData cannot
            // start a second load.
            forceLoad = false;
            needLoad = false;
            loadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // readArguments is skipped for a missing or empty Bundle.
        if (args != null && args.size() > 0) {
            readArguments(args);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset before the view is built, so every recreated view loads once.
        needLoad = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        viewCreated = true;
        loadIfReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
