/*
 * Sends the payload Map as URL query parameters instead of as a body. Entries with null values are
 * skipped. The constructors only forward to AbsBody, so addBody works only when the stored payload
 * is a Map, which the Map and JSONObject constructors provide. getContentType reports JSON,
 * whatever addBody does with the payload.
 */
package com.rest.core.request.body;

import com.google.gson.JsonObject;

import io.restassured.http.ContentType;
import io.restassured.mapper.ObjectMapperType;
import io.restassured.specification.RequestSpecification;

import java.util.Map;

import org.json.JSONObject;

public class ParamsBody extends AbsBody {
    public ParamsBody(Map<String, Object> bodyRequest) {
        super(bodyRequest);
    }

    public ParamsBody(Map<String, Object> bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public ParamsBody(JsonObject bodyRequest) {
        super(bodyRequest);
    }

    public ParamsBody(JsonObject bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public ParamsBody(JSONObject bodyRequest) {
        super(bodyRequest);
    }

    public ParamsBody(JSONObject bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public ParamsBody(String bodyRequest) {
        super(bodyRequest);
    }

    public ParamsBody(String bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public ParamsBody(Object bodyRequest) {
        super(bodyRequest);
    }

    public ParamsBody(Object bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    @Override
    public RequestSpecification addBody(RequestSpecification requestSpecification) {
        // The payload must be a Map, or this cast throws ClassCastException.
        Map<String, Object> body = (Map)this.getBodyRequest();

        for (Map.Entry<String, Object> entry : body.entrySet()) {
            // Null values are dropped, so {page: 1, q: null} adds only page=1. Other values,
            // including empty strings, are added.
            if (entry.getValue() != null) {
                requestSpecification.queryParam(entry.getKey(), entry.getValue());
            }
        }

        return requestSpecification;
    }

    @Override
    public String getContentType() {
        return ContentType.JSON.toString();
    }
}
