/*
 * PUT request: builds the common specification and sends it to the stored url, wrapping the
 * RestAssured result through ResponseFactory.
 */
package com.rest.core.request;

import com.rest.core.request.authorization.Authorization;
import com.rest.core.request.body.AbsBody;
import com.rest.core.request.body.FormDataBody;
import com.rest.core.response.Response;
import com.rest.core.response.ResponseFactory;

public class Put extends AbsRequest{
    public Put(String url, Authorization authorization, AbsBody body) {
        super(url, authorization,body);
    }
    public Put(String url, Authorization authorization) {
        // Unlike Get and Delete, the bodyless form uses an empty form-data body, so the content
        // type follows FormDataBody.
        super(url, authorization,new FormDataBody((Object) null));
    }
    @Override
    public Response send() {
        return  new ResponseFactory(
                getRequest()
                .put(getUrl())
        ).getResponse();
    }
}
