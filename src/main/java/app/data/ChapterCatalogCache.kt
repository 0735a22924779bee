/*
 * Stores each book's chapter catalog as a CatalogList record with the chapters held as JSON and
 * read back with Gson. loadChapters reports the parsed list to a CatalogCallback, and saveChapters
 * writes a new record asynchronously. The two loadCatalogFor methods read the stored record on the
 * shared thread pool, reset pay fields on chosen chapters and save the whole list back through
 * saveChapters.
 */
package app.data

import callback.CatalogCallback
import com.baidu.baselibrary.util.AppExecutors
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.CatalogList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class ChapterCatalogCache {
    companion object {
        private var instance: ChapterCatalogCache? = null

        @JvmStatic
        fun getOrCreate(): ChapterCatalogCache =
            instance ?: ChapterCatalogCache().also { instance = it }

        /** The shared cache (as getOrCreate). */
        @JvmStatic
        fun getShared(): ChapterCatalogCache = getOrCreate()

        /**
         * onLoaded gets the list only when a record exists and its JSON parses to non-null; no
         * record, a null parse or an exception all lead to onLoadFailed.
         */
        private fun parseCatalogCallback(
            callback: CatalogCallback?,
            result: QueryTransaction?,
            list: CatalogList?,
        ) {
            if (list != null) {
                try {
                    val chapters: List<BookChapter>? =
                        Gson().fromJson(list.getChapters(), ChapterListToken().type)
                    if (chapters != null) callback?.onLoaded(chapters) else callback?.onLoadFailed()
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onLoadFailed()
                }
            } else callback?.onLoadFailed()
        }

        /**
         * Resets introBean and need_pay to 0 on each stored chapter with the same cid, then saves
         * the whole list under that chapter's book_id. If there is no record or the list is empty,
         * nothing is saved, and any exception ends the update silently.
         */
        private fun clearChapterPayFlag(
            cache: ChapterCatalogCache,
            chapter: BookChapter,
            result: QueryTransaction?,
            list: CatalogList?,
        ) {
            try {
                if (list != null) {
                    val chapters: List<BookChapter>? =
                        Gson().fromJson(list.getChapters(), CatalogChapterListToken().type)
                    if (!chapters.isNullOrEmpty()) {
                        chapters.forEachIndexed { index, bookChapter ->
                            if (chapter.getCid() == bookChapter.getCid()) {
                                chapters[index].introBean = null
                                chapters[index].need_pay = 0
                            }
                        }
                        cache.saveChapters(chapter.book_id, chapters)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Works like clearChapterPayFlag but for several chapters of one book, and it resets only
         * need_pay.
         */
        private fun clearPayFlagForChapter(
            cache: ChapterCatalogCache,
            bookId: String,
            chapterIds: String,
            result: QueryTransaction?,
            list: CatalogList?,
        ) {
            try {
                if (list != null) {
                    val chapters: List<BookChapter>? =
                        Gson().fromJson(list.getChapters(), CatalogRefreshToken().type)
                    if (!chapters.isNullOrEmpty()) {
                        // chapters whose cid is one of the comma-separated chapterIds no longer
                        // need payment
                        chapters.forEachIndexed { index, bookChapter ->
                            if (chapterIds.split(",").contains(bookChapter.getCid())) {
                                chapters[index].need_pay = 0
                            }
                        }
                        cache.saveChapters(bookId, chapters)
                    }
                }
            } catch (e: Exception) {
            }
        }

        private fun checkCatalogRecord(chapter: BookChapter, cache: ChapterCatalogCache) {
            CatalogList.hasRecord(chapter.book_id) { result, list ->
                clearChapterPayFlag(cache, chapter, result, list)
            }
        }

        private fun checkCatalogRecordForBook(
            bookId: String,
            cache: ChapterCatalogCache,
            chapterIds: String,
        ) {
            CatalogList.hasRecord(bookId) { result, list ->
                clearPayFlagForChapter(cache, bookId, chapterIds, result, list)
            }
        }
    }

    fun loadChapters(
        refresh: Boolean,
        bookId: String,
        callback: CatalogCallback?,
    ) {
        CatalogList.hasRecord(bookId) { result, list ->
            parseCatalogCallback(callback, result, list)
        }
    }

    /**
     * comBookId comes from the first chapter, and only for a non-empty list; exceptions while
     * building or queuing the save are printed and dropped.
     */
    fun saveChapters(
        bookId: String,
        chapters: List<BookChapter>?,
    ) {
        val catalogList = CatalogList()
        try {
            catalogList.apply {
                chapterList = chapters
                this.bid = bookId
                if (!chapters.isNullOrEmpty()) {
                    comBookId = chapters[0].getCom_book_id()
                }
            }
            CatalogList.saveAsync(catalogList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs a non-null chapter with a non-empty book_id and cid; the read, reset and save then run
     * asynchronously on the thread pool.
     */
    fun loadCatalogForChapter(chapter: BookChapter?) {
        val bookId: String? = chapter?.book_id
        if (!bookId.isNullOrEmpty() && chapter != null && !chapter.getCid().isNullOrEmpty()) {
            AppExecutors.getInstance().threadPool.executor.execute {
                checkCatalogRecord(chapter, this)
            }
        }
    }

    /**
     * Uses the same guard and threading as loadCatalogForChapter, here keyed by a book id and a
     * comma-separated id list.
     */
    fun loadCatalogForBook(
        bookId: String?,
        chapterIds: String?,
    ) {
        if (!bookId.isNullOrEmpty() && !chapterIds.isNullOrEmpty()) {
            AppExecutors.getInstance().threadPool.executor.execute {
                checkCatalogRecordForBook(bookId, this, chapterIds)
            }
        }
    }

    /**
     * Each token captures List<BookChapter> so that Gson builds a typed list despite generic
     * erasure.
     */
    class ChapterListToken : TypeToken<List<BookChapter>>()

    class CatalogChapterListToken : TypeToken<List<BookChapter>>()

    class CatalogRefreshToken : TypeToken<List<BookChapter>>()
}
