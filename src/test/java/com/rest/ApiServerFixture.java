package com.rest;

import com.rest.core.RestEvent;
import com.rest.core.events.RestCoreEventListener;
import com.rest.core.observers.IObserverApi;
import com.rest.core.request.AbsRequest;
import com.rest.core.response.Response;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.BeforeSuite;

/**
 * Starts stubs/ApiServer.java on a free port for the suite, and registers a fresh RestEvent with
 * a Recorder before each test.
 */
public abstract class ApiServerFixture {
    public static String baseUrl;
    private static Process server;
    protected RestEvent event;
    protected Recorder recorder;

    @BeforeSuite
    public void startServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        server = new ProcessBuilder(java, "stubs/ApiServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            throw new IllegalStateException("ApiServer did not start: " + line);
        }
        baseUrl = "http://localhost:" + port;
        System.setProperty("org.slf4j.simpleLogger.log.com.rest.core.Logger", "debug");
    }

    @AfterSuite(alwaysRun = true)
    public void stopServer() {
        server.destroy();
    }

    @BeforeMethod
    public void registerEvent() {
        event = new RestEvent();
        recorder = new Recorder();
        event.attach(recorder);
        RestCoreEventListener.register(event);
    }

    /** What SLF4J's simple logger, and anything else, writes to System.err while the action runs. */
    protected static String captureErr(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(original);
        }
        return captured.toString();
    }

    public static class Recorder implements IObserverApi {
        public final List<String> messages = new ArrayList<>();
        public AbsRequest request;
        public Response response;

        @Override
        public void update(String message) {
            messages.add(message);
        }

        @Override
        public void update(AbsRequest request, Response response) {
            this.request = request;
            this.response = response;
        }
    }
}
