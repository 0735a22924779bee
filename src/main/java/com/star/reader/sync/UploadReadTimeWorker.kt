/*
 * Uploads the user's stored reading-time records and deletes them locally once the upload
 * succeeds. doWork selects records that belong to the current user or have an empty uid, and
 * decodes each record's content into a start time and a duration. It then sends the parsed list as
 * JSON with the user id, deletes the selected records in one transaction, and stores the server's
 * today total.
 */
package com.star.reader.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.baidu.baselibrary.util.ContentCodec
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.database.AppDatabase
import com.github.landerix.database.table.ReadTimeRecord
import com.github.landerix.database.table.ReadTimeRecord_Table
import com.github.landerix.reader.ReadTimeRecordTransferBean
import com.raizlabs.android.dbflow.config.FlowManager
import login.LoginManager2
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.network.ApiClient
import retrofit2.await
import stats.ReadTimeStats
import app.database.DatabaseWrapper

class UploadReadTimeWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    private val appContext = context

    private fun deleteRecords(records: List<ReadTimeRecord>, wrapper: DatabaseWrapper) {
        for (record in records) {
            record.delete()
        }
    }

    private fun loadUserRecords(): List<ReadTimeRecord> {
        return SQLite.select().from(ReadTimeRecord::class.java)
            .where(ReadTimeRecord_Table.uid.eq(LoginManager2.getInstance().userId))
            .or(ReadTimeRecord_Table.uid.eq(""))
            .queryList()
    }

    override suspend fun doWork(): Result {
        val pendingRecords = loadUserRecords()
        if (pendingRecords.isEmpty() || !LoginManager2.getInstance().isLoggedIn()) {
            return Result.failure()
        }
        return try {
            val formattedRecords = ArrayList<ReadTimeRecord>()
            for (record in pendingRecords) {
                // Stored content decodes to "startTime,duration"
                val parts = ContentCodec.decode(record.content).split(",")
                val formattedRecord = ReadTimeRecord()
                formattedRecord.bid = record.bid
                formattedRecord.uid = record.uid
                // Records whose decoded content does not split into exactly two parts are left out
                // of the upload, but they are still deleted later, because the deletion uses
                // pendingRecords.
                if (parts.size == 2) {
                    formattedRecord.startTime = parts[0]
                    // A duration that is not numeric makes toInt throw, which the catch turns into
                    // failure before any upload or deletion happens.
                    formattedRecord.duration = parts[1].toInt()
                    formattedRecords.add(formattedRecord)
                }
            }

            val response = ApiClient.getInstance().createService(ReadTimeService::class.java).uploadReadTime(
                JsonUtils.toJson(ReadTimeRecordTransferBean.transferList(formattedRecords)),
                LoginManager2.getInstance().userId
            ).await()

            // This runs only after await returns, so a failed request keeps every record for a
            // later run.
            FlowManager.getDatabase(AppDatabase::class.java).executeTransaction { deleteRecords(pendingRecords, it) }
            ReadTimeStats.updateToday(response.today)
            Result.success(Data.Builder().putInt("result", response.today).build())
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
