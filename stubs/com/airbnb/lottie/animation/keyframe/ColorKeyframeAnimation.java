// Stand-in for Lottie's ColorKeyframeAnimation: an animated color value.
package com.airbnb.lottie.animation.keyframe;

public class ColorKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    public ColorKeyframeAnimation(Integer value) {
        super(value);
    }

    public int getIntValue() {
        return getValue();
    }
}
