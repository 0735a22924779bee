/*
 * Builds book-related requests for the detail screen and sends them through the base presenter's
 * post and get; each carries the book id, and most also carry the current user id from
 * AccountUtils. Some methods report to the attached BookDetailView through mView, while the
 * overloads that take a BannerCallback hand the response straight to the caller. Chapter freshness
 * works in two steps: checkChapterListUpdate reads the local chapter catalog, and
 * ChapterCheckListener calls getBookChapterList when that read fails or finds too few chapters;
 * the fetch then writes the chapters back to the same cache.
 */
package com.star.grieve.relaxPartialPowerful

import app.data.ChapterCatalogCache
import callback.CatalogCallback
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.DataEnum
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.book.BookStatusCheckBean
import com.github.landerix.book.ChapterListBean
import com.github.landerix.database.table.BookInfo
import callback.BannerCallback
import endpoints.ApiConstants
import contract.BookDetailView

/**
 * 书籍详情
 */
class CentreRequireStudent : BasePresenter<BookDetailView>() {

    /**
     * 添加书籍到书架
     */
    fun addBookToLibrary(bookId: String) {
        // An empty id returns before any request is built, so nothing is posted and no callback
        // runs.
        if (bookId.isEmpty()) return
        val url = ApiConstants.addBookUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        // AddBookCallback ignores the result, so a success is silent and errors fall through to
        // the BannerCallback defaults.
        post(url, map, AddBookCallback())
    }

    /**
     * 从书架上移除书籍
     */
    fun removeBookFromLibrary(
        bookId: String,
        callback: BannerCallback<Any?>
    ) {
        val url = ApiConstants.delBookUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        post(url, map, callback)
    }

    /**
     * 从书架上批量移除书籍
     */
    fun removeBooksFromLibrary(
        bookId: String,
        callback: BannerCallback<Any?>
    ) {
        val url = ApiConstants.delBooksUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        // The string is sent unchanged under book_ids rather than book_id, so the batch form
        // depends on what the caller puts into it.
        map["book_ids"] = bookId
        post(url, map, callback)
    }

