// Stand-in for Lottie's AnimatableFloatValue: a float property of a shape, made into an animation.
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

public class AnimatableFloatValue {
    private final float value;

    public AnimatableFloatValue(float value) {
        this.value = value;
    }

    /**
     * One fixed value, not Lottie's keyframe list.
     */
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(value);
    }
}
