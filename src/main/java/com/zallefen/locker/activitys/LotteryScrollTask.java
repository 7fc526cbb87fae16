/*
 * Each timer firing posts an empty message 0. The scrolling speed is set by the timer's period,
 * two pixels per firing.
 */
package com.zallefen.locker.activitys;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so it only asks scrollHandler to roll the winners list.
 */
class LotteryScrollTask extends TimerTask {

    final LotteryActivity activity;

    LotteryScrollTask(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollHandler.sendEmptyMessage(0);
    }
}
