/*
 * Singleton that registers itself on the default EventBus when the class is first used and relays
 * login events to its listeners. onEvent turns message type 1 into its boolean data and type 2
 * into false. Every listener is then called in turn on the thread EventBus delivers on. Other
 * message types are ignored.
 */
package account;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import message.EventMessage;

/**
 * Turns the login (type 1) and logout (type 2) event messages into one logged-in/out stream for
 * its subscribers.
 */
public class LoginStateObserver {
    private static final LoginStateObserver INSTANCE = new LoginStateObserver();
    /**
     * Copy-on-write, so a listener may subscribe or unsubscribe during a notification without
     * breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onLoginStateChanged(boolean isLoggedIn);
    }

    public static LoginStateObserver getInstance() {
        return INSTANCE;
    }

    private LoginStateObserver() {
        EventBus.getDefault().register(this);
    }

    public void subscribe(Listener listener) {
        listeners.add(listener);
    }

    public void unsubscribe(Listener listener) {
        listeners.remove(listener);
    }

    @Subscribe
    public void onEvent(EventMessage<?> msg) {
        if (msg.type == 1) {
            // Anything in data other than Boolean.TRUE, null included, is reported as logged out.
            notifyListeners(Boolean.TRUE.equals(msg.data));
        } else if (msg.type == 2) {
            notifyListeners(false);
        }
    }

    private void notifyListeners(boolean isLoggedIn) {
        for (Listener l : listeners) {
            l.onLoginStateChanged(isLoggedIn);
        }
    }
}
