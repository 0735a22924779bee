// Stand-in for Glide 4: builds a load of one model (URL, file, Uri, resource id, bitmap...) with its
// options and starts it into an ImageView or a Target.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private final Glide glide;
    private final RequestManager requestManager;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private Object model;
    private boolean isModelSet;
    private RequestListener<TranscodeType> requestListener;
    private TransitionOptions<?, ? super TranscodeType> transitionOptions;

    protected RequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                             @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        apply(requestManager.getDefaultRequestOptions());
    }

    @NonNull
    public RequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        this.transitionOptions = transitionOptions;
        return this;
    }

    /** Replaces any listener set before. */
    @NonNull
    public RequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        this.model = model;
        isModelSet = true;
        return this;
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        return load((Object) string);
    }

    @NonNull
    public <Y extends Target<TranscodeType>> Y into(@NonNull Y target) {
        return into(target, this);
    }

    /**
     * Glide throws when into is called off the main thread; this stub has no such check and starts
     * the load from any thread.
     */
    private <Y extends Target<TranscodeType>> Y into(Y target, BaseRequestOptions<?> options) {
        if (!isModelSet) {
            throw new IllegalArgumentException("You must call #load() before calling #into()");
        }
        requestManager.track(target, new SingleRequest<>(glide, context, model, transcodeClass, options.clone(),
                target, requestListener, transitionOptions == null ? null : transitionOptions.getTransitionFactory()));
        return target;
    }

    /** Shows the result in the view, fitted by the view's scale type unless a transformation was set. */
    @NonNull
    public ViewTarget<ImageView, TranscodeType> into(@NonNull ImageView view) {
        BaseRequestOptions<?> options = this;
        if (!isTransformationSet() && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    options = clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    options = clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = clone().optionalFitCenter();
                    break;
                default:
                    break;
            }
        }
        return into(new ImageViewTarget<TranscodeType>(view) {
            @Override
            protected void setResource(@Nullable TranscodeType resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        }, options);
    }

    /** Loads into the memory cache without showing anything. */
    @NonNull
    public Target<TranscodeType> preload() {
        return into(new CustomTarget<TranscodeType>() {
            @Override
            public void onResourceReady(@NonNull TranscodeType resource, @Nullable Transition<? super TranscodeType> transition) {
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
