/*
 * Click listener that finishes the income detail activity and returns to the previous screen.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the income detail page.
 */
class IncomingBackListener implements View.OnClickListener {

    final IncomingDetailActivity owner;

    IncomingBackListener(IncomingDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
