/*
 * JobIntentService whose only job is BackgroundWorker.getInstance().doWork() on the service's
 * worker thread. start() enqueues an empty intent under job id 3.
 */
package com.star.enforceMercyBarrelForgive8

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import worker.BackgroundWorker

class Ecosystem : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        BackgroundWorker.getInstance().doWork()
    }

    companion object {
        fun start(context: Context) {
            JobIntentService.enqueueWork(context, Ecosystem::class.java, 3, Intent())
        }
    }
}
