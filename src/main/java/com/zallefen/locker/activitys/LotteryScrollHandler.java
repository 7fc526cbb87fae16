/*
 * Runs on the UI thread for each timer tick. It adds 2 to the shared scrollOffset and tells
 * rollView to roll to the new value.
 */
package com.zallefen.locker.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * Rolls the winners list up two pixels per tick.
 */
class LotteryScrollHandler extends Handler {

    final LotteryActivity activity;

    LotteryScrollHandler(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.scrollOffset += 2;
        activity.rollView.rollTo(activity.scrollOffset);
    }
}
