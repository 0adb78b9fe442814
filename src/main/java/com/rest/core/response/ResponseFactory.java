package com.rest.core.response;

/**
 * Wraps a REST Assured response: a NullResponse when the body is empty, else a CoreResponse.
 */
public class ResponseFactory {
    private final io.restassured.response.Response response;

    public ResponseFactory(io.restassured.response.Response response) {
        this.response = response;
    }

    public Response getResponse() {
        String body = response.asString();
        if (body == null || body.isEmpty()) {
            return new NullResponse(response);
        }
        return new CoreResponse(response);
    }
}
