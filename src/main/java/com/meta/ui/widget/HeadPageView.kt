/*
 * bindBookInfo fills the texts at once, then either reuses the last cover bitmap or starts a Glide
 * bitmap load. The load's callback keeps the bitmap and its url for reuse and calls the listener
 * with the book id. The page-bitmap case is marked in ReadFlags.headPageBookCoverMap, which this
 * view only ever sets to true.
 */
package com.meta.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.landerix.database.table.BookInfo
import com.star.saganovel.R
import flags.ReadFlags

/**
 * The reader's first page of a book: its cover, title, author and intro (layout_headpage). For the paged
 * reader the view is drawn into a page bitmap, so the book is marked as waiting for its cover
 * until the cover has loaded and the listener was told.
 */
class HeadPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cover: ImageView
    private val title: TextView
    private val author: TextView
    private val intro: TextView
    /**
     * A single listener; setting another one replaces it.
     */
    private var coverLoaded: ((String) -> Unit)? = null
    /**
     * The last cover Glide delivered and the url it came from. Both are set only in
     * onResourceReady.
     */
    private var loadedCover: Bitmap? = null
    private var loadedCoverUrl: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_headpage, this, true)
        cover = requireViewById<ImageView>(R.id.iv_cover)
        title = requireViewById<TextView>(R.id.tv_book_name)
        author = requireViewById<TextView>(R.id.tv_author)
        intro = requireViewById<TextView>(R.id.tv_book_intro)
    }

    /** Called with the book id once its cover has loaded. */
    fun setOnBookCoverLoadCompleteListener(listener: (String) -> Unit) {
        coverLoaded = listener
    }

    /**
     * Shows the book; forPage is true when the view is drawn into a page bitmap and the page has
     * to be drawn again once the cover arrives.
     */
    fun bindBookInfo(info: BookInfo, forPage: Boolean) {
        title.text = info.title ?: ""
        author.text = info.author_name ?: ""
        intro.text = info.intro ?: ""
        val url = info.cover
        val bookId = info.book_id ?: ""
        // A book without a cover url keeps whatever image the cover view already shows.
        if (url.isNullOrEmpty()) {
            return
        }
        // A rebind with the url already loaded shows the stored bitmap at once, with no load, no
        // flag set and no listener call.
        if (url == loadedCoverUrl && loadedCover != null) {
            cover.setImageBitmap(loadedCover)
            return
        }
        if (forPage) {
            // The flag is set before the load starts, so it is in place before onResourceReady can
            // run. A book without an id uses "" as its key.
            ReadFlags.headPageBookCoverMap[bookId] = true
        }
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                loadedCover = resource
                loadedCoverUrl = url
                cover.setImageBitmap(resource)
                // The listener gets the book id captured when this load started.
                coverLoaded?.invoke(bookId)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** The book could not be loaded: only its placeholder cover and no texts are shown. */
    fun showError() {
        title.text = ""
        author.text = ""
        intro.text = ""
        cover.setImageResource(R.drawable.reader_no_book)
    }
}
