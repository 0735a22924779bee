/*
 * Supplies a Path taken from a shape keyframe animation, with simultaneous trim paths applied, and
 * caches it until the shape animation or one of those trim paths reports a change. setContents
 * must run first to collect the trim paths and shape modifiers; getPath then rebuilds the cached
 * path only when pathValid is false.
 */
package app.shape.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class MergePathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
  private final Path path = new Path();
  private final MergePaths mergePaths = new MergePaths();
  private final String name;
  private final boolean hidden;
  private final LottieDrawable drawable;
  private final ShapeKeyframeAnimation animation;
  /**
   * False after any change; getPath sets it once the path is rebuilt.
   */
  private boolean pathValid;

  public MergePathContent(
      LottieDrawable drawable,
      BaseLayer layer,
      ShapePath mergePath) {
    this.name = mergePath.getName();
    this.hidden = mergePath.isHidden();
    this.drawable = drawable;
    this.animation = mergePath.getShapePath().createAnimation();

    layer.addAnimation(this.animation);
    this.animation.addUpdateListener(this);
  }

  private void invalidatePath() {
    this.pathValid = false;
    drawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    List<ShapeContent> pathContentsBeforeMerge = null;
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
        TrimPathContent trimPath = (TrimPathContent) content;
        mergePaths.addTrimPath(trimPath);
        trimPath.addListener(this);
      } else if (content instanceof ShapeContent) {
        if (pathContentsBeforeMerge == null) {
          pathContentsBeforeMerge = new ArrayList<>();
        }
        pathContentsBeforeMerge.add((ShapeContent) content);
      }
    }
    animation.setShapeModifiers(pathContentsBeforeMerge);
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    if (hidden) {
      pathValid = true;
      return path;
    }

    Path mergedPath = animation.getValue();
    // The cache is not marked valid here, so the next call tries again, returning an empty path
    // meanwhile.
    if (mergedPath == null) {
      return path;
    }
    // Copied into the owned path, so the fill type and trim steps leave the animation's value
    // untouched.
    path.set(mergedPath);
    path.setFillType(Path.FillType.EVEN_ODD);

    mergePaths.applyTo(path);

    pathValid = true;

    return path;
  }

  @Override
  public void onValueChanged() {
    // Trim path notification; see TrimPathContent.onValueChanged.
    invalidatePath();
  }
}
