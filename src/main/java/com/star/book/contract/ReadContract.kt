package com.star.book.contract

import com.baidu.baselibrary.base.BasePresenter
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import reader.ReaderView

abstract class ReadContract {
    /**
     * Reader presenter contract, bound to a ReaderView. Book ids may be null for config and
     * catalog loading.
     */
    abstract class Presenter : BasePresenter<ReaderView>() {
        abstract fun loadBookConfig(bookId: String?)
        abstract fun loadCatalog(bookId: String?)
        /**
         * The book and the chapter list may be null, and chapterIndex selects the chapter within
         * it.
         */
        abstract fun loadChapter(bookInfo: BookInfo?, newChapters: List<BookChapter>?, chapterIndex: Int)
        abstract fun uploadCurrentReadBookInfo(bookId: String, chapterId: Int, position: Int, readProgress: Int)
        abstract fun downloadAndOpenChapter(book: BookInfo?, bookChapter: BookChapter?)
    }
}
