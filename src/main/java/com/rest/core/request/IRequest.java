package com.rest.core.request;

import com.rest.core.response.Response;

public interface IRequest {
    Response send();
}
