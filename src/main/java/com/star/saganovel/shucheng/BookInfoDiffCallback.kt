/*
 * Compares two BookInfo lists for DiffUtil by book id, so a list adapter can work out inserts,
 * removals and moves.
 */
package com.star.saganovel.shucheng

import androidx.recyclerview.widget.DiffUtil
import com.github.landerix.database.table.BookInfo

class BookInfoDiffCallback(
    private val oldList: List<BookInfo>,
    private val newList: List<BookInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].getBook_id() == newList[newItemPosition].getBook_id()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents are judged by book id alone, so entries with equal ids count as unchanged even
        // when other fields differ.
        return oldList[oldItemPosition].getBook_id() == newList[newItemPosition].getBook_id()
    }
}
