/*
 * Glide target for the book-ad cover: it shows the bitmap, marks the ad loaded, and tints the
 * background view with the bitmap's dominant colour, which Palette works out asynchronously.
 */
package com.star.saganovel.successfulImprovement.energy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.star.saganovel.R
import com.bumptech.glide.request.target.ViewTarget as BitmapImageTarget
import com.bumptech.glide.request.transition.Transition

// 封装图片加载逻辑
class SplashImageTarget(
    private val imageView: ImageView,
    private val activity: ExportContinentAutomobile
) : BitmapImageTarget<ImageView, Bitmap>(imageView) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Skips the work when the screen is closing or the bitmap has been recycled.
        if (!activity.isFinishing && !activity.isDestroyed && !resource.isRecycled) {
            imageView.setImageBitmap(resource)
            ExportContinentAutomobile.setAdLoaded(activity, true)
            // 使用 Palette 提取主色调
            Palette.from(resource).generate { palette ->
                applyDominantColor(palette)
            }
        }
    }

    private fun applyDominantColor(palette: Palette?) {
        // The fallback colour is used both when there is no dominant swatch and when palette is
        // null.
        val color = palette?.getDominantColor(ContextCompat.getColor(activity, R.color.pp_color_FF6979))
        ExportContinentAutomobile.getAdBinding(activity)?.ivBookBackground?.setBackgroundColor(color ?: ContextCompat.getColor(activity, R.color.pp_color_FF6979))
    }

    /**
     * Empty overrides, so no placeholder is shown or cleared.
     */
    override fun onLoadStarted(drawable: Drawable?) {}
    override fun onLoadCleared(drawable: Drawable?) {}
}
