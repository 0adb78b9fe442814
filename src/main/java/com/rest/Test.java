/*
 * Attaches a Logger and a Report to a REST event and to a database event, registers both events,
 * then sends one GET to the metadata path under the baseUrl system property.
 */
package com.rest;

import com.rest.core.DatabaseEvent;
import com.rest.core.Logger;
import com.rest.core.Report;
import com.rest.core.RestCore;
import com.rest.core.RestEvent;
import com.rest.core.events.RestCoreEventListener;
import com.rest.core.events.StatementEventListener;

public class Test {
    public static void main(String[] args) {
        RestEvent event =new RestEvent();
        event.attach(new Logger());
        event.attach(new Report());
        DatabaseEvent databaseEvent =new DatabaseEvent();
        databaseEvent.attach(new Logger());
        databaseEvent.attach(new Report());

        // Registration must come before send, because RestCore.send fetches this event before and
        // after each request.
        RestCoreEventListener.register(event);
        StatementEventListener.register(databaseEvent);

        RestCore.given().url(System.getProperty("baseUrl", "https://api.example") + "/api/v1/Other/MetaData").get().send();
        Report.write("testing");
    }
}
