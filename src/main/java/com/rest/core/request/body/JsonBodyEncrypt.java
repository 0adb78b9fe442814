/*
 * Encrypts the JSON text of the payload when the object is built. It stores the encrypted result
 * as the request body, keeps the plain JSON in jsonBody, and sets the encrypt flag. Because
 * jsonBody is set, the inherited prettyBody shows the readable request rather than the encrypted
 * one. Every constructor first turns its input into a JSON string, using toString, a JSONObject
 * wrapper or Helper.convertToJsonString, before passing that string to Encrypt.encryptRequest.
 * addBody then attaches the encrypted value in the same way as JsonBody.
 */
package com.rest.core.request.body;

import com.google.gson.JsonObject;
import com.rest.common.Encrypt;
import com.rest.common.Helper;

import io.restassured.http.ContentType;
import io.restassured.mapper.ObjectMapperType;
import io.restassured.specification.RequestSpecification;

import java.util.Map;

import org.json.JSONObject;

public class JsonBodyEncrypt extends AbsBody {
    public JsonBodyEncrypt(JsonObject bodyRequest) {
        // super must run first, so the JSON string is computed once for encryption and again for
        // jsonBody.
        super(Encrypt.encryptRequest(bodyRequest.toString()));
        this.setJsonBody(bodyRequest.toString());
        this.setEncrypt(true);
    }

    public JsonBodyEncrypt(JSONObject bodyRequest) {
        super(Encrypt.encryptRequest(bodyRequest.toString()));
        this.setJsonBody(bodyRequest.toString());
        this.setEncrypt(true);
    }

    public JsonBodyEncrypt(JsonObject bodyRequest, ObjectMapperType objectMapperType) {
        super(Encrypt.encryptRequest(bodyRequest.toString()), objectMapperType);
        this.setJsonBody(bodyRequest.toString());
        this.setEncrypt(true);
    }

    public JsonBodyEncrypt(Map<String, Object> bodyRequest) {
        // A new JSONObject is built from the Map twice, once to encrypt and once to store the
        // plain text.
        super(Encrypt.encryptRequest((new JSONObject(bodyRequest)).toString()));
        this.setJsonBody((new JSONObject(bodyRequest)).toString());
        this.setEncrypt(true);
    }

    public JsonBodyEncrypt(String bodyRequest) {
        super(Encrypt.encryptRequest(bodyRequest));
        this.setJsonBody(bodyRequest);
        this.setEncrypt(true);
    }

    public JsonBodyEncrypt(Object bodyRequest) {
        // Helper.convertToJsonString is called twice, so both the encrypted body and jsonBody come
        // from separate conversions of the same object.
        super(Encrypt.encryptRequest(Helper.convertToJsonString(bodyRequest)));
        this.setJsonBody(Helper.convertToJsonString(bodyRequest));
        this.setEncrypt(true);
    }

    @Override
    public RequestSpecification addBody(RequestSpecification requestSpecification) {
        if (this.getObjectMapperType() != null) {
            // Only the three-argument JsonObject constructor sets a mapper, so the other
            // constructors always reach the else branch.
            requestSpecification.when().body(this.getBodyRequest(), this.getObjectMapperType());
        } else {
            requestSpecification.when().body(this.getBodyRequest());
        }

        return requestSpecification;
    }

    @Override
    public String getContentType() {
        return ContentType.JSON.toString();
    }
}
