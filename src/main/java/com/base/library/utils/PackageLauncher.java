/*
 * Starts another installed app from any context; the new-task flag lets a context that is not an
 * activity, such as the application, start it.
 */
package com.base.library.utils;

import android.content.Context;
import android.content.Intent;

public class PackageLauncher {

    /** Opens the launcher screen of an installed package; a package without one is left alone. */
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
