/*
 * Drives a reader screen by sending form requests for chapter content, pay checks, catalog pages,
 * free chapters, recommendations, read flags and reading progress, and by handing the results to
 * the view through a cast of mView to ReadView. Opening a chapter runs loadChapter into either a
 * direct download of the chapter url or a pay check; a free result downloads from the returned
 * url, and a paid result fetches intro data that is stored on chapter.introBean. When downloaded
 * text arrives, introBean is cleared before the view is asked to show the chapter. A retryable
 * download failure falls back to getChapterTxt, which asks for the text by chapter index. Catalog
 * pages chain themselves one request at a time until chapter_count is reached; ReadFlags.limited
 * and ReadFlags.autoBuy are global state read or written here.
 */
package com.star.presenter.read

import android.text.TextUtils
import endpoints.ApiConstants
import bookdata.AutoBuyConfig
import callback.CatalogCallback
import app.data.ReadingRecordStore
import app.book.source.BookShelfManager
import app.data.ChapterCatalogCache
import callback.BaseCallback
import app.chapter.BookSubscriptionManager
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppExecutors
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.book.BookReadFlagBean
import com.github.landerix.book.ChapterListBean
import com.github.landerix.book.FreeChaptersEntity
import com.github.landerix.database.DataBaseManager
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.model.ChapterIntroBean
import com.github.landerix.zhifu.AutoPayResultBean
import com.meta.bean.model.api.APIError
import com.star.book.contract.ReadContract
import com.star.saganovel.R
import com.star.task.priority.TaskPriority
import com.star.legislationSettlement.Educate
import com.tencent.common.util.TimeUtils
import com.baidu.baselibrary.util.ToastUtils2
import app.download.DownloadCallback
import app.download.DownloadInfo
import app.download.DownloadLimitManager
import executor.PriorityExecutors
import executor.PriorityTask
import flags.ReadFlags
import log.Logger
import app.network.ApiService
import callback.BannerCallback
import app.network.NetworkClient
import io.reactivex.Observable
import io.reactivex.Observer
import okhttp3.ResponseBody
import retrofit2.Call
import settings.ReadSettings
import config.AppConfig
import io.reactivex.disposables.Disposable
import app.reader.ActivityFilter
import app.reader.ByteUtils
import reader.ReaderView as ReadView
import java.util.concurrent.TimeUnit

/**
 * The nested callback and task classes hold the presenter as excite and reach the view through
 * excite.mView, so a view that is detached or of another type is skipped by the safe cast.
 */
class ReadPresenter : ReadContract.Presenter() {

    companion object {
        /**
         * Page size for the first catalog request, when offset is 0.
         */
        private const val CHAPTER_LIMIT = 50
        /**
         * Page size for every catalog request after the first. The request's limit field is sent
         * as offset plus this size, so offset 50 sends limit 550.
         */
        private const val CHAPTER_PAGE_SIZE = 500
    }

    /**
     * Shows a chapter from its cached file when that file has text, and otherwise fetches the
     * content and saves it before notifying the view. Both paths end with the same pair of calls,
     * showChapterContent and then onChapterDownloaded.
     */
    override fun downloadAndOpenChapter(bookInfo: BookInfo?, chapter: BookChapter?) {
        if (chapter == null || bookInfo == null || TextUtils.isEmpty(chapter.chapter_id)) return

        // The file is keyed by book id, chapter id and update_time, so a chapter whose update_time
        // changes misses the cache and is fetched again.
        val file = AppConfig.getChapterFile(
            bookInfo.book_id,
            chapter.chapter_id,
            chapter.update_time
        )

        if (file != null && file.exists()) {
            val content = ByteUtils.readText(file)
            // A file that exists but reads as empty counts as a miss and falls through to the
            // network request.
            if (!content.isNullOrEmpty()) {
                (mView as? ReadView)?.showChapterContent(chapter)
                (mView as? ReadView)?.onChapterDownloaded(chapter)
                return
            }
        }

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookInfo.book_id
        map["chapter_id"] = chapter.chapter_id
        post(
            ApiConstants.bookChapterContentV3Url, map,
            object : BannerCallback<ChapterIntroBean>() {
                override fun onSuccess(result: HttpResult<*>, bean: ChapterIntroBean?) {
                    // A null bean ends the flow here, and the view gets no error or content call.
                    if (bean != null) {
                        // The file write runs inside a HIGH priority task, and the view calls come
                        // after it within that same task.
                        PriorityExecutors.getInstance().executor.submit(
                            ChapterSaveTask(this@ReadPresenter, bookInfo, chapter, bean, TaskPriority.HIGH)
                        )
                    }
                }
            }
        )
    }

    /**
     * Task that writes the fetched content to the chapter file, then notifies the view with the
     * same two calls as the cache-hit path in downloadAndOpenChapter.
     */
    private class ChapterSaveTask(
        private val excite: ReadPresenter,
        private val bookInfo: BookInfo,
        private val chapter: BookChapter,
        private val bean: ChapterIntroBean,
        priority: TaskPriority
    ) : PriorityTask(priority) {
        override fun run() {
            excite.saveChapterContentAsync(bookInfo.book_id, chapter, bean.content)
            (excite.mView as? ReadView)?.showChapterContent(chapter)
            (excite.mView as? ReadView)?.onChapterDownloaded(chapter)
        }
    }

