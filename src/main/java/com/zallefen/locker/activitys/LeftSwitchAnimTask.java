package com.zallefen.locker.activitys;

/**
 * Cross-fades the left pair of background images every few seconds until the screen is destroyed.
 */
class LeftSwitchAnimTask implements Runnable {

    final LockScreenActivity owner;
    boolean second;

    LeftSwitchAnimTask(LockScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.destroyed)
            return;
        owner.switchImage1.animate().alpha(second ? 1f : 0f).setDuration(1000);
        owner.switchImage2.animate().alpha(second ? 0f : 1f).setDuration(1000);
        second = !second;
        owner.switchImage1.postDelayed(this, 3000);
    }
}
