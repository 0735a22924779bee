/*
 * One shared instance holds the listeners. dispatch calls each listener in turn on the caller's
 * thread and returns after the last, and an exception from one listener stops the rest.
 */
package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Typed in-process events (type 4: the API host was switched, value the new base URL) delivered
 * to every listener on the dispatching thread.
 */
public class EventDispatcher {
    public static final int TYPE_SWITCH_DNS = 4;

    private static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * Copy-on-write lets a listener add or remove listeners during dispatch; that pass still walks
     * the list as it was when it began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(int type, Object value);
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // Null is ignored, and a listener already present by equals is not added twice, so it is
        // called once per dispatch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(int type, Object value) {
        for (Listener l : listeners) {
            l.onEvent(type, value);
        }
    }
}
