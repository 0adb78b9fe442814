/*
 * DELETE request: builds the common specification and sends it to the stored url, wrapping the
 * RestAssured result through ResponseFactory.
 */
package com.rest.core.request;

import com.rest.core.request.authorization.Authorization;
import com.rest.core.request.body.AbsBody;
import com.rest.core.request.body.JsonBody;
import com.rest.core.response.Response;
import com.rest.core.response.ResponseFactory;

public class Delete extends AbsRequest{
    public Delete(String url,Authorization authorization,AbsBody body) {
        super(url, authorization,body);
    }
    /**
     * Without a body argument an empty JSON body is used, so the content type is still JSON.
     */
    public Delete(String url,Authorization authorization) {
        super(url, authorization,new JsonBody((Object) null));
    }

    @Override
    public Response send() {
        return new ResponseFactory(
                getRequest()
                .delete(getUrl())
        ).getResponse();
    }
}
