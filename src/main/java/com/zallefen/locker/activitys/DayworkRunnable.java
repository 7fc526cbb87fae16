/*
 * Calls DayworkActivity.loadData when run; the delay is set by whoever posts it.
 */
package com.zallefen.locker.activitys;

/**
 * Loads the daily work again, a while after the user comes back from one.
 */
class DayworkRunnable implements Runnable {

    final DayworkActivity owner;

    DayworkRunnable(DayworkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadData();
    }
}
