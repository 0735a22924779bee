// Stand-in for Glide 4's request engine: one load, from the memory cache or decoded on a worker
// thread (downloads kept in the disk cache), transformed, and delivered to its target on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class SingleRequest<R> {
    private final Glide glide;
    private final Context context;
    private final Object model;
    private final Class<R> transcodeClass;
    private final BaseRequestOptions<?> options;
    private final Target<R> target;
    private final RequestListener<R> listener;
    private final TransitionFactory<? super R> transitionFactory;
    private volatile boolean cleared;

    SingleRequest(Glide glide, Context context, Object model, Class<R> transcodeClass, BaseRequestOptions<?> options,
                  Target<R> target, RequestListener<R> listener, TransitionFactory<? super R> transitionFactory) {
        this.glide = glide;
        this.context = context;
        this.model = model;
        this.transcodeClass = transcodeClass;
        this.options = options;
        this.target = target;
        this.listener = listener;
        this.transitionFactory = transitionFactory;
    }

    void begin() {
        if (model == null) {
            // Glide shows the fallback drawable first for a null model, then the error and then
            // the placeholder; this stub has no fallback step, so only error or placeholder
            // appear.
            onLoadFailed(new GlideException("Received null model", null));
            return;
        }
        target.onLoadStarted(drawable(options.getPlaceholderDrawable(), options.getPlaceholderId()));
        int width = options.getOverrideWidth();
        int height = options.getOverrideHeight();
        if ((width > 0 || width == Target.SIZE_ORIGINAL) && (height > 0 || height == Target.SIZE_ORIGINAL)) {
            onSizeReady(width, height);
        } else {
            target.getSize(this::onSizeReady);
        }
    }

    /** Stops delivery to the target and shows the placeholder again. */
    void clear() {
        cleared = true;
        target.onLoadCleared(drawable(options.getPlaceholderDrawable(), options.getPlaceholderId()));
    }

    private void onSizeReady(int width, int height) {
        if (cleared) {
            return;
        }
        float multiplier = options.getSizeMultiplier();
        int w = width == Target.SIZE_ORIGINAL ? width : Math.round(width * multiplier);
        int h = height == Target.SIZE_ORIGINAL ? height : Math.round(height * multiplier);
        String key = cacheKey(w, h);
        Bitmap cached = options.isMemoryCacheable() ? glide.memoryCache.get(key) : null;
        if (cached != null) {
            onResourceReady(cached, DataSource.MEMORY_CACHE);
            return;
        }
        // The request's priority is never read here, so loads run first come first served on the
        // pool, unlike Glide, which orders queued loads by priority.
        glide.executor.execute(() -> {
            if (cleared) {
                return;
            }
            DataSource[] source = {DataSource.LOCAL};
            try {
                Object resource = transform(loadSource(w, h, source), w, h);
                if (resource instanceof Bitmap && options.isMemoryCacheable()) {
                    glide.memoryCache.put(key, (Bitmap) resource);
                }
                glide.mainHandler.post(() -> onResourceReady(resource, source[0]));
            } catch (IOException | RuntimeException e) {
                glide.mainHandler.post(() -> onLoadFailed(new GlideException("Failed to load " + model, e)));
            }
        });
    }

    /** A Bitmap, or a Drawable for resources that are not bitmaps (vectors, colours, shapes). */
    private Object loadSource(int w, int h, DataSource[] source) throws IOException {
        Object m = model;
        if (m instanceof Bitmap || m instanceof Drawable) {
            return m;
        }
        if (m instanceof Integer) {
            int id = (Integer) m;
            try (InputStream in = context.getResources().openRawResource(id)) {
                Bitmap bitmap = decode(in.readAllBytes(), w, h, false);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Resources.NotFoundException e) {
                // a colour or another value resource, not a file
            }
            return context.getDrawable(id);
        }
        if (m instanceof byte[]) {
            return decode((byte[]) m, w, h, true);
        }
        if (m instanceof File) {
            return decode(Files.readAllBytes(((File) m).toPath()), w, h, true);
        }
        if (m instanceof URL) {
            return decode(fetch(m.toString(), source), w, h, true);
        }
        if (m instanceof String && !((String) m).contains("://")) {
            if (((String) m).isEmpty()) {
                throw new IOException("Empty model");
            }
            return decode(Files.readAllBytes(new File((String) m).toPath()), w, h, true);
        }
        if (m instanceof String || m instanceof Uri) {
            Uri uri = m instanceof Uri ? (Uri) m : Uri.parse((String) m);
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                return decode(fetch(uri.toString(), source), w, h, true);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                return decode(in.readAllBytes(), w, h, true);
            }
        }
        throw new IOException("Unsupported model " + m.getClass().getName());
    }

    /** The downloaded data, from the disk cache when the strategy keeps it there. */
    private byte[] fetch(String url, DataSource[] source) throws IOException {
        // Only downloaded data is ever written to disk in this stub; Glide can also keep
        // transformed results there, depending on the disk cache strategy.
        boolean cacheable = options.getDiskCacheStrategy().isDataCacheable();
        File file = new File(glide.getDiskCacheDir(), sha256(url));
        if (cacheable && file.isFile()) {
            source[0] = DataSource.DATA_DISK_CACHE;
            return Files.readAllBytes(file.toPath());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2500);
        connection.setReadTimeout(2500);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Http request failed with status code " + code + ": " + url);
            }
            byte[] data;
            try (InputStream in = connection.getInputStream()) {
                data = in.readAllBytes();
            }
            if (cacheable) {
                File dir = glide.getDiskCacheDir();
                dir.mkdirs();
                File tmp = File.createTempFile("data", ".tmp", dir);
                Files.write(tmp.toPath(), data);
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            source[0] = DataSource.REMOTE;
            return data;
        } finally {
            connection.disconnect();
        }
    }

    /** Decodes, shrinking by a power of two as far as the downsample strategy allows for the size. */
    private Bitmap decode(byte[] data, int w, int h, boolean required) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            if (required) {
                throw new IOException("Cannot decode image of " + data.length + " bytes");
            }
            return null;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        if (w != Target.SIZE_ORIGINAL && h != Target.SIZE_ORIGINAL) {
            DownsampleStrategy strategy = options.getOptions().get(DownsampleStrategy.OPTION);
            float scale = strategy.getScaleFactor(bounds.outWidth, bounds.outHeight, w, h);
            int sample = 1;
            // Only a power-of-two sample size is applied, so the bitmap can stay up to twice the
            // size the strategy asks for; Glide's Downsampler also scales by density to reach that
            // size.
            while (scale > 0 && sample * 2 * scale <= 1f) {
                sample *= 2;
            }
            decodeOptions.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null) {
            throw new IOException("Cannot decode image of " + data.length + " bytes");
        }
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private Object transform(Object resource, int w, int h) {
        Transformation<Bitmap> transformation = (Transformation<Bitmap>) options.getTransformations().get(Bitmap.class);
        if (transformation == null || !(resource instanceof Bitmap)) {
            return resource;
        }
        Bitmap bitmap = (Bitmap) resource;
        return transformation.transform(context, () -> bitmap, w, h).get();
    }

    @SuppressWarnings("unchecked")
    private void onResourceReady(Object resource, DataSource dataSource) {
        if (cleared) {
            return;
        }
        R result = transcode(resource);
        if (result == null) {
            onLoadFailed(new GlideException("Cannot turn " + resource.getClass().getName() + " into " + transcodeClass.getName(), null));
            return;
        }
        Transition<? super R> transition = transitionFactory == null ? null
                : (Transition<? super R>) transitionFactory.build(dataSource, true);
        if (listener == null || !listener.onResourceReady(result, model, target, dataSource, true)) {
            target.onResourceReady(result, transition);
        }
    }

    private R transcode(Object resource) {
        if (transcodeClass.isInstance(resource)) {
            return transcodeClass.cast(resource);
        }
        if (resource instanceof Bitmap && transcodeClass.isAssignableFrom(BitmapDrawable.class)) {
            return transcodeClass.cast(new BitmapDrawable(context.getResources(), (Bitmap) resource));
        }
        if (resource instanceof Drawable && transcodeClass == Bitmap.class) {
            Drawable drawable = (Drawable) resource;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return transcodeClass.cast(bitmap);
        }
        return null;
    }

    private void onLoadFailed(GlideException e) {
        if (cleared) {
            return;
        }
        if (listener == null || !listener.onLoadFailed(e, model, target, true)) {
            Drawable error = drawable(options.getErrorPlaceholder(), options.getErrorId());
            target.onLoadFailed(error != null ? error : drawable(options.getPlaceholderDrawable(), options.getPlaceholderId()));
        }
    }

    private Drawable drawable(Drawable drawable, int id) {
        return drawable != null ? drawable : id > 0 ? context.getDrawable(id) : null;
    }

    /** Model, size, signature, transformation and options: what makes two results differ. */
    private String cacheKey(int w, int h) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((model + "|" + w + "x" + h + "|").getBytes(StandardCharsets.UTF_8));
            Key signature = options.getSignature();
            if (signature != null) {
                signature.updateDiskCacheKey(digest);
            }
            Transformation<?> transformation = options.getTransformations().get(Bitmap.class);
            if (transformation != null) {
                transformation.updateDiskCacheKey(digest);
            }
            options.getOptions().updateDiskCacheKey(digest);
            return hex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
