// Stand-in for AndroidX Lifecycle (lifecycle-runtime): LifecycleRegistry.
package androidx.lifecycle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A Lifecycle that owners drive with events; observers get every event between their state and the current one. */
public class LifecycleRegistry extends Lifecycle {

    private final WeakReference<LifecycleOwner> owner;
    private final LinkedHashMap<LifecycleObserver, ObserverWithState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;
    private boolean syncing;
    private boolean newEventWhileSyncing;

    public LifecycleRegistry(@NonNull LifecycleOwner provider) {
        this.owner = new WeakReference<>(provider);
    }

    /**
     * No thread is checked here, while the library throws IllegalStateException when a registry
     * made by its public constructor is used off the main thread.
     */
    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        State initial = state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverWithState ows = new ObserverWithState(observer, initial);
        observers.put(observer, ows);
        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) return;
        while (ows.state.compareTo(state) < 0 && observers.containsKey(observer)) {
            Event up = Event.upFrom(ows.state);
            if (up == null) break;
            ows.dispatch(lifecycleOwner, up);
        }
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(@NonNull State next) {
        moveToState(next);
    }

    @Deprecated
    public void markState(@NonNull State next) {
        setCurrentState(next);
    }

    public void handleLifecycleEvent(@NonNull Event event) {
        moveToState(event.getTargetState());
    }

    public int getObserverCount() {
        return observers.size();
    }

    private void moveToState(State next) {
        if (state == next) return;
        state = next;
        if (syncing) {
            newEventWhileSyncing = true;
            return;
        }
        syncing = true;
        sync();
        syncing = false;
        if (state == State.DESTROYED) observers.clear();
    }

    private void sync() {
        LifecycleOwner lifecycleOwner = owner.get();
        // A collected owner just ends the sync here; the library throws IllegalStateException
        // instead.
        if (lifecycleOwner == null) return;
        do {
            newEventWhileSyncing = false;
            // Observers are walked oldest first whichever way the state moves; the library walks
            // them newest first when moving down.
            for (Map.Entry<LifecycleObserver, ObserverWithState> e : new ArrayList<>(observers.entrySet())) {
                ObserverWithState ows = e.getValue();
                while (ows.state != state && observers.containsKey(e.getKey())) {
                    Event event = ows.state.compareTo(state) < 0 ? Event.upFrom(ows.state) : Event.downFrom(ows.state);
                    if (event == null) break;
                    ows.dispatch(lifecycleOwner, event);
                    if (newEventWhileSyncing) break;
                }
                if (newEventWhileSyncing) break;
            }
        } while (newEventWhileSyncing);
    }

    private static final class ObserverWithState {
        State state;
        final LifecycleEventObserver observer;

        ObserverWithState(LifecycleObserver observer, State initial) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = initial;
        }

        void dispatch(LifecycleOwner owner, Event event) {
            State next = event.getTargetState();
            state = next;
            observer.onStateChanged(owner, event);
        }
    }
}
