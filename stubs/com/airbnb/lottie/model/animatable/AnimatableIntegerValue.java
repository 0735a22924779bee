// Stand-in for Lottie's AnimatableIntegerValue: a integer property of a shape, made into an animation.
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;

public class AnimatableIntegerValue {
    private final int value;

    public AnimatableIntegerValue(int value) {
        this.value = value;
    }

    /**
     * One fixed value, not Lottie's keyframe list.
     */
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(value);
    }
}
