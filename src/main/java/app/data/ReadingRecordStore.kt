package app.data

import callback.ReadingRecordCallback
import com.github.landerix.database.AppDatabase
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.database.table.ReadingRecord_Table
import com.raizlabs.android.dbflow.config.FlowManager
import n6.a_2
import p6.l_2
import v6.i_2
import w6.f_2

class ReadingRecordStore : ReadingRecordCallback {
    companion object {
        private var instance: ReadingRecordStore? = null

        @JvmStatic
        fun getOrCreate(): ReadingRecordStore =
            instance ?: ReadingRecordStore().also { instance = it }

        private fun notifyRecordLoaded(
            listener: ReadingRecordCallback.ReadingRecordListener?,
            result: f_2?,
            record: ReadingRecord?,
        ) {
            // A query that finds no row gives a null record and is reported as onFailure.
            if (record != null) listener?.onSuccess(record) else listener?.onFailure()
        }

        private fun saveRecordInDb(record: ReadingRecord, database: i_2?) {
            record.save()
        }
    }

    fun findRecord(bookId: String): ReadingRecord? =
        l_2.c()
            .b(ReadingRecord::class.java)
            .x(ReadingRecord_Table.bookId.b(bookId))
            .t()

    override fun loadReadingRecord(
        bookId: String,
        comBookId: String?,
        listener: ReadingRecordCallback.ReadingRecordListener?,
    ) {
        // Matches rows whose comBookId is null or an empty string.
        val notEmptyCondition =
            a_2.a(
                ReadingRecord_Table.comBookId.f(),
                ReadingRecord_Table.comBookId.k("")
            )
        val matchCondition = ReadingRecord_Table.comBookId.b(comBookId)
        // A row matches on bookId and either has no comBookId or has the given one, so older
        // records saved without comBookId are still found.
        l_2.c()
            .b(ReadingRecord::class.java)
            .x(ReadingRecord_Table.bookId.b(bookId))
            .x(a_2.b(notEmptyCondition, matchCondition))
            .m()
            .j { result, record ->
                notifyRecordLoaded(listener, result, record)
            }
            .h()
    }

    override fun saveRecord(record: ReadingRecord) {
        // The save runs inside a transaction on AppDatabase; the database handle is passed along
        // but record.save() does not use it.
        FlowManager.d(AppDatabase::class.java).g { database ->
            saveRecordInDb(record, database)
        }
    }
}
