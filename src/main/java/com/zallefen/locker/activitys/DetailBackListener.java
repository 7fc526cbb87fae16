/*
 * Any click finishes the owning FeedBackDetailActivity, whichever view was clicked.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the feedback answer page.
 */
class DetailBackListener implements View.OnClickListener {

    final FeedBackDetailActivity owner;

    DetailBackListener(FeedBackDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
