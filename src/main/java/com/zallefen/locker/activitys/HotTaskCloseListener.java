/*
 * A second click listener that finishes the hot-task activity, for the screen's close control.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the task screen.
 */
class HotTaskCloseListener implements View.OnClickListener {

    final HotTaskActivity owner;

    HotTaskCloseListener(HotTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
