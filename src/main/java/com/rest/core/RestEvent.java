package com.rest.core;

import com.rest.core.events.IRestCoreEventListener;
import com.rest.core.observers.IObserver;
import com.rest.core.observers.IObserverApi;
import com.rest.core.observers.Subject;
import com.rest.core.request.AbsRequest;
import com.rest.core.request.StrategyRequest;
import com.rest.core.response.Response;

/**
 * Every attached observer must be an IObserverApi, or the cast in notifyAllObserver throws
 * ClassCastException.
 */
public class RestEvent extends Subject implements IRestCoreEventListener {
    private AbsRequest request;
    private Response response;
    @Override
    public void notifyAllObserver() {
        for (IObserver observer : listIObservers) {
            ((IObserverApi) observer).update(request, response);
        }
    }
    /**
     * Observers are notified only after a response arrives.
     */
    @Override
    public void beforeSend(StrategyRequest request) {

    }
    @Override
    public void afterSend(StrategyRequest request, Response response) {
        // Holds only the latest request and response; each send on the shared event overwrites
        // them.
        this.request = request.getAbsRequest();
        this.response = response;
        notifyAllObserver();
    }
}
