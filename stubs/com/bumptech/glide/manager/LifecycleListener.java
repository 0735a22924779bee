// Stand-in for Glide 4: follows the start, stop and destroy of what requests are bound to.
package com.bumptech.glide.manager;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
