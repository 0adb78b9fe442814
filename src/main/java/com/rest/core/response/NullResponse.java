/*
 * Implements the Response contract for a response without a usable body. It keeps the raw
 * RestAssured response as core, without cloning it, and forwards status, headers, cookies, timing
 * and content type to it. Any method that reads the body fails the current TestNG test with "NULL
 * BODY". The success and token checks return null, getSize returns -1, and getBody and then return
 * null. getInfo still produces a report, using a fixed text in place of the body.
 */
package com.rest.core.response;

import com.fasterxml.jackson.core.type.TypeReference;
import com.rest.common.Helper;
import com.rest.conts.Constants;

import io.restassured.http.Cookies;
import io.restassured.http.Headers;
import io.restassured.internal.RestAssuredResponseOptionsImpl;
import io.restassured.response.ResponseBody;
import io.restassured.response.ValidatableResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringEscapeUtils;
import org.testng.Assert;

public class NullResponse extends RestAssuredResponseOptionsImpl<io.restassured.response.Response> implements Response {
    /**
     * The raw response, used only for metadata; its body is never read.
     */
    private io.restassured.response.Response core;
    /**
     * The same expected-code list as AbsResponse, so 400 and 401 are not reported as failed status
     * codes here either.
     */
    private List<Integer> successStatusCodes = new ArrayList<>(Arrays.asList(200, 401, 400));

    public NullResponse(io.restassured.response.Response response) {
        this.core = response;
    }

    @Override
    public Boolean isExpiredToken() {
        // Returns null rather than false, so a caller that unboxes the result into a boolean gets
        // a NullPointerException.
        return null;
    }

    @Override
    public <T> T extract(String path) {
        // Assert.fail throws AssertionError, so the return below is never reached; it is there
        // only so the method compiles. The same holds for the other extraction methods.
        Assert.fail("NULL BODY");
        return null;
    }

    @Override
    public <T> T extractAs(String path, Class<T> cls) {
        Assert.fail("NULL BODY");
        return null;
    }

    @Override
    public <T> T extractAs(String path, TypeReference<T> cls) {
        Assert.fail("NULL BODY");
        return null;
    }

    @Override
    public List<String> extractAsList(String path) {
        Assert.fail("NULL BODY");
        return null;
    }

    @Override
    public Integer getSize() {
        // -1 marks that there was no body to count. A real list count is never negative.
        return -1;
    }

    @Override
    public List<Map<String, Object>> extractAsMaps(String path) {
        Assert.fail("NULL BODY");
        return null;
    }

    @Override
    public List<Integer> extractAsIntegers(String path) {
        Assert.fail("NULL BODY");
        return null;
    }

    @Override
    public Boolean isSuccess() {
        // Returns null, neither true nor false, so unboxing this in a condition throws
        // NullPointerException.
        return null;
    }

    @Override
    public Boolean isHasPath(String path) {
        Assert.fail("NULL BODY");
        return null;
    }

    @Override
    public String prettyBody() {
        // This text takes the place of the body in getInfo reports.
        return " NULL BODY \n";
    }

    @Override
    public boolean isEmptyBody() {
        // Always true, whatever core holds.
        return true;
    }

    @Override
    public boolean isFailedStatusCode() {
        return !isSuccessStatusCode();
    }

    @Override
    public boolean isSuccessStatusCode() {
        // Uses the status of the raw response, so a 200 with no body still counts as a success
        // status.
        return this.successStatusCodes.contains(this.core.getStatusCode());
    }

    @Override
    public void mustSucceed() {
        Assert.fail("BODY IS NULL");
    }

    @Override
    public ValidatableResponse then() {
        // Returns null, so chaining a RestAssured validation on this response throws
        // NullPointerException.
        return null;
    }

    @Override
    public int getStatusCode() {
        return this.core.getStatusCode();
    }

    @Override
    public int statusCode() {
        return this.core.statusCode();
    }

    @Override
    public Headers headers() {
        return this.core.headers();
    }

    @Override
    public Headers getHeaders() {
        return this.core.getHeaders();
    }

    @Override
    public long getTime() {
        return this.core.getTime();
    }

    @Override
    public long time() {
        return this.core.time();
    }

    @Override
    public int hashCode() {
        return this.core.hashCode();
    }

    @Override
    public String prettyPrint() {
        return this.core.prettyPrint();
    }

    @Override
    public String contentType() {
        return this.core.contentType();
    }

    @Override
    public String getCookie(String name) {
        return this.core.getCookie(name);
    }

    @Override
    public String getSessionId() {
        return this.core.getSessionId();
    }

    @Override
    public Cookies detailedCookies() {
        return this.core.detailedCookies();
    }

    @Override
    public ResponseBody getBody() {
        // Returns null, which is why every body-reading method above fails the test instead of
        // delegating.
        return null;
    }

    @Override
    public String getInfo() {
        StringBuilder info = new StringBuilder();
        // The same report layout as AbsResponse, with the fixed text from prettyBody in place of
        // the body.
        info.append(String.format(Constants.templateResponseInfo, Helper.format(Helper.today(TimeZone.getTimeZone("UTC")), Constants.FTIME_FOR_REPORT), Helper.getCurrentTimeZoneUTC(), this.getStatusCode(), this.getTime(), this.prettyBody()));
        return StringEscapeUtils.unescapeJava(info.toString());
    }
}
