/*
 * The count comes first through setCount, which empties the pages and restarts the timer; bitmaps
 * then arrive one by one through setBannerImage, possibly after their page has already come up.
 * The rotate runnable reposts itself on the main-thread handler, and attaching or detaching the
 * view starts or stops it. Every start removes pending callbacks first, so only one rotation chain
 * is queued at a time.
 */
package com.meta.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Rotating image banner: one page per banner, each shown for ROTATE_MS in turn. A tap reports
 * the page shown; each page after the first is reported once as exposed when it first comes up.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnBannerClickListener {
        fun onBannerExposed(index: Int)
        fun onBannerClick(index: Int)
    }

    private val imageView = ImageView(context)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One slot per banner; a slot stays null until its bitmap is set, and a page shown while its
     * slot is null is blank.
     */
    private var images = arrayOfNulls<Bitmap>(0)
    /**
     * Indices already reported as exposed; setCount seeds it with 0, so the first page is never
     * reported.
     */
    private val exposed = HashSet<Int>()
    private var current = 0
    private var listener: OnBannerClickListener? = null

    private val rotate = object : Runnable {
        override fun run() {
            // With one banner or none the chain ends here by not reposting itself.
            if (images.size > 1) {
                // Wraps back to the first page: with 3 banners, current 2 becomes (2 + 1) % 3 = 0.
                show((current + 1) % images.size)
                handler.postDelayed(this, ROTATE_MS)
            }
        }
    }

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imageView.setOnClickListener {
            // Before setCount, or after setCount(0), a tap reports nothing.
            if (images.isNotEmpty()) {
                listener?.onBannerClick(current)
            }
        }
    }

    fun setCount(count: Int) {
        handler.removeCallbacks(rotate)
        images = arrayOfNulls(count)
        exposed.clear()
        exposed.add(0)
        current = 0
        // Clears the previous banners' image, since slot 0 of the new array is still null.
        imageView.setImageBitmap(null)
        if (count > 1) {
            handler.postDelayed(rotate, ROTATE_MS)
        }
    }

    fun setBannerImage(index: Int, bitmap: Bitmap?) {
        // Indices outside the current count are dropped, e.g. a bitmap arriving after setCount
        // shrank the array.
        if (index !in images.indices) {
            return
        }
        images[index] = bitmap
        // A bitmap for a page not on screen is only stored; show displays it when rotation reaches
        // that page.
        if (index == current) {
            imageView.setImageBitmap(bitmap)
        }
    }

    fun setOnBannerClickListener(listener: OnBannerClickListener?) {
        this.listener = listener
    }

    fun getCurrentIndex(): Int = current

    private fun show(index: Int) {
        current = index
        imageView.setImageBitmap(images[index])
        // HashSet.add returns false for an index already present, so each page is reported at most
        // once per setCount.
        if (exposed.add(index)) {
            listener?.onBannerExposed(index)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(rotate)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a repeated attach from queuing a second chain.
        handler.removeCallbacks(rotate)
        if (images.size > 1) {
            handler.postDelayed(rotate, ROTATE_MS)
        }
    }

    private companion object {
        const val ROTATE_MS = 3000L
    }
}
