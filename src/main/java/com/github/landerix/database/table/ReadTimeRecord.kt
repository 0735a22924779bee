/*
 * Records reading sessions, and each save adds a new row with its own autoincrement id.
 * saveReadTimeRecord fills only bid, an empty uid and the encoded content; startTime and duration
 * keep their defaults of null and 0.
 */
package com.github.landerix.database.table

import com.baidu.baselibrary.util.ContentCodec
import com.github.landerix.database.AppDatabase
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time spent reading a book, kept until UploadReadTimeWorker sends it. The stored content is the
 * encoded "startTime,duration"; a record saved without a user (uid "") is given one by
 * BindReadTimeWorker.
 */
@Table(database = AppDatabase::class)
class ReadTimeRecord : BaseModel() {
    @PrimaryKey(autoincrement = true)
    @Column(name = "_id")
    var id: Long = 0

    @Column
    var uid: String? = ""

    @Column
    var bid: String? = null

    @Column
    var startTime: String? = null

    @Column
    var duration: Int = 0

    @Column
    var content: String = ""

    companion object {
        /**
         * Stores the reading of the book from startTime (epoch millis) until now, in whole seconds;
         * nothing is stored for less than a second.
         */
        fun saveReadTimeRecord(bookId: String?, startTime: Long) {
            // Counts truncated whole seconds. A start 2500 ms ago gives 2, while one 900 ms ago
            // gives 0 and nothing is saved; a start in the future gives a negative count and is
            // skipped too.
            val seconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            if (bookId.isNullOrEmpty() || seconds <= 0) return
            // Formatted in the device's default time zone; Locale.US keeps the digits ASCII.
            val start = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(startTime))
            val record = ReadTimeRecord()
            record.bid = bookId
            record.uid = ""
            record.content = ContentCodec.encode("$start,$seconds")
            record.save()
        }
    }
}
