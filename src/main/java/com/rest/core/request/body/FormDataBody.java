/*
 * Sends the body as a multipart form, where each key of the payload Map becomes one form part
 * holding its value. The constructors only forward to AbsBody, so a String or JsonObject payload
 * is stored unchanged. addBody needs a Map, so in practice the Map or JSONObject constructors are
 * the ones that fit. The declared content type is multipart/form-data.
 */
package com.rest.core.request.body;

import com.google.gson.JsonObject;

import io.restassured.mapper.ObjectMapperType;
import io.restassured.specification.RequestSpecification;

import java.util.Map;

import org.json.JSONObject;

public class FormDataBody extends AbsBody {
    public FormDataBody(Map<String, Object> bodyRequest) {
        super(bodyRequest);
    }

    public FormDataBody(Map<String, Object> bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public FormDataBody(JsonObject bodyRequest) {
        super(bodyRequest);
    }

    public FormDataBody(JsonObject bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public FormDataBody(JSONObject bodyRequest) {
        super(bodyRequest);
    }

    public FormDataBody(JSONObject bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public FormDataBody(String bodyRequest) {
        super(bodyRequest);
    }

    public FormDataBody(String bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public FormDataBody(Object bodyRequest) {
        super(bodyRequest);
    }

    public FormDataBody(Object bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    @Override
    public RequestSpecification addBody(RequestSpecification requestSpecification) {
        // Precondition: the payload must be a Map. Any other type throws ClassCastException here,
        // and a null payload throws NullPointerException in the loop.
        Map<String, Object> body = (Map)this.getBodyRequest();

        for (Map.Entry<String, Object> entry : body.entrySet()) {
            // Null values are not filtered out, unlike ParamsBody. For example, {file: f, name:
            // "x"} becomes two parts, "file" and "name".
            requestSpecification.multiPart(entry.getKey(), entry.getValue());
        }

        return requestSpecification;
    }

    @Override
    public String getContentType() {
        return "multipart/form-data";
    }
}
