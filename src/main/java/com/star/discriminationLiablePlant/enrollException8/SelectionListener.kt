package com.star.discriminationLiablePlant.enrollException8

import com.meta.ui.reader.PageView

/**
 * Selection clicks are deliberately ignored.
 */
internal class SelectionListener : PageView.BookNoteClickListener {


    override fun onNoteClick(userSelection: PageView.PageSelection?, pointIndex: Int) {
        // Selection clicks need no handling here
    }

}
