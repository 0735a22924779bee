// Stand-in for Glide 4: hands out bitmaps for transformations to draw into.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
    /** A bitmap of the given size and config, erased to transparent. */
    @NonNull
    Bitmap get(int width, int height, @NonNull Bitmap.Config config);
}
