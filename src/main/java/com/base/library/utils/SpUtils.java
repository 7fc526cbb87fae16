/*
 * Wraps one private preferences file named "locker", reached through a static context that every
 * read and write uses, so setContext must run before any other call.
 */
package com.base.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. The Application class sets the context before any screen reads them.
 */
public class SpUtils {

    public static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("locker", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes asynchronously: later reads in this process see the value at once, while
        // the disk write may finish afterwards.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
