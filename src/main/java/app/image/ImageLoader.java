/*
 * Loads images into views with Glide, using one shared style. Every request shows the same default
 * drawable while loading and on error, skips transformations, and cross-fades the result in.
 */
package app.image;

import android.widget.ImageView;

import com.baidu.baselibrary.util.AppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.star.saganovel.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class ImageLoader {

    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .dontTransform()
                .placeholder(R.drawable.default_bg_vertical)
                .error(R.drawable.default_bg_vertical);
    }

    public static void load(final Object model, final ImageView imageView) {
        // A null view is ignored before any Glide request is built.
        if (imageView == null) return;

        // Glide is bound to the app-wide context from AppContext rather than to the view's own
        // context.
        Glide.with(AppContext.getContext())
                .load(model)
                .apply(defaultOptions())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);
    }
}
