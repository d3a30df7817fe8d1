package com.bj58.spat.scf.client.utility.helper;

/*
 * @Description  时间段解析
 */
public class TimeSpanHelper {

    /**
     * "hh:mm:ss" or "mm:ss" give their length in milliseconds; a plain number is taken as milliseconds.
     */
    public static int parseMilliseconds(String value) {
        String[] parts = value.trim().split(":");
        if (parts.length == 1) {
            return Integer.parseInt(parts[0]);
        }
        int seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds * 1000;
    }
}
