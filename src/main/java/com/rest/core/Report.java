/*
 * Sends text and PNG attachments to the current Cucumber test case, whose state is held in one
 * static field shared by all instances. setScenario must run first: write then logs to that state,
 * and attach reads an image file, re-encodes it as PNG and attaches the bytes. As an observer,
 * each update writes the message, or the request and then the response summary, into the report.
 */
package com.rest.core;

import com.rest.core.observers.IObserverApi;
import com.rest.core.request.AbsRequest;
import com.rest.core.response.Response;

import io.cucumber.core.backend.TestCaseState;
import io.cucumber.java.Scenario;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

public class Report implements IObserverApi {
    /**
     * Shared by every Report instance and the static methods; null until setScenario or
     * setTestCaseState runs.
     */
    public static TestCaseState testCaseState;
    public static void setScenario(Scenario scenario){
        //get private property in scenario with reflection
        try {
            // Reads the scenario's private delegate field by reflection; if the field is missing
            // or unreadable, the stack trace is printed and the previous state is kept.
            Field f = scenario.getClass().getDeclaredField("delegate");
            f.setAccessible(true);
            Report.setTestCaseState((TestCaseState) f.get(scenario));
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
    public static void write(String content) {
        // Without a test case state the content is dropped silently, so logging works outside a
        // scenario.
        if (getTestCaseState() != null){
            getTestCaseState().log(content);
        }
    }
    public static void attach(String pathFile, String name) {
        // Unlike write, there is no null check, so calling this before a state is set throws a
        // NullPointerException.
        getTestCaseState().attach(toBytes(pathFile),"image/png",name);
    }
    public static void attach(String pathFile) {
        getTestCaseState().attach(toBytes(pathFile),"image/png","File Attachment");
    }
    @Override
    public void update(String message) {
        write(message);
    }
    @Override
    public void update(AbsRequest request, Response response) {
        write(request.getInfo());
        write(response.getInfo());
    }

    //convert util
    private static byte[] toByteArray(BufferedImage bi, String format) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(bi, format, baos);
        return baos.toByteArray();

    }
    private static BufferedImage toBufferedImage(byte[] bytes) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }
    private static byte[] toBytes(String filePath){
        BufferedImage bi = null;
        // Starts as an empty array so a failed read returns zero bytes instead of throwing.
        byte[] bytes = new byte[0];
        try {
            bi = ImageIO.read(new File(filePath));
            bytes = toByteArray(bi, "png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
    /**
     * Round-trips the bytes through Base64, printing the encoded text to standard output, then
     * decodes them as an image and writes it as PNG to outFilePath; IO failures only print a stack
     * trace.
     */
    private static void toFile(byte[] inputFile,String outFilePath){
        try {
            String bytesBase64 = Base64.encodeBase64String(inputFile);
            System.out.println(bytesBase64);
            byte[] bytesFromDecode = Base64.decodeBase64(bytesBase64);

            BufferedImage newBi = toBufferedImage(bytesFromDecode);
            ImageIO.write(newBi, "png", new File(outFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //getter and setter
    public static TestCaseState getTestCaseState() {
        return testCaseState;
    }

    public static void setTestCaseState(TestCaseState testCaseState) {
        Report.testCaseState = testCaseState;
    }
}
