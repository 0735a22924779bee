// Stand-in for Lottie's ShapeKeyframeAnimation: a shape's path, passed through its shape modifiers.
package com.airbnb.lottie.animation.keyframe;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.content.ShapeModifierContent;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<Path, Path> {
    @Nullable
    private List<? extends ShapeModifierContent> shapeModifiers;

    public ShapeKeyframeAnimation(Path path) {
        super(path);
    }

    public void setShapeModifiers(@Nullable List<? extends ShapeModifierContent> shapeModifiers) {
        this.shapeModifiers = shapeModifiers;
    }

    @Override
    public Path getValue() {
        Path path = super.getValue();
        if (shapeModifiers != null && path != null) {
            for (ShapeModifierContent modifier : shapeModifiers) {
                path = modifier.modifyShape(path);
            }
        }
        return path;
    }
}
