/*
 * Fetches a book's chapter directory from the server, caches the chapters and stores the directory
 * version, choosing between a full request and paged incremental requests by that stored version.
 * The full request posts to chapterDirAllUrl and falls back to fetchBookDirectory, a Retrofit
 * request for the whole directory file, whenever the reply is not a usable redirect or the call
 * fails. The paged path asks for the 100 entries after the chapters already known, appends each
 * page to them, and keeps asking while pages come back full. Every request is registered with
 * EventTracker.shouldRequest before it is sent, and its callback removes it with removeKey using
 * the same parameter map. Failed page and file requests are re-sent after one second for at most
 * three attempts, after which the book is marked failed.
 */
package app.chapter

import app.analytics.DelayedCallback
import app.data.ChapterCatalogCache
import app.reader.ActivityFilter
import app.reader.ByteUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.JsonUtils
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.NetworkUtil
import com.github.landerix.book.BookChapterDirectory
import com.github.landerix.book.BookChapterPageBean
import com.github.landerix.database.table.BookChapter
import com.meta.bean.model.api.APIError
import app.network.ApiService
import app.network.EventTracker
import app.network.NetworkClient
import endpoints.ApiConstants
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import callback.BaseCallback

class ChapterDirectoryLoader {
    
    /**
     * A null or blank bookId does nothing. A stored version of "-1" goes straight to the full
     * request; any other value takes the incremental path, which itself falls back to the full
     * request when no chapters are supplied.
     */
    fun loadChapterDirectory(bookId: String?, chapters: List<BookChapter>?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        val currentVersion = ActivityFilter.getDirectoryVersion(bookId)
        if (currentVersion != "-1") {
            fetchDirectoryIncremental(bookId, currentVersion, chapters)
        } else {
            fetchDirectory(bookId, currentVersion)
        }
    }

    /**
     * A null version is sent as "-1". The tracking map repeats the form fields so the key removed
     * in the callback matches the one registered here.
     */
    private fun fetchDirectory(bookId: String, version: String?) {
        val params = FormBody.Builder().apply {
            add("account_id", AccountUtils.getUserId())
            add("book_id", bookId)
            add("dir_ver", version ?: "-1")
        }.build()

        val request = Request.Builder()
            .url(ApiConstants.chapterDirAllUrl)
            .post(params)
            .build()

        val trackParams: MutableMap<String, Any> = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
            put("book_id", bookId)
            put("dir_ver", version ?: "-1")
        }
        EventTracker.getInstance().shouldRequest(ApiConstants.chapterDirAllUrl, trackParams)

