package app.shape.content;

import com.airbnb.lottie.animation.content.ShapeModifierContent;

/**
 * Content that changes the path of the shapes that follow it; MergePathContent hands these to its
 * shape animation.
 */
public interface ShapeContent extends Content, ShapeModifierContent {
}
