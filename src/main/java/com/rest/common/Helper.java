package com.rest.common;

import com.google.gson.Gson;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

public class Helper {
    public static ZonedDateTime today(TimeZone timeZone) {
        return ZonedDateTime.now(timeZone.toZoneId());
    }

    /**
     * Formats the value in its own zone.
     */
    public static String format(ZonedDateTime dateTime, String pattern) {
        return dateTime.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * The JVM's default zone as an offset label, for example UTC+07:00.
     */
    public static String getCurrentTimeZoneUTC() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format("UTC%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    public static String convertToJsonString(Object object) {
        return new Gson().toJson(object);
    }
}