        NetworkClient.getInstance().okHttpClient.newCall(request).enqueue(
            ChapterFetchCallback(trackParams, this, bookId)
        )
    }

    /**
     * Reads the full directory only from a 200 reached through a 302 redirect; every other
     * outcome, including a network failure, falls back to fetchBookDirectory with a retry count of
     * 0.
     */
    private class ChapterFetchCallback(
        private val params: MutableMap<String, Any>,
        private val loader: ChapterDirectoryLoader,
        private val bookId: String
    ) : Callback {

        override fun onResponse(call: Call, response: Response) {
            // A redirected response carries the complete directory
            if (response.code == 200 && response.priorResponse != null && response.priorResponse!!.code == 302) {
                val body = response.body
                // The body is read in one go; a missing or empty body triggers the same fallback
                // as a non-redirected reply.
                val raw = ByteUtils.toBytes(body?.bytes())
                if (raw != null && raw.isNotEmpty()) {
                    val data = JsonUtils.fromJson(
                        ByteUtils.toText(raw),
                        BookChapterDirectory::class.java
                    )
                    // A body that does not parse ends the flow here, with no fallback and no
                    // failure mark.
                    if (data != null) {
                        loader.saveDirectory(bookId, data)
                        // The full-directory path passes false together with the whole list, while
                        // the paged path passes true with only the newly fetched chapters.
                        BookSubscriptionManager.getInstance().updateDirectory(bookId, data.directory, false)
                    }
                } else {
                    loader.fetchBookDirectory(bookId, 0)
                }
            } else {
                // The response is closed because its body is never read on this branch.
                response.close()
                loader.fetchBookDirectory(bookId, 0)
            }
            // The tracker entry is removed only after the branch has run, so a fallback request is
            // started before this key is cleared.
            EventTracker.getInstance().removeKey(ApiConstants.chapterDirAllUrl, params)
        }

        override fun onFailure(call: Call, e: IOException) {
            EventTracker.getInstance().removeKey(ApiConstants.chapterDirAllUrl, params)
            loader.fetchBookDirectory(bookId, 0)
        }
    }

    /**
     * Known chapters are required here because their count becomes the start_index of the next
     * page.
     */
    private fun fetchDirectoryIncremental(bookId: String, currentVersion: String?, chapters: List<BookChapter>?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        if (!chapters.isNullOrEmpty()) {
            fetchDirectoryPage(bookId, currentVersion ?: "-1", chapters, 0)
        } else {
            fetchDirectory(bookId, "-1")
        }
    }

    companion object

    /**
     * Keeps the already known chapters and the attempt number so that a retry asks for exactly the
     * same range again.
     */
    private class PageCallback(
        private val params: MutableMap<String, Any>,
        private val loader: ChapterDirectoryLoader,
        private val bookId: String,
        private val currentVersion: String?,
        private val chapters: List<BookChapter>,
        private val retryCount: Int
    ) : Callback {

        override fun onResponse(call: Call, response: Response) {
            EventTracker.getInstance().removeKey(ApiConstants.chapterDirPageUrl, params)
            if (response.code == 200) {
                // A redirected reply carries a whole directory, which replaces the stored one
                // instead of being appended.
                if (response.priorResponse != null && response.priorResponse!!.code == 302) {
                    val raw = ByteUtils.toBytes(response.body?.bytes())
                    if (raw != null && raw.isNotEmpty()) {
                        val data = JsonUtils.fromJson(
                            ByteUtils.toText(raw),
                            BookChapterDirectory::class.java
                        )
                        if (data != null) {
                            loader.saveDirectory(bookId, data)
                            BookSubscriptionManager.getInstance().updateDirectory(bookId, data.directory, false)
                        }
                    }
                } else {
                    // A 200 with no body ends the request silently, without informing
                    // BookSubscriptionManager.
                    val responseBody = response.body ?: return
                    val content = loader.readResponseBody(responseBody)
                    val pageData = JsonUtils.fromJson(content, BookChapterPageBean::class.java)
                    // A page counts only when code is 0 and its directory is non-empty; any other
                    // 200 reply falls through to updateDirectory with a null list.
                    if (pageData != null && pageData.code == 0 && !pageData.body?.directory.isNullOrEmpty()) {
                        val pageBody = pageData.body
                        if (pageBody != null) {
                            if ((pageBody.directory?.size ?: 0) > 0) {
                                val actualCount = pageBody.directory.size
                                val newChapters = pageBody.directory
                                // Example: 250 known chapters plus a page of 100 give a saved list
                                // of 350, while BookSubscriptionManager is given only the 100 new
                                // ones.
                                val allChapters = ArrayList<BookChapter>()
                                allChapters.addAll(chapters)
                                allChapters.addAll(pageBody.directory)
                                pageBody.directory = allChapters
                                loader.saveDirectory(bookId, pageBody)
                                BookSubscriptionManager.getInstance().updateDirectory(bookId, newChapters, true)
                                // A page of 100 or more suggests more may follow, so the next page
                                // is requested from the merged count as a fresh chain starting at
                                // attempt 0; a shorter page ends the loop.
                                if (actualCount >= 100) {
                                    loader.fetchDirectoryPage(bookId, currentVersion, allChapters, 0)
                                }
                            }
                        } else {
                            loader.retryPageFetch(bookId, currentVersion, chapters, retryCount + 1)
                        }
                        return
                    }
                    BookSubscriptionManager.getInstance().updateDirectory(bookId, null, true)
                }
            } else {
                response.close()
                // A 404 stops with no retry and no failure mark. Other codes are retried only
                // while NetworkUtil reports a network; otherwise nothing further happens.
                if (response.code != 404) {
                    if (AppContext.getContext() != null && NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                        loader.retryPageFetch(bookId, currentVersion, chapters, retryCount + 1)
                    }
                }
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            EventTracker.getInstance().removeKey(ApiConstants.chapterDirPageUrl, params)
            // AccessDeniedException switches to the whole-file request, FileNotFoundException
            // stops silently, and any other IOException is retried when a network is available.
            if (e is AccessDeniedException) {
                val bookId = bookId
                loader.fetchBookDirectory(bookId, 0)
            } else if (e !is FileNotFoundException) {
                if (AppContext.getContext() != null && NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                    loader.retryPageFetch(bookId, currentVersion, chapters, retryCount + 1)
                }
            }
        }
    }

    /**
     * Buffers the entire body and decodes a copy of it using the charset from the content type, or
     * UTF-8 when none is given. Returns null when the declared length is 0 or on any exception; an
     * unknown length of -1 is still read.
     */
    private fun readResponseBody(body: ResponseBody): String? {
        try {
            val source = body.source()
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            val contentType = body.contentType()
            val charset: Charset? = if (contentType != null) contentType.charset(StandardCharsets.UTF_8) else StandardCharsets.UTF_8
            if (body.contentLength() != 0L && charset != null) {
                return buffer.clone().readString(charset)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Requests the whole directory file without a dir_ver, so it does not depend on any stored
     * version. retryCount is passed through to the callback so that retries can be counted.
     */
    private fun fetchBookDirectory(bookId: String?, retryCount: Int) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
            put("book_id", bookId)
        }
        EventTracker.getInstance().shouldRequest(ApiConstants.chapterDirAllFileUrl, params)
        NetworkClient.getInstance().createService(ApiService::class.java)
            .getBookDirectory(ApiConstants.chapterDirAllFileUrl, params)
            .enqueue(DirectoryCallback(params, this, bookId, retryCount))
    }

    private class DirectoryCallback(
        private val params: MutableMap<String, Any>,
        private val loader: ChapterDirectoryLoader,
        private val bookId: String,
        private val retryCount: Int
    ) : BaseCallback<ResponseBody>() {

        /**
         * A missing or empty body marks the book failed straight away, while a body that does not
         * parse is retried.
         */
        override fun onSuccess(call: retrofit2.Call<ResponseBody>, response: ResponseBody?) {
            EventTracker.getInstance().removeKey(ApiConstants.chapterDirAllFileUrl, params)
            val isActive: Boolean
            val raw = ByteUtils.toBytes(response?.bytes())
            if (raw == null || raw.isEmpty()) {
                BookSubscriptionManager.getInstance().markFailed(bookId)
            } else {
                val data = JsonUtils.fromJson(ByteUtils.toText(raw), BookChapterDirectory::class.java)
                val isSuccess: Boolean
                if (data != null) {
                    loader.saveDirectory(bookId, data)
                    BookSubscriptionManager.getInstance().updateDirectory(bookId, data.directory, false)
                    isSuccess = true
                } else {
                    isSuccess = false
                }
                isActive = isSuccess
                if (!isActive) {
                    loader.retryBookDirectory(bookId, retryCount + 1)
                }
            }
        }

        override fun onError(call: retrofit2.Call<ResponseBody>, error: APIError?) {
            super.onError(call, error)
            EventTracker.getInstance().removeKey(ApiConstants.chapterDirAllFileUrl, params)
            // A 404 marks the book failed with no retry; any other error, including a null one, is
            // retried.
            if (error?.statusCode == 404) {
                BookSubscriptionManager.getInstance().markFailed(bookId)
            } else {
                loader.retryBookDirectory(bookId, retryCount + 1)
            }
        }
    }

    // Requests the next 100 entries after the chapters already known
    private fun fetchDirectoryPage(bookId: String, currentVersion: String?, chapters: List<BookChapter>, retryCount: Int) {
        // Example: with 250 known chapters the request asks for start_index 250 and end_index 350.
        val chapterCount = chapters.size
        val body = FormBody.Builder().apply {
            add("account_id", AccountUtils.getUserId())
            add("book_id", bookId)
            add("dir_ver", currentVersion ?: "-1")
            add("start_index", chapterCount.toString())
            add("end_index", (chapterCount + 100).toString())
        }.build()

        val request = Request.Builder()
            .url(ApiConstants.chapterDirPageUrl)
            .post(body)
            .build()

        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
            put("book_id", bookId)
            put("dir_ver", currentVersion ?: "-1")
            put("start_index", chapterCount.toString())
            put("end_index", (chapterCount + 100).toString())
        }
        EventTracker.getInstance().shouldRequest(ApiConstants.chapterDirPageUrl, params)

        NetworkClient.getInstance().okHttpClient.newCall(request).enqueue(
            PageCallback(params, this, bookId, currentVersion, chapters, retryCount)
        )
    }

    /**
     * retryCount is the number of the attempt about to be made. The first failure passes 1 and the
     * second passes 2, each re-sent after a delay; the third passes 3 and marks the book failed,
     * so there are three attempts in all.
     */
    private fun retryPageFetch(bookId: String, currentVersion: String?, chapters: List<BookChapter>, retryCount: Int) {
        if (retryCount >= 3) {
            BookSubscriptionManager.getInstance().markFailed(bookId)
        } else {
            // The same chapters list and version are reused, so the retry repeats the page that
            // failed.
            DelayedCallback.runAfterSeconds(1) {
                fetchDirectoryPage(bookId, currentVersion, chapters, retryCount)
            }
        }
    }

    /**
     * Uses the same limit and one-second delay for the whole-file request.
     */
    private fun retryBookDirectory(bookId: String, retryCount: Int) {
        if (retryCount >= 3) {
            BookSubscriptionManager.getInstance().markFailed(bookId)
        } else {
            DelayedCallback.runAfterSeconds(1) {
                fetchBookDirectory(bookId, retryCount)
            }
        }
    }

    /**
     * The version is stored even when the directory is empty, so the next loadChapterDirectory
     * call uses it to choose a path; chapters are cached only when the list is non-empty.
     */
    private fun saveDirectory(bookId: String, data: BookChapterDirectory) {
        ActivityFilter.setDirectoryVersion(bookId, data.version.toString())
        if (!data.directory.isNullOrEmpty()) {
            ChapterCatalogCache.getOrCreate().saveChapters(bookId, data.directory)
        }
    }
}
