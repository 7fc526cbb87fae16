/*
 * Consumes every touch on the main screen's guide overlay by returning true; owner is not read
 * here.
 */
package com.zallefen.locker.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * The guide overlay takes every touch, so the screen under it cannot be used until the guide ends.
 */
class MainGuideTouchListener implements View.OnTouchListener {

    final MainActivity owner;

    MainGuideTouchListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
