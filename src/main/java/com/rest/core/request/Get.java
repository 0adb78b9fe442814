/*
 * GET request: builds the common specification and sends it to the stored url, wrapping the
 * RestAssured result through ResponseFactory.
 */
package com.rest.core.request;

import com.rest.core.request.authorization.Authorization;
import com.rest.core.request.body.AbsBody;
import com.rest.core.request.body.JsonBody;
import com.rest.core.response.Response;
import com.rest.core.response.ResponseFactory;

public class Get extends AbsRequest {
    /**
     * Without a body argument an empty JSON body is used; the three-argument form accepts a body,
     * as RestCore passes one.
     */
    public Get(String url,Authorization authorization) {
        super(url, authorization,new JsonBody((Object) null));
    }
    public Get(String url, Authorization authorization, AbsBody body) {
        super(url, authorization,body);
    }
    @Override
    public Response send() {
        return new ResponseFactory(
                getRequest()
                .get(getUrl())
        ).getResponse();
    }
}
