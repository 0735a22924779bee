// Stand-in for youth Banner: shows how many pages a Banner has and which one is shown.
package com.youth.banner.indicator;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The library's interface also has getIndicatorConfig and page-change callbacks.
 */
public interface Indicator {
    @NonNull
    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);
}
