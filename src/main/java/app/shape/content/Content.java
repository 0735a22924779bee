/*
 * Implementations such as BaseStrokeContent read contentsAfter to find the paths they act on.
 */
package app.shape.content;

import java.util.List;

/**
 * One part of a shape group (a path, a stroke, a trim); told which parts come before and after it.
 */
public interface Content {
  void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
