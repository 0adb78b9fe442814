package com.rest;

import com.rest.core.DatabaseEvent;
import com.rest.core.Logger;
import com.rest.core.RestCore;
import com.rest.core.events.StatementEventListener;
import com.rest.core.response.Response;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ExampleAndObserversTest extends ApiServerFixture {
    @Test
    public void exampleStartSendsItsRequestOnceAndLogsItOnce() {
        System.setProperty("baseUrl", baseUrl);
        String log = captureErr(() -> com.rest.Test.main(new String[0]));

        Assert.assertEquals(log.split("Request Information", -1).length - 1, 1, log);
        Assert.assertEquals(log.split("Response Information", -1).length - 1, 1, log);
        Response again = RestCore.given().url(baseUrl + "/api/v1/Other/MetaData").get().send();
        Assert.assertEquals((int) again.extract("data.count"), 2);
    }

    @Test
    public void everyObserverGetsEachRequestAndLoggerWritesAtDebug() {
        Recorder second = new Recorder();
        event.attach(second);
        event.attach(new Logger());

        Response[] sent = new Response[1];
        String log = captureErr(() -> sent[0] = RestCore.given().url(baseUrl + "/observed").get().send());

        for (Recorder observer : List.of(recorder, second)) {
            Assert.assertSame(observer.response, sent[0]);
            Assert.assertEquals(observer.request.getUrl(), baseUrl + "/observed");
        }
        Assert.assertTrue(log.contains("DEBUG com.rest.core.Logger"), log);
        Assert.assertTrue(log.contains("Request URI:\t" + baseUrl + "/observed"), log);
        Assert.assertTrue(log.contains("\"path\": \"/observed\""), log);
    }

    @Test
    public void executedStatementReachesEachObserver() {
        DatabaseEvent databaseEvent = new DatabaseEvent();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        databaseEvent.attach(first);
        databaseEvent.attach(second);
        StatementEventListener.register(databaseEvent);

        StatementEventListener.getEvent().afterExecute("SELECT * FROM users WHERE id = ?");

        Assert.assertEquals(first.messages, List.of("SELECT * FROM users WHERE id = ?"));
        Assert.assertEquals(second.messages, List.of("SELECT * FROM users WHERE id = ?"));
    }
}
