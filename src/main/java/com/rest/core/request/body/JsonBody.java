/*
 * Sends the stored payload as the request body and declares a JSON content type. The constructors
 * only forward to AbsBody, so the payload keeps its original type; a JSONObject is the one case
 * that arrives as a Map. addBody leaves serialization to RestAssured, either with the mapper
 * chosen at construction or with RestAssured's own default when none was given.
 */
package com.rest.core.request.body;

import com.google.gson.JsonObject;

import io.restassured.http.ContentType;
import io.restassured.mapper.ObjectMapperType;
import io.restassured.specification.RequestSpecification;

import java.util.Map;

import org.json.JSONObject;

public class JsonBody extends AbsBody {
    public JsonBody(Map<String, Object> bodyRequest) {
        super(bodyRequest);
    }

    public JsonBody(Map<String, Object> bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public JsonBody(JsonObject bodyRequest) {
        super(bodyRequest);
    }

    public JsonBody(JsonObject bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public JsonBody(JSONObject bodyRequest) {
        super(bodyRequest);
    }

    public JsonBody(JSONObject bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public JsonBody(String bodyRequest) {
        super(bodyRequest);
    }

    public JsonBody(String bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    public JsonBody(Object bodyRequest) {
        super(bodyRequest);
    }

    public JsonBody(Object bodyRequest, ObjectMapperType objectMapperType) {
        super(bodyRequest, objectMapperType);
    }

    @Override
    public RequestSpecification addBody(RequestSpecification requestSpecification) {
        // With a mapper, for example Gson or Jackson, RestAssured serializes the object with that
        // library. Without one, strings are sent as they are and objects go to RestAssured's
        // default mapping.
        if (this.getObjectMapperType() != null) {
            requestSpecification.when().body(this.getBodyRequest(), this.getObjectMapperType());
        } else {
            requestSpecification.when().body(this.getBodyRequest());
        }

        return requestSpecification;
    }

    @Override
    public String getContentType() {
        // This uses the JSON media type string from RestAssured's ContentType enum.
        return ContentType.JSON.toString();
    }
}
