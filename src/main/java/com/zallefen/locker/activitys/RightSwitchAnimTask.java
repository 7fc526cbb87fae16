package com.zallefen.locker.activitys;

/**
 * Cross-fades the right pair of background images every few seconds until the screen is destroyed.
 */
class RightSwitchAnimTask implements Runnable {

    final LockScreenActivity owner;
    boolean second;

    RightSwitchAnimTask(LockScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.destroyed)
            return;
        owner.switchImage3.animate().alpha(second ? 1f : 0f).setDuration(1000);
        owner.switchImage4.animate().alpha(second ? 0f : 1f).setDuration(1000);
        second = !second;
        owner.switchImage3.postDelayed(this, 3000);
    }
}
