/*
 * Any click finishes the owning activity and returns the user to the screen below it in the back
 * stack.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the business cooperation page.
 */
class CooperationBackListener implements View.OnClickListener {

    final BusinessCooperationActivity owner;

    CooperationBackListener(BusinessCooperationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
