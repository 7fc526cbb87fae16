/*
 * Sends both ticker callbacks to the lock screen's updateClock, so the clock is redrawn on every
 * second and every minute alike. The Time argument is not used.
 */
package com.zallefen.locker.activitys;

import android.text.format.Time;

import com.zallefen.locker.lock.ticker.TimeListener;

/**
 * Redraws the lock screen clock on every tick.
 */
class LockClockListener implements TimeListener {

    final LockScreenActivity owner;

    LockClockListener(LockScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSecondTick(Time time) {
        owner.updateClock();
    }

    @Override
    public void onMinuteTick(Time time) {
        owner.updateClock();
    }
}
