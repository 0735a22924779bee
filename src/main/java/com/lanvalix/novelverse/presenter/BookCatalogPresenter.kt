package com.lanvalix.novelverse.presenter

import app.chapter.ChapterDirectoryLoader
import app.data.ChapterCatalogCache
import callback.CatalogCallback
import catalog.ChapterListView
import com.baidu.baselibrary.base.BasePresenter
import com.github.landerix.database.table.BookChapter

/**
 * Catalog of the catalog page: the stored catalog first, then the server's. Server catalogs reach
 * the page through BookSubscriptionManager, to which the page subscribes.
 */
class BookCatalogPresenter : BasePresenter<ChapterListView>() {

    fun loadCatalog(bookId: String?) {
        if (bookId.isNullOrEmpty()) return
        ChapterCatalogCache.getOrCreate().loadChapters(false, bookId, object : CatalogCallback {
            override fun onLoaded(data: Any?) {
                val list = (data as? List<*>)?.filterIsInstance<BookChapter>().orEmpty()
                if (list.isEmpty()) {
                    loadCatalogFromNet(bookId)
                    return
                }
                mView?.onLoadLocalCatalogSuccess(list)
                // Brings the stored catalog up to date (only the chapters after it).
                ChapterDirectoryLoader().loadChapterDirectory(bookId, list)
            }

            override fun onLoadFailed() {
                loadCatalogFromNet(bookId)
            }
        })
    }

    fun loadCatalogFromNet(bookId: String?) {
        ChapterDirectoryLoader().loadChapterDirectory(bookId, null)
    }
}
