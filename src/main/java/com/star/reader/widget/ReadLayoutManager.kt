/*
 * Only the child layout pass is wrapped; all other behaviour is LinearLayoutManager's.
 */
package com.star.reader.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The scroll reader's vertical layout manager: a layout that fails (the chapter list changed
 * under it) is reported to the owner instead of crashing the screen.
 */
class ReadLayoutManager(
    context: Context,
    private val onLayoutError: (Exception) -> Unit
) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            onLayoutError(e)
        }
    }
}
