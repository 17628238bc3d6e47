/*
 * Keeps an insertion-ordered listener list per event type, guarded by this instance's lock.
 * sendEvent copies the list under the lock and calls the listeners outside it, on the sender's
 * thread. A listener may therefore register or unregister during delivery without disturbing the
 * loop.
 */
package com.dorrivik.drsh.biz;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide events (login, logout) delivered to the listeners registered for their type.
 */
public class EventCenter {

    public interface EventListener {
        void onEvent(HcbEvent e);
    }

    public enum EventType {
        EVT_LOGIN, EVT_LOGOUT
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    public synchronized void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // A listener registered twice for one type is stored once, so it is called once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendEvent(EventType type) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(type);
            // Because delivery works from this copy, a listener removed partway through still
            // receives the current event.
            copy = list == null ? new ArrayList<EventListener>() : new ArrayList<>(list);
        }
        HcbEvent event = new HcbEvent(type);
        for (EventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}
