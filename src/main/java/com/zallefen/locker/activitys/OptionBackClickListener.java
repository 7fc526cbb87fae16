/*
 * Click listener that finishes the lock settings activity and returns to the previous screen.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the lock settings.
 */
class OptionBackClickListener implements View.OnClickListener {

    final LockScreenOptionActivity owner;

    OptionBackClickListener(LockScreenOptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
