// Stand-in for Glide 4: the options shared by RequestOptions and RequestBuilder (placeholders, caching,
// size, transformation), with the fields each sets so that apply() copies only those.
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    private static final Option<Boolean> DISABLE_ANIMATION = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
    private static final int SIZE_MULTIPLIER = 1 << 1;
    private static final int DISK_CACHE_STRATEGY = 1 << 2;
    private static final int PRIORITY = 1 << 3;
    private static final int ERROR_PLACEHOLDER = 1 << 4;
    private static final int ERROR_ID = 1 << 5;
    private static final int PLACEHOLDER = 1 << 6;
    private static final int PLACEHOLDER_ID = 1 << 7;
    private static final int IS_CACHEABLE = 1 << 8;
    private static final int OVERRIDE = 1 << 9;
    private static final int SIGNATURE = 1 << 10;
    private static final int TRANSFORMATION = 1 << 11;
    private static final int RESOURCE_CLASS = 1 << 12;
    private static final int USE_ANIMATION_POOL = 1 << 13;

    private int fields;
    private float sizeMultiplier = 1f;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    private Priority priority = Priority.NORMAL;
    private Drawable errorPlaceholder;
    private int errorId;
    private Drawable placeholderDrawable;
    private int placeholderId;
    private boolean isCacheable = true;
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    /**
     * Null until signature() is called; Glide starts with an empty signature, so its
     * getSignature() is never null.
     */
    private Key signature;
    private Options options = new Options();
    private Map<Class<?>, Transformation<?>> transformations = new HashMap<>();
    private Class<?> resourceClass = Object.class;
    private boolean useAnimationPool;
    private boolean isLocked;
    private boolean isAutoCloneEnabled;

    /** The instance to change: a copy when auto-clone is on; a locked instance cannot change. */
    private BaseRequestOptions<T> mutable() {
        if (isAutoCloneEnabled) {
            return clone();
        }
        if (isLocked) {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        }
        return this;
    }

    @NonNull
    public T sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        BaseRequestOptions<T> o = mutable();
        o.sizeMultiplier = sizeMultiplier;
        o.fields |= SIZE_MULTIPLIER;
        return o.self();
    }

    @NonNull
    public T useAnimationPool(boolean flag) {
        BaseRequestOptions<T> o = mutable();
        o.useAnimationPool = flag;
        o.fields |= USE_ANIMATION_POOL;
        return o.self();
    }

    @NonNull
    public T diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        BaseRequestOptions<T> o = mutable();
        o.diskCacheStrategy = strategy;
        o.fields |= DISK_CACHE_STRATEGY;
        return o.self();
    }

    @NonNull
    public T priority(@NonNull Priority priority) {
        BaseRequestOptions<T> o = mutable();
        o.priority = priority;
        o.fields |= PRIORITY;
        return o.self();
    }

    @NonNull
    public T placeholder(@Nullable Drawable drawable) {
        BaseRequestOptions<T> o = mutable();
        o.placeholderDrawable = drawable;
        o.placeholderId = 0;
        o.fields = (o.fields | PLACEHOLDER) & ~PLACEHOLDER_ID;
        return o.self();
    }

    @NonNull
    public T placeholder(@DrawableRes int resourceId) {
        BaseRequestOptions<T> o = mutable();
        o.placeholderId = resourceId;
        o.placeholderDrawable = null;
        o.fields = (o.fields | PLACEHOLDER_ID) & ~PLACEHOLDER;
        return o.self();
    }

    @NonNull
    public T error(@Nullable Drawable drawable) {
        BaseRequestOptions<T> o = mutable();
        o.errorPlaceholder = drawable;
        o.errorId = 0;
        o.fields = (o.fields | ERROR_PLACEHOLDER) & ~ERROR_ID;
        return o.self();
    }

    @NonNull
    public T error(@DrawableRes int resourceId) {
        BaseRequestOptions<T> o = mutable();
        o.errorId = resourceId;
        o.errorPlaceholder = null;
        o.fields = (o.fields | ERROR_ID) & ~ERROR_PLACEHOLDER;
        return o.self();
    }

    /** True keeps the result out of the memory cache. */
    @NonNull
    public T skipMemoryCache(boolean skip) {
        BaseRequestOptions<T> o = mutable();
        o.isCacheable = !skip;
        o.fields |= IS_CACHEABLE;
        return o.self();
    }

    @NonNull
    public T override(int width, int height) {
        BaseRequestOptions<T> o = mutable();
        o.overrideWidth = width;
        o.overrideHeight = height;
        o.fields |= OVERRIDE;
        return o.self();
    }

    @NonNull
    public T signature(@NonNull Key signature) {
        BaseRequestOptions<T> o = mutable();
        o.signature = signature;
        o.fields |= SIGNATURE;
        return o.self();
    }

    @NonNull
    public <Y> T set(@NonNull Option<Y> option, @NonNull Y value) {
        BaseRequestOptions<T> o = mutable();
        o.options.set(option, value);
        return o.self();
    }

    @NonNull
    public T decode(@NonNull Class<?> resourceClass) {
        BaseRequestOptions<T> o = mutable();
        o.resourceClass = resourceClass;
        o.fields |= RESOURCE_CLASS;
        return o.self();
    }

    @NonNull
    public T downsample(@NonNull DownsampleStrategy strategy) {
        return set(DownsampleStrategy.OPTION, strategy);
    }

    @NonNull
    public T transform(@NonNull Transformation<Bitmap> transformation) {
        BaseRequestOptions<T> o = mutable();
        // Glide also registers wrapped forms for Drawable, BitmapDrawable and GifDrawable and
        // marks the transformation required; this stub stores only the Bitmap one.
        o.transformations.put(Bitmap.class, transformation);
        o.fields |= TRANSFORMATION;
        return o.self();
    }

    @NonNull
    public T centerCrop() {
        // Glide's centerCrop() also sets DownsampleStrategy.CENTER_OUTSIDE; this stub leaves the
        // downsample option alone.
        return transform(new CenterCrop());
    }

    @NonNull
    public T fitCenter() {
        // Glide's fitCenter() also sets DownsampleStrategy.FIT_CENTER; this stub does not.
        return transform(new FitCenter());
    }

    @NonNull
    public T optionalCenterCrop() {
        // Glide marks optional transformations as not required and sets a downsample strategy;
        // this stub makes the same call as centerCrop().
        return transform(new CenterCrop());
    }

    @NonNull
    public T optionalCenterInside() {
        return transform(new CenterInside());
    }

    @NonNull
    public T optionalFitCenter() {
        return transform(new FitCenter());
    }

    /** Drops every transformation, including ones a later apply() would bring. */
    @NonNull
    public T dontTransform() {
        BaseRequestOptions<T> o = mutable();
        o.transformations.clear();
        // Glide clears this flag, so isTransformationSet() is false after dontTransform(); this
        // stub sets it.
        o.fields |= TRANSFORMATION;
        return o.self();
    }

    @NonNull
    public T dontAnimate() {
        return set(DISABLE_ANIMATION, true);
    }

    /** Copies the options that o sets onto these. */
    @NonNull
    public T apply(@NonNull BaseRequestOptions<?> o) {
        BaseRequestOptions<T> t = mutable();
        if (isSet(o.fields, SIZE_MULTIPLIER)) t.sizeMultiplier = o.sizeMultiplier;
        if (isSet(o.fields, USE_ANIMATION_POOL)) t.useAnimationPool = o.useAnimationPool;
        if (isSet(o.fields, DISK_CACHE_STRATEGY)) t.diskCacheStrategy = o.diskCacheStrategy;
        if (isSet(o.fields, PRIORITY)) t.priority = o.priority;
        if (isSet(o.fields, ERROR_PLACEHOLDER)) {
            t.errorPlaceholder = o.errorPlaceholder;
            t.errorId = 0;
            t.fields &= ~ERROR_ID;
        }
        if (isSet(o.fields, ERROR_ID)) {
            t.errorId = o.errorId;
            t.errorPlaceholder = null;
            t.fields &= ~ERROR_PLACEHOLDER;
        }
        if (isSet(o.fields, PLACEHOLDER)) {
            t.placeholderDrawable = o.placeholderDrawable;
            t.placeholderId = 0;
            t.fields &= ~PLACEHOLDER_ID;
        }
        if (isSet(o.fields, PLACEHOLDER_ID)) {
            t.placeholderId = o.placeholderId;
            t.placeholderDrawable = null;
            t.fields &= ~PLACEHOLDER;
        }
        if (isSet(o.fields, IS_CACHEABLE)) t.isCacheable = o.isCacheable;
        if (isSet(o.fields, OVERRIDE)) {
            t.overrideWidth = o.overrideWidth;
            t.overrideHeight = o.overrideHeight;
        }
        if (isSet(o.fields, SIGNATURE)) t.signature = o.signature;
        // Replaces the map with a copy of o's; Glide merges o's transformations into the existing
        // ones.
        if (isSet(o.fields, TRANSFORMATION)) t.transformations = new HashMap<>(o.transformations);
        if (isSet(o.fields, RESOURCE_CLASS)) t.resourceClass = o.resourceClass;
        t.fields |= o.fields;
        t.options.putAll(o.options);
        return t.self();
    }

    private static boolean isSet(int fields, int flag) {
        return (fields & flag) != 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T clone() {
        try {
            BaseRequestOptions<T> result = (BaseRequestOptions<T>) super.clone();
            result.options = new Options();
            result.options.putAll(options);
            result.transformations = new HashMap<>(transformations);
            result.isLocked = false;
            result.isAutoCloneEnabled = false;
            return (T) result;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Further changes throw. */
    @NonNull
    public T lock() {
        isLocked = true;
        return self();
    }

    /** Further changes go to a copy, leaving this instance as it is. */
    @NonNull
    public T autoClone() {
        if (isLocked && !isAutoCloneEnabled) {
            throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        }
        isAutoCloneEnabled = true;
        return lock();
    }

    public final boolean isTransformationSet() {
        return isSet(fields, TRANSFORMATION);
    }

    @NonNull
    public final Map<Class<?>, Transformation<?>> getTransformations() {
        return transformations;
    }

    @NonNull
    public final Options getOptions() {
        return options;
    }

    @NonNull
    public final DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    @Nullable
    public final Drawable getErrorPlaceholder() {
        return errorPlaceholder;
    }

    public final int getErrorId() {
        return errorId;
    }

    @Nullable
    public final Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final boolean isMemoryCacheable() {
        return isCacheable;
    }

    public final int getOverrideWidth() {
        return overrideWidth;
    }

    public final int getOverrideHeight() {
        return overrideHeight;
    }

    public final float getSizeMultiplier() {
        return sizeMultiplier;
    }

    @Nullable
    public final Key getSignature() {
        return signature;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