    /**
     * 根据书籍id获取书籍详情
     */
    fun getBookDetail(bookId: String) {
        // This form reads with DataEnum.CACHE_NET through get and drives the view itself, unlike
        // the overloads below, which post and return the response to the caller's callback.
        val url = ApiConstants.bookDetailV3Url
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        get(
            url, map, true, DataEnum.CACHE_NET,
            object : BannerCallback<BookInfo>() {
                // This callback only calls showBookInfo and has no view error path. Null info is
                // dropped silently.
                override fun onSuccess(result: HttpResult<*>, info: BookInfo?) {
                    if (info != null) {
                        mView?.showBookInfo(info)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                }
            },
            object : BannerCallback<BookInfo>() {
                // This callback calls onBookDetail and is the only one of the two that reports
                // errors to the view.
                override fun onSuccess(result: HttpResult<*>, info: BookInfo?) {
                    if (info != null) {
                        mView?.onBookDetail(info)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                }
            })
    }

    /**
     * 推荐书籍
     */
    fun getRecommendBooks(bookId: String) {
        val url = ApiConstants.bookTailRecommendV3Url
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        // A null list is skipped, and there is no onError override, so failures reach only the
        // BannerCallback default and the view gets no recommendation call.
        post(url, map, object : BannerCallback<List<BookInfo>>() {
            override fun onSuccess(result: HttpResult<*>, list: List<BookInfo>?) {
                if (list != null) {
                    mView?.onRecommendBooks(list)
                }
            }
        })
    }

    /**
     * 阅读统计
     */
    fun uploadViewBookEvent(bookId: String) {
        val url = ApiConstants.visitBookDetailUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        // The response is discarded, so this call only records the visit on the server.
        post(url, map, ViewBookCallback())
    }

    /**
     * Both overrides are empty, so neither success nor failure reaches the view or super.
     */
    private class ViewBookCallback : BannerCallback<BookInfo>() {
        override fun onError(e: ApiException) {}
        override fun onSuccess(result: HttpResult<*>, info: BookInfo?) {}
    }

    /**
     * 添加书籍到书架
     */
    fun addBookToLibrary(bookId: String, callback: BannerCallback<Any?>) {
        // As in the other addBookToLibrary, an empty id returns early, so the caller's callback is
        // never invoked.
        if (bookId.isEmpty()) return
        val url = ApiConstants.addBookUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        post(url, map, callback)
    }

    /**
     * 根据书籍id获取书籍详情
     */
    fun getBookDetail(bookId: String, callback: BannerCallback<BookInfo>) {
        val url = ApiConstants.bookDetailV3Url
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        // The parameters match the view-driven getBookDetail, but this form sends them with post
        // and passes no cache mode, handing the response to the caller's callback.
        post(url, map, callback)
    }

    /**
     * 根据书籍id获取书籍详情，带 title_page 参数
     */
    fun getBookDetail(
        bookId: String,
        titlePage: Int,
        callback: BannerCallback<BookInfo>
    ) {
        val url = ApiConstants.bookDetailV3Url
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        // title_page is the only extra field, and the given value is sent as is.
        map["title_page"] = titlePage
        post(url, map, callback)
    }

    private class AddBookCallback : BannerCallback<Any?>() {
        override fun onSuccess(result: HttpResult<*>, o: Any?) {
        }
    }

    fun checkChapterListUpdate(bookId: String, count: Int) {
        // The listener compares count with what the cache returns and refetches when the cache
        // falls short.
        ChapterCatalogCache.getOrCreate().loadChapters(
            false, bookId,
            ChapterCheckListener(count, this, bookId)
        )
    }

    /**
     * 本地章节数少于 count 或读取失败时重新拉取章节列表
     */
    private class ChapterCheckListener constructor(
        private val count: Int,
        private val presenter: CentreRequireStudent,
        private val bookId: String
    ) : CatalogCallback {

        /**
         * Any failure to read the local catalog triggers a full refetch, whatever count is.
         */
        override fun onLoadFailed() {
            presenter.getBookChapterList(bookId)
        }

        override fun onLoaded(data: Any) {
            val list = mutableListOf<Any?>()
            // Data that is not a List leaves list empty, so with a count of 1 or more it counts as
            // zero cached chapters and a refetch follows.
            if (data is List<*>) {
                list.addAll(data)
            }
            // For example, 48 cached chapters with a count of 50 causes a refetch, while 50 or
            // more does not; a count of 0 never refetches here.
            if (list.size < count) {
                presenter.getBookChapterList(bookId)
            }
        }
    }

    /**
     * 书籍章节列表
     */
    fun getBookChapterList(bookId: String) {
        // A new EffectMonumentGenuine is created on each call, so the result reaches no view and
        // only updates the cache.
        val presenter = EffectMonumentGenuine()
        presenter.getChapterList(bookId, 0, ChapterListCallback(bookId))
    }

    private class ChapterListCallback constructor(private val bookId: String) :
        BannerCallback<ChapterListBean>() {
        override fun onSuccess(result: HttpResult<*>, bean: ChapterListBean?) {
            if (bean != null) {
                // A null bean leaves the cached chapters untouched; otherwise the chapters are
                // saved under the same bookId that was requested.
                ChapterCatalogCache.getOrCreate().saveChapters(bookId, bean.chapters)
            }
        }
    }

    /**
     * 检查书籍状态
     */
    fun checkBookUpdate(bookId: String) {
        val url = ApiConstants.chapterStatusUrl
        val map = mutableMapOf<String, Any>()
        // Unlike the other requests here, the status check sends only book_id, with no account_id.
        map["book_id"] = bookId
        post(url, map, BookStatusCallback())
    }

    /**
     * The result is dropped on success and errors reach only the BannerCallback default, so this
     * form gives the view no feedback.
     */
    private class BookStatusCallback : BannerCallback<BookStatusCheckBean>() {
        override fun onError(e: ApiException) {
            super.onError(e)
        }
        override fun onSuccess(result: HttpResult<*>, bean: BookStatusCheckBean?) {}
    }

    /**
     * 检查书籍状态
     */
    fun checkBookUpdate(bookId: String, callback: BannerCallback<BookStatusCheckBean>) {
        val url = ApiConstants.chapterStatusUrl
        val map = mutableMapOf<String, Any>()
        map["book_id"] = bookId
        post(url, map, callback)
    }
}
