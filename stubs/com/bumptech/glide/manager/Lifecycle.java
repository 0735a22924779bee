// Stand-in for Glide 4: the lifecycle a RequestManager is bound to.
package com.bumptech.glide.manager;

import androidx.annotation.NonNull;

public interface Lifecycle {
    void addListener(@NonNull LifecycleListener listener);

    void removeListener(@NonNull LifecycleListener listener);
}
