/*
 * Holds the formats that request and response getInfo fill with String.format, plus the timestamp
 * pattern for report times.
 */
package com.rest.conts;

public class Constants {
    public static  String templateRequestInfo = "\nRequest Information\n" +
            "Start time : %s (%s)\n" +
            "%s"; //Body
    public static  String templateResponseInfo = "\nResponse Information\n" +
            "Start time : %s (%s)\n" +
            "Status code : %d\n" +
            "Response Time : %d ms\n" +
            "Response Body : \n" +
            "%s\n";
    /**
     * Millisecond-precision ISO-like pattern, for example 2000-01-31T13:05:09.123.
     */
    public static final String FTIME_FOR_REPORT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
}
