/*
 * Process-wide static state shared by screens, helpers and requests. Nothing here is saved, so
 * every field returns to its initial value when the process restarts. Values are read and written
 * directly, with no locking.
 */
package com.zallefen.locker.utils;

import com.bd.cpd.model.ScoreBean;
import com.zallefen.locker.model.ExchargeType;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the screens for the life of the process.
 */
public class AppConfig {

    /** The device id, sent to the server as imei. Set by the Application class. */
    public static String deviceId = "";
    /** Screen width in pixels; the dialogs size themselves from it. */
    public static int screenWidth;
    /** Screen density. */
    public static float density = 1f;

    /**
     * Session state for the current user, held only in memory.
     */
    public static String token = "";
    public static int userType;
    public static boolean loggedIn;

    /**
     * Colours as ARGB ints; SlideSwitch paints its on-state track with primaryColor.
     */
    public static int primaryColor = 0xFFFF5A4E;
    public static int secondaryColor = 0xFF888888;

    /** True while the main screen is resumed. */
    public static boolean mainScreenResumed;
    /**
     * Status flags set and read by other classes; they reset to false when the process restarts.
     */
    public static boolean isLocked;
    public static boolean dayworkOpened;
    /** True while a download is running. */
    public static boolean downloading;

    /** Exchange types by id. */
    public static Map<String, ExchargeType> exchangeTypes = new HashMap<String, ExchargeType>();
    /** Tasks started from the task page, by package name. */
    public static Map<String, ScoreBean> hotTasks = new HashMap<String, ScoreBean>();
}
