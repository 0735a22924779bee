// Stand-in for Glide 4: transition options for drawables, mostly cross fades.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    @NonNull
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions().crossFade();
    }

    @NonNull
    public static DrawableTransitionOptions with(@NonNull DrawableCrossFadeFactory factory) {
        return new DrawableTransitionOptions().transition(factory);
    }

    @NonNull
    public DrawableTransitionOptions crossFade() {
        return transition(new DrawableCrossFadeFactory.Builder().build());
    }
}
