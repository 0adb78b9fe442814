package com.rest.core.events;

import com.rest.core.DatabaseEvent;

/**
 * Holds the one DatabaseEvent that executed statements are reported to.
 */
public class StatementEventListener {
    private static DatabaseEvent event;

    public static void register(DatabaseEvent event) {
        StatementEventListener.event = event;
    }

    public static DatabaseEvent getEvent() {
        return event;
    }
}
