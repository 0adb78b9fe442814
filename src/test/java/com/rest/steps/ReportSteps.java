package com.rest.steps;

import com.rest.ApiServerFixture;
import com.rest.core.Report;
import com.rest.core.RestCore;
import com.rest.core.RestEvent;
import com.rest.core.events.RestCoreEventListener;

import io.cucumber.java.Before;
import io.cucumber.java.Scenario;
import io.cucumber.java.en.When;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class ReportSteps {
    @Before
    public void setScenario(Scenario scenario) {
        Report.setScenario(scenario);
    }

    @When("a request is sent with a Report attached")
    public void sendWithReport() throws Exception {
        RestEvent event = new RestEvent();
        event.attach(new Report());
        RestCoreEventListener.register(event);
        RestCore.given().url(ApiServerFixture.baseUrl + "/reported").get().send();

        Report.write("written by the step");
        File picture = Files.createTempFile("report", ".png").toFile();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        Report.attach(picture.getPath(), "drawn picture");
    }
}
