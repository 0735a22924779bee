// Stand-in for Lottie's ShapePath: the model of a shape's path.
package com.airbnb.lottie.model.content;

import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

public class ShapePath {
    private final String name;
    private final AnimatableShapeValue shapePath;
    private final boolean hidden;

    public ShapePath(String name, AnimatableShapeValue shapePath, boolean hidden) {
        this.name = name;
        this.shapePath = shapePath;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public AnimatableShapeValue getShapePath() {
        return shapePath;
    }

    public boolean isHidden() {
        return hidden;
    }
}
