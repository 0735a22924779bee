/*
 * Hands a book id to the BookSubscriptionManager singleton: loadCatalog relays its callback to the
 * attached view, while loadCatalogFromNet passes no callback at all.
 */
package com.lanvalix.novelverse.presenter

import app.chapter.BookSubscriptionManager
import callback.CatalogCallback
import catalog.ChapterListView
import com.baidu.baselibrary.base.BasePresenter
import com.github.landerix.database.table.BookChapter

/**
 * Catalog of a book for the chapter list page. The stored catalog goes to the view at once; the
 * server's directory then reaches the page through BookSubscriptionManager, to which the page
 * subscribes (onChapterListLoaded / onMoreChaptersLoaded / onChapterListFailed).
 */
class BookCatalogPresenter : BasePresenter<ChapterListView>() {

    /**
     * The stored catalog (or, with none stored, the server's directory) as the page's list.
     */
    fun loadCatalog(bookId: String?) {
        // A null or empty id ends the call without touching the manager or the view.
        if (bookId.isNullOrEmpty()) return
        BookSubscriptionManager.getInstance().loadCatalog(bookId, object : CatalogCallback {
            override fun onLoaded(data: Any?) {
                // Data that is not a List is ignored, and elements other than BookChapter, nulls
                // included, are dropped, so two chapters and a null show two.
                val list = (data as? List<*>)?.filterIsInstance<BookChapter>() ?: return
                mView?.onLoadLocalCatalogSuccess(list)
            }

            override fun onLoadFailed() {
                mView?.onRefreshComplete()
            }
        })
    }

    /**
     * Asks the server for the whole directory again (the retry of an empty page).
     */
    fun loadCatalogFromNet(bookId: String?) {
        if (bookId.isNullOrEmpty()) return
        BookSubscriptionManager.getInstance().updateChapters(bookId, null)
    }
}
