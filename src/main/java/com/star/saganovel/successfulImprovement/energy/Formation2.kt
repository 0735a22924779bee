/*
 * Receives a push notification tap, routes the user to a screen chosen by the payload, and then
 * closes itself. Both onCreate and onNewIntent pass their intent to handlePushIntent. That method
 * parses the JSON "pushData" extra into a PushDataBean, maps pushType to a destination, launches
 * it and records analytics. Every path except a null intent ends with setLaunchSource(false) and
 * finish(), so this activity never stays on screen.
 */
package com.star.saganovel.successfulImprovement.energy

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.PushDataBean
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.legislationSettlement.Educate
import com.star.pay.ui.PayActivity

class Formation2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePushIntent(intent)
    }

    /**
     * Lets an instance that is already running handle a second push, through the same path as a
     * fresh start.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handlePushIntent(intent)
    }

    private fun handlePushIntent(intent: Intent?) {
        // A null intent finishes right away and skips setLaunchSource(false) at the end.
        if (intent == null) {
            finish()
            return
        }
        // A missing or empty "pushData" skips routing and tracking, but still reaches
        // setLaunchSource(false) and finish().
        val dataStr = intent.getStringExtra("pushData") ?: ""
        if (dataStr.isNotEmpty()) {
            val data = JsonUtils.fromJson(dataStr, PushDataBean::class.java)
            // When fromJson yields null, the payload is ignored just as if it were empty.
            if (data != null) {
                // Unknown or missing pushType falls back to PayActivity, the same as
                // "0".
                var clazz: Class<*> = PayActivity::class.java
                when (data.pushType ?: "") {
                    "0" -> clazz = PayActivity::class.java
                    "1" -> clazz = SustainJustifyQuotation::class.java
                    "2" -> clazz = Tradition::class.java
                    "3" -> clazz = MajorDeposit::class.java
                }
                val i = Intent(this, clazz)
                // Only type "3" (MajorDeposit) gets selectTab = 0 on its intent.
                if ("3" == data.pushType) {
                    i.putExtra("selectTab", 0)
                }
                // For type "1" a minimal BookInfo is built, holding just the pushed book id and a
                // single-space title, then reading starts and the click is tracked under
                // "push_book".
                if (clazz == SustainJustifyQuotation::class.java) {
                    val bookInfo = BookInfo().also {
                        it.setBook_id(data.bookId)
                        it.setTitle(" ")
                    }
                    SustainJustifyQuotation.startReading(this, bookInfo)
                    Educate.trackBookClick(bookInfo.getBook_id(), "", "push_book", "", -1)
                    Educate.setBookModule("push_book", "", -1, "push_book")
                } else if (clazz == PayActivity::class.java) {
                    PayActivity.startWithPushId(this, data.pushId)
                    Educate.setPromotionInfo("push", data.pushId, data.title, "push_top_up")
                } else {
                    // Only Tradition ("2") and MajorDeposit ("3") are started with the generic
                    // intent.
                    startActivity(i)
                }
                // Runs for every parsed payload, whichever branch was taken.
                Educate.trackPushClick(this, data)
            }
        }
        Educate.setLaunchSource(false)
        finish()
    }
}
