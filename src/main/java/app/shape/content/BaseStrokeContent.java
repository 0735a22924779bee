/*
 * The constructor builds the paint once and turns opacity, width, the dash values and the dash
 * offset into keyframe animations registered on the layer; each value change calls onValueChanged,
 * which invalidates the drawable. setContents collects the PathContent placed after the stroke.
 * drawLayer reads the current animation values, scales them by the parent matrix and draws each
 * collected path with the shared paint.
 */
package app.shape.content;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths that follow it in its group with the stroke's cap, join, width, opacity (a
 * percentage) and dash pattern; subclasses choose the colour.
 */
public abstract class BaseStrokeContent implements Content, BaseKeyframeAnimation.AnimationListener {
  /**
   * Shared across draws; drawLayer overwrites its alpha, width and dash effect each time.
   */
  protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final LottieDrawable lottieDrawable;
  private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
  private final BaseKeyframeAnimation<?, Float> widthAnimation;
  private final List<BaseKeyframeAnimation<?, Float>> dashPatternAnimations = new ArrayList<>();
  @Nullable private final BaseKeyframeAnimation<?, Float> dashOffsetAnimation;
  private final List<PathContent> paths = new ArrayList<>();

  BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap cap, Paint.Join join,
      float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width,
      List<AnimatableFloatValue> dashPattern, @Nullable AnimatableFloatValue offset) {
    this.lottieDrawable = lottieDrawable;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);
    opacityAnimation = opacity.createAnimation();
    widthAnimation = width.createAnimation();
    for (AnimatableFloatValue value : dashPattern) {
      dashPatternAnimations.add(value.createAnimation());
    }
    dashOffsetAnimation = offset == null ? null : offset.createAnimation();
    // The list may hold a null dash offset animation; the loop below skips it.
    List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>(dashPatternAnimations);
    animations.add(opacityAnimation);
    animations.add(widthAnimation);
    animations.add(dashOffsetAnimation);
    for (BaseKeyframeAnimation<?, ?> animation : animations) {
      if (animation != null) {
        layer.addAnimation(animation);
        animation.addUpdateListener(this);
      }
    }
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Rebuilt from scratch on each call, so a repeated setContents adds no duplicates; content
    // before the stroke is never drawn.
    paths.clear();
    for (Content content : contentsAfter) {
      if (content instanceof PathContent) {
        paths.add((PathContent) content);
      }
    }
  }

  /** The base stroke has no overridable properties; subclasses handle theirs. */
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
  }

  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Combines parent alpha (0 to 255) with the opacity percentage, e.g. parentAlpha 255 and
    // opacity 50 give round(127.5) = 128.
    int alpha = Math.round(parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255f);
    paint.setAlpha(Math.max(0, Math.min(255, alpha)));
    // mapRadius(1) gives the matrix's mean scale, so a parent scaled by 2 doubles the width, the
    // dashes and the phase.
    float scale = parentMatrix.mapRadius(1f);
    paint.setStrokeWidth(widthAnimation.getValue() * scale);
    // A zero or negative width stops here, before the dash setup and before any path is drawn.
    if (paint.getStrokeWidth() <= 0) {
      return;
    }
    if (!dashPatternAnimations.isEmpty()) {
      int count = dashPatternAnimations.size();
      // DashPathEffect needs on/off pairs, so an odd pattern is repeated once.
      float[] intervals = new float[count % 2 == 0 ? count : count * 2];
      for (int i = 0; i < intervals.length; i++) {
        // Each interval is held at 0.1 or more; e.g. pattern [4, 2, 1] at scale 1 becomes [4, 2,
        // 1, 4, 2, 1].
        intervals[i] = Math.max(0.1f, dashPatternAnimations.get(i % count).getValue() * scale);
      }
      float phase = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
      paint.setPathEffect(new DashPathEffect(intervals, phase));
    }
    for (PathContent content : paths) {
      // A copy of each path is transformed, so the PathContent's own path keeps its coordinates.
      Path path = new Path(content.getPath());
      path.transform(parentMatrix);
      canvas.drawPath(path, paint);
    }
  }

  public abstract String getName();
}
