/*
 * Adapts one class-wide SLF4J logger into an API observer: the static helpers write through it,
 * and both update callbacks log at debug level, the second logging the request summary and then
 * the response summary.
 */
package com.rest.core;

import com.rest.core.observers.IObserverApi;
import com.rest.core.request.AbsRequest;
import com.rest.core.response.Response;

import org.slf4j.LoggerFactory;

public class Logger implements IObserverApi {
    private final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(Logger.class.getName());
    public static void info(String content){
        LOGGER.info(content);
    }
    public static void debug(String content){
        LOGGER.debug(content);
    }

    @Override
    public void update(String message) {
        debug(message);
    }
    @Override
    public void update(AbsRequest request, Response response) {
        debug(request.getInfo());
        debug(response.getInfo());
    }
}
