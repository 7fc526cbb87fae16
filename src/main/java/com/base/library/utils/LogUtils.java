/*
 * Thin wrappers over android.util.Log: the one-argument forms log under the fixed "locker" tag,
 * the others under the caller's tag.
 */
package com.base.library.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "locker";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
