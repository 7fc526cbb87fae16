/*
 * Handles messages posted to MainActivity's handler. Message 0 clears the static exitTipShown
 * flag; any other value is ignored.
 */
package com.zallefen.locker.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 ends the exit window: the next back press shows the tip again.
 */
class MainStateHandler extends Handler {

    final MainActivity owner;

    MainStateHandler(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            MainActivity.exitTipShown = false;
        }
    }
}
