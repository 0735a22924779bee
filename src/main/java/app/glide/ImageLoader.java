/*
 * Static helpers that load image URLs into ImageViews through GlideRequestManager, several of them
 * registered as data binding adapters for the imgUrl, placeHolder, imgRoundUrl and corner
 * attributes. Most paths rewrite a .jpg URL to .webp with toWebp and check the view's context.
 * They then build one Glide chain with DiskCacheStrategy.ALL, optional placeholder and error
 * images and a transition setting before calling into. The rounded loaders add a
 * RoundedCornersTransform sized in dp, and preload fetches a bitmap into the cache with no view.
 * The short-named methods at the end only forward to these loaders.
 */
package app.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import log.Logger;
import com.baidu.baselibrary.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.baselibrary.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import transform.RoundedCornersTransform;

public class ImageLoader {
    // Only a live Activity context counts; any other context skips loading.
    private static boolean isContextAlive(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }


    @BindingAdapter("imgUrl")
    public static void loadImage(ImageView iv, String url) {
        if (iv == null) return;
        // For example "a.jpg" becomes "a.webp" before it is logged and loaded.
        url = toWebp(url);
        Logger.log("loadImage:" + url);
        final Context context = iv.getContext();
        // The test also fails for a view whose context is a wrapper around an Activity rather than
        // the Activity itself.
        if (!isContextAlive(context)) return;
        GlideRequestManager.with(context)
                .loadUrl(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_bg_vertical)
                .error(R.drawable.default_bg_vertical)
                .dontTransition()
                .into(iv);
    }

    /**
     * Shares its attribute names with loadImageWithDrawablePlaceholder; data binding chooses
     * between them by the placeHolder value's type, an int resource id here and a Drawable there.
     */
    @BindingAdapter({"imgUrl", "placeHolder"})
    public static void loadImageWithPlaceholder(ImageView iv, String url, int placeHolder) {
        if (iv == null) return;
        url = toWebp(url);
        final Context context = iv.getContext();
        if (!isContextAlive(context)) return;
        // The same id serves as placeholder and error image, and fitCenter scales the image to fit
        // inside the view.
        GlideRequestManager.with(context)
                .loadUrl(url)
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransition()
                .fitCenter()
                .into(iv);
    }

    public static void loadImageWithDrawable(ImageView iv, String url, Drawable placeHolder) {
        if (iv == null) return;
        url = toWebp(url);
        final Context context = iv.getContext();
        if (!isContextAlive(context)) return;
        GlideRequestManager.with(context)
                .loadUrl(url)
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransition()
                .fitCenter()
                .into(iv);
    }

