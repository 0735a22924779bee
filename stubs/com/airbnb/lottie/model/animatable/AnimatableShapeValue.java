// Stand-in for Lottie's AnimatableShapeValue: a shape's path, made into an animation.
package com.airbnb.lottie.model.animatable;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

public class AnimatableShapeValue {
    private final Path path;

    public AnimatableShapeValue(Path path) {
        this.path = path;
    }

    /**
     * One fixed path, not Lottie's keyframes.
     */
    public ShapeKeyframeAnimation createAnimation() {
        return new ShapeKeyframeAnimation(path);
    }
}
