/*
 * Converts server beans into BookInfo objects flagged as recommended and stores them as JSON
 * through ActivityFilter. Each read picks from that stored list afresh, so shelf and filter
 * changes take effect without rewriting it.
 */
package recommend

import app.book.source.BookShelfManager
import app.reader.ActivityFilter
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.BookShelfRecommendBookBean

/**
 * The book the shelf shows in its first tile: the server's recommendations, kept in the
 * preferences ("recommend_books", cleared on logout), less the books already on the shelf and the
 * ones the user removed or opened.
 */
object RecommendBookManager {

    @JvmStatic
    fun setRecommendBooks(books: List<BookShelfRecommendBookBean>?) {
        // A null input saves an empty list, which replaces any earlier recommendations.
        val list = ArrayList<BookInfo>()
        books?.forEach { bean ->
            if (!bean.book_id.isNullOrEmpty()) {
                val book = BookInfo()
                book.book_id = bean.book_id
                book.com_book_id = bean.com_book_id
                book.title = bean.title
                book.cover = bean.cover
                book.isRecommendBook = true
                list.add(book)
            }
        }
        ActivityFilter.saveRecommendBooks(JsonUtils.toJson(list))
    }

    /** The first stored recommendation that is not on the shelf and was not removed; null if none. */
    @JvmStatic
    fun getRecommendBook(): BookInfo? {
        // Nothing stored means no book.
        val books = ActivityFilter.getRecommendBooks() ?: return null
        val shelf = BookShelfManager.getInstance()
        for (book in books) {
            if (ActivityFilter.isFiltered(book.book_id) || shelf.exists(book)) {
                continue
            }
            // Marked as recommended again on the returned object, whatever the stored JSON held.
            book.isRecommendBook = true
            return book
        }
        return null
    }

    @JvmStatic
    fun removeRecommendBook(bookId: String?) {
        val books = ActivityFilter.getRecommendBooks() ?: return
        // Rewrites the list without any entry that has this id; a null id removes entries whose id
        // is null, and when nothing is stored, nothing is written.
        ActivityFilter.saveRecommendBooks(JsonUtils.toJson(books.filter { it.book_id != bookId }))
    }
}
