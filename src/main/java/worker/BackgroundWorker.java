package worker;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import log.Logger;

/**
 * Work queued for the background job (Ecosystem): doWork runs, in order, every task queued so far
 * and removes it; a failing task is logged and the next one still runs.
 */
public class BackgroundWorker {
    private static final BackgroundWorker INSTANCE = new BackgroundWorker();

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static BackgroundWorker getInstance() {
        return INSTANCE;
    }

    public void enqueue(Runnable task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    public void doWork() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            try {
                task.run();
            } catch (RuntimeException e) {
                Logger.logThrowable(e);
            }
        }
    }
}
