/*
 * Finishes the owning task activity on tap, with no confirmation or other clean-up.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the task page.
 */
class TaskBackListener implements View.OnClickListener {

    final BDTaskActivity owner;

    TaskBackListener(BDTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
