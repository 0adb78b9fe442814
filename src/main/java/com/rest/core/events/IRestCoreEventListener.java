package com.rest.core.events;

import com.rest.core.request.StrategyRequest;
import com.rest.core.response.Response;

/**
 * Hooks that RestCore calls around every send.
 */
public interface IRestCoreEventListener {
    void beforeSend(StrategyRequest request);

    void afterSend(StrategyRequest request, Response response);
}
