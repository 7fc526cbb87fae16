/*
 * Formats the wall-clock time with a new SimpleDateFormat on each call; Locale.US keeps the digits
 * ASCII whatever the device language.
 */
package com.base.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The current time as "yyyy-MM-dd HH:mm:ss", the form the ad state table compares. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
