// Stand-in for Glide 4: starts, pauses and clears the loads of one activity (or of the application).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestManager implements LifecycleListener {
    protected final Glide glide;
    protected final Context context;
    /** Loads by their view (for view targets, so a new load into a view replaces its old one) or target. */
    private final Map<Object, SingleRequest<?>> requests = new WeakHashMap<>();
    private final List<SingleRequest<?>> pendingRequests = new ArrayList<>();
    private RequestOptions requestOptions;
    private boolean paused;

    /**
     * The treeNode argument is ignored here; Glide uses it to reach the managers of child
     * fragments when pausing or resuming recursively.
     */
    public RequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        this.glide = glide;
        this.context = context;
        setRequestOptions(new RequestOptions());
        lifecycle.addListener(this);
    }

    /** The options every builder of this manager starts from. */
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        requestOptions = toSet.clone().autoClone();
    }

    RequestOptions getDefaultRequestOptions() {
        return requestOptions;
    }

    @NonNull
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    @NonNull
    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    @NonNull
    public RequestBuilder<Drawable> load(@Nullable Object model) {
        return asDrawable().load(model);
    }

    @NonNull
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return asDrawable().load(string);
    }

    /** Loads started from now on wait until resumeRequests. */
    public synchronized void pauseRequests() {
        // Glide also pauses loads already running and restarts them on resume; in this stub those
        // keep going and only new loads wait.
        paused = true;
    }

    public synchronized void resumeRequests() {
        paused = false;
        List<SingleRequest<?>> toStart = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        for (SingleRequest<?> request : toStart) {
            request.begin();
        }
    }

    /** Cancels the target's load, if any, and shows its placeholder again. */
    public synchronized void clear(@Nullable Target<?> target) {
        SingleRequest<?> request = target == null ? null : requests.remove(keyOf(target));
        if (request != null) {
            pendingRequests.remove(request);
            request.clear();
        }
    }

    synchronized void track(@NonNull Target<?> target, @NonNull SingleRequest<?> request) {
        clear(target);
        requests.put(keyOf(target), request);
        if (paused) {
            pendingRequests.add(request);
        } else {
            request.begin();
        }
    }

    private static Object keyOf(Target<?> target) {
        if (target instanceof ViewTarget) {
            return ((ViewTarget<?, ?>) target).getView();
        }
        if (target instanceof CustomViewTarget) {
            return ((CustomViewTarget<?, ?>) target).getView();
        }
        return target;
    }

    @Override
    public void onStart() {
        resumeRequests();
    }

    @Override
    public void onStop() {
        pauseRequests();
    }

    @Override
    public synchronized void onDestroy() {
        for (SingleRequest<?> request : new ArrayList<>(requests.values())) {
            request.clear();
        }
        requests.clear();
        pendingRequests.clear();
    }
}
