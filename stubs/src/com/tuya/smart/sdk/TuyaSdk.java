// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaSdk {
    private static final EventBus BUS = new EventBus();

    public static EventBus getEventBus() {
        return BUS;
    }

    /** The SDK's event subscribers (onEvent methods); this stand-in raises no events of its own. */
    public static class EventBus {
        private final List<Object> subscribers = new CopyOnWriteArrayList<>();

        public void register(Object subscriber) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }
    }
}
