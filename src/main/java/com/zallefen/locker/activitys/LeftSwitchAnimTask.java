/*
 * Self-rescheduling Runnable that swaps which of two images is visible by animating their alpha
 * over one second. It then posts itself again three seconds later on the first image's message
 * queue.
 */
package com.zallefen.locker.activitys;

import android.widget.ImageView;

/**
 * Cross-fades a pair of background images, the left pair unless given another, every few seconds
 * until the screen is destroyed.
 */
class LeftSwitchAnimTask implements Runnable {

    final LockScreenActivity owner;
    final ImageView firstImage;
    final ImageView secondImage;
    /**
     * This is false on the first run, so the first image fades out and the second fades in; the
     * next run reverses that.
     */
    boolean second;

    LeftSwitchAnimTask(LockScreenActivity owner) {
        this(owner, owner.switchImage1, owner.switchImage2);
    }

    LeftSwitchAnimTask(LockScreenActivity owner, ImageView firstImage, ImageView secondImage) {
        this.owner = owner;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public void run() {
        // This check is what ends the loop. Without it, the task would keep posting itself after
        // the screen is destroyed.
        if (owner.destroyed)
            return;
        firstImage.animate().alpha(second ? 1f : 0f).setDuration(1000);
        secondImage.animate().alpha(second ? 0f : 1f).setDuration(1000);
        second = !second;
        firstImage.postDelayed(this, 3000);
    }
}
