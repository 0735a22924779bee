// Stand-in for SmartRefreshLayout v2: a header or footer view the layout drives.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public interface RefreshComponent {
    @NonNull
    View getView();

    default void setPrimaryColors(@ColorInt int... colors) {
    }

    /** Called when the layout starts refreshing or loading with this component shown. */
    default void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** Called when refreshing or loading ends; returns how long (ms) the finish display lasts. */
    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
