// Stand-in for AndroidX WorkManager (androidx.work:work-runtime-ktx): CoroutineWorker.
package androidx.work

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** A worker whose work is a suspending function, run on [coroutineContext]. */
abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {

    @Deprecated(message = "use withContext(...) inside doWork() instead.")
    open val coroutineContext: CoroutineDispatcher = Dispatchers.Default

    abstract suspend fun doWork(): Result

    /**
     * Stopping the worker never cancels doWork here, unlike WorkManager's CoroutineWorker.
     */
    @Suppress("DEPRECATION")
    internal override fun runWork(): Result = runBlocking(coroutineContext) { doWork() }
}
