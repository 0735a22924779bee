// Stand-in for Glide 4: a loaded resource.
package com.bumptech.glide.load.engine;

import androidx.annotation.NonNull;

public interface Resource<Z> {
    @NonNull
    Z get();
}
