// Stand-in for Lottie's FloatKeyframeAnimation: an animated float value.
package com.airbnb.lottie.animation.keyframe;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {
    public FloatKeyframeAnimation(Float value) {
        super(value);
    }
}
