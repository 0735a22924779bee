/*
 * Static map from slot name plus page size to ARGB_8888 bitmaps, shared by all callers.
 */
package loader;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-sized bitmaps shared by the page animations, reused while the page size stays the same
 * and dropped when the page view goes away.
 */
public class PageBitmapCache {
    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    /** A bitmap of this size for the given slot, made on first use. */
    public static synchronized Bitmap get(String slot, int width, int height) {
        // Slot "cur" at 1080x1920 gives key "cur:1080x1920"; a new size adds a new entry and the
        // old one stays until clear.
        String key = slot + ':' + width + 'x' + height;
        Bitmap bitmap = CACHE.get(key);
        // A recycled bitmap under the key is replaced by a fresh one.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            CACHE.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Drops the map's references only; bitmaps already handed out stay with their holders.
     */
    public static synchronized void clear() {
        CACHE.clear();
    }
}
