package com.star.saganovel.shucheng

import androidx.recyclerview.widget.DiffUtil
import com.github.landerix.model.BookStore

/**
 * Treats items as unchanged whenever book ids match, so a content edit under the same id causes no
 * rebind.
 */
class BookStoreDiffCallback : DiffUtil.Callback() {

    /**
     * Both lists must be assigned before DiffUtil calls any method, or lateinit access throws.
     */
    private lateinit var oldList: List<BookStore.DataBean>
    private lateinit var newList: List<BookStore.DataBean>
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
