/*
 * Fluent builder for one HTTP call: given() starts an empty builder, url, auth and one body-style
 * call set its fields, and post, get, put or delete snapshots them into a request object. The send
 * variants check that a method and url are present, wrap the request in a StrategyRequest, and
 * announce it to the event from RestCoreEventListener before and after sending. Order matters: the
 * method call copies url, auth and body as they stand then, so setters called afterwards do not
 * reach the request.
 */
package com.rest.core;

import com.google.gson.JsonObject;
import com.rest.core.events.RestCoreEventListener;
import com.rest.core.request.AbsRequest;
import com.rest.core.request.Delete;
import com.rest.core.request.Get;
import com.rest.core.request.Post;
import com.rest.core.request.Put;
import com.rest.core.request.StrategyRequest;
import com.rest.core.request.authorization.Authorization;
import com.rest.core.request.body.AbsBody;
import com.rest.core.request.body.FormDataBody;
import com.rest.core.request.body.JsonBody;
import com.rest.core.request.body.JsonBodyEncrypt;
import com.rest.core.request.body.ParamsBody;
import com.rest.core.response.Response;

import io.restassured.mapper.ObjectMapperType;

import java.util.Map;

import org.json.JSONObject;
import org.testng.Assert;

public class RestCore {
    private String url;
    private Authorization authorization;
    /**
     * Only one body is kept; body, bodyEncrypt, form and params all overwrite it, so the last call
     * wins.
     */
    private AbsBody body;
    /**
     * Null until a method call; send rejects the builder while it stays null.
     */
    private AbsRequest absRequest;

    public static RestCore given(){
        return new RestCore();
    }

    public RestCore url(String url){
        setUrl(url);
        return this;
    }
    //body
    public RestCore bodyEncrypt(Map<String,Object> body){
        setBody(new JsonBodyEncrypt(body));
        return this;
    }
    public RestCore bodyEncrypt(JsonObject body){
        setBody(new JsonBodyEncrypt(body));
        return this;
    }
    public RestCore bodyEncrypt(JSONObject body){
        setBody(new JsonBodyEncrypt(body));
        return this;
    }
    public RestCore bodyEncrypt(Object body){
        setBody(new JsonBodyEncrypt(body));
        return this;
    }
    public RestCore body(Map<String,Object> body){
        setBody(new JsonBody(body));
        return this;
    }
    /**
     * Gson JsonObject and arbitrary objects are serialized with the Gson mapper; Map and org.json
     * JSONObject use JsonBody's own default.
     */
    public RestCore body(JsonObject body){
        setBody(new JsonBody(body, ObjectMapperType.GSON));
        return this;
    }
    public RestCore body(JSONObject body){
        setBody(new JsonBody(body));
        return this;
    }
    public RestCore body(Object body){
        setBody(new JsonBody(body,ObjectMapperType.GSON));
        return this;
    }
    //formdata
    public RestCore form(Map<String,Object> body){
        setBody(new FormDataBody(body));
        return this;
    }
    public RestCore form(Object body){
        setBody(new FormDataBody(body));
        return this;
    }
    //params
    public RestCore params(Map<String,Object> body){
        setBody(new ParamsBody(body));
        return this;
    }
    public RestCore auth(Authorization authorization){
        setAuthorization(authorization);
        return this;
    }

    //check before sending
    private void requireMethodAndUrl(){
        //require
        if (getAbsRequest() == null){
            Assert.fail("Missing Method [GET,POST,PUT,DELETE,...] of request. Please adding method before sending request");
        }
        // Checks the builder's url, not the request's: given().get().url(u).send() passes here
        // although the Get was built with a null url.
        if (getUrl() == null || getUrl().isEmpty()){
            Assert.fail("Missing url of request. Please adding url before sending request");
        }
    }
    //Method
    public RestCore post(){
        setAbsRequest(new Post(getUrl(),getAuthorization(),getBody()));
        return this;
    }
    public RestCore get(){
        setAbsRequest(new Get(getUrl(),getAuthorization(),getBody()));
        return this;
    }
    public RestCore put(){
        setAbsRequest(new Put(getUrl(),getAuthorization(),getBody()));
        return this;
    }
    public RestCore delete(){
        setAbsRequest(new Delete(getUrl(),getAuthorization(),getBody()));
        return this;
    }
    //send request
    public Response send(){
        // Same flow in all three send variants: validate, wrap, notify before, send, notify after,
        // return the response.
        requireMethodAndUrl();
        StrategyRequest request =new StrategyRequest(getAbsRequest());
        RestCoreEventListener.getEvent().beforeSend(request);
        Response response = request.send();
        RestCoreEventListener.getEvent().afterSend(request, response);
        return response;
    }
    public Response send(int tryTimes){
        requireMethodAndUrl();
        StrategyRequest request =new StrategyRequest(getAbsRequest());
        RestCoreEventListener.getEvent().beforeSend(request);
        // The try count is passed as given to StrategyRequest; this method does not check its
        // range.
        Response response = request.send(tryTimes);
        RestCoreEventListener.getEvent().afterSend(request, response);
        return response;
    }
    public Response sendWithoutRefreshToken(){
        requireMethodAndUrl();
        StrategyRequest request =new StrategyRequest(getAbsRequest());
        RestCoreEventListener.getEvent().beforeSend(request);
        // Delegates to StrategyRequest's variant of the same name; the event flow is identical.
        Response response = request.sendWithoutRefreshToken();
        RestCoreEventListener.getEvent().afterSend(request, response);
        return response;
    }

    //getter and setter
    protected String getUrl() {
        return url;
    }
    protected void setUrl(String url) {
        this.url = url;
    }

    protected Authorization getAuthorization() {
        return authorization;
    }
    protected void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    protected AbsBody getBody() {
        // A null body becomes a JSON body wrapping null, so requests always get a body object to
        // ask for a content type.
        if (body ==null){
            return new JsonBody((Object) null);
        }
        return body;
    }
    protected void setBody(AbsBody body) {
        this.body = body;
    }

    protected AbsRequest getAbsRequest() {
        return absRequest;
    }

    protected void setAbsRequest(AbsRequest absRequest) {
        this.absRequest = absRequest;
    }
}
