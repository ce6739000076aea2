/*
 * Formats a time for file names; Locale.US keeps the digits ASCII, and the device's time zone
 * applies.
 */
package com.briribex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** The time as digits only, e.g. "20180712163950123", fit for a file name. */
    public static String getDateTimeString(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(millis));
    }
}
