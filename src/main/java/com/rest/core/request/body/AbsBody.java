/*
 * Holds one request payload and an optional RestAssured object mapper, and leaves to subclasses
 * how that payload goes onto a RequestSpecification and which content type it declares. The
 * constructors differ only in input type. A Map, a Gson JsonObject, a String or an Object is
 * stored as given, while an org.json JSONObject is first turned into a Map with toMap. A caller
 * builds a body, then passes a RequestSpecification to addBody, which returns that same
 * specification. jsonBody and the encrypt flag have public setters, and of the subclasses here
 * only JsonBodyEncrypt sets them.
 */
package com.rest.core.request.body;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.restassured.mapper.ObjectMapperType;
import io.restassured.specification.RequestSpecification;

import java.util.Map;

import org.json.JSONObject;

public abstract class AbsBody {
    /**
     * The payload in the form the constructor got it. Subclasses cast it or pass it on, so its
     * runtime type must suit the subclass; form and query bodies need a Map.
     */
    private Object bodyRequest;
    /**
     * When this is null, the JSON subclasses call body without a mapper and RestAssured chooses
     * the serialization.
     */
    private ObjectMapperType objectMapperType;
    /**
     * Plain JSON text kept beside the payload for display by prettyBody.
     */
    private String jsonBody;
    /**
     * Stays false unless setEncrypt is called.
     */
    private boolean isEncrypt;

    public AbsBody(Map<String, Object> bodyRequest) {
        this.setBodyRequest(bodyRequest);
    }

    public AbsBody(Map<String, Object> bodyRequest, ObjectMapperType objectMapperType) {
        this.setBodyRequest(bodyRequest);
        this.setObjectMapperType(objectMapperType);
    }

    /**
     * Pretty-prints jsonBody, not bodyRequest. Only JsonBodyEncrypt sets
     * jsonBody, so other bodies return null here. A null or unparsable jsonBody also returns null
     * rather than throwing.
     */
    public String prettyBody() {
        String prettyJsonString = null;

        try {
            Gson gson = (new GsonBuilder()).serializeNulls().setPrettyPrinting().create();
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(this.getJsonBody());
            prettyJsonString = gson.toJson(je);
            return prettyJsonString;
        } catch (Exception e) {
            return null;
        }
    }

    public String getJsonBody() {
        return this.jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public AbsBody(JsonObject bodyRequest) {
        this.setBodyRequest(bodyRequest);
    }

    public AbsBody(JsonObject bodyRequest, ObjectMapperType objectMapperType) {
        this.setBodyRequest(bodyRequest);
        this.setObjectMapperType(objectMapperType);
    }

    public AbsBody(JSONObject bodyRequest) {
        // The JSONObject is converted with toMap so that Map-based subclasses can cast and iterate
        // it.
        this.setBodyRequest(bodyRequest.toMap());
    }

    public AbsBody(JSONObject bodyRequest, ObjectMapperType objectMapperType) {
        this.setBodyRequest(bodyRequest.toMap());
        this.setObjectMapperType(objectMapperType);
    }

    public AbsBody(String bodyRequest) {
        this.setBodyRequest(bodyRequest);
    }

    public AbsBody(String bodyRequest, ObjectMapperType objectMapperType) {
        this.setBodyRequest(bodyRequest);
        this.setObjectMapperType(objectMapperType);
    }

    public AbsBody(Object bodyRequest) {
        this.setBodyRequest(bodyRequest);
    }

    public AbsBody(Object bodyRequest, ObjectMapperType objectMapperType) {
        this.setBodyRequest(bodyRequest);
        this.setObjectMapperType(objectMapperType);
    }

    public Object getBodyRequest() {
        return this.bodyRequest;
    }

    public void setBodyRequest(Object bodyMapRequest) {
        this.bodyRequest = bodyMapRequest;
    }

    public ObjectMapperType getObjectMapperType() {
        return this.objectMapperType;
    }

    public void setObjectMapperType(ObjectMapperType objectMapperType) {
        this.objectMapperType = objectMapperType;
    }

    /**
     * Implementations add the payload to the given specification and return the same instance, so
     * calls can be chained.
     */
    public abstract RequestSpecification addBody(RequestSpecification requestSpecification);

    /**
     * The content type string that matches how addBody sends the payload.
     */
    public abstract String getContentType();

    public boolean isEncrypt() {
        return this.isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.isEncrypt = encrypt;
    }
}
