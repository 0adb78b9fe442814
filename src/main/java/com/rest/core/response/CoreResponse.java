/*
 * The concrete wrapper used for responses that have a body. It supplies the body accessors from
 * the cloned response held in AbsResponse and overrides prettyBody to format that body as indented
 * JSON. When the body cannot be parsed, prettyBody fails the current TestNG test.
 */
package com.rest.core.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.restassured.response.ResponseBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.testng.Assert;

public class CoreResponse extends AbsResponse {
	
	private List<Integer> successStatusCodes = new ArrayList<>(Arrays.asList(200, 401, 400));

    public CoreResponse(io.restassured.response.Response response) {
        super(response);
    }

    @Override
    public ResponseBody getBody() {
        // body and getBody both return the body of the cloned response, which every extraction
        // method in AbsResponse reads.
        return this.getRs().body();
    }

    @Override
    public ResponseBody body() {
        return this.getRs().body();
    }

    @Override
    public String toString() {
        // This returns the toString of RestAssured's body object, not the body text; asString
        // gives the text.
        return this.body().toString();
    }

    @Override
    public String prettyBody() {
        String prettyJsonString = null;

        try {
            Gson gson = (new GsonBuilder()).serializeNulls().setPrettyPrinting().create();
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(this.getBody().asString());
            prettyJsonString = gson.toJson(je);
        } catch (Exception e) {
            // Assert.fail throws AssertionError, so a non-JSON body ends the test here, with the
            // raw body in the message.
            Assert.fail("Error pretty body : " + this.getBody().asString());
        }

        return prettyJsonString;
    }
}