    /**
     * Requests the book detail, optionally with a loading indicator. BookDetailCallback pushes
     * nothing to the view.
     */
    fun getBookDetail(bookId: String, showLoading: Boolean) {
        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        post(
            ApiConstants.bookDetailV3Url, map, showLoading, BookDetailCallback()
        )
    }

    /**
     * Errors get only BannerCallback's own handling, and a successful body is dropped.
     */
    private class BookDetailCallback : BannerCallback<BookInfo>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
        }

        override fun onSuccess(result: HttpResult<*>, info: BookInfo?) {}
    }

    /**
     * Reads whether the book already carries the user's read flag, and sets it on the server when
     * it does not. The method returns early when no user id or no book id is present.
     */
    fun getBookReadFlag(bookId: String?) {
        val userId = AccountUtils.getUserId()
        if (userId.isNullOrEmpty()) {
            Logger.log("ReadPresenter-->getBookReadFlag-->userId is empty-->return")
            return
        }

        if (bookId.isNullOrEmpty()) {
            return
        }

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        post(
            ApiConstants.getUserReadBookFlagUrl, map,
            object : BannerCallback<BookReadFlagBean>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    (mView as? ReadView)?.setBookReadFlag(0)
                }

                override fun onSuccess(result: HttpResult<*>, bean: BookReadFlagBean?) {
                    (mView as? ReadView)?.setBookReadFlag(bean?.result)
                    // Elvis binds tighter than ==, so this reads (bean?.result ?: 0) == 0. A null
                    // bean, a null result or 0 sends the flag, while a result of 1 does not.
                    if (bean?.result ?: 0 == 0) {
                        sendBookReadFlag(bookId)
                    }
                }
            }
        )
    }

    /**
     * Fetches the chapter's intro data, which includes needPay, coin and bonus values, and keeps
     * it on chapter.introBean so the view can render it. NeedPayCheckCallback calls this when a
     * chapter needs payment.
     */
    internal fun getChapterIntro(bookId: String, chapter: BookChapter) {
        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["chapter_id"] = chapter.chapter_id
        map["recharge_version"] = 2
        // The value comes from the global ReadFlags.limited at call time, so a change there alters
        // later requests only.
        map["limited"] = ReadFlags.limited

        post(
            ApiConstants.bookChapterContentV3Url, map,
            object : BannerCallback<ChapterIntroBean>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    (mView as? ReadView)?.showChapterError(chapter.cid)
                    (mView as? ReadView)?.showError(e)
                    Logger.log("ReadPresenter", "getChapterIntroContent-->onFail, chapterIndex: "
                        + chapter.index + ", failReason: " + e?.errorMessage)
                }

                override fun onSuccess(result: HttpResult<*>, bean: ChapterIntroBean?) {
                    if (bean == null) {
                        (mView as? ReadView)?.showChapterError(chapter.cid)
                    } else {
                        // The bean is stored before showChapterContent, so the view sees the intro
                        // data when it renders.
                        chapter.introBean = bean
                        (mView as? ReadView)?.showChapterContent(chapter)
                        Logger.log("ReadPresenter", "getChapterIntroContent-->onSuccess, chapterIndex: " + chapter.index
                            + ", cid: " + bean.cid
                            + ",needPay:" + bean.needPay
                            + ", leftCoin-->" + bean.conins
                            + ", leftBonus:" + bean.bonus
                            + ", isCoinEnough:" + !bean.notEnough
                        )
                    }
                }
            })
    }

    /**
     * Sends the same request as getChapterIntro, but hands the result to the caller's callback and
     * touches neither the chapter nor the view. With an empty book id or chapter id it returns
     * without ever invoking the callback.
     */
    fun getChapterContent(bookId: String?, chapterId: String?, callback: BannerCallback<ChapterIntroBean>) {
        if (bookId.isNullOrEmpty() || chapterId.isNullOrEmpty()) return

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["chapter_id"] = chapterId
        map["recharge_version"] = 2
        map["limited"] = ReadFlags.limited

        post(
            ApiConstants.bookChapterContentV3Url, map, callback
        )
    }

    /**
     * Asks the server whether a chapter must be paid for, and sends tracking fields read from
     * Educate. The reply goes to NeedPayCheckCallback, which either downloads the chapter or
     * fetches its intro.
     */
    private fun checkNeedPay(chapter: BookChapter, bookId: String) {
        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["chapter_id"] = chapter.chapter_id
        map["promotion_id"] = ""
        map["promotion_name"] = ""
        map["book_module"] = Educate.bookModule ?: ""
        map["book_module_id"] = Educate.bookModuleId ?: ""
        // The position is sent one-based, so a bookPosition of 0 is sent as 1.
        map["book_position"] = Educate.bookPosition + 1
        map["source"] = Educate.source ?: ""

        post(
            ApiConstants.checkChapterV3Url, map, NeedPayCheckCallback(chapter, this, bookId))
    }

    /**
     * Builds the same payload as the private overload, but first checks the ids and passes the
     * reply to the caller's callback. When a check fails it returns without calling the callback.
     */
    fun checkNeedPay(bookChapter: BookChapter, bookId: String?, callback: BannerCallback<AutoPayResultBean>) {
        if (bookId.isNullOrEmpty()) return

        val chapterId = bookChapter.chapter_id
        if (chapterId.isNullOrEmpty()) return

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["chapter_id"] = chapterId
        map["promotion_id"] = ""
        map["promotion_name"] = ""
        map["book_module"] = Educate.bookModule ?: ""
        map["book_module_id"] = Educate.bookModuleId ?: ""
        map["book_position"] = Educate.bookPosition + 1
        map["source"] = Educate.source ?: ""

        post(
            ApiConstants.checkChapterV3Url, map, callback)
    }

    /**
     * Downloads a chapter from its url through DownloadLimitManager. If a retryable failure
     * occurs, it falls back to fetching the text by chapter index.
     */
    fun getChapterContentByUrl(chapter: BookChapter) {
        if (TextUtils.isEmpty(chapter.url)) return

        DownloadLimitManager.getInstance().download(getDownloadInfo(chapter),
            object : DownloadCallback {
                override fun onSuccess(downloadInfo: DownloadInfo?) {
                    // Only a status of 4 leads to showing the chapter. Any other status in
                    // onSuccess is ignored.
                    if (downloadInfo != null && downloadInfo.status == 4) {
                        updateChapter(chapter)
                        // Clearing introBean makes the view render the downloaded text rather than
                        // the earlier intro or pay data.
                        chapter.introBean = null
                        (mView as? ReadView)?.showChapterContent(chapter)
                    }
                }

                override fun onFailure(downloadInfo: DownloadInfo?, e: ApiException?) {
                    // A null exception maps to code -1 before the retryable check. A non-retryable
                    // failure marks the chapter as failed in the view.
                    if (ApiException.isRetryable(e?.code ?: -1)) {
                        getChapterTxt(chapter)
                    } else {
                        (mView as? ReadView)?.showChapterError(chapter.cid)
                    }
                }
            })
    }

    /**
     * Sends a GET to the chapter url with the caller's callback. Unlike the other overload, it
     * does not check for an empty url.
     */
    fun getChapterContentByUrl(chapter: BookChapter, callback: BaseCallback<ResponseBody>) {
        NetworkClient.getInstance().createService(ApiService::class.java).getWithHeaders(chapter.url).enqueue(callback)
    }

    /**
     * Fallback that requests chapter text by book id and chapter index. On success it writes the
     * body to disk and then shows the chapter in the current page mode.
     */
    fun getChapterTxt(chapter: BookChapter) {
        val bookId = chapter.book_id
        val chapterIndex = chapter.index
        if (bookId.isNullOrEmpty()) return

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["chapter_index"] = chapterIndex

        NetworkClient.getInstance().createService(ApiService::class.java).postForm(ApiConstants.chapterContentUrl, map).enqueue(object : BaseCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, body: ResponseBody) {
                // The body is written before introBean is cleared and the view is notified, so the
                // view is asked to show a chapter whose file has already been written.
                saveChapterContentAsync(bookId, chapter, body)
                chapter.introBean = null
                if (ReadSettings.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
                    (mView as? ReadView)?.showScrollChapter(chapter)
                } else {
                    (mView as? ReadView)?.showChapterContent(chapter)
                }
            }

            override fun onError(call: Call<ResponseBody>, error: APIError) {
                super.onError(call, error)
                // In scroll mode a failure still calls showScrollChapter, while page mode shows a
                // chapter error instead.
                if (ReadSettings.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
                    (mView as? ReadView)?.showScrollChapter(chapter)
                } else {
                    (mView as? ReadView)?.showChapterError(chapter.cid)
                }
            }
        })
    }

    /**
     * Same request as the other overload with the caller's callback. An empty book id or a null
     * index sends nothing, and the callback is never invoked.
     */
    fun getChapterTxt(bookId: String?, chapterIndex: Int?, callback: BaseCallback<ResponseBody>) {
        if (!bookId.isNullOrEmpty() && chapterIndex != null) {
            val service = NetworkClient.getInstance().createService(ApiService::class.java)
            val map = LinkedHashMap<String, Any>()
            map["account_id"] = AccountUtils.getUserId()
            map["book_id"] = bookId
            map["chapter_index"] = chapterIndex
            service.postForm(ApiConstants.chapterContentUrl, map).enqueue(callback)
        }
    }

    /**
     * Reloads catalog data for the chapter only when need_pay is 1.
     */
    private fun updateChapter(chapter: BookChapter?) {
        if (chapter != null && chapter.need_pay == 1) {
            ChapterCatalogCache.getOrCreate().loadCatalogForChapter(chapter)
        }
    }

    /**
     * Writes the response body to the chapter store on the calling thread; the async part comes
     * from callers that submit it to an executor. For a chapter with need_pay 1, it also reloads
     * that chapter's catalog entry.
     */
    private fun saveChapterContentAsync(bookId: String?, chapter: BookChapter?, chapterContent: ResponseBody?) {
        if (chapter != null) {
            ByteUtils.saveChapter(bookId, chapter.chapter_id, chapter.update_time, chapterContent)
            if (chapter.need_pay == 1) {
                ChapterCatalogCache.getOrCreate().loadCatalogForChapter(chapter)
            }
        }
    }

    /**
     * String variant that writes to the same AppConfig.getChapterFile path that
     * downloadAndOpenChapter reads from. A null chapter makes it do nothing.
     */
    private fun saveChapterContentAsync(bookId: String, chapter: BookChapter?, chapterContent: String) {
        if (chapter != null) {
            ByteUtils.writeContent(AppConfig.getChapterFile(bookId, chapter.chapter_id, chapter.update_time), chapterContent)
            if (chapter.need_pay == 1) {
                ChapterCatalogCache.getOrCreate().loadCatalogForChapter(chapter)
            }
        }
    }

    /**
     * Loads the per-book auto-buy setting into the global ReadFlags.autoBuy.
     */
    override fun loadBookConfig(bookId: String?) {
        if (bookId.isNullOrEmpty()) return

        val userId = AccountUtils.getUserId()
        if (userId.isNullOrEmpty()) {
            Logger.log("ReadPresenter-->query_autobuy_one-->userId is empty-->return")
            return
        }

        // The flag is reset before the request, so an error or a null bean leaves it false and not
        // the value left by another book.
        ReadFlags.autoBuy = false

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        post(
            ApiConstants.walletQueryAutobuyOneUrl, map,
            object : BannerCallback<AutoBuyConfig>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    (mView as? ReadView)?.showError(e)
                }

                override fun onSuccess(result: HttpResult<*>, bean: AutoBuyConfig?) {
                    if (bean != null) {
                        // Only an autoBuyFlag of exactly 1 turns auto-buy on.
                        ReadFlags.autoBuy = bean.autoBuyFlag == 1
                    }
                }
            }
        )
    }

    /**
     * Copies the chapter's index, book id, chapter id and update time onto a DownloadInfo built
     * for the chapter url.
     */
    private fun getDownloadInfo(chapter: BookChapter): DownloadInfo {
        return DownloadInfo(chapter.url).apply {
            index = chapter.index
            bookId = chapter.book_id
            chapterId = chapter.chapter_id
            updateTime = chapter.update_time
        }
    }

    /**
     * Requests the book's free chapters. Whether the view's loading and loaded callbacks fire
     * depends on showLoading.
     */
    fun getFreeChapters(bookId: String?, showLoading: Boolean) {
        if (bookId.isNullOrEmpty()) return

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        post(
            ApiConstants.freeChaptersUrl, map,
            FreeChaptersCallback(showLoading, this)
        )
    }

    /**
     * Handles the free-chapter reply. On failure it always hides loading, but reports
     * onFreeChaptersFailed only when showLoading is set.
     */
    private class FreeChaptersCallback(private val showLoading: Boolean, private val excite: ReadPresenter) : BannerCallback<FreeChaptersEntity>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
            (excite.mView as? ReadView)?.showLoading(false)
            Logger.log("getFreeChapters, onFail. ${e?.errorMessage}")
            if (showLoading) {
                (excite.mView as? ReadView)?.onFreeChaptersFailed()
            }
        }

        override fun onSuccess(result: HttpResult<*>, entity: FreeChaptersEntity?) {
            if (entity != null) {
                if (!entity.chapters.isNullOrEmpty()) {
                    Logger.log("getFreeChapters, success.")
                    // In scroll mode, a list of more than 2 chapters has its first three
                    // downloaded ahead. The size check keeps subList(0, 3) in range; 5 chapters
                    // start downloads for indices 0 to 2.
                    if (ReadSettings.getInstance().pageAnimMode == PageAnimMode.SCROLL && entity.chapters.size > 2) {
                        excite.saveFreeChapters(entity.chapters.subList(0, 3))
                    }
                    (excite.mView as? ReadView)?.showChapters(
                        entity.chapters, true)
                    (excite.mView as? ReadView)?.showChapterCount(entity.count, (entity.chapters[0]).com_book_id)
                } else {
                    Logger.log("getFreeChapters, chapters.isNullOrEmpty")
                }
            }

            // This runs even when the entity is null or has no chapters, so the loading state is
            // still closed.
            if (showLoading) {
                (excite.mView as? ReadView)?.onFreeChaptersLoaded()
                (excite.mView as? ReadView)?.showLoading(false)
            }
        }
    }

    /**
     * Starts a download for each chapter that has both a book id and a url. Chapters missing
     * either are skipped without a log.
     */
    internal fun saveFreeChapters(freeChapters: List<BookChapter>) {
        for (bookChapter in freeChapters) {
            if (bookChapter.book_id.isNullOrEmpty()) {
                continue
            }
            if (bookChapter.url.isNullOrEmpty()) {
                continue
            }
            downloadAndSaveChapterContent(bookChapter, bookChapter.book_id)
        }
    }

    /**
     * Only the bookId argument is checked. The download itself uses the ids copied from the
     * chapter, and ChapterDownloadListener handles the result.
     */
    private fun downloadAndSaveChapterContent(chapter: BookChapter, bookId: String?) {
        if (bookId.isNullOrEmpty()) return

        DownloadLimitManager.getInstance().download(getDownloadInfo(chapter), ChapterDownloadListener(chapter, this))
    }

    /**
     * Loads the catalog through BookSubscriptionManager. Each list delivery refreshes the view and
     * fires both recommendation requests.
     */
    override fun loadCatalog(bookId: String?) {
        if (bookId.isNullOrEmpty()) return

        Logger.log("loadCatalog, bookId: $bookId")
        BookSubscriptionManager.getInstance().loadCatalog(bookId, object : CatalogCallback {
            // False means the first list has not arrived yet. It guards onCatalogLoaded so that it
            // fires once per loadCatalog call, even if onLoaded runs again.
            private var isFirstLoad = false
            override fun onLoaded(result: Any) {
                if (result is List<*>) {
                    // The cast is unchecked, so elements that are not BookChapter would fail only
                    // when they are used.
                    val list = result as List<BookChapter>
                    Logger.log("loadCatalog-->onLoaded, size: ${list.size}")
                    // Drops intro data left on the chapter objects before the view gets the list.
                    clearIntroBean(list)
                    (mView as? ReadView)?.showChapters(list, false)
                    if (!isFirstLoad) {
                        (mView as? ReadView)?.onCatalogLoaded(list)
                        isFirstLoad = true
                    }
                    // Exit recommendations are requested whether or not the catalog arrived (see
                    // onLoadFailed); the book-end ones for scroll mode only with a catalog.
                    requestRecommendData(bookId)
                } else {
                    Logger.log("loadCatalog-->onLoaded, list is empty")
                }
            }

            override fun onLoadFailed() {
                Logger.log("loadCatalog-->onDataNotAvailable")
                // Starts the exit-recommendation request with its retry count at 0.
                getExitReadRecommendBooks(bookId, 0)
            }
        })
    }

    private fun clearIntroBean(list: List<BookChapter>?) {
        list?.forEach { it.introBean = null }
    }

    /**
     * Single catalog request from offset 0 with the caller's limit, with no paging. The view gets
     * the chapters and the total count.
     */
    fun getChapterList2(bookId: String?, limit: Int) {
        if (bookId.isNullOrEmpty()) return

        val map = LinkedHashMap<String, Any>()
        map["offset"] = 0
        map["limit"] = limit
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["sort_desc"] = 0
        post(
            ApiConstants.bookChaptersNewV3Url, map,
            object : BannerCallback<ChapterListBean>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    (mView as? ReadView)?.showError(e)
                }

                override fun onSuccess(result: HttpResult<*>, bean: ChapterListBean?) {
                    if (bean != null && !bean.chapters.isNullOrEmpty()) {
                        (mView as? ReadView)?.onChaptersLoaded(bean.chapters)
                        (mView as? ReadView)?.showChapterCount(bean.chapter_count, bean.chapters!![0].com_book_id)
                    }
                }
            }
        )
    }

    /**
     * Requests one catalog page; ChapterListCallback requests the next one, until the pages cover
     * chapter_count. retry counts failures for this page only.
     */
    internal fun getChapterList(offset: Int, bookId: String?, page: Int, retry: Int) {
        if (bookId.isNullOrEmpty()) return

        // For example, offset 0 gives a size of 50 and sends limit 50, while offset 50 gives a
        // size of 500 and sends limit 550.
        val limit = if (offset == 0) CHAPTER_LIMIT else CHAPTER_PAGE_SIZE

        val map = LinkedHashMap<String, Any>()
        map["offset"] = offset
        map["limit"] = offset + limit
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["sort_desc"] = 0

        post(
            ApiConstants.bookChaptersNewV3Url, map, ChapterListCallback(offset, this, limit, bookId, page, retry))
    }

    /**
     * Paging variant that shows a loading indicator and a network toast on error, with no retry.
     * It calls itself for each next page, so the whole chain uses this variant.
     */
    fun getChapterList(offset: Int, bookId: String?, page: Int) {
        if (bookId.isNullOrEmpty()) return

        val limit = if (offset == 0) CHAPTER_LIMIT else CHAPTER_PAGE_SIZE

        val map = LinkedHashMap<String, Any>()
        map["offset"] = offset
        map["limit"] = offset + limit
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["sort_desc"] = 0

        postWithLoading(ApiConstants.bookChaptersNewV3Url, map,
            object : BannerCallback<ChapterListBean>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    (mView as? ReadView)?.showError(e)
                    (mView as? ReadView)?.showLoading(false)
                    ToastUtils2.show(R.string.error_net_tip)
                }

                override fun onSuccess(result: HttpResult<*>, bean: ChapterListBean?) {
                    if (bean != null) {
                        if (!bean.chapters.isNullOrEmpty()) {
                            if (offset == 0) {
                                (mView as? ReadView)?.showChapters(bean.chapters!!, false)
                            } else {
                                (mView as? ReadView)?.appendChapters(bean.chapters!!)
                            }
                        }

                        // With chapter_count 120, offset 0 and size 50 lead to offset 50. That
                        // page's size of 500 gives 550, which is not below 120, so paging stops.
                        val nextOffset = offset + limit
                        if (nextOffset < bean.chapter_count) {
                            getChapterList(nextOffset, bookId, page + 1)
                        }
                        // The total count is reported only from the first page.
                        if (!bean.chapters.isNullOrEmpty() && page == 0 && offset == 0) {
                            (mView as? ReadView)?.showChapterCount(bean.chapter_count, bean.chapters!![0].com_book_id)
                        }
                    }
                    (mView as? ReadView)?.showLoading(false)
                }
            }
        )
    }

    /**
     * Callback for the retrying catalog chain; it carries the page's offset, size, book id, page
     * number and retry count.
     */
    private class ChapterListCallback(
        private val offset: Int,
        private val excite: ReadPresenter,
        private val limit: Int,
        private val bookId: String?,
        private val page: Int,
        private val retry: Int
    ) : BannerCallback<ChapterListBean>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
            (excite.mView as? ReadView)?.showError(e)
            // Only the first failure of a page is retried. The retry runs with a count of 1, so a
            // second failure stops the chain.
            if (retry < 1) {
                excite.retryGetChapterList(offset, bookId, page, retry + 1)
            }
        }

        override fun onSuccess(result: HttpResult<*>, bean: ChapterListBean?) {
            if (bean != null) {
                if (!bean.chapters.isNullOrEmpty()) {
                    if (offset == 0) {
                        (excite.mView as? ReadView)?.showChapters(
                            bean.chapters!!, false)
                    } else {
                        (excite.mView as? ReadView)?.appendChapters(bean.chapters!!)
                    }
                }

                val nextOffset = offset + limit
                if (nextOffset < bean.chapter_count) {
                    // The next page starts with a retry count of 0, so every page gets its own
                    // single retry.
                    excite.getChapterList(nextOffset, bookId, page + 1, 0)
                }
                if (!bean.chapters.isNullOrEmpty() && page == 0 && offset == 0) {
                    (excite.mView as? ReadView)?.showChapterCount(bean.chapter_count, bean.chapters!![0].com_book_id)
                }
            }
        }
    }

    // 延迟一秒后再次请求目录
    private fun retryGetChapterList(offset: Int, bookId: String?, page: Int, retry: Int) {
        // Observable.timer emits once after one second and then completes, and the request is sent
        // from onComplete. The timer runs on RxJava's default computation scheduler, so
        // getChapterList is called from that thread.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(object : Observer<Any> {
            fun tick(l: Long) {
            }

            override fun onComplete() {
                getChapterList(offset, bookId, page, retry)
            }

            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(value: Any) {
                // tick is empty, so the emitted value has no effect.
                tick((value as Number).toLong())
            }
        })
    }

    /**
     * 异步保存章节内容并通知更新界面
     */
    fun saveChapterContentAndNotifyUpdate(bookId: String, chapter: BookChapter, chapterContent: ResponseBody) {
        // Runs the write, the intro reset and the view call in that order on a HIGH priority task.
        // The view is notified only after the file is written.
        PriorityExecutors.getInstance().executor.submit(object : PriorityTask(TaskPriority.HIGH) {
            override fun run() {
                saveChapterContentAsync(bookId, chapter, chapterContent)
                chapter.introBean = null
                (mView as? ReadView)?.showChapterContent(chapter)
            }
        })
    }

    /**
     * 异步保存章节内容并通知更新界面
     */
    fun saveChapterContentAndNotifyUpdate(bookId: String, chapter: BookChapter, chapterContent: String) {
        // Same sequence as the ResponseBody overload, but it writes the text to the AppConfig
        // chapter file.
        PriorityExecutors.getInstance().executor.submit(object : PriorityTask(TaskPriority.HIGH) {
            override fun run() {
                saveChapterContentAsync(bookId, chapter, chapterContent)
                chapter.introBean = null
                (mView as? ReadView)?.showChapterContent(chapter)
            }
        })
    }

    /**
     * 退出阅读获取推荐书籍
     */
    internal fun getExitReadRecommendBooks(bookId: String?, retry: Int) {
        if (bookId.isNullOrEmpty()) return

        val userId = AccountUtils.getUserId()
        if (userId.isNullOrEmpty()) {
            Logger.log("ReadPresenter-->getExitReadRecommendBooks-->userId is empty-->return")
            return
        }

        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["book_id"] = bookId

        post(
            ApiConstants.readContentRecommendUrl,
            params,
            ExitRecommendCallback(retry, this, bookId)
        )
    }

    /**
     * Sends the exit and book-end recommendation requests back to back, without waiting for
     * either.
     */
    private fun requestRecommendData(bookId: String?) {
        getExitReadRecommendBooks(bookId, 0)
        getRecommendBooks(bookId)
    }

    /**
     * Fetches the book-end recommendations and hands any non-null list to the view.
     */
    fun getRecommendBooks(bookId: String?) {
        if (bookId.isNullOrEmpty()) return

        val userId = AccountUtils.getUserId()
        if (userId.isNullOrEmpty()) {
            Logger.log("ReadPresenter-->getRecommendBooks-->userId is empty-->return")
            return
        }

        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["book_id"] = bookId

        post(
            ApiConstants.bookTailRecommendV3Url,
            params,
            object : BannerCallback<List<BookInfo>>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    (mView as? ReadView)?.showError(e)
                }

                override fun onSuccess(result: HttpResult<*>, list: List<BookInfo>?) {
                    if (list != null) {
                        (mView as? ReadView)?.showRecommendBooks(list)
                    }
                }
            }
        )
    }

    /**
     * Result handler for the free chapters downloaded ahead in scroll mode.
     */
    private class ChapterDownloadListener(private val chapter: BookChapter, private val excite: ReadPresenter) : DownloadCallback {
        override fun onSuccess(info: DownloadInfo?) {
            // As in getChapterContentByUrl, only a status of 4 counts. The chapter is then shown
            // through the scroll-mode call.
            if (info != null && info.status == 4) {
                if (chapter.need_pay == 1) {
                    ChapterCatalogCache.getOrCreate().loadCatalogForChapter(chapter)
                }
                chapter.introBean = null
                (excite.mView as? ReadView)?.showScrollChapter(chapter)
            }
        }

        override fun onFailure(info: DownloadInfo?, e: ApiException?) {
            // Non-retryable failures are dropped here without any view call, unlike in
            // getChapterContentByUrl.
            if (ApiException.isRetryable(e?.code ?: -1)) {
                excite.getChapterTxt(chapter)
            }
        }
    }

    fun uploadReadTime(bookId: String?, startTime: String, readTime: Int?) {
    }

    /**
     * Sets the read flag for the user and book. It is called from getBookReadFlag when the server
     * reports a flag of 0.
     */
    fun sendBookReadFlag(bookId: String?) {
        val userId = AccountUtils.getUserId()
        if (userId.isNullOrEmpty()) {
            Logger.log("ReadPresenter-->sendBookReadFlag-->userId is empty-->return")
            return
        }

        if (bookId.isNullOrEmpty()) {
            return
        }

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        post(
            ApiConstants.setUserReadBookFlagUrl, map,
            BookReadFlagCallback()
        )
    }

    /**
     * Sends the caller's isSuccess value unchanged along with the book id.
     */
    fun recordVisitHeadPageStatus(bookId: String?, isSuccess: Int) {
        if (bookId.isNullOrEmpty()) return

        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        map["is_success"] = isSuccess
        post(
            ApiConstants.visitBookDetailStateUrl, map,
            object : BannerCallback<Any>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    (mView as? ReadView)?.showError(e)
                }

                override fun onSuccess(result: HttpResult<*>, o: Any?) {}
            })
    }

    /**
     * Uploads the reading position after checking that a user is logged in.
     */
    override fun uploadCurrentReadBookInfo(bookId: String, chapterIndex: Int, chapterPage: Int, finished: Int) {
        val userId = AccountUtils.getUserId()
        if (userId.isNullOrEmpty()) {
            Logger.log("ReadPresenter-->uploadCurrentReadBookInfo-->userId is empty-->return")
            return
        }
        val map = LinkedHashMap<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        map["book_id"] = bookId
        // The chapter index is sent one-based, so index 0 is sent as 1; the page number is sent as
        // given.
        map["book_chapter_index"] = chapterIndex + 1
        map["book_chapter_page"] = chapterPage
        map["finished"] = finished
        post(
            ApiConstants.sendCurBookChapterUrl, map,
            ReadInfoUploadCallback())
    }


    private class ReadInfoUploadCallback : BannerCallback<Any>() {
        /**
         * This override does not call super, so upload errors skip BannerCallback's own handling.
         */
        override fun onError(e: ApiException?) {
        }

        override fun onSuccess(result: HttpResult<*>, o: Any?) {}
    }

    /**
     * Errors get only the base handling, and a successful body is dropped.
     */
    private class BookReadFlagCallback : BannerCallback<Any>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
        }

        override fun onSuccess(result: HttpResult<*>, o: Any?) {}
    }

    /**
     * Handles the exit-recommendation reply. It stores the books on success and re-requests on
     * failure.
     */
    private class ExitRecommendCallback(
        private val retryCount: Int,
        private val excite: ReadPresenter,
        private val bookId: String?
    ) : BannerCallback<List<BookInfo>>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
            // Every failure clears the stored recommendations before any retry.
            ActivityFilter.clearRecommendCache()
            val newRetry = retryCount + 1
            // Counting the first call as 0, the retries run with counts 1 and 2. A count of 3
            // stops, so at most three requests are sent.
            if (newRetry <= 2) {
                //递归循环
                excite.getExitReadRecommendBooks(bookId, newRetry)
            }
            (excite.mView as? ReadView)?.showError(e)
        }

        override fun onSuccess(result: HttpResult<*>, list: List<BookInfo>?) {
            // A null list leaves the stored recommendations as they were.
            list?.apply {
                ActivityFilter.saveRecommendBooks(JsonUtils.toJson(this))
            }
        }
    }

    /**
     * In page mode, starts loading every chapter in the list at once. A chapter without a url goes
     * to the pay check, and one with a url is downloaded directly.
     */
    override fun loadChapter(
        removeBookAfterDeleteChapters: BookInfo?,
        chapterList: List<BookChapter>?, removePosition: Int
    ) {
        if (ReadSettings.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
            // Scroll mode does nothing here.
            return
        }
        if (chapterList == null || removeBookAfterDeleteChapters == null) {
            return
        }
        var chapter: BookChapter? = null
        val size = chapterList.size
        for (i in 0 until size) {
            chapter = chapterList[i]
            val title = chapter.title
            val chapter_id = chapter.chapter_id
            if (chapter.url.isNullOrEmpty()) {
                Logger.log("loadChapter()->for-each(size:$size)-->checkNeedPay(), " +
                        "bookId: ${removeBookAfterDeleteChapters.book_id}, chapterIndex: ${chapter.index}")
                // The book id comes from removeBookAfterDeleteChapters and not from the chapter.
                checkNeedPay(chapter, removeBookAfterDeleteChapters.book_id)
            } else {
                Logger.log("loadChapter()->for-each(size:$size)-->getChapterContentByUrl(), " +
                        "bookId: ${removeBookAfterDeleteChapters.book_id}, chapterIndex: ${chapter.index}")
                getChapterContentByUrl(chapter)
            }
        }
    }

    /**
     * 保存阅读记录
     */
    fun saveReadRecord(
        readingRecord: ReadingRecord?,
        book: BookInfo,
        bookChapter: BookChapter,
        chapterPos: Int,
        chapterCount: Int,
        topOffset: Int,
        chapterProgress: Double
    ) {
        // Everything below runs on the AppExecutors pool, so the caller's record and book objects
        // are changed off the calling thread.
        AppExecutors.getInstance().threadPool.executor.execute {
            var record: ReadingRecord? = readingRecord
            var title = ""
            // Any exception is logged and swallowed, and steps after the failing one are skipped.
            // For example, if saveRecord throws, no history is written and last-read is not
            // updated.
            try {
                if (record == null) {
                    record = ReadingRecord()
                }
                // A chapter without a book id falls back to the book's ids and stores 0 for both
                // progress values.
                if (bookChapter.book_id.isNullOrEmpty()) {
                    record.bookId = book.book_id
                    record.comBookId = book.com_book_id ?: ""
                    record.chapterPos = chapterPos
                    record.setTopOffset(topOffset)
                    //阅读进度
                    record.setProgress(0)
                    record.setChapterProgress(0.0)
                    Logger.log("ReadPresenter-->saveReadRecord-->bookChapter.book_id is null or empty")
                } else {
                    record.bookId = bookChapter.book_id
                    record.comBookId = bookChapter.com_book_id ?: ""
                    record.chapterPos = chapterPos
                    record.setTopOffset(topOffset)
                    //阅读进度
                    val progress = (chapterPos + 1) * 100.0f / chapterCount
                    record.setProgress(if (progress > 100) 100 else progress.toInt())
                    record.setChapterProgress(chapterProgress)
                    // The title and chapter id are set only when the position is inside the
                    // chapter count. Otherwise the history entry gets an empty title.
                    if (chapterPos <= chapterCount - 1) {
                        val chapter = bookChapter
                        title = chapter.title
                        record.setChapterId(chapter.cid)
                    }
                }
                ReadingRecordStore.getOrCreate().saveRecord(record)
                //保存进入记录
                DataBaseManager.getInstance().saveReadHistory(book, title, chapterPos + 1)
                book.setLastRead(TimeUtils.getNowString())
                BookShelfManager.getShared().updateLastRead(book, AccountUtils.getUserId())
                Logger.log("ReadPresenter-->saveReadRecord-->chapterPosition: $chapterPos")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log("ReadPresenter-->saveReadRecord-->fail-->msg: ${e.message}")
            }
        }
    }

    /**
     * Handles the reply of the private checkNeedPay. A null bean does nothing.
     */
    private class NeedPayCheckCallback(
        private val chapter: BookChapter,
        private val excite: ReadPresenter,
        private val bookId: String
    ) : BannerCallback<AutoPayResultBean>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
            Logger.log("CHECK_CHAPTER_NEED_PAY-->onFail, ${e?.message}")
            (excite.mView as? ReadView)?.showError(e)
            (excite.mView as? ReadView)?.showChapterError(chapter.cid)
        }

        override fun onSuccess(result: HttpResult<*>, bean: AutoPayResultBean?) {
            if (bean != null) {
                Logger.log("CHECK_CHAPTER_NEED_PAY-->onSuccess, needPay: ${bean.needPay}")
                if (!bean.needPay) {
                    // A free chapter is marked free and given the returned url, and that url
                    // replaces any earlier one even when it is empty. A download starts only when
                    // the url is non-empty.
                    chapter.introBean = null
                    chapter.isFree = true
                    chapter.url = bean.downloadUrl
                    if (!bean.downloadUrl.isNullOrEmpty()) {
                        excite.getChapterContentByUrl(chapter)
                    }
                } else {
                    // A paid chapter fetches its intro data instead, which the view uses to
                    // present payment.
                    excite.getChapterIntro(bookId, chapter)
                }
            }
        }
    }

}
