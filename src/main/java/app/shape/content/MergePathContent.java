package app.shape.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the shape paths listed before it into one path and caches the result until any animation
 * or simultaneous trim path it listens to changes.
 */
public class MergePathContent implements PathContent, e.a_2.b_2 {
  private final Path path = new Path();
  private final MergePaths mergePaths = new MergePaths();
  private final String name;
  private final boolean hidden;
  private final LottieDrawable drawable;
  private final e.m_2 animation;
  private boolean pathValid;

  public MergePathContent(
      LottieDrawable drawable,
      com.airbnb.lottie.model.layer.a_2 layer,
      i.l_2 mergePath) {
    this.name = mergePath.b();
    this.hidden = mergePath.d();
    this.drawable = drawable;
    this.animation = mergePath.c().a();

    layer.i(this.animation);
    this.animation.a(this);
  }

  /**
   * Called on every change; the next getPath call rebuilds the path instead of returning the
   * cached one.
   */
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
    animation.q(pathContentsBeforeMerge);
  }

  @Override
  public Path getPath() {
    // A hidden merge returns an empty path and is cached; a null merged path is not cached, so the
    // next call tries again.
    if (pathValid) {
      return path;
    }

    path.reset();

    if (hidden) {
      pathValid = true;
      return path;
    }

    Path mergedPath = animation.h();
    if (mergedPath == null) {
      return path;
    }
    path.set(mergedPath);
    // Fill type is set after copying, since set replaces the copied path's own fill type.
    path.setFillType(Path.FillType.EVEN_ODD);

    mergePaths.applyTo(path);

    pathValid = true;

    return path;
  }

  @Override
  public void a() {
    // Trim path notification; see TrimPathContent.a.
    invalidatePath();
  }
}
