/*
 * Spaces items in a horizontal list by setting only a left offset: 48dp before the first item and
 * 20dp before every other item.
 */
package com.star.saganovel.shucheng

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.reader.DateFormatUtils

class BookItemSpacingDecoration internal constructor() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        val paddingPx = DateFormatUtils.dpToPx(48f)
        // A view without an adapter position gets -1 here and falls to the 20dp branch.
        if (pos == 0) {
            outRect.left = paddingPx
        } else {
            outRect.left = DateFormatUtils.dpToPx(20f)
        }
    }
}
