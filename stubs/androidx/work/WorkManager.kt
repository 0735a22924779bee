// Stand-in for AndroidX WorkManager (androidx.work): WorkManager.
package androidx.work

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs enqueued work on background threads: creates the worker by its (Context, WorkerParameters)
 * constructor, runs it, retries with exponential back-off on Result.retry(), and keeps each work's
 * state until pruneWork().
 */
abstract class WorkManager internal constructor() {

    abstract fun enqueue(request: WorkRequest): Operation

    abstract fun enqueue(requests: List<WorkRequest>): Operation

    abstract fun cancelAllWorkByTag(tag: String): Operation

    abstract fun cancelWorkById(id: java.util.UUID): Operation

    abstract fun pruneWork(): Operation

    companion object {
        @Volatile
        private var instance: WorkManagerImpl? = null

        @JvmStatic
        @Deprecated("Use getInstance(Context)")
        fun getInstance(): WorkManager = instance
            ?: throw IllegalStateException("WorkManager is not initialized properly. The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")

        @JvmStatic
        fun getInstance(context: Context): WorkManager {
            instance?.let { return it }
            // Creates the instance on first use; the library throws IllegalStateException here
            // when it was never initialized and the application is not a Configuration.Provider.
            synchronized(this) {
                return instance ?: WorkManagerImpl(context.applicationContext ?: context).also { instance = it }
            }
        }

        @JvmStatic
        fun initialize(context: Context, configuration: Configuration) {
            synchronized(this) {
                check(instance == null) { "WorkManager is already initialized." }
                instance = WorkManagerImpl(context.applicationContext ?: context)
            }
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null
    }
}

/** WorkManager settings; the defaults are used. */
class Configuration private constructor() {
    class Builder {
        fun build(): Configuration = Configuration()
    }

    interface Provider {
        val workManagerConfiguration: Configuration
    }
}

internal class WorkManagerImpl(private val context: Context) : WorkManager() {

    private enum class State { ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED }

    private class WorkRecord(val request: WorkRequest) {
        @Volatile var state = State.ENQUEUED
        @Volatile var attempt = 0
        @Volatile var future: ScheduledFuture<*>? = null
        @Volatile var worker: ListenableWorker? = null
    }

    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(2) { r ->
        Thread(r, "WorkManager").apply { isDaemon = true }
    }
    /**
     * Work lives only in this map, so it is lost when the process ends; the library keeps work in
     * a database and runs it again after a restart.
     */
    private val records = ConcurrentHashMap<java.util.UUID, WorkRecord>()
    private val done = object : Operation {}

    override fun enqueue(request: WorkRequest): Operation {
        val record = WorkRecord(request)
        records[request.id] = record
        schedule(record, request.initialDelayMillis)
        return done
    }

    override fun enqueue(requests: List<WorkRequest>): Operation {
        requests.forEach { enqueue(it) }
        return done
    }

    private fun schedule(record: WorkRecord, delayMillis: Long) {
        record.future = executor.schedule({ run(record) }, delayMillis, TimeUnit.MILLISECONDS)
    }

    private fun run(record: WorkRecord) {
        if (record.state == State.CANCELLED) return
        record.state = State.RUNNING
        val request = record.request
        val result = try {
            val params = WorkerParameters(request.id, request.inputData, request.tags, record.attempt)
            val worker = request.workerClass
                .getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, params)
            record.worker = worker
            worker.runWork()
        } catch (e: Throwable) {
            Log.e("WM-WorkerWrapper", "Work ${request.id} failed", e)
            ListenableWorker.Result.failure()
        } finally {
            record.worker = null
        }
        if (record.state == State.CANCELLED) return
        when (result) {
            is ListenableWorker.Result.Success -> record.state = State.SUCCEEDED
            is ListenableWorker.Result.Retry -> {
                record.attempt++
                record.state = State.ENQUEUED
                // Always exponential from 30 s, so attempt 3 waits 30 s shl 2 = 120 s; the shift
                // stops at 10, about 8.5 hours, while the library caps back-off at five hours.
                schedule(record, BACKOFF_MILLIS shl minOf(record.attempt - 1, 10))
            }
            else -> record.state = State.FAILED
        }
    }

    private fun cancel(record: WorkRecord) {
        if (record.state == State.SUCCEEDED || record.state == State.FAILED) return
        record.state = State.CANCELLED
        record.future?.cancel(false)
        record.worker?.stop()
    }

    override fun cancelAllWorkByTag(tag: String): Operation {
        records.values.filter { tag in it.request.tags }.forEach { cancel(it) }
        return done
    }

    override fun cancelWorkById(id: java.util.UUID): Operation {
        records[id]?.let { cancel(it) }
        return done
    }

    override fun pruneWork(): Operation {
        records.values.removeIf { it.state == State.SUCCEEDED || it.state == State.FAILED || it.state == State.CANCELLED }
        return done
    }

    private companion object {
        const val BACKOFF_MILLIS = 30_000L
    }
}
