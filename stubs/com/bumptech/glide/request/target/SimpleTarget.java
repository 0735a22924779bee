// Stand-in for Glide 4: a target of a fixed size (or the resource's own size).
package com.bumptech.glide.request.target;

import androidx.annotation.NonNull;

public abstract class SimpleTarget<Z> extends BaseTarget<Z> {
    private final int width;
    private final int height;

    public SimpleTarget() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    public SimpleTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // Unchecked here; Glide throws unless each is positive or SIZE_ORIGINAL.
        cb.onSizeReady(width, height);
    }
}
