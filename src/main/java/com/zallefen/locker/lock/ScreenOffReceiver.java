/*
 * Opens the lock screen on screen-off. It also sets the shared AppConfig.isLocked flag first, so a
 * lock screen that is already showing can tell the screen went off.
 */
package com.zallefen.locker.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallefen.locker.activitys.LockScreenActivity;
import com.zallefen.locker.utils.AppConfig;

/**
 * Opens the lock screen when the screen goes off. isLocked tells a lock screen that is already up
 * to close its drawers on the next resume.
 */
class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set before the start, so it is already true when the lock screen resumes.
        AppConfig.isLocked = true;
        Intent lock = new Intent(context, LockScreenActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs a new
        // task.
        lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lock);
    }
}
