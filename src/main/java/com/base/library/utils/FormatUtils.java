/*
 * Turns an int into text and shows a short toast through the context held by SpUtils, which must
 * already be set.
 */
package com.base.library.utils;

import android.widget.Toast;

public class FormatUtils {

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static void showMessage(String message) {
        Toast.makeText(SpUtils.context, message, Toast.LENGTH_SHORT).show();
    }
}
