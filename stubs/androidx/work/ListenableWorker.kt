// Stand-in for AndroidX WorkManager (androidx.work): ListenableWorker.
package androidx.work

import android.content.Context
import java.util.UUID

/** A unit of background work that WorkManager creates and runs on its own threads. */
abstract class ListenableWorker(appContext: Context, workerParams: WorkerParameters) {

    val applicationContext: Context = appContext.applicationContext ?: appContext
    private val params: WorkerParameters = workerParams

    val id: UUID get() = params.id
    val inputData: Data get() = params.inputData
    val tags: Set<String> get() = params.tags
    val runAttemptCount: Int get() = params.runAttemptCount

    @Volatile
    var isStopped: Boolean = false
        private set

    open fun onStopped() {
    }

    internal fun stop() {
        isStopped = true
        onStopped()
    }

    /** Runs the work to its end on the calling (background) thread. */
    internal abstract fun runWork(): Result

    /** How a run of the work ended. */
    abstract class Result internal constructor() {
        abstract val outputData: Data

        class Success internal constructor(override val outputData: Data) : Result() {
            override fun toString() = "Success {mOutputData=$outputData}"
        }

        class Failure internal constructor(override val outputData: Data) : Result() {
            override fun toString() = "Failure {mOutputData=$outputData}"
        }

        class Retry internal constructor() : Result() {
            override val outputData: Data get() = Data.EMPTY
            override fun toString() = "Retry"
        }

        companion object {
            @JvmStatic
            fun success(): Result = Success(Data.EMPTY)

            @JvmStatic
            fun success(outputData: Data): Result = Success(outputData)

            @JvmStatic
            fun retry(): Result = Retry()

            @JvmStatic
            fun failure(): Result = Failure(Data.EMPTY)

            @JvmStatic
            fun failure(outputData: Data): Result = Failure(outputData)
        }
    }
}
