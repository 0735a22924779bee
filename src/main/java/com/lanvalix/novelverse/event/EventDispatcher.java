/*
 * Wraps EventBus.getDefault() in a singleton created on the first getInstance call. Post, both
 * sticky posts and register act on the bus and then run route() on a new PendingEventManager,
 * while unregister resets the offset field instead. A null event or subscriber skips the bus call
 * but still runs the follow-up step. register and unregister check isRegistered first, so repeated
 * calls leave the bus unchanged.
 */
package com.lanvalix.novelverse.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import pendingevent.PendingEventManager;

import message.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide dispatcher over one EventBus; every post, sticky post, register and state
 * change also routes pending events.
 */
public class EventDispatcher implements LifecycleEventObserver {
    private static EventDispatcher instance;

    private final EventBus eventBus;

    private float offset;

    private EventDispatcher(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher(EventBus.getDefault());
        }
        return instance;
    }

    public void post(Object event) {
        eventBus.post(event);
        flushEvents();
    }

    /**
     * For an EventMessage argument, overload resolution picks this method at compile time; its
     * behaviour matches the Object overload below.
     */
    public <T> void postSticky(EventMessage<T> event) {
        if (event != null) {
            eventBus.postSticky(event);
        }
        flushEvents();
    }

    /** Sticky post of any event object (EventMessage or another event class). */
    public void postSticky(Object event) {
        if (event != null) {
            eventBus.postSticky(event);
        }
        flushEvents();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register(Object subscriber) {
        if (subscriber != null && !eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
        flushEvents();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister(Object subscriber) {
        if (subscriber != null && eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
        resetOffset();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        flushEvents();
    }

    public void flushEvents() {
        new PendingEventManager().route();
    }

    public void resetOffset() {
        offset = 0;
    }
}
