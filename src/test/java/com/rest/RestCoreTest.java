package com.rest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rest.core.RestCore;
import com.rest.core.request.authorization.Authorization;
import com.rest.core.response.CoreResponse;
import com.rest.core.response.Response;

import io.restassured.specification.RequestSpecification;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.Test;

public class RestCoreTest extends ApiServerFixture {
    @Test
    public void eachMethodReachesTheServerWithItsUrl() {
        Map<String, Response> sent = Map.of(
                "GET", RestCore.given().url(baseUrl + "/items?status=400").get().send(),
                "POST", RestCore.given().url(baseUrl + "/items?status=400").post().send(),
                "PUT", RestCore.given().url(baseUrl + "/items?status=400").put().send(),
                "DELETE", RestCore.given().url(baseUrl + "/items?status=400").delete().send());
        sent.forEach((method, response) -> {
            Assert.assertTrue(response instanceof CoreResponse);
            Assert.assertEquals(response.getStatusCode(), 400);
            Assert.assertEquals(response.extract("data.method"), method);
            Assert.assertEquals(response.extract("data.path"), "/items");
        });
    }

    public static class Item {
        String name = "pen";
        int count = 2;
    }

    @Test
    public void everyJsonBodyArrivesAsTheSameJson() {
        Map<String, Object> map = new LinkedHashMap<>(Map.of("name", "pen", "count", 2));
        JsonObject gson = new JsonObject();
        gson.addProperty("name", "pen");
        gson.addProperty("count", 2);
        for (RestCore request : Arrays.asList(RestCore.given().body(map), RestCore.given().body(gson),
                RestCore.given().body(new JSONObject(map)), RestCore.given().body(new Item()))) {
            Response response = request.url(baseUrl + "/json").post().send();
            Assert.assertEquals(JsonParser.parseString(response.extract("data.body")), JsonParser.parseString("{\"name\":\"pen\",\"count\":2}"));
            Assert.assertTrue(response.<String>extract("data.contentType").startsWith("application/json"));
        }
    }

    @Test
    public void formSendsOnePartPerEntry() {
        Response response = RestCore.given().url(baseUrl + "/form").form(Map.of("name", "pen", "count", "2")).post().send();

        Assert.assertTrue(response.<String>extract("data.contentType").startsWith("multipart/form-data; boundary="));
        String body = response.extract("data.body");
        Assert.assertEquals(body.split("Content-Disposition: form-data", -1).length - 1, 2, body);
        Assert.assertTrue(body.contains("name=\"name\"") && body.contains("pen") && body.contains("name=\"count\""), body);
    }

    @Test
    public void paramsAddQueryParametersAndSkipNullValues() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", 3);
        params.put("filter", null);
        Response response = RestCore.given().url(baseUrl + "/search").params(params).get().send();

        Assert.assertEquals(response.<Map<String, Object>>extract("data.query"), Map.of("page", "3"));
    }

    @Test
    public void encryptedBodyDecryptsToTheJson() throws Exception {
        System.setProperty("encrypt.key", "0123456789abcdef");
        Response response = RestCore.given().url(baseUrl + "/secret").bodyEncrypt(Map.of("name", "pen")).post().send();

        byte[] sent = Base64.getDecoder().decode(response.<String>extract("data.body"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOf(sent, 16)));
        Assert.assertEquals(new String(cipher.doFinal(sent, 16, sent.length - 16), StandardCharsets.UTF_8), "{\"name\":\"pen\"}");
        Assert.assertTrue(recorder.request.getInfo().contains("Body before encrypting content: \n{\n  \"name\": \"pen\"\n}"));
    }

    /** A caller's own token, which the server calls expired until it is refreshed. */
    static class Token implements Authorization {
        String value = "expired-token";
        int refreshes;

        @Override
        public RequestSpecification addAuthorization(RequestSpecification requestSpecification) {
            return requestSpecification.header("Authorization", "Bearer " + value);
        }

        @Override
        public void refresh() {
            refreshes++;
            value = "fresh-token";
        }
    }

    @Test
    public void expiredTokenIsRefreshedOnlyBySend() {
        Token token = new Token();
        Response rejected = RestCore.given().url(baseUrl + "/private").auth(token).get().sendWithoutRefreshToken();
        Assert.assertEquals(rejected.getStatusCode(), 401);
        Assert.assertEquals(token.refreshes, 0);

        Response response = RestCore.given().url(baseUrl + "/private").auth(token).get().send();
        Assert.assertEquals(token.refreshes, 1);
        Assert.assertEquals(response.getStatusCode(), 200);
        Assert.assertEquals(response.extract("data.authorization"), "Bearer fresh-token");
        Assert.assertEquals((int) response.extract("data.count"), 3);
    }

    @Test
    public void sendWithTriesRepeatsOnlyUntilASuccessCode() {
        Assert.assertEquals((int) RestCore.given().url(baseUrl + "/retry-fail?status=503").get().send(3).extract("data.count"), 3);
        Assert.assertEquals((int) RestCore.given().url(baseUrl + "/retry-ok?status=401").get().send(3).extract("data.count"), 1);
    }

    @Test
    public void sendWithoutMethodOrUrlFails() {
        AssertionError noMethod = Assert.expectThrows(AssertionError.class, () -> RestCore.given().url(baseUrl).send());
        Assert.assertTrue(noMethod.getMessage().startsWith("Missing Method [GET,POST,PUT,DELETE,...] of request"));
        AssertionError noUrl = Assert.expectThrows(AssertionError.class, () -> RestCore.given().get().send(2));
        Assert.assertTrue(noUrl.getMessage().startsWith("Missing url of request"));
    }
}
