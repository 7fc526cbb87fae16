/*
 * Consumes every touch on the lock screen's tutorial overlay by returning true, so views beneath
 * never receive them; owner is not read here.
 */
package com.zallefen.locker.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * The tutorial overlay takes every touch while it is shown.
 */
class GuideTouchListener implements View.OnTouchListener {

    final LockScreenActivity owner;

    GuideTouchListener(LockScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
