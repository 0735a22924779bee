/*
 * Keeps one root view per fragment instance and hands it back each time the framework asks for a
 * view, so the inflated hierarchy and its state survive view destruction. The view is inflated
 * only on the first call, from the layout returned by getRootLayoutId.
 */
package com.star.saganovel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Chemistry extends Motor {
    protected View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view this returns is not used; only rootView is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // A reused view may still sit in its old container, and Android throws
        // IllegalStateException when a child with a parent is added again, so it is detached
        // first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getRootLayoutId(),null);
        }
        return rootView;
    }

    protected abstract int getRootLayoutId();
}
