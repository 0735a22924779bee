package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import load.Option;
import load.Options;
import load.Transformation;

import resource.DiskCacheStrategy;

/**
 * Typed builder handed out by GlideRequestManager2. The overrides narrow return types so chains
 * stay on GlideRequestBuilder; each cast throws ClassCastException if the superclass returns
 * another builder class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Package-private, so builders are created only inside app.glide, as GlideRequestManager2.as
   * does.
   */
  GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> p0(@Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequestBuilder)super.p0(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequestBuilder)super.apply(options);
  }

  /**
   * dontTransition, dontAnimate, fitCenter and centerCrop are not overrides. They put readable
   * names over superclass methods and narrow the return type.
   */
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> dontTransition() {
    return (GlideRequestBuilder)super.d();
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    return (GlideRequestBuilder)super.e();
  }

  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder)super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (GlideRequestBuilder)super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> h(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestBuilder)super.h(strategy);
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> fitCenter() {
    return (GlideRequestBuilder)super.i();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestBuilder)super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> k(@DrawableRes int resId) {
    return (GlideRequestBuilder)super.k(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> l(@Nullable Drawable drawable) {
    return (GlideRequestBuilder)super.l(drawable);
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder)super.m();
  }

  /**
   * The Uri static type binds super.load to its most specific overload that accepts a Uri, falling
   * back to load(Object) if there is none.
   */
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
    return (GlideRequestBuilder)super.load(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
    return (GlideRequestBuilder)super.load(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> load(@Nullable String url) {
    return (GlideRequestBuilder)super.load(url);
  }

  @Override
  @NonNull
  public GlideRequestBuilder<TranscodeType> S() {
    return (GlideRequestBuilder)super.S();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> T() {
    return (GlideRequestBuilder)super.T();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> U() {
    return (GlideRequestBuilder)super.U();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> V() {
    return (GlideRequestBuilder)super.V();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    return (GlideRequestBuilder)super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> Z(@DrawableRes int resId) {
    return (GlideRequestBuilder)super.Z(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a0(@Nullable Drawable drawable) {
    return (GlideRequestBuilder)super.a0(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequestBuilder)super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestBuilder<TranscodeType> g0(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestBuilder)super.g0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> h0(@NonNull Options options) {
    return (GlideRequestBuilder)super.h0(options);
  }

  /**
   * The annotation bounds multiplier to 0.0..1.0 inclusive; only lint checks this.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float multiplier) {
    return (GlideRequestBuilder)super.sizeMultiplier(multiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> j0(boolean flag) {
    return (GlideRequestBuilder)super.j0(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> m0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder)super.m0(transformation);
  }

  /**
   * "? super TranscodeType" lets options declared for a supertype be reused, for example options
   * for Drawable on a builder of a Drawable subclass.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequestBuilder)super.transition(transitionOptions);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> o0(boolean flag) {
    return (GlideRequestBuilder)super.o0(flag);
  }
}
