/*
 * Runnable for the priority executor, submitted by PushFamous6 after a chapter download succeeds.
 * It writes the response body through that service's file writer. It then removes the chapter's
 * download record by URL.
 */
package com.star.enforceMercyBarrelForgive8

import android.text.TextUtils
import com.github.landerix.database.table.ChapterDownloadInfo
import com.star.task.priority.TaskPriority
import executor.PriorityTask as PriorityRunnable
import okhttp3.ResponseBody

internal class ChapterSaveTask(
    private val chapterDownloadInfo: ChapterDownloadInfo,
    private val famous: PushFamous6,
    private val body: ResponseBody?,
    priority: TaskPriority?
) : PriorityRunnable(priority) {
    override fun run() {
        // A missing bookId or chapterName aborts the task. The body is not written, and the
        // download record is kept.
        if (TextUtils.isEmpty(chapterDownloadInfo.bookId) || TextUtils.isEmpty(
                chapterDownloadInfo.chapterName
            )
        ) {
            return
        }
        PushFamous6.reportChapterOf(
            famous,
            chapterDownloadInfo.bookId,
            chapterDownloadInfo.chapterId,
            chapterDownloadInfo.updateTime,
            body?.string()
        )
        // This runs after the write attempt, including when the body was null.
        ChapterDownloadInfo.del(chapterDownloadInfo.url)
    }

}
