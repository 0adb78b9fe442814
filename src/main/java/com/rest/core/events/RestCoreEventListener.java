package com.rest.core.events;

/**
 * Holds the one listener that RestCore notifies. It must be registered before any send.
 */
public class RestCoreEventListener {
    private static IRestCoreEventListener event;

    public static void register(IRestCoreEventListener event) {
        RestCoreEventListener.event = event;
    }

    public static IRestCoreEventListener getEvent() {
        return event;
    }
}
