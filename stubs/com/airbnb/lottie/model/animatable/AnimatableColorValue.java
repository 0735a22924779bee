// Stand-in for Lottie's AnimatableColorValue: a color property of a shape, made into an animation.
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;

public class AnimatableColorValue {
    private final int value;

    public AnimatableColorValue(int value) {
        this.value = value;
    }

    /**
     * One fixed value, not Lottie's keyframe list.
     */
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new ColorKeyframeAnimation(value);
    }
}
