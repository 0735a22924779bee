/*
 * Retrofit builds the call from these annotations: a form-encoded POST whose reply is read into
 * ReadTimeReply.
 */
package com.star.reader.sync

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The read-time upload endpoint (ApiConstants.sendMultReadTimeUrl, relative to the base URL). */
interface ReadTimeService {
    /** report: the JSON list of read-time records. */
    @FormUrlEncoded
    @POST("app/api/bookstore/send_mult_read_time")
    fun uploadReadTime(@Field("report") report: String, @Field("account_id") uid: String?): Call<ReadTimeReply>
}

/** The server's answer to the upload: its total reading time for today (in the envelope's data). */
class ReadTimeReply {
    /**
     * code and msg are kept as received; nothing here checks them.
     */
    var code = 0
    var msg: String? = null
    var data: Today? = null

    /**
     * Zero when the reply has no data object.
     */
    val today: Int
        get() = data?.today ?: 0

    class Today {
        var today = 0
    }
}
