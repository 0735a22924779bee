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

import load.Option;
import load.Options;
import load.Transformation;

import resource.DiskCacheStrategy;

/**
 * These overrides only narrow the return type, so chained calls keep the GlideRequestOptions type.
 * Each cast holds only while the superclass returns an instance of this class; otherwise
 * ClassCastException is thrown at the call site.
 */
public final class GlideRequestOptions extends RequestOptions {
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions k(@DrawableRes int resId) {
    return (GlideRequestOptions)super.k(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions l(@Nullable Drawable drawable) {
    return (GlideRequestOptions)super.l(drawable);
  }

  @Override
  @NonNull
  public GlideRequestOptions S() {
    return (GlideRequestOptions)super.S();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions T() {
    return (GlideRequestOptions)super.T();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions U() {
    return (GlideRequestOptions)super.U();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions V() {
    return (GlideRequestOptions)super.V();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions)super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions Z(@DrawableRes int resId) {
    return (GlideRequestOptions)super.Z(resId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a0(@Nullable Drawable drawable) {
    return (GlideRequestOptions)super.a0(drawable);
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
  public <Y> GlideRequestOptions g0(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestOptions)super.g0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions h0(@NonNull Options options) {
    return (GlideRequestOptions)super.h0(options);
  }

  /**
   * The annotation bounds multiplier to 0.0..1.0 inclusive. Lint flags constants outside that
   * range; runtime values are not checked here.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float multiplier) {
    return (GlideRequestOptions)super.sizeMultiplier(multiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions j0(boolean flag) {
    return (GlideRequestOptions)super.j0(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions m0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions)super.m0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions o0(boolean flag) {
    return (GlideRequestOptions)super.o0(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequestOptions)super.apply(options);
  }

  @Override
  @NonNull
  public GlideRequestOptions c() {
    return (GlideRequestOptions)super.c();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions d() {
    return (GlideRequestOptions)super.d();
  }

  @Override
  @CheckResult
  public GlideRequestOptions clone() {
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
  public GlideRequestOptions h(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestOptions)super.h(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestOptions)super.downsample(strategy);
  }
}
