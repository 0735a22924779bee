/*
 * One shared pool, built when the class loads, with a fixed thread count and an unbounded
 * PriorityBlockingQueue. Every queued item is a PriorityFuture: submit gets one through
 * newTaskFor, and execute wraps any other runnable, so the queue can always compare its items.
 * Futures are ordered by the PriorityTask they wrap.
 */
package executor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A small thread pool whose queue hands out PriorityTasks by priority (file writes of chapter
 * content that the reader waits for go first).
 */
public class PriorityExecutors {
    private static final PriorityExecutors INSTANCE = new PriorityExecutors();

    private final ThreadPoolExecutor executor;

    private PriorityExecutors() {
        // The processor count is clamped to 2..4: one core gives 2 threads, and eight cores give
        // 4.
        int threads = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        executor = new PriorityPool(threads);
    }

    public static PriorityExecutors getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /** Keeps the queued futures ordered like the tasks they wrap. */
    private static final class PriorityPool extends ThreadPoolExecutor {
        PriorityPool(int threads) {
            // Core and max are equal and the queue is unbounded, so the pool never grows past
            // threads. A task goes straight to a thread while fewer than threads are running, and
            // only tasks that wait in the queue are reordered.
            super(threads, threads, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
            // Idle threads, core ones included, end after 30 seconds and are created again on
            // demand.
            allowCoreThreadTimeOut(true);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new PriorityFuture<>(runnable, value);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new PriorityFuture<>(callable);
        }

        @Override
        public void execute(Runnable command) {
            // PriorityBlockingQueue needs Comparable items, so a plain Runnable given to execute
            // would fail when queued without this wrap. A PriorityTask passed here keeps its
            // priority through the wrap.
            super.execute(command instanceof PriorityFuture ? command : new PriorityFuture<>(command, null));
        }
    }

    private static final class PriorityFuture<T> extends FutureTask<T> implements Comparable<PriorityFuture<?>> {
        private final PriorityTask task;

        PriorityFuture(Runnable runnable, T value) {
            super(runnable, value);
            task = runnable instanceof PriorityTask ? (PriorityTask) runnable : null;
        }

        PriorityFuture(Callable<T> callable) {
            super(callable);
            task = null;
        }

        @Override
        public int compareTo(PriorityFuture<?> other) {
            // Futures without a PriorityTask, such as callables and plain runnables, sort after
            // every future that has one and tie among themselves, so their order among each other
            // is not fixed.
            if (task == null || other.task == null) {
                return task == null ? (other.task == null ? 0 : 1) : -1;
            }
            return task.compareTo(other.task);
        }
    }
}
