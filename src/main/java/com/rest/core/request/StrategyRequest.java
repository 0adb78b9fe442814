package com.rest.core.request;

import com.rest.core.response.Response;

/**
 * Decides how often a request is sent: once, again after refreshing an expired token, or until a
 * success status code arrives.
 */
public class StrategyRequest {
    private final AbsRequest absRequest;

    public StrategyRequest(AbsRequest absRequest) {
        this.absRequest = absRequest;
    }

    /**
     * When the token has expired and the request carries an authorization, it is refreshed and the
     * request sent again; the second response is returned.
     */
    public Response send() {
        Response response = absRequest.send();
        if (Boolean.TRUE.equals(response.isExpiredToken()) && absRequest.getAuthorization() != null) {
            absRequest.getAuthorization().refresh();
            response = absRequest.send();
        }
        return response;
    }

    /**
     * Sends at most tryTimes times, stopping at the first success status code.
     */
    public Response send(int tryTimes) {
        Response response = send();
        for (int i = 1; i < tryTimes && !response.isSuccessStatusCode(); i++) {
            response = send();
        }
        return response;
    }

    public Response sendWithoutRefreshToken() {
        return absRequest.send();
    }

    public AbsRequest getAbsRequest() {
        return absRequest;
    }
}
