/*
 * Reuses the left-side cross-fade unchanged, only handing it the owner's third and fourth switch
 * images.
 */
package com.zallefen.locker.activitys;

/**
 * Cross-fades the right pair of background images, as LeftSwitchAnimTask does the left.
 */
class RightSwitchAnimTask extends LeftSwitchAnimTask {

    RightSwitchAnimTask(LockScreenActivity owner) {
        super(owner, owner.switchImage3, owner.switchImage4);
    }
}
