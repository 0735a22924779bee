/*
 * Reads and writes per-book ReadingRecord rows through DBFlow. findRecord queries synchronously,
 * loadReadingRecord queries asynchronously and reports to a listener, and saveRecord saves inside
 * a database transaction. One instance is kept in the companion and created on first use.
 */
package app.data

import callback.ReadingRecordCallback
import com.github.landerix.database.AppDatabase
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.database.table.ReadingRecord_Table
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.or
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class ReadingRecordStore : ReadingRecordCallback {
    companion object {
        private var instance: ReadingRecordStore? = null

        @JvmStatic
        fun getOrCreate(): ReadingRecordStore =
            instance ?: ReadingRecordStore().also { instance = it }

        /**
         * A found record goes to onSuccess; a null one, meaning no matching row, goes to
         * onFailure.
         */
        private fun notifyRecordLoaded(
            listener: ReadingRecordCallback.ReadingRecordListener?,
            result: QueryTransaction?,
            record: ReadingRecord?,
        ) {
            if (record != null) listener?.onSuccess(record) else listener?.onFailure()
        }

        private fun saveRecordInDb(record: ReadingRecord, database: DatabaseWrapper?) {
            record.save()
        }
    }

    /**
     * Blocks the calling thread and returns a single row for bookId, or null when none exists.
     */
    fun findRecord(bookId: String): ReadingRecord? =
        SQLite.select()
            .from(ReadingRecord::class.java)
            .where(ReadingRecord_Table.bookId.eq(bookId))
            .querySingle()

    override fun loadReadingRecord(
        bookId: String,
        comBookId: String?,
        listener: ReadingRecordCallback.ReadingRecordListener?,
    ) {
        // A row matches when bookId is equal and comBookId is null, empty or equal to the
        // argument. For example, with comBookId "7", rows holding null, "" or "7" match, but "8"
        // does not.
        val notEmptyCondition =
            (
                ReadingRecord_Table.comBookId.isNull() or
                ReadingRecord_Table.comBookId.eq("")
            )
        val matchCondition = ReadingRecord_Table.comBookId.eq(comBookId)
        SQLite.select()
            .from(ReadingRecord::class.java)
            .where(ReadingRecord_Table.bookId.eq(bookId))
            .and(notEmptyCondition.or(matchCondition))
            .async()
            .querySingleResultCallback { result, record ->
                notifyRecordLoaded(listener, result, record)
            }
            .execute()
    }

    override fun saveRecord(record: ReadingRecord) {
        FlowManager.getDatabase(AppDatabase::class.java).executeTransaction { database ->
            saveRecordInDb(record, database)
        }
    }
}
