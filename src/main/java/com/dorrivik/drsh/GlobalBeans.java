/*
 * Lazily builds one shared instance on the first getSelf call, and that instance owns the
 * EventCenter; the lock keeps concurrent first calls from building two.
 */
package com.dorrivik.drsh;

import com.dorrivik.drsh.biz.EventCenter;

/**
 * The app-wide singletons.
 */
public class GlobalBeans {
    private static GlobalBeans self;
    private final EventCenter eventCenter = new EventCenter();

    public static synchronized GlobalBeans getSelf() {
        if (self == null) {
            self = new GlobalBeans();
        }
        return self;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }
}
