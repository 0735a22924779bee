// Stand-in for Glide 4: told of a request's outcome before its target; true means handled.
package com.bumptech.glide.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener<R> {
    boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<R> target, boolean isFirstResource);

    boolean onResourceReady(@NonNull R resource, @NonNull Object model, Target<R> target,
                            @NonNull DataSource dataSource, boolean isFirstResource);
}
