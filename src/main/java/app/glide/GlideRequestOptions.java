/*
 * RequestOptions subclass whose option methods return GlideRequestOptions, so option chains keep
 * this type. Every method forwards to the superclass method of the same name and casts the result
 * back. That cast holds while the superclass returns this object or a clone of it.
 * GlideRequestManager2 stores its default options in this type, converting plain RequestOptions
 * through apply.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class GlideRequestOptions extends RequestOptions {
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions error(@DrawableRes int resId) {
    // Resource-id error image, shown when a load fails.
    return (GlideRequestOptions)super.error(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions error(@Nullable Drawable drawable) {
    return (GlideRequestOptions)super.error(drawable);
  }

  @Override
  @NonNull
  public GlideRequestOptions lock() {
    // No @CheckResult: callers may lock the options and ignore the returned object.
    return (GlideRequestOptions)super.lock();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions)super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions)super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions)super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions override(int width, int height) {
    // Width and height are in pixels and replace the size Glide would take from the target view.
    return (GlideRequestOptions)super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions placeholder(@DrawableRes int resId) {
    // Placeholder shown while the load is in progress; takes a drawable resource id.
    return (GlideRequestOptions)super.placeholder(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
    return (GlideRequestOptions)super.placeholder(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequestOptions)super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // The type parameter Y keeps each option paired with a value of its own type.
    return (GlideRequestOptions)super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions signature(@NonNull Key options) {
    return (GlideRequestOptions)super.signature(options);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float multiplier) {
    // Multiplier must lie in 0.0 to 1.0, per the annotation.
    return (GlideRequestOptions)super.sizeMultiplier(multiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions skipMemoryCache(boolean flag) {
    return (GlideRequestOptions)super.skipMemoryCache(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions)super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions)super.useAnimationPool(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    // Copies the other options' settings onto this one; GlideRequestManager2 calls it on a fresh
    // instance to convert a plain RequestOptions.
    return (GlideRequestOptions)super.apply(options);
  }

  @Override
  @NonNull
  public GlideRequestOptions autoClone() {
    // Like lock, has no @CheckResult.
    return (GlideRequestOptions)super.autoClone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions dontTransform() {
    // Clears transformations, so the image is used as decoded.
    return (GlideRequestOptions)super.dontTransform();
  }

  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    // Returns a separate copy, so changing it leaves this instance untouched.
    return (GlideRequestOptions)super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideRequestOptions)super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // Chooses which of source data and transformed results go to the disk cache.
    return (GlideRequestOptions)super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    // Picks how images are scaled down while decoding.
    return (GlideRequestOptions)super.downsample(strategy);
  }
}
