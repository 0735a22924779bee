package app.shape.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.h0_2;
import com.airbnb.lottie.model.content.ShapeStroke;

/**
 * Stroke drawn with a single animated color and an optional color filter, on top of the shared
 * stroke settings passed to the base class.
 */
public class StrokeContent extends BaseStrokeContent {
  private final String name;
  private final boolean hidden;
  private final com.airbnb.lottie.model.layer.a_2 layer;
  private final e.a_2<Integer, Integer> colorAnimation;

  @Nullable private e.a_2<ColorFilter, ColorFilter> colorFilterAnimation;

  public StrokeContent(
      LottieDrawable lottieDrawable,
      com.airbnb.lottie.model.layer.a_2 layer,
      ShapeStroke stroke) {
    super(
        lottieDrawable,
        layer,
        stroke.b().toPaintCap(),
        stroke.e().toPaintJoin(),
        stroke.g(),
        stroke.i(),
        stroke.j(),
        stroke.f(),
        stroke.d());
    this.layer = layer;
    name = stroke.h();
    hidden = stroke.k();
    colorAnimation = stroke.c().a();
    colorAnimation.a(this);
    layer.i(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable n.c_2<T> callback) {
    super.addValueCallback(property, callback);
    if (property == h0_2.b) {
      colorAnimation.n((n.c_2<Integer>) callback);
    } else if (property == h0_2.K) {
      // A new filter callback replaces the old filter animation, which is taken off the layer
      // first.
      if (colorFilterAnimation != null) {
        layer.G(colorFilterAnimation);
      }
      // A null callback drops the filter animation; drawLayer then leaves whatever filter the
      // paint already has.
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new e.q_2<>(callback);
        colorFilterAnimation.a(this);
        layer.i(colorAnimation);
      }
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Hidden strokes draw nothing, and the paint is not touched.
    if (hidden) {
      return;
    }

    // The color animation must be an e.b_2 here, otherwise this cast throws.
    paint.setColor(((e.b_2) colorAnimation).p());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.h());
    }

    super.drawLayer(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }
}
