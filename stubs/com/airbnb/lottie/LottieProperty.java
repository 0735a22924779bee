// Stand-in for Lottie's LottieProperty: keys of the properties a value callback can override.
package com.airbnb.lottie;

import android.graphics.ColorFilter;

public interface LottieProperty {
    Integer STROKE_COLOR = 2;
    ColorFilter COLOR_FILTER = new ColorFilter();
}
