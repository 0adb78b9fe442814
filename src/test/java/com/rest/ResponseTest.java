package com.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.rest.conts.Constants;
import com.rest.core.RestCore;
import com.rest.core.response.CoreResponse;
import com.rest.core.response.NullResponse;
import com.rest.core.response.Response;

import io.restassured.builder.ResponseBuilder;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ResponseTest extends ApiServerFixture {
    @Test
    public void readingAJsonAnswer() {
        Response response = RestCore.given().url(baseUrl + "/read?a=1&b=2").get().send();

        Assert.assertEquals(response.extract("data.method"), "GET");
        Assert.assertEquals(response.extractAs("data.query", Map.class), Map.of("a", "1", "b", "2"));
        Assert.assertEquals(response.extractAs("data.list", new TypeReference<List<Map<String, String>>>() {}).get(1), Map.of("name", "b", "value", "2"));
        Assert.assertEquals(response.extractAsList("data.list[*].name"), List.of("a", "b"));
        Assert.assertEquals(response.extractAsMaps("data.list").get(0).get("value"), "1");
        Assert.assertEquals(response.extractAsIntegers("$..count"), List.of(1));
        Assert.assertEquals((int) response.getSize(), 2);
        Assert.assertTrue(response.isHasPath("data.query.a"));
        Assert.assertFalse(response.isHasPath("data.query.c"));
        Assert.assertTrue(response.isSuccess());
        response.mustSucceed();
    }

    @Test
    public void successRulesOnStatusAndBody() {
        Response badRequest = RestCore.given().url(baseUrl + "/rules?status=400").get().send();
        Assert.assertTrue(badRequest.isSuccessStatusCode());
        Assert.assertFalse(badRequest.isSuccess());
        AssertionError failure = Assert.expectThrows(AssertionError.class, badRequest::mustSucceed);
        Assert.assertTrue(failure.getMessage().contains("\n  \"data\": {\n    \"method\": \"GET\""), failure.getMessage());

        Response serverError = RestCore.given().url(baseUrl + "/rules?status=500").get().send();
        Assert.assertTrue(serverError.isFailedStatusCode());
        Assert.assertFalse(serverError.isSuccessStatusCode());

        for (String body : new String[] {"{\"data\": {}}", "{\"success\": null}"}) {
            Assert.assertFalse(new CoreResponse(new ResponseBuilder().setStatusCode(200).setContentType("application/json").setBody(body).build()).isSuccess(), body);
        }
    }

    @Test
    public void emptyAnswerIsANullResponse() {
        Response response = RestCore.given().url(baseUrl + "/items/empty").delete().send();

        Assert.assertTrue(response instanceof NullResponse);
        Assert.assertEquals(response.getStatusCode(), 204);
        Assert.assertTrue(response.isEmptyBody());
        Assert.assertEquals((int) response.getSize(), -1);
        Assert.assertEquals(Assert.expectThrows(AssertionError.class, () -> response.extract("data")).getMessage(), "NULL BODY");
        Assert.assertThrows(AssertionError.class, response::mustSucceed);
        Assert.assertTrue(response.getInfo().contains("Response Body : \n NULL BODY \n"));
    }

    @Test
    public void informationTextHasUtcTimeZoneStatusTimeAndPrettyBody() {
        TimeZone original = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+07:00"));
        try {
            Response response = RestCore.given().url(baseUrl + "/info").get().send();
            for (String info : List.of(recorder.request.getInfo(), response.getInfo())) {
                Matcher start = Pattern.compile("Start time : (\\S+) \\(UTC\\+07:00\\)\n").matcher(info);
                Assert.assertTrue(start.find(), info);
                LocalDateTime time = LocalDateTime.parse(start.group(1), DateTimeFormatter.ofPattern(Constants.FTIME_FOR_REPORT));
                Assert.assertTrue(Duration.between(time, LocalDateTime.now(ZoneOffset.UTC)).abs().getSeconds() < 60, info);
            }
            Assert.assertTrue(recorder.request.getInfo().contains("Request URI:\t" + baseUrl + "/info"));
            Assert.assertTrue(Pattern.compile("Status code : 200\nResponse Time : \\d+ ms\nResponse Body : \n\\{\n  \"success\": true,\n  \"data\": \\{\n")
                    .matcher(response.getInfo()).find(), response.getInfo());
        } finally {
            TimeZone.setDefault(original);
        }
    }
}
