package com.zallefen.locker.activitys;

import android.text.format.Time;

import com.zallefen.locker.lock.ticker.TimeListener;

/**
 * Redraws the lock screen clock on every tick.
 */
class LockHelperListener implements TimeListener {

    final LockScreenActivity owner;

    LockHelperListener(LockScreenActivity owner) {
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
