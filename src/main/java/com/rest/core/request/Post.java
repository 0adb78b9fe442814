/*
 * POST request: builds the common specification with the given body and sends it to the stored
 * url, wrapped through ResponseFactory.
 */
package com.rest.core.request;

import com.rest.core.request.authorization.Authorization;
import com.rest.core.request.body.AbsBody;
import com.rest.core.response.Response;
import com.rest.core.response.ResponseFactory;

public class Post extends AbsRequest {
    public Post(String url, Authorization authorization, AbsBody body) {
        super(url, authorization,body);
    }

    @Override
    public Response send() {
        return new ResponseFactory(
                getRequest()
                .post(getUrl())
        ).getResponse();
    }
}
