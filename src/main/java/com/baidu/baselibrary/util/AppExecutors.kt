/*
 * A lazily created process-wide holder of two executors: a cached pool that adds threads as tasks
 * arrive and reuses idle ones, and a single-thread executor whose tasks never overlap. Both use
 * daemon threads numbered from 1 per pool, e.g. app-pool-1, app-pool-2, so they do not keep the
 * JVM from exiting.
 */
package com.baidu.baselibrary.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared thread pools: [ThreadPool.executor] for background work, and
 * [ThreadPool.serial], one thread that runs its tasks in the order given.
 */
class AppExecutors private constructor() {

    val threadPool = ThreadPool()

    class ThreadPool {
        val executor: ExecutorService = Executors.newCachedThreadPool(daemonThreads("app-pool"))
        val serial: ExecutorService = Executors.newSingleThreadExecutor(daemonThreads("app-serial"))
    }

    companion object {
        private val sharedInstance: AppExecutors by lazy { AppExecutors() }

        @JvmStatic
        fun getInstance(): AppExecutors = sharedInstance

        private fun daemonThreads(name: String): ThreadFactory {
            val count = AtomicInteger()
            return ThreadFactory { runnable ->
                Thread(runnable, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
            }
        }
    }
}
