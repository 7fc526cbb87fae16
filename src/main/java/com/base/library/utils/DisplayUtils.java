/*
 * Reads display metrics: the width from the system resources, which need no context, and the
 * density from the given context's resources.
 */
package com.base.library.utils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
