package com.zallefen.locker.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * The guide overlay takes every touch, so the screen under it cannot be used until the guide ends.
 */
class GuideTouchListener2 implements View.OnTouchListener {

    final MainActivity owner;

    GuideTouchListener2(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
