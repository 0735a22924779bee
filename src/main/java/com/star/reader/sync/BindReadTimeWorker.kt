/*
 * A background WorkManager job that gives read-time records saved with an empty uid the signed-in
 * user's id. doWork loads those records, sets each uid in memory, then saves them all in one
 * database transaction.
 */
package com.star.reader.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.github.landerix.database.AppDatabase
import com.github.landerix.database.table.ReadTimeRecord
import com.github.landerix.database.table.ReadTimeRecord_Table
import com.raizlabs.android.dbflow.config.FlowManager
import login.LoginManager2
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.database.DatabaseWrapper

/** Assigns the signed-in user's id to read-time records that were stored without one. */
class BindReadTimeWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    private val appContext = context

    private fun loadRecords(): List<ReadTimeRecord> {
        // Only records whose uid is empty are selected, so records already bound to a user are not
        // touched.
        return SQLite.select().from(ReadTimeRecord::class.java).where(ReadTimeRecord_Table.uid.eq("")).queryList()
    }

    private fun updateRecords(records: List<ReadTimeRecord>, wrapper: DatabaseWrapper) {
        for (record in records) {
            record.update()
        }
    }

    override suspend fun doWork(): Result {
        val allRecords = loadRecords()
        // Failure is returned both when no one is signed in and when there is nothing to bind, so
        // an empty result also reports failure.
        if (!LoginManager2.getInstance().isLoggedIn() || allRecords.isEmpty()) {
            return Result.failure()
        }
        for (record in allRecords) {
            record.uid = LoginManager2.getInstance().userId
        }
        FlowManager.getDatabase(AppDatabase::class.java).executeTransaction { updateRecords(allRecords, it) }
        return Result.success()
    }
}
