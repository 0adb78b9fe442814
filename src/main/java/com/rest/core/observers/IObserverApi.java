package com.rest.core.observers;

import com.rest.core.request.AbsRequest;
import com.rest.core.response.Response;

/**
 * Observer that also receives each sent request with its response.
 */
public interface IObserverApi extends IObserver {
    void update(AbsRequest request, Response response);
}
