// Stand-in for Glide 4: something that contributes to a cache key.
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public interface Key {
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
