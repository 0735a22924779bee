// Stand-in for Glide 4: scales a bitmap to fit inside the requested size, keeping its aspect ratio.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FitCenter extends BitmapTransformation {
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return scaleToFit(toTransform, outWidth, outHeight, true);
    }

    /** Scales to fit within the size; when upscale is false a bitmap that already fits is kept. */
    static Bitmap scaleToFit(Bitmap toTransform, int outWidth, int outHeight, boolean upscale) {
        float scale = Math.min((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        if (scale == 1f || (!upscale && scale > 1f)) {
            return toTransform;
        }
        int width = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        // Glide draws into a pool bitmap of the source's config; this stub allocates with
        // createScaledBitmap.
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update("FitCenter".getBytes(StandardCharsets.UTF_8));
    }
}
