/*
 * A second click listener that finishes the lock settings activity, for its title control.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the lock settings.
 */
class OptionTitleClickListener implements View.OnClickListener {

    final LockScreenOptionActivity owner;

    OptionTitleClickListener(LockScreenOptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
