/*
 * A static queue of deferred events, drained by route(); ConcurrentLinkedQueue lets any thread
 * enqueue while another thread drains.
 */
package pendingevent;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Events held back until the next route(): enqueue keeps them, route() posts them in order on the
 * default EventBus. The queue is process-wide, so any instance routes what any other enqueued.
 */
public class PendingEventManager {
    private static final ConcurrentLinkedQueue<Object> PENDING = new ConcurrentLinkedQueue<>();

    public static void enqueue(Object event) {
        // Null events are dropped.
        if (event != null) {
            PENDING.add(event);
        }
    }

    public void route() {
        Object event;
        // poll returns null once the queue is empty, which ends the loop; events enqueued while
        // the drain runs are posted in the same pass.
        while ((event = PENDING.poll()) != null) {
            EventBus.getDefault().post(event);
        }
    }
}
