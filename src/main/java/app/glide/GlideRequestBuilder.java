/*
 * Narrows Glide's RequestBuilder so that each chained call returns GlideRequestBuilder instead of
 * the base type. This lets callers such as ImageLoader use this class's own names, such as
 * dontTransition and loadUri, anywhere in a chain. Every method here forwards to the matching
 * superclass method and casts what comes back. The cast holds only while the superclass returns
 * this builder or a copy of the same runtime class. Instances are made by GlideRequestManager2.as,
 * the one place in this document that calls the package-private constructor.
 */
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

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Package-private, so code outside app.glide gets its builders from GlideRequestManager2 rather
   * than constructing them.
   */
  GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    // The listener type is tied to TranscodeType, so a Bitmap builder takes a
    // RequestListener<Bitmap>.
    return (GlideRequestBuilder)super.listener(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // Merges the given options into this request; ImageLoader uses it to add a rounded-corner
    // bitmap transform after the placeholders are set.
    return (GlideRequestBuilder)super.apply(options);
  }

  /**
   * dontTransition puts a readable name over dontTransform; dontAnimate, fitCenter and centerCrop
   * narrow the return type of the superclass methods.
   */
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> dontTransition() {
    return (GlideRequestBuilder)super.dontTransform();
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    return (GlideRequestBuilder)super.dontAnimate();
  }

  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> clone() {
    // Copies the builder, so one base chain can be branched without the branches sharing later
    // settings.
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
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // ImageLoader passes DiskCacheStrategy.ALL on every load, so both fetched data and transformed
    // results may be kept on disk.
    return (GlideRequestBuilder)super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> fitCenter() {
    return (GlideRequestBuilder)super.fitCenter();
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
  public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resId) {
    // Resource-id form of the error image; ImageLoader passes the same id here and to placeholder.
    return (GlideRequestBuilder)super.error(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
    return (GlideRequestBuilder)super.error(drawable);
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder)super.centerCrop();
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
    // Uri loads get their own name and forward to the superclass load(Uri), whose result is cast
    // like the rest.
    return (GlideRequestBuilder)super.load(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
    // Generic model form; Glide picks the loader from the model's runtime type.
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
  public GlideRequestBuilder<TranscodeType> lock() {
    // Carries no @CheckResult, so its result may be ignored.
    return (GlideRequestBuilder)super.lock();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder)super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder)super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder)super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    // Fixes the target size in pixels instead of taking it from the view.
    return (GlideRequestBuilder)super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resId) {
    return (GlideRequestBuilder)super.placeholder(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequestBuilder)super.placeholder(drawable);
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
  public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    // Y ties the value's type to the option's, so a mismatched pair fails to compile.
    return (GlideRequestBuilder)super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> signature(@NonNull Key options) {
    return (GlideRequestBuilder)super.signature(options);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float multiplier) {
    // The annotation limits multiplier to 0.0 through 1.0 inclusive.
    return (GlideRequestBuilder)super.sizeMultiplier(multiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
    return (GlideRequestBuilder)super.skipMemoryCache(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    // Only Bitmap transformations are accepted through this override.
    return (GlideRequestBuilder)super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // The wildcard "? super TranscodeType" lets transition options built for a supertype serve
    // this builder.
    return (GlideRequestBuilder)super.transition(transitionOptions);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequestBuilder)super.useAnimationPool(flag);
  }
}
