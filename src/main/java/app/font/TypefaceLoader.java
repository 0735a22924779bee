/*
 * Loads font files from the app's assets and hands out styled Typefaces, caching at two levels:
 * base typefaces by family name, and styled results by family and style. getTypeface first checks
 * the styled cache. On a miss, loadAsset fetches or creates the base typeface, and applyStyle
 * turns it into a bold, italic or bold-italic variant. The AssetManager comes from the View behind
 * the drawable callback and is fixed at construction.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.model.MutablePair;
import log.Logger;

public class TypefaceLoader {
    private final AssetManager assets;

    private final MutablePair<String> cacheKey = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap<>();
    private final Map<String, Typeface> assetTypefaces = new HashMap<>();
    private String fontExtension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, @Nullable FontAssetDelegate lottieDrawable2) {
        // Any callback that is not a View leaves assets null, and the warning is the only sign of
        // that here.
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }

    public void setLottieDrawable(@Nullable FontAssetDelegate lottieDrawable2) {
    }

    public Typeface getTypeface(String fontFamily, String style) {
        cacheKey.set(fontFamily, style);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface typeface1 = loadAsset(fontFamily);
        typeface1 = applyStyle(typeface1, style);
        typefaceCache.put(cacheKey, typeface1);
        return typeface1;
    }

    private Typeface loadAsset(String fontFamily) {
        Typeface typeface = assetTypefaces.get(fontFamily);
        if (typeface != null) {
            return typeface;
        }
        // For family "Roboto" the path is "fonts/Roboto.ttf"; every family shares the one
        // fontExtension.
        String fontPath = "fonts/" + fontFamily + fontExtension;
        typeface = Typeface.createFromAsset(assets, fontPath);
        assetTypefaces.put(fontFamily, typeface);
        return typeface;
    }


    private Typeface applyStyle(Typeface typeface, String style) {
        // Matching is a case-sensitive substring search. "Bold Italic" gives BOLD_ITALIC and
        // "Italic" gives ITALIC, while "bold" or "Regular" give NORMAL.
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        int styleValue = Typeface.NORMAL;
        if (isItalic && isBold) {
            styleValue = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            styleValue = Typeface.ITALIC;
        } else if (isBold) {
            styleValue = Typeface.BOLD;
        }

        // Skips creating a new Typeface when the base already has the wanted style.
        if (typeface.getStyle() == styleValue) {
            return typeface;
        }

        return Typeface.create(typeface, styleValue);
    }

}
