/*
 * Shelf storage contract: save one or many books, stamp last read, or remove a book, per account.
 */
package app.book.source

import com.github.landerix.database.table.BookInfo

interface BookDataSource {

    fun save(book: BookInfo, account: String?)
    fun updateLastRead(book: BookInfo?, account: String?)
    fun saveAll(books: List<BookInfo>, account: String?)
    fun remove(book: BookInfo, account: String?)
}
