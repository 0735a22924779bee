/*
 * Top-level Kotlin helpers for dp conversion, view visibility and hashing. The dp functions all go
 * through ScreenUtils.dp2px without a context, so they use the system display metrics and round to
 * whole pixels even where a Float is returned. Both setVisible forms end in ViewUtils.
 */
package com.baidu.baselibrary.util

import android.view.View
import android.widget.ImageView
import com.tencent.common.util.ViewUtils
import java.security.MessageDigest

/** This many dp in pixels, by the system display density. */
fun Int.dp(): Float = ScreenUtils.dp2px(this.toFloat()).toFloat()

/** VISIBLE when visible, otherwise GONE. */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** The check icon of a list row shows only on the selected row. */
fun setSelectedIcon(icon: ImageView, selected: Boolean) {
    icon.isSelected = selected
    // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows keep the
    // same layout.
    icon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
}

/** Runs block; anything it throws is printed and swallowed. */
inline fun safeRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/** The digest of bytes with the named algorithm (e.g. "SHA-256") as lowercase hex. */
fun digest(bytes: ByteArray, algorithm: String): String =
    MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }

/** Same as [View.setVisible], for callers that pass the view. */
@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/** This many dp in whole pixels. */
fun Int.dp2px(): Int = ScreenUtils.dp2px(this.toFloat())

/** dp in pixels, by the system display density. */
fun dpToPx(dp: Int): Float = dp.dp()
