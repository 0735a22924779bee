/*
 * render splits content into lines, trims each line, drops the blank ones and joins the rest with
 * an empty line between them, then sets the text size in sp. The two other functions call it with
 * the default size of 16.
 */
package app.reader

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

/**
 * Shows a chapter's text in a plain TextView (book intros, the first chapter of a recommended
 * book, the scrolling reader): one paragraph per non-blank line, paragraphs set apart by an empty
 * line, at the given text size in sp.
 */
object ChapterRenderer {

    private const val DEFAULT_TEXT_SIZE = 16

    fun render(context: Context?, textView: TextView?, content: String?, textSize: Int = DEFAULT_TEXT_SIZE) {
        if (context == null || textView == null) return
        // For example " a \n\n  b " becomes "a\n\nb"; null content gives an empty text.
        val paragraphs = (content ?: "").lines().map { it.trim() }.filter { it.isNotEmpty() }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        textView.text = paragraphs.joinToString("\n\n")
    }

    fun setChapterContent(context: Context?, textView: TextView?, content: String?) = render(context, textView, content)

    fun renderText(context: Context?, textView: TextView?, content: String?) = render(context, textView, content)
}
