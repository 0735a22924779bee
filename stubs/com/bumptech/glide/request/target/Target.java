// Stand-in for Glide 4: what a load delivers to.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {
    /** As a width or height: the resource's own size. */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    void onLoadCleared(@Nullable Drawable placeholder);

    void getSize(@NonNull SizeReadyCallback cb);
}
