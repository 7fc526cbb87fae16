/*
 * Click listener that finishes the offer wall activity and returns to the previous screen.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the offer wall page.
 */
class JFQBackListener implements View.OnClickListener {

    final JFQActivity owner;

    JFQBackListener(JFQActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
