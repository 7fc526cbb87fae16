// Stand-in for the JPush push SDK's JPushInterface: keeps only the stopped state, receives no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Only clears the flag; no push registration.
     */
    public static void init(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
