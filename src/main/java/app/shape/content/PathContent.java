/*
 * BaseStrokeContent copies the result of getPath and transforms the copy before drawing it.
 */
package app.shape.content;

import android.graphics.Path;

/**
 * Content that has a path for the strokes of its group to draw.
 */
public interface PathContent extends Content {
  Path getPath();
}