    public static void loadImageNoPlaceholder(ImageView iv, String url) {
        if (iv == null) return;
        url = toWebp(url);
        Logger.log("loadImage:" + url);
        final Context context = iv.getContext();
        if (!isContextAlive(context)) return;
        // No placeholder, error image or transition setting is given, so Glide's defaults apply to
        // those.
        GlideRequestManager.with(context)
                .loadUrl(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    public static void loadImageByType(ImageView iv, String url, int type) {
        if (iv == null) return;
        url = toWebp(url);
        Logger.log("loadImage:" + url);
        final Context context = iv.getContext();
        if (!isContextAlive(context)) return;
        GlideRequestBuilder<Drawable> glideRequestBuilder = GlideRequestManager.with(context)
                .loadUrl(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_bg_vertical)
                .error(R.drawable.default_bg_vertical);
        // type selects the finish: 0 gives dontTransition (which forwards to dontTransform), 1
        // gives dontAnimate and 2 gives centerCrop. Any other value, such as 5, adds nothing more.
        if (type == 0) {
            glideRequestBuilder.dontTransition().into(iv);
        } else if (type == 1) {
            glideRequestBuilder.dontAnimate().into(iv);
        } else if (type == 2) {
            glideRequestBuilder.centerCrop().into(iv);
        } else {
            glideRequestBuilder.into(iv);
        }
    }

    public static void loadImageWithPlaceholderId(ImageView iv, String url, int placeholderId) {
        // This loader and loadImageWithDrawablePlaceholder pass url as given, with no toWebp
        // rewrite.
        if (iv == null) return;
        final Context context = iv.getContext();
        if (!isContextAlive(context)) return;
        GlideRequestManager.with(context)
                .loadUrl(url)
                .placeholder(placeholderId)
                .error(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransition()
                .fitCenter()
                .into(iv);
    }

    @BindingAdapter({"imgUrl", "placeHolder"})
    public static void loadImageWithDrawablePlaceholder(ImageView iv, String url, Drawable drawable) {
        if (iv == null) return;
        final Context context = iv.getContext();
        if (!isContextAlive(context)) return;
        GlideRequestManager.with(context)
                .loadUrl(url)
                .placeholder(drawable)
                .error(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransition()
                .fitCenter()
                .into(iv);
    }

    @BindingAdapter({"imgRoundUrl"})
    public static void loadRoundedImage(ImageView iv, String url) {
        if (iv == null) return;
        final Context context = iv.getContext();
        // Unlike isContextAlive, only a finishing or destroyed Activity stops this load; an
        // application or other non-Activity context goes ahead.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed()
            ) {
                return;
            }
        }
        url = toWebp(url);
        // The radius is fixed at 4 dp, converted to pixels for the transform;
        // loadRoundedImageWithCorner takes the dp value from its argument instead.
        RoundedCornersTransform transform = new RoundedCornersTransform(ScreenUtils.dpToPx(context, 4f));
        // bitmapTransform wraps the corner transform in options that apply merges into the chain
        // after the placeholder and error images.
        GlideRequestManager.with(context)
                .loadUrl(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransition()
                .placeholder(R.drawable.default_bg_vertical)
                .error(R.drawable.default_bg_vertical)
                .apply(RequestOptions.bitmapTransform(transform))
                .into(iv);
    }

    @BindingAdapter({"imgRoundUrl", "corner"})
    public static void loadRoundedImageWithCorner(ImageView iv, String url, int roundingRadius) {
        if (iv == null) return;
        // Here toWebp runs before the context check, while in loadRoundedImage it runs after; the
        // order changes nothing, since the rewrite only returns a new string.
        url = toWebp(url);
        final Context context = iv.getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed()
            ) {
                return;
            }
        }
        RoundedCornersTransform transform = new RoundedCornersTransform(ScreenUtils.dpToPx(context, roundingRadius));
        GlideRequestManager.with(context)
                .loadUrl(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransition()
                .placeholder(R.drawable.default_bg_vertical)
                .error(R.drawable.default_bg_vertical)
                .apply(RequestOptions.bitmapTransform(transform))
                .into(iv);
    }

    public static void preload(Context context, String url) {
        // A null context returns at once; the Activity check below matches the rounded loaders.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed()
            ) {
                return;
            }
        }
        // Goes through Glide.with directly and asks for a bitmap; preload fetches into the caches
        // with no target. url is used as given, while loaders that call toWebp request the .webp
        // form of a .jpg URL.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    public static String toWebp(String url) {
        // Replaces every ".jpg" anywhere in the string, not just a suffix: "a.jpg" becomes
        // "a.webp" and "x.jpgz" becomes "x.webpz". Null or empty input comes back unchanged.
        if (!TextUtils.isEmpty(url) && url.contains(".jpg")) {
            url = url.replace(".jpg", ".webp");
        }
        return url;
    }


    // The names the screens call these loaders by.

    public static void load(ImageView iv, String url) {
        loadImage(iv, url);
    }

    /**
     * Here an int third argument is a placeholder resource id, while loadImage(iv, url, int) below
     * treats the same shape of call as a corner radius.
     */
    public static void load(ImageView iv, String url, int placeHolder) {
        loadImageWithPlaceholder(iv, url, placeHolder);
    }

    public static void load(ImageView iv, String url, Drawable placeHolder) {
        loadImageWithDrawable(iv, url, placeHolder);
    }

    /**
     * loadCover and loadImg behave exactly like loadImage(iv, url).
     */
    public static void loadCover(ImageView iv, String url) {
        loadImage(iv, url);
    }

    public static void loadImg(ImageView iv, String url) {
        loadImage(iv, url);
    }

    public static void loadWithPlaceholder(ImageView iv, String url, int placeHolder) {
        loadImageWithPlaceholder(iv, url, placeHolder);
    }

    /** Corners rounded by corner dp. */
    public static void loadImage(ImageView iv, String url, int corner) {
        loadRoundedImageWithCorner(iv, url, corner);
    }

    /**
     * loadRoundImage, loadRoundCorner and loadRoundedImage with a corner all reach
     * loadRoundedImageWithCorner.
     */
    public static void loadRoundImage(ImageView iv, String url, int corner) {
        loadRoundedImageWithCorner(iv, url, corner);
    }

    public static void loadRoundCorner(ImageView iv, String url, int corner) {
        loadRoundedImageWithCorner(iv, url, corner);
    }

    public static void loadRoundedImage(ImageView iv, String url, int corner) {
        loadRoundedImageWithCorner(iv, url, corner);
    }
}
