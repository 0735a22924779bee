// Stand-in for Glide 4 (com.github.bumptech.glide): the process-wide loader, with a memory cache of
// decoded bitmaps, a disk cache directory for downloaded data and worker threads for loading.
package com.bumptech.glide;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide implements ComponentCallbacks2 {
    private static volatile Glide glide;

    private final Context context;
    private final RequestManagerRetriever requestManagerRetriever;
    final LruCache<String, Bitmap> memoryCache;
    final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapPool bitmapPool = new BitmapPool() {
        @NonNull
        @Override
        public Bitmap get(int width, int height, @NonNull Bitmap.Config config) {
            // Always allocates a new bitmap, while Glide's pool hands back a recycled bitmap of
            // matching size and config when it holds one.
            return Bitmap.createBitmap(width, height, config);
        }
    };

    private Glide(Context context) {
        this.context = context;
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getAllocationByteCount() / 1024);
            }
        };
        requestManagerRetriever = new RequestManagerRetriever(findGeneratedFactory());
    }

    /**
     * Like Glide's annotation processor output, an app's GeneratedRequestManagerFactory (in this
     * package) makes the request managers when present.
     */
    private static RequestManagerRetriever.RequestManagerFactory findGeneratedFactory() {
        try {
            return (RequestManagerRetriever.RequestManagerFactory)
                    Class.forName("com.bumptech.glide.GeneratedRequestManagerFactory").getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedRequestManagerFactory cannot be made", e);
        }
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    glide = new Glide(app);
                    app.registerComponentCallbacks(glide);
                }
            }
        }
        return glide;
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return get(context).requestManagerRetriever.get(context);
    }

    @NonNull
    public static RequestManager with(@NonNull Activity activity) {
        return get(activity).requestManagerRetriever.get(activity);
    }

    @NonNull
    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    /** Where downloaded image data is kept. */
    File getDiskCacheDir() {
        // Files here are never evicted in this stub, whereas Glide keeps its disk cache in a
        // size-bounded LRU cache (250 MB by default).
        return new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    /** Empties the memory cache when the app goes to the background, halves it when the UI is hidden. */
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            memoryCache.trimToSize(memoryCache.maxSize() / 2);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        trimMemory(level);
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        clearMemory();
    }
}
