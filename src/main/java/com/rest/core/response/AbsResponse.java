/*
 * Wraps a RestAssured response to add JSON-path extraction, success checks and a report string.
 * The constructor rebuilds the incoming response through ResponseBuilder and keeps that copy in
 * rs, and every standard Response method delegates to rs. The extraction methods re-parse
 * getBody().asString() with Jayway JsonPath on each call. getBody and body are left to subclasses.
 * Success is judged in two separate ways: isSuccess needs status 200 together with a true success
 * flag in the body, while isSuccessStatusCode only checks the status against a fixed list.
 */
package com.rest.core.response;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;
import com.rest.common.Helper;
import com.rest.conts.Constants;

import io.restassured.builder.ResponseBuilder;
import io.restassured.http.Cookies;
import io.restassured.http.Header;
import io.restassured.http.Headers;
import io.restassured.internal.RestAssuredResponseOptionsImpl;
import io.restassured.response.ValidatableResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringEscapeUtils;
import org.testng.Assert;

public abstract class AbsResponse extends RestAssuredResponseOptionsImpl<io.restassured.response.Response> implements Response {
    /**
     * The rebuilt response that all delegating methods read from. It is set once in the
     * constructor and replaced only through setRs.
     */
    private io.restassured.response.Response rs;
    /**
     * Status codes counted as expected. 400 and 401 are included, so they do not count as failures
     * in isSuccessStatusCode.
     */
    private List<Integer> successStatusCodes = new ArrayList<>(Arrays.asList(200, 401, 400));

    public AbsResponse(io.restassured.response.Response response) {
        ResponseBuilder responseBuilder = new ResponseBuilder();
        // The clone copies status, headers, cookies and body from the given response into the
        // builder, and build turns them into a separate Response held in rs.
        responseBuilder.clone(response);
        this.setRs(responseBuilder.build());
    }

    public io.restassured.response.Response getRs() {
        return this.rs;
    }

    public void setRs(io.restassured.response.Response rs) {
        this.rs = rs;
    }

    @Override
    public Boolean isExpiredToken() {
        // Gives true only for a 401 whose Token-Expired header equals "true", ignoring case. For
        // example, 401 with "TRUE" gives true, 401 with no header gives false, and 403 with the
        // header gives false.
        if (this.getRs() != null && this.statusCode() == 401) {
            Header header = getHeaders().get("Token-Expired");
            if (header != null) {
                return header.getValue().equalsIgnoreCase("true");
            }
        }
        return false;
    }

    @Override
    public <T> T extract(String path) {
        // The whole body is parsed on every call. The result type is inferred from the caller, so
        // a mismatch shows up as a ClassCastException at the call site. A missing path throws
        // PathNotFoundException.
        return JsonPath.parse(this.getBody().asString()).read(path);
    }

    @Override
    public <T> T extractAs(String path, Class<T> cls) {
        // JsonPath yields maps and lists, so the value is written back to JSON and read into cls.
        // Unknown properties are ignored. An IOException is rethrown unchecked.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

        try {
            String json = objectMapper.writeValueAsString(this.extract(path));
            return objectMapper.readValue(json, cls);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public <T> T extractAs(String path, TypeReference<T> cls) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

        try {
            String json = objectMapper.writeValueAsString(this.extract(path));
            return objectMapper.readValue(json, cls);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public List<String> extractAsList(String path) {
        // The element types are not checked at runtime; the list holds whatever JsonPath parsed,
        // such as numbers or maps.
        return JsonPath.parse(this.getBody().asString()).read(path);
    }

    @Override
    public Integer getSize() {
        // Counts the elements of data.list. A body without that path throws PathNotFoundException
        // rather than returning 0.
        return this.extractAsList("data.list[*]").size();
    }

    @Override
    public List<Map<String, Object>> extractAsMaps(String path) {
        return JsonPath.parse(this.getBody().asString()).read(path);
    }

    @Override
    public List<Integer> extractAsIntegers(String path) {
        return JsonPath.parse(this.getBody().asString()).read(path);
    }

    @Override
    public Boolean isSuccess() {
        // Requires both HTTP 200 and success: true in the body. For example, 200 with
        // success:false gives false, 200 without success gives false, and 400 with success:true
        // gives false.
        if (this.getRs() != null && this.getRs().statusCode() == 200 && Boolean.TRUE.equals(this.getBody().path("success"))) {
            return true;
        }
        return false;
    }

    @Override
    public Boolean isHasPath(String path) {
        // Only PathNotFoundException becomes false. A body that is not valid JSON still throws.
        try {
            this.extract(path);
            return true;
        } catch (PathNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isEmptyBody() {
        // True when there is no rs, no body, or an empty body string; whitespace alone still
        // counts as non-empty.
        if (this.getRs() != null && this.getBody() != null && !this.getBody().asString().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isFailedStatusCode() {
        return !isSuccessStatusCode();
    }

    @Override
    public boolean isSuccessStatusCode() {
        // For example, 200, 400 and 401 give true, while 500 or 201 give false.
        return this.successStatusCodes.contains(this.getRs().getStatusCode());
    }

    @Override
    public void mustSucceed() {
        // On failure, the assertion message is the subclass's prettyBody of the response.
        Assert.assertTrue(this.isSuccess(), this.prettyBody());
    }

    @Override
    public ValidatableResponse then() {
        return this.getRs().then();
    }

    @Override
    public <T> T path(String path, String... arguments) {
        return this.body().path(path, arguments);
    }

    @Override
    public String asString() {
        return this.body().asString();
    }

    @Override
    public int getStatusCode() {
        return this.getRs().getStatusCode();
    }

    @Override
    public int statusCode() {
        return this.getRs().statusCode();
    }

    @Override
    public Headers headers() {
        return this.getRs().headers();
    }

    @Override
    public Headers getHeaders() {
        return this.getRs().getHeaders();
    }

    @Override
    public String getHeader(String name) {
        return this.getRs().getHeader(name);
    }

    @Override
    public long getTime() {
        return this.getRs().getTime();
    }

    @Override
    public long time() {
        return this.getRs().time();
    }

    @Override
    public int hashCode() {
        // The hash comes from the wrapped response, so two wrappers around the same rs have equal
        // hash codes.
        return this.getRs().hashCode();
    }

    @Override
    public String prettyPrint() {
        return this.getRs().prettyPrint();
    }

    @Override
    public String contentType() {
        return this.getRs().contentType();
    }

    @Override
    public String getCookie(String name) {
        return this.getRs().getCookie(name);
    }

    @Override
    public String getSessionId() {
        return this.getRs().getSessionId();
    }

    @Override
    public String print() {
        return this.getRs().print();
    }

    @Override
    public InputStream asInputStream() {
        return this.getRs().asInputStream();
    }

    @Override
    public byte[] asByteArray() {
        return this.getRs().asByteArray();
    }

    @Override
    public Cookies detailedCookies() {
        return this.getRs().detailedCookies();
    }

    @Override
    public String getInfo() {
        StringBuilder info = new StringBuilder();
        // Fills the report template with, in order: the current UTC time in report format, the
        // current time-zone label, the status code, the response time and the pretty body.
        info.append(String.format(Constants.templateResponseInfo, Helper.format(Helper.today(TimeZone.getTimeZone("UTC")), Constants.FTIME_FOR_REPORT), Helper.getCurrentTimeZoneUTC(), this.getStatusCode(), this.getTime(), this.prettyBody()));
        return StringEscapeUtils.unescapeJava(info.toString());
    }
}
