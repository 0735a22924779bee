/*
 * enqueue adds a no-op task at the tail. drain runs tasks head first until the queue is empty,
 * including any added while draining; peek and dequeue return null when it is empty.
 */
package sync;

/**
 * FIFO queue of tasks.
 */
public class TaskQueue {
    private final java.util.ArrayDeque<Runnable> queue = new java.util.ArrayDeque<>();

    public void enqueue() {
        queue.add(() -> { });
    }

    public Runnable peek() {
        return queue.peek();
    }

    public void drain() {
        while (!queue.isEmpty()) {
            queue.poll().run();
        }
    }

    public void clear() {
        queue.clear();
    }

    public Runnable dequeue() {
        return queue.poll();
    }
}
