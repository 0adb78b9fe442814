/*
 * Extends RestAssured's Response with JSON-path extraction, success checks and report formatting.
 * Test code works against this interface whether a body is present or not.
 */
package com.rest.core.response;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

public interface Response extends io.restassured.response.Response {
    Boolean isExpiredToken();

    <T> T extract(String path);

    <T> T extractAs(String path, Class<T> cls);

    <T> T extractAs(String path, TypeReference<T> cls);

    List<String> extractAsList(String path);

    List<Map<String, Object>> extractAsMaps(String path);

    List<Integer> extractAsIntegers(String path);

    Integer getSize();

    /**
     * Boxed Boolean allows an implementation to return null when there is no body.
     */
    Boolean isSuccess();

    Boolean isHasPath(String path);

    String prettyBody();

    boolean isEmptyBody();

    boolean isFailedStatusCode();

    boolean isSuccessStatusCode();

    void mustSucceed();

    @Override
    String asString();

    String getInfo();
}
