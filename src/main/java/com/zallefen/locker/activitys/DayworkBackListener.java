/*
 * Any click finishes the owning DayworkActivity, whichever view was clicked.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the daily work page.
 */
class DayworkBackListener implements View.OnClickListener {

    final DayworkActivity owner;

    DayworkBackListener(DayworkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
