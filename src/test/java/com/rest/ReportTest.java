package com.rest;

import com.rest.core.Report;

import io.cucumber.core.cli.Main;

import java.nio.file.Files;
import java.nio.file.Path;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ReportTest extends ApiServerFixture {
    @Test
    public void reportWritesIntoTheRunningScenario() throws Exception {
        Path messages = Path.of("target", "report-messages.ndjson");
        byte status = Main.run(new String[]{"--glue", "com.rest.steps", "--plugin", "message:" + messages,
                "classpath:com/rest/report.feature"}, getClass().getClassLoader());

        Assert.assertEquals(status, 0);
        String output = Files.readString(messages);
        Assert.assertTrue(output.contains("Request Information") && output.contains("/reported"), output);
        Assert.assertTrue(output.contains("Response Information"), output);
        Assert.assertTrue(output.contains("\"body\":\"written by the step\""), output);
        Assert.assertTrue(output.contains("\"fileName\":\"drawn picture\"") && output.contains("\"mediaType\":\"image/png\""), output);
        Assert.assertTrue(output.contains("\"body\":\"iVBORw0KGgo"), output);

        Report.setTestCaseState(null);
        Report.write("dropped without a scenario");
    }
}
