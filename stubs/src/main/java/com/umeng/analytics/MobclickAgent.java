// Stand-in for the Umeng analytics SDK's MobclickAgent: records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Empty; the SDK starts session tracking.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
