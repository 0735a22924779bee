package com.star.saganovel.shucheng

import androidx.recyclerview.widget.DiffUtil
import com.github.landerix.database.table.BookInfo

/**
 * Same rule as the store diff: book id decides both identity and content equality.
 */
class BookInfoDiffCallback : DiffUtil.Callback() {

    /**
     * Both lists must be assigned before use; unset lateinit properties throw on first access.
     */
    private lateinit var oldList: List<BookInfo>
    private lateinit var newList: List<BookInfo>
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
        return oldList[oldItemPosition].getBook_id() == newList[newItemPosition].getBook_id()
    }
}
