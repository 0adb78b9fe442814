/*
 * Base for each HTTP method class: it holds url, authorization and body, and getRequest builds a
 * fresh RestAssured specification with fixed timeouts, header overwrite rules and a lenient
 * Jackson mapper, then adds authorization, logging filters and the body. The logging filters print
 * into new string-backed streams, and getInfo later reads the request stream to build a
 * timestamped summary for observers. getInfo therefore needs getRequest, and the send that uses
 * it, to have run first.
 */
package com.rest.core.request;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.rest.common.Helper;
import com.rest.conts.Constants;
import com.rest.core.request.authorization.Authorization;
import com.rest.core.request.body.AbsBody;
import com.rest.core.request.body.JsonBodyEncrypt;

import io.restassured.RestAssured;
import io.restassured.config.HeaderConfig;
import io.restassured.config.HttpClientConfig;
import io.restassured.config.ObjectMapperConfig;
import io.restassured.filter.log.LogDetail;
import io.restassured.filter.log.RequestLoggingFilter;
import io.restassured.filter.log.ResponseLoggingFilter;
import io.restassured.path.json.mapper.factory.Jackson2ObjectMapperFactory;
import io.restassured.specification.RequestSpecification;

import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import org.apache.commons.io.output.WriterOutputStream;

public abstract class AbsRequest implements IRequest {
    private AbsBody body;
    private Authorization authorization;
    private String url;
    /**
     * Replaced on every getRequest call, so each send starts from a new specification.
     */
    private RequestSpecification requestSpecification;

    /**
     * Request and response log text is captured in these writers; the print streams feed them
     * through UTF-8.
     */
    private StringWriter requestWriter;
    private PrintStream requestCapture;
    private StringWriter responseWriter;
    private PrintStream responseCapture;



    public AbsRequest(String url, Authorization token, AbsBody body){
        setAuthorization(token);
        setUrl(url);
        setBody(body);
    }

    private void addAuthorization(){
        if (getAuthorization()!=null){
            setRequestSpecification(
                    getAuthorization().addAuthorization(getRequestSpecification())
            );
        }
    }
    private boolean isNullBody(){
        // True when there is no body object or the body has nothing to send; such requests go out
        // without a body.
        if (getBody()!=null && getBody().getBodyRequest()!=null) return false;
        return true;
    }
    private void addBody(){
        if (!isNullBody()){
            setRequestSpecification(getBody().addBody(getRequestSpecification()));
        }
    }
    /**
     * The request filter logs method, url, headers and body; the response filter logs only the
     * body; each gets a newly created capture stream.
     */
    private void addLog(){
        getRequestSpecification()
                .filter(new RequestLoggingFilter(LogDetail.ALL, true,getRequestCapture()))
                .filter(new ResponseLoggingFilter(LogDetail.BODY, true,getResponseCapture()));
    }

    protected RequestSpecification getRequest() {
        // Sets a JVM-wide system property, so the allowed TLS versions apply to every connection
        // in the process, not just this request.
        System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");
        // Redirects are not followed, so a 3xx response is returned to the caller as is.
        setRequestSpecification(
                RestAssured.given()
                        .redirects().follow(false)
                        .contentType(getContentType())
                        .config(
                                RestAssured.config()
                                        .headerConfig(
                                                HeaderConfig.headerConfig()
                                                        .overwriteHeadersWithName("Content-Type","Authorization")
                                        )
                                        .httpClient(HttpClientConfig.httpClientConfig()
                                                .setParam("http.conn-manager.timeout", 5 * 60 * 1000L)
                                                .setParam("http.socket.timeout", 5 * 60 * 1000)
                                                .setParam("http.connection.timeout", 5 * 60 * 1000)
                                                .dontReuseHttpClientInstance()
                                        )
                                        .objectMapperConfig(new ObjectMapperConfig().jackson2ObjectMapperFactory(
                                                new Jackson2ObjectMapperFactory() {
                                                    @Override
                                                    public ObjectMapper create(Type aClass, String s) {
                                                        ObjectMapper om = new ObjectMapper().findAndRegisterModules();
                                                        // Unknown JSON fields are ignored when reading,
                                                        // while serializing a bean with no properties still
                                                        // fails.
                                                        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
                                                        om.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, true);
                                                        return om;
                                                    }
                                                }
                                        ))
                        )
        );

        // Authorization and body return a new specification that is stored back; the filters are
        // added to the current one.
        addAuthorization();
        addLog();
        addBody();
        return getRequestSpecification();
    }

    //require
    protected String getContentType(){
        // Needs a non-null body; RestCore always passes one, and the short constructors of Get,
        // Delete and Put supply an empty one.
        return getBody().getContentType();
    }

    //getter and setter
    protected Authorization getAuthorization() {
        return authorization;
    }
    protected void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public String getUrl() {
        return url;
    }
    protected void setUrl(String url) {
        this.url = url;
    }

    protected RequestSpecification getRequestSpecification() {
        return requestSpecification;
    }
    protected void setRequestSpecification(RequestSpecification requestSpecification) {
        this.requestSpecification = requestSpecification;
    }
    public AbsBody getBody() {
        return body;
    }
    public void setBody(AbsBody body) {
        this.body = body;
    }
    public void setRequestCapture(){
        setRequestWriter(new StringWriter());
        this.requestCapture = new PrintStream(new WriterOutputStream(getRequestWriter(), StandardCharsets.UTF_8),true);
    }
    /**
     * Each call creates a new stream and writer, so getRequestWriter then returns only what was
     * captured after the latest getRequest.
     */
    public PrintStream getRequestCapture() {
        setRequestCapture();
        return requestCapture;
    }
    public void setResponseCapture(){
        setResponseWriter(new StringWriter());
        this.responseCapture = new PrintStream(new WriterOutputStream(getResponseWriter(), StandardCharsets.UTF_8),true);
    }
    /**
     * Same as the request capture: each call discards the previous response writer.
     */
    public PrintStream getResponseCapture() {
        setResponseCapture();
        return responseCapture;
    }

    public StringWriter getRequestWriter() {
        return requestWriter;
    }

    public void setRequestWriter(StringWriter requestWriter) {
        this.requestWriter = requestWriter;
    }

    public StringWriter getResponseWriter() {
        return responseWriter;
    }

    public void setResponseWriter(StringWriter responseWriter) {
        this.responseWriter = responseWriter;
    }

    /**
     * Reads the writer filled during sending; if getRequest never ran it is null and this throws.
     */
    private String getBodyInfo(){
        if (getBody() instanceof JsonBodyEncrypt){
            // For encrypted bodies the logged wire body is encrypted, so the readable body is
            // appended as well.
            return  getRequestWriter().toString() +"\n" + "Body before encrypting content: \n"+getBody().prettyBody();
        }
        return  getRequestWriter().toString();
    }
    /**
     * Fills the request template with the current UTC time in the report pattern, the zone label
     * from Helper, and the captured request log.
     */
    public String getInfo(){
        return String.format(Constants.templateRequestInfo,
                Helper.format(Helper.today(TimeZone.getTimeZone("UTC")),Constants.FTIME_FOR_REPORT),
                Helper.getCurrentTimeZoneUTC(),
                getBodyInfo()
        );
    }
}
