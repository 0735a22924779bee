// Stand-in for Glide 4: a target bound to a view that gets told when loading starts and when its
// resource is cleared.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CustomViewTarget<T extends View, Z> implements Target<Z> {
    protected final T view;

    public CustomViewTarget(@NonNull T view) {
        this.view = view;
    }

    @NonNull
    public final T getView() {
        return view;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        ViewTarget.SizeDeterminer.getSize(view, cb);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        onResourceLoading(placeholder);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        // A size still awaited stays pending here, unlike Glide, which drops it when the load is
        // cleared.
        onResourceCleared(placeholder);
    }

    protected void onResourceLoading(@Nullable Drawable placeholder) {
    }

    protected abstract void onResourceCleared(@Nullable Drawable placeholder);
}
