// Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie): renders no animation, only
// keeps whether it is playing.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets the flag; Lottie also starts drawing frames.
     */
    public void playAnimation() {
        animating = true;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
