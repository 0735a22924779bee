/*
 * Keeps a reading shelf in a local and a remote BookDataSource and logs analytics events for each
 * change. Every write method returns at once for a null or empty account; otherwise it writes
 * locally, logs, then forwards to the remote source. Membership checks and the update-flag reset
 * bypass both sources and query the database directly through DBFlow. A single shared manager is
 * created lazily from the local and remote singletons.
 */
package app.book.source

import android.text.TextUtils
import app.book.local.LocalBookSource
import app.book.remote.RemoteBookSource
import app.database.DatabaseWrapper
import app.reader.ActivityFilter
import app.reader.AnalyticsTracker
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.database.AppDatabase
import com.github.landerix.database.table.BookInfo
import com.raizlabs.android.dbflow.config.FlowManager
import com.tencent.common.util.TimeUtils
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * Both sources get the same book and account, with the local write always made first.
 */
class BookShelfManager(
    private val localSource: BookDataSource,
    private val remoteSource: BookDataSource
) : BookDataSource {
    override fun save(bookInfo: BookInfo, account: String?) {
        // A null or empty account makes the save a no-op, so nothing is stored, logged or
        // uploaded.
        if (account.isNullOrEmpty()) return
        //记录数据至本地
        localSource.save(bookInfo, account)
        AnalyticsTracker.getInstance().logAddToLibrary(bookInfo.book_id, bookInfo.title)

        // 判断账号是否存在 存在则记录至远程
        if (!TextUtils.isEmpty(account)) {
            // Only a non-empty account gets past the guard above, so every local save here is
            // followed by a remote one.
            remoteSource.save(bookInfo, account)
        }
    }

    override fun updateLastRead(info: BookInfo?, account: String?) {
        if (account.isNullOrEmpty()) return
        if (info != null) {
            // The first listed category becomes the category: categories [A, B] gives A, and a
            // null or empty list leaves it unchanged.
            if (info.categories != null && info.categories.size > 0) {
                info.category = info.categories[0]
            }
            AnalyticsTracker.getInstance().logAddToLibrary(info.book_id, info.title)
            //记录数据至本地
            info.lastRead = TimeUtils.getNowString()
            localSource.updateLastRead(info, account)

            // 记录至远程
            if (!TextUtils.isEmpty(account)) {
                remoteSource.updateLastRead(info, account)
                ActivityFilter.recordBookRead(info.book_id)
            }
            //最后记录
            ActivityFilter.recordBookRead(info.book_id)
        }
    }

    override fun saveAll(bookInfo: List<BookInfo>, account: String?) {
        // An empty list still reaches both sources, but nothing is logged.
        if (account.isNullOrEmpty()) return
        //记录数据至本地
        localSource.saveAll(bookInfo, account)
        //记录
        for (book in bookInfo) {
            AnalyticsTracker.getInstance().logAddToLibrary(book.book_id, book.title)
        }
        // 判断账号是否存在
        if (!TextUtils.isEmpty(account)) {
            //上传
            remoteSource.saveAll(bookInfo, account)
        }
    }

    override fun remove(book: BookInfo, account: String?) {
        // There is no second account check below, because this guard already covers the remote
        // call.
        if (account.isNullOrEmpty()) return
        localSource.remove(book, account)
        AnalyticsTracker.getInstance().logRemoveFromLibrary(book.book_id, book.title)
        remoteSource.remove(book, account)
    }

    fun removeBook(book: BookInfo, account: String?) {
        remove(book, account)
    }

    fun removeBooks(books: List<BookInfo>, account: String?) {
        // Each book goes through remove separately, so a blank account skips all of them and an
        // exception stops the remaining books.
        for (book in books) {
            remove(book, account)
        }
    }

    /** Same as exists. */
    fun isInShelf(bookInfo: BookInfo): Boolean = exists(bookInfo)

    /** Same as save. */
    fun addBook(bookInfo: BookInfo, account: String?) = save(bookInfo, account)
    /** Whether the book is on the shelf; false for no book. */
    fun contains(bookInfo: BookInfo?): Boolean = bookInfo != null && exists(bookInfo)

    /** Puts the book on the shelf (locally and, for an account, on the server). */
    fun add(bookInfo: BookInfo, account: String?) = save(bookInfo, account)

    fun exists(bookInfo: BookInfo): Boolean {

        // Loads every BookInfo row and scans for a matching book_id, so the cost grows with the
        // table and there is no filtering by account.
        val books = SQLite.select().from(BookInfo::class.java).queryList()
        for (book in books) {
            if (book.book_id == bookInfo.book_id) {
                return true
            }
        }
        return false
    }

    fun resetUpdateFlag(info: BookInfo?) {
        // A null book is ignored; otherwise the reset runs inside an AppDatabase transaction.
        if (info != null) {
            FlowManager.getDatabase(
                AppDatabase::class.java
            ).executeTransaction { wrapper -> applyNotUpdated(info, wrapper) }
        }
    }

    companion object {
        private var instance: BookShelfManager? = null
        @JvmStatic
        fun getInstance(): BookShelfManager {
            return getOrCreate()
        }

        fun setInstance(bookShelfManager: BookShelfManager?) {
            instance = bookShelfManager
        }

        @JvmStatic
        fun getShared(): BookShelfManager {
            return getOrCreate()
        }

        /**
         * Returns the cached manager, or builds one from the singletons and caches it;
         * setInstance(null) forces a rebuild on the next call.
         */
        fun getOrCreate(): BookShelfManager {
            var bookShelf = instance
            if (bookShelf != null) {
                return bookShelf
            } else {
                bookShelf = BookShelfManager(LocalBookSource.getInstance(), RemoteBookSource.getInstance())
                setInstance(bookShelf)
                return bookShelf
            }
        }

        private fun applyNotUpdated(info: BookInfo, wrapper: DatabaseWrapper) {
            // Clears the update flag and stamps the current user id before writing the row back.
            info.isUpdate = 0
            info.userId = AccountUtils.getUserId()
            info.update()
        }
    }
}
