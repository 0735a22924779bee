/*
 * JobIntentService that downloads a list of chapters one at a time. onHandleWork resets
 * currentIndex, creates a latch, starts downloadNext(), and blocks until the latch opens. Each
 * network callback advances currentIndex and calls downloadNext() again. Successful bodies go to a
 * ChapterSaveTask on the priority executor, which writes them back through reportChapterOf. The
 * latch is counted down once the index passes the list end or a null entry is met. Save tasks may
 * still be running after that.
 */
package com.star.enforceMercyBarrelForgive8

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.reader.ByteUtils
import com.github.landerix.database.table.ChapterDownloadInfo
import com.meta.bean.model.api.APIError
import com.star.task.priority.TaskPriority
import app.network.ApiService
import app.network.NetworkClient
import executor.PriorityExecutors as ThreadPoolManager
import okhttp3.ResponseBody
import retrofit2.Call
import callback.BaseCallback as ApiCallback
import config.AppConfig
import log.Logger
import java.util.concurrent.CountDownLatch

class PushFamous6 : JobIntentService() {
    private var chapters: ArrayList<ChapterDownloadInfo>? = null
    /**
     * This holds the index of the chapter to fetch next. It is shared by the handler thread and
     * the network callbacks, and is incremented before every recursive downloadNext call.
     */
    var currentIndex = 0
    /**
     * This is a fresh latch of count 1 for each job, released exactly when the chain stops.
     */
    private var done: CountDownLatch? = null

    private fun downloadNext() {
        // With 3 chapters, indexes 0, 1 and 2 are fetched. At currentIndex 3 the check passes, the
        // latch is released, and the chain ends.
        if (currentIndex >= (chapters?.size ?: 0)) {
            done?.countDown()
            return
        }
        val task: ChapterDownloadInfo? = chapters?.get(currentIndex)
        // A null element ends the whole batch here. Any later chapters are left undownloaded.
        if (task != null) {
            Logger.d("download start " + task.chapterName)
            // A chapter with no URL is skipped without a request. Its download record is not
            // deleted.
            if (task.url == null || task.url.length == 0) {
                currentIndex++
                downloadNext()
            } else
                NetworkClient.getInstance().createService(ApiService::class.java)
                    .getWithHeaders(task.url)
                    .enqueue(object : ApiCallback<ResponseBody?>() {
                        // A failed request moves on to the next chapter. Nothing is saved, and the
                        // record stays for a later run.
                        override fun onError(call: Call<ResponseBody?>, t: APIError) {
                            super.onError(call, t)
                            Logger.d("download finish " + task.chapterName)
                            currentIndex++
                            downloadNext()
                        }

                        override fun onSuccess(call: Call<ResponseBody?>, body: ResponseBody?) {
                            // Writing the body is handed to the executor, so the download chain
                            // continues without waiting for the disk write.
                            currentIndex++
                            ThreadPoolManager.getInstance().getExecutor().submit(
                                ChapterSaveTask(
                                    task,
                                    this@PushFamous6,
                                    body,
                                    TaskPriority.HIGH
                                )
                            )
                            Logger.d("download finish " + task.chapterName)
                            downloadNext()
                        }
                    })
        } else done?.countDown()
    }

    private fun reportChapter(bookId: String?, id: String?, mill: String, json: String?) {
        // A null or empty body writes no file.
        if (json == null || json.length == 0) {
            return
        }
        // The target file is derived from the book id, the chapter id and mill. ChapterSaveTask
        // passes the chapter's updateTime as mill.
        ByteUtils.writeContent(AppConfig.getChapterFile(bookId, id, mill), json)
    }

    override fun onHandleWork(intent: Intent) {
        chapters = intent.getParcelableArrayListExtra(CHAPTER_LIST)
        if (chapters == null || chapters!!.isEmpty()) {
            return
        }
        currentIndex = 0
        val latch = CountDownLatch(1)
        done = latch
        downloadNext()
        // This blocks the JobIntentService worker thread, so the job is not finished until every
        // chapter request has completed or been skipped.
        latch.await()
    }

    companion object {
        const val CHAPTER_LIST: String = "chapter_list"

        fun start(context: Context, list: ArrayList<ChapterDownloadInfo>) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(CHAPTER_LIST, list)
            // Job id 1 is used for this service's enqueued work.
            JobIntentService.enqueueWork(context, PushFamous6::class.java, 1, intent)
        }

        fun reportChapterOf(
            famous: PushFamous6,
            bookId: String?,
            id: String?,
            mill: String,
            json: String?
        ) {
            // Through this companion function, ChapterSaveTask can reach the private
            // reportChapter.
            famous.reportChapter(bookId, id, mill, json)
        }
    }

}
