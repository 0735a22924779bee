// Stand-in for Lottie's ValueCallbackKeyframeAnimation: a property whose value always comes from a callback.
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.LottieValueCallback;

public class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public ValueCallbackKeyframeAnimation(LottieValueCallback<A> valueCallback) {
        super(null);
        setValueCallback(valueCallback);
    }
}
