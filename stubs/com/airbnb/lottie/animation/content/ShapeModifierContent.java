// Stand-in for Lottie's ShapeModifierContent: content that changes the path of the shape it follows.
package com.airbnb.lottie.animation.content;

import android.graphics.Path;

public interface ShapeModifierContent {
    Path modifyShape(Path path);
}
