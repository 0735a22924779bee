// Stand-in for Lottie's IntegerKeyframeAnimation: an animated integer value.
package com.airbnb.lottie.animation.keyframe;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    public IntegerKeyframeAnimation(Integer value) {
        super(value);
    }
}
